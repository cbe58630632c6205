package app.data.node;

/**
 * Object property node
 */

public class ObjectPropertyNode implements Node {
  public final String key;
  public final Object value;
  /**
   * Not set by the constructor, so it starts false.
   */
  public boolean flag;

  public ObjectPropertyNode(String key, Object value) {
    this.key = key;
    this.value = value;
  }

}

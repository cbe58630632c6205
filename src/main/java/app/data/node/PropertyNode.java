package app.data.node;

/**
 * Property node
 */

public class PropertyNode implements Node {
  public final String key;
  public final Object value;
  /**
   * Not set by the constructor, so it starts false.
   */
  public boolean flag;

  public PropertyNode(String key, Object value) {
    this.key = key;
    this.value = value;
  }

}

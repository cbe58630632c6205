package app.data.node;

/**
 * key < value, or key <= value with orEqual
 */

public class LessThanNode implements Node {
  public final String key;
  public final Object value;
  /**
   * Not set by the constructor, so it starts false.
   */
  public boolean orEqual;

  public LessThanNode(String key, Object value) {
    this.key = key;
    this.value = value;
  }

}

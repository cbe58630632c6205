package app.data.node;

/**
 * Keyed values
 */

public class KeyedValueNode implements Node {
  /**
   * Mutable pair, and both fields start null.
   */
  public String key;
  public Object value;
}

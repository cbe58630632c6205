package app.data.node;

/**
 * key != value (key is not null when value is null)
 */

public class NotEqualsNode implements Node {
  /**
   * Mutable pair, and both fields start null.
   */
  public String key;
  public Object value;
}

package app.data.node;

/**
 * key = value (key is null when value is null)
 */

public class EqualsNode implements Node {
  /**
   * Fixed at construction. There is no null check, so either may be null.
   */
  public final String key;
  public final Object value;

  public EqualsNode(String key, Object value) {
    this.key = key;
    this.value = value;
  }

}

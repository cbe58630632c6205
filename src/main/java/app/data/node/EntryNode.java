package app.data.node;

/**
 * Entry node
 */

public class EntryNode implements Node {
  /**
   * Fixed at construction. There is no null check, so either may be null.
   */
  public final String key;
  public final Object value;

  public EntryNode(String key, Object value) {
    this.key = key;
    this.value = value;
  }

}

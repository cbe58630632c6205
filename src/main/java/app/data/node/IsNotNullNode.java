package app.data.node;

/**
 * column is not null
 */

public class IsNotNullNode implements Node {
  /**
   * Starts null, since no constructor sets it.
   */
  public String column;
}

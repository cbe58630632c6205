package app.data.node;

/**
 * Named node
 */

public class NameNode implements Node {
  /**
   * Starts null, since no constructor sets it.
   */
  public String name;
}

package app.data.node;

/**
 * Named value node
 */

public class NamedValueNode implements Node {
  /**
   * All three fields are public and start null.
   */
  public String name;
  public Object first;
  public Object second;
}

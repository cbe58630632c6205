package app.data.node;

/**
 * String pair node
 */

public class StringPairNode implements Node {
  /**
   * Both fields start null, as no constructor sets them.
   */
  public String first;
  public String second;
}

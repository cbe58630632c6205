package app.data.node;

/**
 * column contains text, case aside
 */

public class ContainsNode implements Node {
  /**
   * Both fields start null, as no constructor sets them.
   */
  public String column;
  public String text;
}

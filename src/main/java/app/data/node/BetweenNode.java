/*
 * Plain query node with no constructor; callers set the column and both bounds through its public
 * fields.
 */
package app.data.node;

/**
 * lower < column < upper
 */

public class BetweenNode implements Node {
  public String column;
  public Object lower;
  public Object upper;
}

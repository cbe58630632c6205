/*
 * Query node whose column is fixed when it is built and cannot change afterwards.
 */
package app.data.node;

/**
 * column is null
 */

public class IsNullNode implements Node {
  public final String column;

  public IsNullNode(String column) {
    this.column = column;
  }

}

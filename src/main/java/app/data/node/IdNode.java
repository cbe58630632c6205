package app.data.node;

/**
 * The row with this id
 */

public class IdNode implements Node {
  /**
   * Boxed, so null is possible and distinct from zero.
   */
  public Long id;

  public IdNode(Long id) {
    this.id = id;
  }

}

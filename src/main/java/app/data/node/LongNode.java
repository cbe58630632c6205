package app.data.node;

/**
 * Long node
 */

public class LongNode implements Node {
  /**
   * Boxed, so null is possible and distinct from zero.
   */
  public Long number;

  public LongNode(Long number) {
    this.number = number;
  }

}

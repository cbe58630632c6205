package app.data.node;

/**
 * Text node
 */

public class TextNode implements Node {
  /**
   * Immutable after construction, and null is accepted.
   */
  public final String text;

  public TextNode(String text) {
    this.text = text;
  }

}

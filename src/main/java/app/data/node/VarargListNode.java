package app.data.node;

import java.util.Arrays;
import java.util.List;

/**
 * List node
 */

public class VarargListNode implements Node {
  public List<Node> children;

  /**
   * Wraps the array without copying, so the list is fixed-size and writes to the array show
   * through.
   */
  public VarargListNode(Node... children) {
    this.children = Arrays.asList(children);
  }

}

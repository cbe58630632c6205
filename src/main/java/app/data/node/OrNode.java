package app.data.node;

import java.util.Arrays;
import java.util.List;

/**
 * One of the children holds (OR)
 */

public class OrNode implements Node {
  public List<Node> children;

  /**
   * Wraps the array without copying, so the list is fixed-size and writes to the array show
   * through.
   */
  public OrNode(Node... children) {
    this.children = Arrays.asList(children);
  }

}

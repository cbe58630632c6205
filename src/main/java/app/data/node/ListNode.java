package app.data.node;

import java.util.Arrays;
import java.util.List;

/**
 * List node
 */

public class ListNode implements Node {
  public List<Node> children;

  public ListNode(List<Node> children) {
    this.children = children;
  }

  /**
   * The list is fixed-size and backed by the given array, so add and remove throw.
   */
  public ListNode(Node... children) {
    this.children = Arrays.asList(children);
  }

}

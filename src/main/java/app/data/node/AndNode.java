/*
 * Condition node that holds when all children hold; the varargs constructor yields a fixed-size
 * list.
 */
package app.data.node;

import java.util.Arrays;
import java.util.List;

/**
 * All children hold (AND)
 */

public class AndNode implements Node {
  public List<Node> children;

  public AndNode(List<Node> children) {
    this.children = children;
  }

  public AndNode(Node... children) {
    this.children = Arrays.asList(children);
  }

}

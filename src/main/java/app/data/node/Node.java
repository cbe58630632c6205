package app.data.node;

import java.io.Serializable;

/**
 * Generic node
 */

public interface Node extends Serializable {
}

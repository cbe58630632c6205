package app.data.node;

import java.io.Serializable;

/**
 * A condition of a query's WHERE clause
 */

public interface Node extends Serializable {
}

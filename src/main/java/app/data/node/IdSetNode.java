package app.data.node;

import java.util.Set;

/**
 * column in (ids)
 */

public class IdSetNode implements Node {
	/**
	 * ids starts null until a caller assigns a set.
	 */
	public String column;
	public Set<Long> ids;
}

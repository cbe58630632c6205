package app.data.node;

import java.util.Set;

/**
 * Set of IDs
 */

public class IdSetNode implements Node {
	/**
	 * ids starts null until a caller assigns a set.
	 */
	public String ownerId;
	public Set<Long> ids;
}

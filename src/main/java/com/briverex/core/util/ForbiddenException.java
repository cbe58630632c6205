package com.briverex.core.util;

/**
 * Signal that the user does not have permission to do something.
 * 
 */
@SuppressWarnings("serial")
public class ForbiddenException extends RuntimeException {

	private final String message;

	/**
	 * Unchecked, so callers throwing it need no throws clause.
	 */
	public ForbiddenException(String message) {
		super(message);
		this.message = message;
	}

}

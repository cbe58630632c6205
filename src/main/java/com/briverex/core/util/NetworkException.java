package com.briverex.core.util;

/**
 * The network could not be reached or answered wrongly. Checked, as callers handle it.
 */
@SuppressWarnings("serial")
public class NetworkException extends Exception {

	public NetworkException(Throwable cause) {
		super(cause);
	}
}

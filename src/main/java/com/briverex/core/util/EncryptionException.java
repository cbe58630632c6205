package com.briverex.core.util;

/**
 * A key is missing or does not fit. Unchecked, as encrypt and decrypt declare nothing.
 */
@SuppressWarnings("serial")
public class EncryptionException extends RuntimeException {

	public EncryptionException(String message) {
		super(message);
	}
}

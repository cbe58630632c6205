/*
 * Unchecked exception with no message or extra fields of its own.
 */
package com.briverex.core.persistency.validation;

public class InvalidValueException extends RuntimeException {
}

package com.briverex.core.util;

/**
 * The requested resource does not exist (HTTP 404). Unchecked, as its throwers declare only NetworkException.
 */
@SuppressWarnings("serial")
public class NotFoundException extends RuntimeException {

}

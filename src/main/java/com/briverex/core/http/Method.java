package com.briverex.core.http;

/**
 * An HTTP request method; name() is sent as the method.
 */
public enum Method {
    GET, POST, PATCH
}

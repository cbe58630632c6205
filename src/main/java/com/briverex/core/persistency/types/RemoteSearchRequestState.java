package com.briverex.core.persistency.types;

/** State of a RemoteSearchRequest; OK marks a fetch whose documents were stored. */
public enum RemoteSearchRequestState {
    OK
}

package com.briverex.core.persistency.types;

/** Stored as a long through EnumLongs. */
public enum SessionMessageType {
}

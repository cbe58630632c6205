package com.briverex.core.persistency.types;

/** Stored as a long through EnumLongs; no constant is named anywhere yet. */
public enum Role {
}

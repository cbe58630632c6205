/*
 * Two constants, UNGUESSABLE and SHORT, with no fields or methods.
 */
package com.briverex.core.firebase;

public enum FirebaseDynamicLinkShortenerType {
    UNGUESSABLE, SHORT
}

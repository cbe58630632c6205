package com.briverex.core.firebase;

public enum FirebaseDynamicLinkShortener$Type {
    UNGUESSABLE, SHORT
}

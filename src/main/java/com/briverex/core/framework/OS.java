package com.briverex.core.framework;

/**
 * The platform the app runs on.
 */
public enum OS {
    ANDROID, IOS, WEB
}

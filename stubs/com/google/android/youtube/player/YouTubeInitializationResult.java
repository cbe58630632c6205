package com.google.android.youtube.player;

/** Stand-in for the YouTube Android Player API's result type (a jar in no registry): the values used here. */
public enum YouTubeInitializationResult {
    SUCCESS, SERVICE_MISSING
}

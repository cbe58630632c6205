package com.google.android.play.core.review;

/**
 * Stand-in for Play's in-app review ReviewInfo (com.google.android.play:review comes only as an
 * AAR; the stand-in never makes one).
 */
public abstract class ReviewInfo {
}

package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

/**
 * Play's in-app review manager (com.google.android.play:review comes only as an AAR). The
 * ReviewInfo passed to launchReviewFlow is the kind that requestReviewFlow yields.
 */
public interface ReviewManager {
  Task<ReviewInfo> requestReviewFlow();

  Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo);
}

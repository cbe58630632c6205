package review;

import android.app.Activity;

import com.google.android.play.core.review.ReviewInfo;

import task.Task;

/**
 * The ReviewInfo passed to launchReviewFlow is the kind that requestReviewFlow yields.
 */
public interface ReviewApi {
  Task<ReviewInfo> requestReviewFlow();

  Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo);
}

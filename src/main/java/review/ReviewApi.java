package review;

import android.app.Activity;

import com.google.android.play.core.review.ReviewInfo;

import task.ReviewTask;

/**
 * The ReviewInfo passed to launchReviewFlow is the kind that requestReviewFlow yields.
 */
public interface ReviewApi {
  ReviewTask<ReviewInfo> requestReviewFlow();

  ReviewTask<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo);
}

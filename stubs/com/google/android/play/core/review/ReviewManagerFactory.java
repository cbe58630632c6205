package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Play's in-app review ReviewManagerFactory (com.google.android.play:review comes only
 * as an AAR). Plain: there is no Play Store here, so requesting a review flow fails at once and
 * nothing is shown.
 */
public class ReviewManagerFactory {
    public static ReviewManager create(Context context) {
        return new ReviewManager() {
            @Override
            public Task<ReviewInfo> requestReviewFlow() {
                return failed();
            }

            @Override
            public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
                return failed();
            }
        };
    }

    private static <T> Task<T> failed() {
        return new Task<T>() {
            @Override
            public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
                listener.onComplete(this);
                return this;
            }

            @Override
            public boolean isSuccessful() {
                return false;
            }

            @Override
            public T getResult() {
                throw new IllegalStateException("review is not available in this build");
            }

            @Override
            public Exception getException() {
                return new IllegalStateException("review is not available in this build");
            }
        };
    }
}

package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.play.core.tasks.Task;

/**
 * Stand-in for Play's in-app review, whose card lives in the Play Store and cannot be shown here:
 * both steps complete at once, successfully.
 */
public class ReviewManager {
    ReviewManager() {
    }

    public Task<ReviewInfo> requestReviewFlow() {
        return Task.completed(new ReviewInfo());
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        return Task.completed(null);
    }
}

package com.google.android.play.core.review;

import android.content.Context;

/** Part of the Play review stand-in (see ReviewManager): the review card lives in the Play Store. */
public final class ReviewManagerFactory {
    private ReviewManagerFactory() {
    }

    public static ReviewManager create(Context context) {
        return new ReviewManager();
    }
}

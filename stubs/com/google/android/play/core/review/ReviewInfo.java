package com.google.android.play.core.review;

/** Part of the Play review stand-in (see ReviewManager): the review card lives in the Play Store. */
public final class ReviewInfo {
    ReviewInfo() {
    }
}

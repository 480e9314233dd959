package com.google.android.play.core.tasks;

/** Part of the Play review stand-in (see ReviewManager): the review card lives in the Play Store. */
public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}

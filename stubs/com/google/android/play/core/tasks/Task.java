package com.google.android.play.core.tasks;

/** Part of the Play review stand-in (see ReviewManager): the review card lives in the Play Store. */
public final class Task<T> {
    private final T result;

    private Task(T result) {
        this.result = result;
    }

    public static <T> Task<T> completed(T result) {
        return new Task<>(result);
    }

    /** The task is complete from the start, so the listener runs at once. */
    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }

    /**
     * Never fails, unlike Play's tasks.
     */
    public boolean isSuccessful() {
        return true;
    }

    public T getResult() {
        return result;
    }
}

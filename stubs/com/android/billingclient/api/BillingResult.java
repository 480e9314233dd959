package com.android.billingclient.api;

/** Part of the Play billing stand-in (see BillingClient): the Play Store service cannot run here. */
public final class BillingResult {
    private final int code;
    private final String message;

    BillingResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String a() {
        return message;
    }

    public int b() {
        return code;
    }
}

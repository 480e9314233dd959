package com.android.billingclient.api;

/** Part of the Play billing stand-in (see BillingClient): the Play Store service cannot run here. */
public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}

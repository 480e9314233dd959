package com.android.billingclient.api;

/** Part of the Play billing stand-in (see BillingClient): the Play Store service cannot run here. */
public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}

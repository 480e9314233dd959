package com.android.billingclient.api;

import java.util.List;

/** Part of the Play billing stand-in (see BillingClient): the Play Store service cannot run here. */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}

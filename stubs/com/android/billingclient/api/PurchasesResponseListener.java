package com.android.billingclient.api;

import java.util.List;

/** Part of the Play billing stand-in (see BillingClient): the Play Store service cannot run here. */
public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}

package com.android.billingclient.api;

/** Part of the Play billing stand-in (see BillingClient): the Play Store service cannot run here. */
public final class ProductDetails {
    private final String productId;
    final String type;

    ProductDetails(String productId, String type) {
        this.productId = productId;
        this.type = type;
    }

    public String b() {
        return productId;
    }
}

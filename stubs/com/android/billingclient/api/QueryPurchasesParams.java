package com.android.billingclient.api;

/** Part of the Play billing stand-in (see BillingClient): the Play Store service cannot run here. */
public final class QueryPurchasesParams {
    final String productType;

    private QueryPurchasesParams(String productType) {
        this.productType = productType;
    }

    public static Builder a() {
        return new Builder();
    }

    public static final class Builder {
        private String productType;

        public Builder setProductType(String type) {
            productType = type;
            return this;
        }

        public QueryPurchasesParams a() {
            return new QueryPurchasesParams(productType);
        }
    }
}

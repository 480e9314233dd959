/*
 * In this stub building checks nothing, so a missing or empty product list only fails once
 * launchBillingFlow reads its first entry, whereas Play billing's builders reject missing product
 * details when built.
 */
package com.android.billingclient.api;

import java.util.List;

/** Part of the Play billing stand-in (see BillingClient): the Play Store service cannot run here. */
public final class BillingFlowParams {
    final List<ProductDetailsParams> products;
    final String accountId;

    private BillingFlowParams(List<ProductDetailsParams> products, String accountId) {
        this.products = products;
        this.accountId = accountId;
    }

    public static Builder a() {
        return new Builder();
    }

    public static final class Builder {
        private List<ProductDetailsParams> products;
        private String accountId;

        public Builder setProductDetailsParamsList(List<ProductDetailsParams> list) {
            products = list;
            return this;
        }

        public Builder b(String obfuscatedAccountId) {
            accountId = obfuscatedAccountId;
            return this;
        }

        public BillingFlowParams a() {
            return new BillingFlowParams(products, accountId);
        }
    }

    public static final class ProductDetailsParams {
        final ProductDetails productDetails;

        private ProductDetailsParams(ProductDetails productDetails) {
            this.productDetails = productDetails;
        }

        public static Builder a() {
            return new Builder();
        }

        public static final class Builder {
            private ProductDetails productDetails;

            public Builder setProductDetails(ProductDetails details) {
                productDetails = details;
                return this;
            }

            public ProductDetailsParams a() {
                return new ProductDetailsParams(productDetails);
            }
        }
    }
}

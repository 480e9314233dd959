/*
 * In this stub building checks nothing, whereas Play billing's builders reject an empty product
 * list, mixed product types, or a product without an id or type.
 */
package com.android.billingclient.api;

import java.util.List;

/** Part of the Play billing stand-in (see BillingClient): the Play Store service cannot run here. */
public final class QueryProductDetailsParams {
    final List<Product> products;

    private QueryProductDetailsParams(List<Product> products) {
        this.products = products;
    }

    public static Builder a() {
        return new Builder();
    }

    public static final class Builder {
        private List<Product> products;

        public Builder setProductList(List<Product> list) {
            products = list;
            return this;
        }

        public QueryProductDetailsParams a() {
            return new QueryProductDetailsParams(products);
        }
    }

    public static final class Product {
        final String id;
        final String type;

        private Product(String id, String type) {
            this.id = id;
            this.type = type;
        }

        public static Builder a() {
            return new Builder();
        }

        public static final class Builder {
            private String id;
            private String type;

            public Builder b(String productId) {
                id = productId;
                return this;
            }

            public Builder c(String productType) {
                type = productType;
                return this;
            }

            public Product a() {
                return new Product(id, type);
            }
        }
    }
}

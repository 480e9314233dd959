package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** Part of the Play billing stand-in (see BillingClient): the Play Store service cannot run here. */
public final class Purchase {
    private final AccountIdentifiers account;
    private final String productId;
    private final String token;
    final String type;

    Purchase(String accountId, String productId, String type, String token) {
        this.account = new AccountIdentifiers(accountId);
        this.productId = productId;
        this.type = type;
        this.token = token;
    }

    public AccountIdentifiers a() {
        return account;
    }

    public String b() {
        try {
            return new JSONObject().put("productId", productId).put("purchaseToken", token)
                    .put("obfuscatedAccountId", account.a()).put("acknowledged", false).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public List<String> c() {
        return Collections.singletonList(productId);
    }

    public String d() {
        return token;
    }

    public String e() {
        return "";
    }

    public boolean f() {
        return false;
    }

    public static final class AccountIdentifiers {
        private final String accountId;

        AccountIdentifiers(String accountId) {
            this.accountId = accountId;
        }

        public String a() {
            return accountId;
        }
    }
}

/*
 * In this stub launchBillingFlow shows no purchase screen and buys only the first product at once,
 * while Play billing opens its purchase flow for the user. queryProductDetailsAsync makes details
 * for any requested id and type, where Play returns only products set up for the app. Purchase
 * tokens are random UUIDs, and owned purchases sit in one static list that every client shares.
 * consumeAsync and queryPurchasesAsync answer whether or not the client is connected, where Play
 * billing answers SERVICE_DISCONNECTED.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for Google Play billing, whose service lives in the Play Store and cannot run here.
 * It keeps the purchases the account owns, answers on the main thread as the service does, and
 * answers unpaid: no purchase goes through until a test calls setPaid(true).
 */
public class BillingClient {
    public interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    private static final List<Purchase> owned = new ArrayList<>();
    private static boolean paid;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** Called only by tests: whether the account can pay. */
    public static void setPaid(boolean canPay) {
        paid = canPay;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean c() {
        return ready;
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        ready = true;
        main.post(new Runnable() {
            @Override
            public void run() {
                stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, "connected"));
            }
        });
    }

    public void b() {
        ready = false;
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final List<Purchase> bought = new ArrayList<>();
        final BillingResult result;
        if (paid) {
            ProductDetails product = params.products.get(0).productDetails;
            bought.add(new Purchase(params.accountId, product.b(), product.type, UUID.randomUUID().toString()));
            synchronized (owned) {
                owned.addAll(bought);
            }
            result = new BillingResult(BillingResponseCode.OK, "purchased");
        } else {
            result = new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE, "billing is unavailable for this account");
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchasesUpdated(result, bought.isEmpty() ? null : bought);
            }
        });
        return result;
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener consumeListener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                int code = BillingResponseCode.ITEM_NOT_OWNED;
                synchronized (owned) {
                    for (Iterator<Purchase> it = owned.iterator(); it.hasNext(); ) {
                        if (it.next().d().equals(params.purchaseToken)) {
                            it.remove();
                            code = BillingResponseCode.OK;
                        }
                    }
                }
                consumeListener.onConsumeResponse(new BillingResult(code, ""), params.purchaseToken);
            }
        });
    }

    public void queryPurchasesAsync(final QueryPurchasesParams params, final PurchasesResponseListener queryListener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                List<Purchase> found = new ArrayList<>();
                synchronized (owned) {
                    for (Purchase purchase : owned) {
                        if (purchase.type.equals(params.productType)) {
                            found.add(purchase);
                        }
                    }
                }
                queryListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), found);
            }
        });
    }

    public void queryProductDetailsAsync(final QueryProductDetailsParams params, final ProductDetailsResponseListener detailsListener) {
        final boolean connected = ready;
        main.post(new Runnable() {
            @Override
            public void run() {
                List<ProductDetails> details = new ArrayList<>();
                if (!connected) {
                    detailsListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "not connected"), details);
                    return;
                }
                for (QueryProductDetailsParams.Product product : params.products) {
                    details.add(new ProductDetails(product.id, product.type));
                }
                detailsListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), details);
            }
        });
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener purchasesListener) {
            listener = purchasesListener;
            return this;
        }

        public Builder b() {
            return this;
        }

        public BillingClient a() {
            return new BillingClient(listener);
        }
    }
}

/*
 * Wraps one Play Billing client shared through a lazily created singleton and reports purchase
 * events to Unity as JSON through GoogleManager's static senders. create builds and connects a new
 * client and destroy closes it, so create must run before any query, launch or consume call.
 * Product detail queries fill skuDetailsLiveData, which GoogleManager reads to launch a purchase.
 * Purchase updates and purchase queries fill purchasesLiveData, which consumePurchase searches by
 * product id. Each purchase message is a JSON object with response, developerPayload, data,
 * signature and sku fields.
 */
package com.dordania.google;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BillingClientLifecycle implements
        LifecycleObserver,
        PurchasesUpdatedListener,
        BillingClientStateListener,
        ProductDetailsResponseListener
{

    private Application application;
    private BillingClient billingClient;
    /**
     * volatile is what makes the double-checked locking in getInstance publish a fully constructed
     * object to other threads.
     */
    private static volatile BillingClientLifecycle instance;
    /**
     * Replaced wholesale by each purchase update or purchase query; consumePurchase searches
     * whichever list was set last.
     */
    public MutableLiveData<List<Purchase>> purchasesLiveData = new MutableLiveData<>();
    /**
     * Rebuilt only on a successful details response; GoogleManager.requestPay looks up the id it
     * receives in this map.
     */
    public MutableLiveData<Map<String, BillingFlowParams.ProductDetailsParams>> skuDetailsLiveData = new MutableLiveData<>();

    private BillingClientLifecycle(Application appContext)
    {
        this.application = appContext;
    }

    /**
     * Only the first call's Application is kept; later arguments are ignored. The outer check
     * avoids locking once the instance exists, and the inner one stops two threads that both saw
     * null from creating two instances.
     */
    public static BillingClientLifecycle getInstance(Application appContext)
    {
        if (instance == null)
        {
            synchronized (BillingClientLifecycle.class)
            {
                if (instance == null)
                {
                    instance = new BillingClientLifecycle(appContext);
                }
            }
        }
        return instance;
    }

    /**
     * Sends only the code, for example a code of 1 gives {"response":1}; used when a purchase
     * update carries no purchases to describe.
     */
    private void sendResponseCode(int code )
    {
        JSONObject retInfo = new JSONObject();
        try {
            retInfo.put("response",code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        GoogleManager.sendPayResult(retInfo.toString());
    }

    /**
     * A JSONException stops filling at that field, yet the partly filled object is still sent.
     * get(0) takes the first id only, so a purchase with several ids reports just one.
     */
    private void sendPurchaseResult(Purchase purchase , int code )
    {
        JSONObject retInfo = new JSONObject();
        try {
            retInfo.put("response",code);
            retInfo.put("developerPayload",purchase.a().a());
            retInfo.put("data",purchase.b());
            retInfo.put("signature",purchase.e());
            retInfo.put("sku", purchase.c().get(0));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        GoogleManager.sendPayResult(retInfo.toString());
    }

    /////////////////////////////////////////////////////////////////////////////////
    ////////                     Connection lifecycle methods                 ///////
    /////////////////////////////////////////////////////////////////////////////////
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void create()
    {
        Log.d("BillingLifecycle", "ON_CREATE");
        // Create a new BillingClient in onCreate().
        // Since the BillingClient can only be used once, we need to create a new instance
        // after ending the previous connection to the Google Play Store in onDestroy().
        BillingClient.Builder builder = BillingClient.newBuilder(application);
        // setListener(this) routes purchase updates from this client to onPurchasesUpdated below.
        builder.setListener(this);
        builder.b();
        this.billingClient = builder.a();
        // The connection result arrives in onBillingSetupFinished; nothing here waits for it
        // before returning.
        if (!this.billingClient.c())
        {
            Log.d("BillingLifecycle", "BillingClient: Start connection...");
            this.billingClient.startConnection(this);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy()
    {
        Log.d("BillingLifecycle", "ON_DESTROY");
        if (this.billingClient.c())
        {
            Log.d("BillingLifecycle", "BillingClient can only be used once -- closing connection");
            // BillingClient的连接在使用完成后一定要关闭以释放资源
            this.billingClient.b();
        }
    }

    /////////////////////////////////////////////////////////////////////////////////
    ////////                     Billing methods                              ///////
    /////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {

        if (billingResult == null)
        {
            Log.wtf("BillingLifecycle", "onPurchasesUpdated: null BillingResult");
            return;
        }
        int response = billingResult.b();
        String debugMessage = billingResult.a();
        Log.d("BillingLifecycle", "onPurchasesUpdated: responseCode=" + response + ",debugMessage=" + debugMessage);
        // Any non-OK code, or OK with a null list, is reported to Unity as a bare response code.
        // The switch only picks the log message, and codes it does not list fall through to that
        // same report.
        if (response != BillingClient.BillingResponseCode.OK || list == null) {
            //检查BillingResult返回结果的具体错误是什么
            switch (response) {
                // 用户取消BillingFLowParams 流程
                case BillingClient.BillingResponseCode.USER_CANCELED:
                    Log.i("BillingLifecycle", "onPurchasesUpdated: User canceled the purchase");
                    break;
                case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                    Log.i("BillingLifecycle", "onPurchasesUpdated: The user already owns this item");
                    break;
                    //开发者错误提示。
                case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                    Log.e("BillingLifecycle", "onPurchasesUpdated: Developer error means that Google Play " +
                            "does not recognize the configuration. If you are just getting started, " +
                            "make sure you have configured the application correctly in the " +
                            "Google Play Console. The SKU product ID must match and the APK you " +
                            "are using must be signed with release keys."
                    );
                    break;
            }
            sendResponseCode(response);
        } else {
            // 购买成功
            purchasesLiveData.setValue(list);

            for (Purchase purchase : list)
            {
                sendPurchaseResult(purchase,response);
            }
        }
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // Setup and disconnect events are only logged; neither triggers a retry.
        Log.d("BillingLifecycle", "onBillingSetupFinished: " + billingResult.b() + " " + billingResult.a());
    }

    @Override
    public void onBillingServiceDisconnected() {
        Log.d("BillingLifecycle", "onBillingServiceDisconnected");
    }

    public void consumePurchase(String productId)
    {
        // The inner break only leaves the id loop, so the outer loop keeps going and the last
        // matching purchase in the list is consumed. Example: purchases A and B both listing id x,
        // with productId x, picks B.
        Purchase matchedPurchase = null;
        if (purchasesLiveData.getValue() != null)
        {
            for (Purchase purchase : purchasesLiveData.getValue())
            {
                for (String id : purchase.c())
                {
                    if (id.equals(productId))
                    {
                        matchedPurchase = purchase;
                        break;
                    }
                }
            }
        }

        if (matchedPurchase != null)
        {
            ConsumeParams.Builder builder = ConsumeParams.b();
            // The value passed to setPurchaseToken comes from the matched purchase's d().
            builder.setPurchaseToken(matchedPurchase.d());
            ConsumeParams consumeParams = builder.a();

            // An effectively final copy, which the anonymous listener needs in order to capture
            // it.
            Purchase finalMatchedPurchase = matchedPurchase;
            ConsumeResponseListener consumeListener =
                    new ConsumeResponseListener()
                    {
                        @Override
                        public void onConsumeResponse(BillingResult consumeBillingResult, String consumeOutMsg)
                        {
                            int consumeCode = consumeBillingResult.b();
                            Log.d("BillingLifecycle",
                                    "ConsumeResponseCode" + consumeCode
                                            + " DebugMsg:" + consumeBillingResult.a());

                            // The consume reply repeats the purchase fields with response set to
                            // the consume result code, and goes to OnAndroidConsumeRespone rather
                            // than the pay callback.
                            JSONObject retInfo = new JSONObject();
                            try {
                                retInfo.put("response",consumeCode);
                                retInfo.put("developerPayload",finalMatchedPurchase.a().a());
                                retInfo.put("data",finalMatchedPurchase.b());
                                retInfo.put("signature",finalMatchedPurchase.e());
                                retInfo.put("sku", finalMatchedPurchase.c().get(0));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            GoogleManager.sendConsumeResult(retInfo.toString());
                        }
                    };

            billingClient.consumeAsync(consumeParams, consumeListener);
        }
        else
        {
            // No message reaches Unity when nothing matches, so the game gets no consume reply for
            // an unknown or not yet queried id.
            Log.d("BillingLifecycle","consumePurchase is null");
        }
    }

    /**
     * 发起一个计费流程，申请购买一个商品
     *
     * @param activity        activity环境
     * @param billingFlowParams 购买参数
     * @return {@link BillingClient#launchBillingFlow(Activity, BillingFlowParams)}
     * 的返回码
     */
    public int launchBillingFlow(Activity activity, BillingFlowParams billingFlowParams)
    {
        // This check only logs; the flow is still launched and its result code returned to the
        // caller.
        if (!billingClient.c())
        {
            Log.e("BillingLifecycle", "launchBillingFlow: BillingClient is not ready");
        }
        BillingResult billingResult = billingClient.launchBillingFlow(activity, billingFlowParams);
        int response = billingResult.b();
        String debugMessage = billingResult.a();
        Log.d("BillingLifecycle", "launchBillingFlow: BillingResponse " + response + " " + debugMessage);
        return response;
    }


    public void queryPurchases()
    {
        if (!billingClient.c()) {
            Log.e("BillingLifecycle", "queryPurchases: BillingClient is not ready");
        }
        Log.d("BillingLifecycle", "queryPurchases: INAPP");
        // Only in-app products are queried, matching the inapp type GoogleManager uses when it
        // builds product queries.
        QueryPurchasesParams.Builder paramsBuilder = QueryPurchasesParams.a();
        paramsBuilder.setProductType("inapp");
        QueryPurchasesParams params = paramsBuilder.a();

        PurchasesResponseListener queryListener = new PurchasesResponseListener()
        {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchasesList)
            {
                // The list replaces the stored purchases whatever the result code is; the code
                // itself is never read here.
                purchasesLiveData.setValue(purchasesList);

                for (Purchase purchase:purchasesList)
                {
                    // Purchases for which f() returns false are re-sent to Unity with response 0,
                    // in the same shape as a fresh purchase.
                    if (!purchase.f())
                    {
                        sendPurchaseResult(purchase,0);
                    }
                }
            }
        };
        billingClient.queryPurchasesAsync(params, queryListener);
    }

    public void querySkuDetails(List<QueryProductDetailsParams.Product> productList) {
        QueryProductDetailsParams.Builder paramsBuilder = QueryProductDetailsParams.a();
        // 设置要查询的商品列表
        paramsBuilder.setProductList(productList);
        QueryProductDetailsParams queryProductParams = paramsBuilder.a();
        Log.i("BillingLifecycle", "querySkuDetailsAsync");
        // Results arrive asynchronously in onProductDetailsResponse on this object.
        billingClient.queryProductDetailsAsync(queryProductParams, this);
    }

    @Override
    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
        int response = billingResult.b();
        String debugMessage = billingResult.a();
        switch (response) {
            case BillingClient.BillingResponseCode.OK:
                Log.i("BillingLifecycle", "onProductDetailsResponse: " + response + " " + debugMessage);
                // A fresh map replaces the previous one; two details with the same b() value keep
                // the later one. Example: two products returned give a map of size 2, logged as
                // count 2.
                Map<String, BillingFlowParams.ProductDetailsParams> params = new HashMap<>();
                for (ProductDetails productDetails : list) {
                    Log.i("BillingLifecycle",productDetails.b());
                    BillingFlowParams.ProductDetailsParams.Builder builder = BillingFlowParams.ProductDetailsParams.a();
                    builder.setProductDetails(productDetails);
                    BillingFlowParams.ProductDetailsParams productDetailsParamsList = builder.a();
                    params.put(productDetails.b(), productDetailsParamsList);
                }
                skuDetailsLiveData.setValue(params);
                Log.i("BillingLifecycle", "onProductDetailsResponse: count " + params.size());
                break;
            // Non-OK codes only log and leave the previous map in place, so requestPay keeps using
            // older details.
            case BillingClient.BillingResponseCode.USER_CANCELED:
                Log.i("BillingLifecycle", "onSkuDetailsResponse: " + response + " " + debugMessage);
                break;
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
            case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
            case BillingClient.BillingResponseCode.ERROR:
                Log.e("BillingLifecycle", "onSkuDetailsResponse: " + response + " " + debugMessage);
                break;
            default:
                Log.wtf("BillingLifecycle", "onSkuDetailsResponse: " + response + " " + debugMessage);
                break;
        }
    }
}

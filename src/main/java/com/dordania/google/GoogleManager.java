/*
 * Front end for the Google Play integration that MainActivity calls. It parses Unity's requests,
 * drives BillingClientLifecycle for product queries, purchases and consumption, runs the in-app
 * review flow, and passes sign-in to GooglePaymentHelper. The constructor sets up billing, then
 * the payment helper, then the review manager. Replies reach Unity's GameManager object through
 * UnitySendMessage: pay and consume results through the static senders here, which
 * BillingClientLifecycle also calls, and review results as {"code":n}. A purchase needs
 * queryProducts to have filled the product details first.
 */
package com.dordania.google;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoogleManager
{
    private Activity activity;
    private GooglePaymentHelper paymentHelper;
    private BillingClientLifecycle billingLifecycle;
    private ReviewManager        reviewManager;

    //回调消息
    public static void sendConsumeResult(String msg)
    {
        // 发送消息到Unity端进行回调
        Log.w("googleManager Response:", "consume:" + msg);
        // UnitySendMessage calls the Unity method by name, so the spelling OnAndroidConsumeRespone
        // has to match the Unity side exactly.
        UnityPlayer.UnitySendMessage("GameManager", "OnAndroidConsumeRespone", msg);
    }

    public static void sendPayResult(String msg)
    {
        // 发送消息到Unity端进行回调
        Log.w("googleManager", "googleManager Response:" + msg);
        UnityPlayer.UnitySendMessage("GameManager", "OnAndroidPayRespone", msg);
    }

    public GoogleManager(Activity activity)
    {
        this.activity = activity;
        initBilling();
        initPaymentHelper();
        initReviewManager();
    }

    public void initBilling()
    {
        // The billing object is a process-wide singleton, so a second GoogleManager shares it and
        // its stored lists, and create replaces its client with a new one.
        billingLifecycle = BillingClientLifecycle.getInstance(activity.getApplication());
        billingLifecycle.create();
    }

    public void destroyBilling()
    {
        if (billingLifecycle != null )
        {
            billingLifecycle.destroy();
        }
    }

    public void handleActivityResult(Intent intent)
    {
        paymentHelper.handleActivityResult(intent);
    }

    public void consumePurchase(String productId)
    {
        if (billingLifecycle != null)
        {
            billingLifecycle.consumePurchase(productId);
        }
    }

    /**
     * MainActivity passes the user id as the first argument; it goes to the builder's b() before
     * the flow is launched.
     */
    public void requestPay(String productInfo , String productId )
    {
        Log.v("googleManager", "requestPay---3333---");
        if (billingLifecycle != null)
        {
            Log.v("googleManager", "requestPay---4444---");
            List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();

            // If no details query has succeeded yet the map is null, the list stays empty and only
            // the error is logged; if the map exists but lacks productId, the method returns after
            // logging.
            if (billingLifecycle.skuDetailsLiveData.getValue() != null)
            {
                BillingFlowParams.ProductDetailsParams productDetails = billingLifecycle.skuDetailsLiveData.getValue().get(productId);
                if (productDetails == null)
                {
                    Log.e("googleManager", "ProductDetailsParams is null");
                    return;
                }
                productDetailsParamsList.add(productDetails);
            }

            if (!productDetailsParamsList.isEmpty()) {
                BillingFlowParams.Builder flowParamsBuilder = BillingFlowParams.a();
                flowParamsBuilder.setProductDetailsParamsList(productDetailsParamsList);
                flowParamsBuilder.b(productInfo);
                BillingFlowParams flowParams = flowParamsBuilder.a();
                // The returned response code is not used; the purchase outcome arrives later
                // through onPurchasesUpdated.
                billingLifecycle.launchBillingFlow(activity, flowParams);
                Log.v("googleManager", "requestPay---5555---");
            } else {
                String errorMessage = "Could not find SkuDetails to make purchase.";
                Log.e("googleManager", errorMessage);
            }
        }
    }

    public void queryProducts(String productsJson)
    {
        if (billingLifecycle != null)
        {
            try {
                // Expects a JSON array of id strings, for example ["gem_100","gem_500"] gives two
                // inapp products; any parse error is swallowed, so neither query runs and Unity
                // gets no reply.
                JSONArray jsonArray = new JSONArray(productsJson);
                int count = jsonArray.length();

                final List<QueryProductDetailsParams.Product> productList = new ArrayList<>();

                for (int i = 0 ; i < count ; i ++)
                {
                    String productId = jsonArray.getString(i);

                    QueryProductDetailsParams.Product.Builder builder = QueryProductDetailsParams.Product.a();
                    builder.b(productId);
                    builder.c("inapp");

                    productList.add(builder.a());
                }

                // Both calls are asynchronous: details fill skuDetailsLiveData for requestPay, and
                // the purchase query re-reports purchases for which f() is false.
                billingLifecycle.querySkuDetails(productList);
                billingLifecycle.queryPurchases();
            }
            catch (Exception e){

            }
        }
    }


    public void requestReview()
    {
        // From Lollipop on the in-app review flow is used; code 0 means the flow ran, not that a
        // review was written, and 1 means the request or the launch failed.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Task<ReviewInfo> task = reviewManager.requestReviewFlow();

            task.addOnCompleteListener(new com.google.android.play.core.tasks.OnCompleteListener<ReviewInfo>()
            {
                @Override
                public void onComplete(Task<ReviewInfo> task)
                {
                    // 显示评论流程
                    if (task.isSuccessful())
                    {
                        ReviewInfo reviewInfo = task.getResult();
                        Task<Void> flow = reviewManager.launchReviewFlow(activity, reviewInfo);
                        flow.addOnCompleteListener(new com.google.android.play.core.tasks.OnCompleteListener<Void>()
                        {
                            @Override
                            public void onComplete(Task<Void> task) {
                                // 不需要管用户是否参入评论
                                // 这里只管评论流程是否执行
                                if (task.isSuccessful()) {
                                    sendReviewResponse(0);
                                } else {
                                    sendReviewResponse(1);
                                    Log.d("ReviewManager", "launchReviewFlow error");
                                }
                            }
                        });

                    }
                    else
                    {
                        sendReviewResponse(1);
                        Log.d("ReviewManager", "request ReviewManager error");
                    }
                }
            });
        }
        else
        {
            try
            {
                Uri uri = Uri.parse("market://details?id=" + activity.getApplication().getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(goToMarket);
                sendReviewResponse(0);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                sendReviewResponse(1);
            }
        }
    }

    public void initReviewManager()
    {
        reviewManager = ReviewManagerFactory.create(activity);
    }

    public void sendReviewResponse(int code)
    {
        // 发送消息到Unity端进行回调
        JSONObject retInfo = new JSONObject();
        try {
            retInfo.put("code",code);
            // Example reply for a completed flow: {"code":0}.
            UnityPlayer.UnitySendMessage("GameManager", "OnGoogleReviewsResponse", retInfo.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * onActivityResult must route this same request code to handleActivityResult; MainActivity
     * uses 2 for both.
     */
    public void startSignIn(int requestCode ){
        paymentHelper.signIn(requestCode);
    }

    public void initPaymentHelper(){
        paymentHelper = new GooglePaymentHelper(activity);
        paymentHelper.init();
    }


    public void signOut()
    {
        paymentHelper.signOut();
    }
}

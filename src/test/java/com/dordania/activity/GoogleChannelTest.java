/*
 * Robolectric tests of MainActivity on its default channel, driving Google Play product queries,
 * pay, consume, account sign-in and review, and checking the JSON the game receives.
 * BillingClient's static setPaid flag decides whether a purchase succeeds, and the @After reset
 * keeps one test's setting out of the next.
 */
package com.dordania.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.dordania.google.BillingClientLifecycle;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;

/** The Google channel (CHANNEL_ID 23017): products, pay, consume, sign-in and review. */
@RunWith(RobolectricTestRunner.class)
public class GoogleChannelTest {
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        Device.sign();
        activity = MainActivityTest.start();
    }

    @After
    public void unpaid() {
        BillingClient.setPaid(false);
    }

    /**
     * Idles the main looper so pending billing callbacks run before the test reads the messages.
     */
    private static void answer() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The product is queried first, because a pay request for an unqueried product sends nothing.
     * The last OnAndroidPayRespone message is the purchase result.
     */
    private JSONObject buy(String userId, String productId) throws Exception {
        BillingClient.setPaid(true);
        activity.requestGooglePlayQuery("[\"" + productId + "\"]");
        answer();
        activity.requestGooglePlayPay(userId, productId);
        answer();
        List<String> paid = Device.messages("OnAndroidPayRespone");
        return new JSONObject(paid.get(paid.size() - 1));
    }

    @Test
    public void queryHoldsProductsAndBadJsonSendsNothing() {
        activity.requestGooglePlayQuery("[\"gem_10\",\"gem_50\"]");
        answer();
        assertEquals(2, BillingClientLifecycle.getInstance(null).skuDetailsLiveData.getValue().size());
        assertTrue(BillingClientLifecycle.getInstance(null).skuDetailsLiveData.getValue().containsKey("gem_50"));

        int sent = Device.messages("OnAndroidPayRespone").size();
        // The missing closing bracket makes the list unparsable. The two products from before
        // stay, and no pay message is sent.
        activity.requestGooglePlayQuery("[\"gem_10\"");
        answer();
        assertEquals(2, BillingClientLifecycle.getInstance(null).skuDetailsLiveData.getValue().size());
        assertEquals(sent, Device.messages("OnAndroidPayRespone").size());
    }

    @Test
    public void queryResendsOwnedUnacknowledgedPurchase() throws Exception {
        // The purchase's data field is itself a JSON string that holds the purchaseToken.
        String token = new JSONObject(buy("user7", "gem_owned").getString("data")).getString("purchaseToken");
        // Querying a product already bought and not acknowledged resends that purchase with
        // response 0 and the same token.
        activity.requestGooglePlayQuery("[\"gem_owned\"]");
        answer();
        List<String> paid = Device.messages("OnAndroidPayRespone");
        JSONObject resent = new JSONObject(paid.get(paid.size() - 1));
        assertEquals(0, resent.getInt("response"));
        assertEquals(token, new JSONObject(resent.getString("data")).getString("purchaseToken"));
    }

    @Test
    public void payUnpaidGivesBillingUnavailable() throws Exception {
        activity.requestGooglePlayQuery("[\"gem_pay\"]");
        answer();
        activity.requestGooglePlayPay("user1", "gem_pay");
        answer();
        List<String> paid = Device.messages("OnAndroidPayRespone");
        // In Play Billing, response 3 is BillingResponseCode.BILLING_UNAVAILABLE.
        assertEquals("{\"response\":3}", paid.get(paid.size() - 1));

        // Paying for a product never queried sends no message, so the count is unchanged.
        activity.requestGooglePlayPay("user1", "gem_never_queried");
        answer();
        assertEquals(paid.size(), Device.messages("OnAndroidPayRespone").size());
    }

    @Test
    public void payWhenPaidSendsPurchase() throws Exception {
        JSONObject purchase = buy("user2", "gem_paid");
        assertEquals(0, purchase.getInt("response"));
        // The userId passed to pay comes back as developerPayload.
        assertEquals("user2", purchase.getString("developerPayload"));
        assertEquals("gem_paid", purchase.getString("sku"));
    }

    @Test
    public void consumeAnswersForOwnedProductOnly() throws Exception {
        // Consuming a product that was never bought sends no answer at all.
        activity.requestGooglePlayConsume("gem_not_bought");
        answer();
        assertTrue(Device.messages("OnAndroidConsumeRespone").isEmpty());

        buy("user3", "gem_consume");
        activity.requestGooglePlayConsume("gem_consume");
        answer();
        JSONObject consumed = new JSONObject(Device.messages("OnAndroidConsumeRespone").get(0));
        assertEquals(0, consumed.getInt("response"));
        assertEquals("gem_consume", consumed.getString("sku"));
    }

    @Test
    public void signInWithChosenAccountOrBackedOutAndSignOut() {
        activity.requestGoogleSignIn();
        // Sign-in starts the account chooser under request code 2, and both results below come
        // back with that code.
        assertEquals(2, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        activity.onActivityResult(2, Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "player@example.com"));
        // A cancel with null data reports code 1, after the earlier code 0, in call order.
        activity.onActivityResult(2, Activity.RESULT_CANCELED, null);
        assertEquals(List.of("{\"code\":0,\"account\":\"player@example.com\"}", "{\"code\":1}"),
                Device.messages("OnGoogleSignInResponse"));

        activity.requestGoogleSignOut();
        assertEquals(List.of("{\"code\":0}"), Device.messages("OnGoogleSignOutResponse"));
    }

    @Test
    public void reviewCompletes() {
        activity.requestGoogleReviewManager();
        // The review answer arrives without idling the looper.
        assertEquals(List.of("{\"code\":0}"), Device.messages("OnGoogleReviewsResponse"));
    }

    @Test
    public void destroyEndsBillingConnection() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.destroy();
        // The client is read from the private billingClient field through reflection, and after
        // destroy its c() is expected to return false.
        BillingClient client = org.robolectric.util.ReflectionHelpers.getField(BillingClientLifecycle.getInstance(null), "billingClient");
        assertFalse(client.c());
    }
}

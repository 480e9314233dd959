/*
 * Lets the game sign in with a Google account picked in the platform's account chooser and sign
 * out again, and reports each outcome to GameManager as JSON. init builds the chooser intent and
 * must run before signIn, which starts it under the caller's request code. The caller then passes
 * the returned Intent to handleActivityResult. The chosen name is kept in accountName until
 * signOut clears it.
 */
package com.dordania.google;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signs the player in with a Google account on the device, through the platform's account
 * chooser. The chooser's result comes back through MainActivity.onActivityResult.
 */
public class GooglePaymentHelper
{
    private Activity activity;
    private Intent chooseAccountIntent;
    private String accountName;

    public GooglePaymentHelper(Activity activity)
    {
        this.activity = activity;
    }

    public void init()
    {
        // Only accounts of type com.google are offered, and the null arguments leave the chooser's
        // other options at their defaults.
        chooseAccountIntent = AccountManager.newChooseAccountIntent(null, null,
                new String[]{"com.google"}, null, null, null, null);
    }

    public void signIn(int requestCode)
    {
        activity.startActivityForResult(chooseAccountIntent, requestCode);
    }

    /**
     * data is null, or holds no account, when the user backed out: that sends {"code":1}.
     */
    public void handleActivityResult(Intent data)
    {
        // A cancel can come back with a null Intent, so both a null data and a missing name end up
        // as code 1.
        String name = data == null ? null : data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        JSONObject retInfo = new JSONObject();
        try {
            if (name == null) {
                retInfo.put("code", 1);
            } else {
                accountName = name;
                retInfo.put("code", 0);
                retInfo.put("account", accountName);
            }
            // Both outcomes go out under the same method name, so the game tells them apart by
            // code.
            sendResponse("OnGoogleSignInResponse", retInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void signOut()
    {
        // Sign-out only forgets the stored name and always reports code 0. It asks nothing of the
        // account manager.
        accountName = null;
        JSONObject retInfo = new JSONObject();
        try {
            retInfo.put("code", 0);
            sendResponse("OnGoogleSignOutResponse", retInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void sendResponse(String method, JSONObject retInfo)
    {
        // Each response is logged at warn level before it goes to the game.
        Log.w("GooglePaymentHelper", method + ":" + retInfo);
        UnityPlayer.UnitySendMessage("GameManager", method, retInfo.toString());
    }
}

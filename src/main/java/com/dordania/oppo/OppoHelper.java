/*
 * Forwards the game's Oppo init, login and pay requests to GameCenterSdk and turns each SDK
 * callback into a JSON message to GameManager. Each call gets a Reply that carries the GameManager
 * method name and the key for a successful result. Failures always carry code and msg.
 */
package com.dordania.oppo;

import android.app.Activity;
import android.util.Log;

import com.oppo.gamecenter.GameCenterSdk;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands the game's Oppo calls to the game-centre SDK and sends each answer to GameManager as
 * {"code":0,...} on success, else {"code":CODE,"msg":MESSAGE}.
 */
public class OppoHelper
{
    public void sdkInit(Activity activity)
    {
        GameCenterSdk.init(activity);
    }

    public void doLogin()
    {
        // A login success sends {"code":0,"token":RESULT}.
        GameCenterSdk.login(new Reply("OnOppoLoginResponse", "token"));
    }

    // The order is handed to the SDK as the game built it.
    public void doPay(String orderInfo)
    {
        // resultKey is null, so a successful payment sends only {"code":0} and drops the SDK's
        // result string.
        GameCenterSdk.pay(orderInfo, new Reply("OnOppoPayResponse", null));
    }

    private static class Reply implements GameCenterSdk.Callback
    {
        private final String method;
        private final String resultKey;

        Reply(String method, String resultKey)
        {
            this.method = method;
            this.resultKey = resultKey;
        }

        @Override
        public void onSuccess(String result)
        {
            send(0, resultKey, result);
        }

        @Override
        public void onFailure(int code, String message)
        {
            send(code, "msg", message);
        }

        private void send(int code, String key, String value)
        {
            JSONObject retInfo = new JSONObject();
            try {
                retInfo.put("code", code);
                // A null key skips the put, which is how a pay success leaves the result out.
                if (key != null) {
                    retInfo.put(key, value);
                }
                Log.w("OppoHelper", method + ":" + retInfo);
                // The JSON is built before the send, so a JSONException means nothing reaches the
                // game.
                UnityPlayer.UnitySendMessage("GameManager", method, retInfo.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}

package com.unity3d.player;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

/**
 * Stand-in for the Unity engine's player, which is not served: its view is the game's
 * placeholder, one solid colour filling the screen, and each message to the game is a log line
 * with the tag "Unity".
 */
public class UnityPlayer {
    private final View view;

    public UnityPlayer(Context context) {
        view = new View(context);
        view.setBackgroundColor(Color.rgb(30, 60, 110));
    }

    public View getView() {
        return view;
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + ": " + message);
    }
}

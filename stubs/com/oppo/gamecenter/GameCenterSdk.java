package com.oppo.gamecenter;

import android.app.Activity;

import java.util.UUID;

/**
 * Stand-in for Oppo's game-centre SDK, which is not served and whose sign-in and payment run in
 * Oppo's game-centre app: it refuses every login and payment, as on a device without that app,
 * until a test calls setAccepting(true).
 */
public final class GameCenterSdk {
    public static final int NO_GAME_CENTER = 1004;

    /** The SDK's answer to one login or payment. */
    public interface Callback {
        void onSuccess(String result);

        void onFailure(int code, String message);
    }

    private static boolean accepting;

    private GameCenterSdk() {
    }

    /** Called only by tests: whether a game centre is on the device and accepts. */
    public static void setAccepting(boolean accept) {
        accepting = accept;
    }

    public static void init(Activity activity) {
    }

    public static void login(Callback callback) {
        answer(callback, UUID.randomUUID().toString());
    }

    public static void pay(String order, Callback callback) {
        answer(callback, order);
    }

    private static void answer(Callback callback, String result) {
        if (accepting) {
            callback.onSuccess(result);
        } else {
            callback.onFailure(NO_GAME_CENTER, "no game centre is installed on this device");
        }
    }
}

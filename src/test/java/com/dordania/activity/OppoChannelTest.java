/*
 * Runs MainActivity's Oppo login and pay against GameCenterSdk, first while it refuses and then
 * while it accepts, and checks what the game receives under each response name. The accepting flag
 * is static, so the @After step turns it off again; without that, later tests would start with a
 * game centre that accepts.
 */
package com.dordania.activity;

import static org.junit.Assert.assertEquals;

import com.oppo.gamecenter.GameCenterSdk;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Oppo channel (CHANNEL_ID 23002): login and pay through the game centre. */
@RunWith(RobolectricTestRunner.class)
public class OppoChannelTest {
    @After
    public void refuse() {
        GameCenterSdk.setAccepting(false);
    }

    @Test
    public void loginAndPayAreRefusedWithoutGameCentreThenAccepted() throws Exception {
        Device.sign();
        Device.channel("23002");
        MainActivity activity = MainActivityTest.start();
        activity.oppoSdkInit();
        activity.oppoDoLogin();
        activity.oppoDoPay("{\"orderId\":\"o-1\",\"amount\":600}");
        JSONObject login = new JSONObject(Device.messages("OnOppoLoginResponse").get(0));
        assertEquals(GameCenterSdk.NO_GAME_CENTER, login.getInt("code"));
        assertEquals(login.getString("msg"), new JSONObject(Device.messages("OnOppoPayResponse").get(0)).getString("msg"));

        GameCenterSdk.setAccepting(true);
        activity.oppoDoLogin();
        activity.oppoDoPay("{\"orderId\":\"o-2\",\"amount\":600}");
        // Responses accumulate over the test, so index 1 holds the answer to the second, accepted
        // attempt.
        List<String> logins = Device.messages("OnOppoLoginResponse");
        JSONObject accepted = new JSONObject(logins.get(1));
        assertEquals(0, accepted.getInt("code"));
        // 36 characters is the length of a UUID string, which the accepting login returns as its
        // token.
        assertEquals(36, accepted.getString("token").length());
        assertEquals("{\"code\":0}", Device.messages("OnOppoPayResponse").get(1));
    }
}

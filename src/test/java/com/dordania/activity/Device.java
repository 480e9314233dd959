package com.dordania.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The device's part: the app's signing certificate and its manifest values, and what the game received. */
final class Device {
    private Device() {
    }

    /** Signs the package with a self-made certificate, which is not the one MainActivity expects. */
    static void sign() throws Exception {
        byte[] cert;
        // Read from the test resources. If the file is missing, in is null and readAllBytes
        // throws.
        try (InputStream in = Device.class.getResourceAsStream("/device-cert.der")) {
            cert = in.readAllBytes();
        }
        SigningInfo signingInfo = new SigningInfo();
        shadowOf(signingInfo).setSignatures(new Signature[] {new Signature(cert)});
        // Changes the package info in place, so later getPackageInfo calls see this certificate.
        packageInfo().signingInfo = signingInfo;
    }

    static void channel(String id) {
        // Activities started after this read the new channel. The value lasts for the rest of the
        // test.
        packageInfo().applicationInfo.metaData.putString("CHANNEL_ID", id);
    }

    static PackageInfo packageInfo() {
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
    }

    /** The messages GameManager received through method, in order. */
    static List<String> messages(String method) {
        List<String> found = new ArrayList<>();
        String prefix = "GameManager." + method + ": ";
        // Each UnitySendMessage shows up under the log tag "Unity" as "GameManager.<method>:
        // <message>".
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            if (item.msg.startsWith(prefix)) {
                found.add(item.msg.substring(prefix.length()));
            }
        }
        return found;
    }
}

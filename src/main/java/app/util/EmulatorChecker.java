/*
 * Decides whether the app runs on an emulator by matching known emulator markers in the
 * android.os.Build fields, and any single match is enough.
 */
package app.util;

import android.content.Context;
import android.os.Build;

/**
 * Tells an emulator from a phone by the device's Build values.
 */
public class EmulatorChecker
{
    public EmulatorChecker(Context context)
    {
    }

    public boolean isEmulator()
    {
        // && binds tighter than ||, so BRAND and DEVICE must both start with "generic" for that
        // pair to count. A PRODUCT of sdk_gphone64_arm64 alone makes the result true.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.PRODUCT.contains("sdk_gphone")
                || Build.PRODUCT.equals("google_sdk")
                || Build.PRODUCT.equals("sdk")
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu")
                || Build.MANUFACTURER.contains("Genymotion");
    }
}

/*
 * Robolectric tests of MainActivity's start-up and of the device and app functions it offers the
 * game. They cover which helpers and channel handler it builds, the package check and its dialog,
 * network type, ids, the emulator check, installed apps, store links, toast, clipboard, redraw,
 * APK install and app launch. start() builds a fresh activity each time, so a channel set through
 * Device.channel takes effect on the next start() in the same test.
 */
package com.dordania.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void signPackage() throws Exception {
        // Every test runs with the package signed by Device.sign's own certificate, so
        // checkPackageIsNormal returns false throughout.
        Device.sign();
    }

    /** The app as the host starts it, with the phone-state permission request set aside. */
    static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // After this, getNextStartedActivity in a test returns only what that test itself started.
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    @Test
    public void startBuildsHelpersAndAsksForPhoneState() {
        MainActivity activity = start();
        // Each name is a private field read by reflection, so a renamed field fails here with its
        // name as the message.
        for (String helper : new String[] {"gameBridge", "screenShotHelper", "signUtil", "floatButtonHelper",
                "emulatorChecker", "appFrontBackHelper", "googleManager"}) {
            assertNotNull(helper, getField(activity, helper));
        }
        // The last permission request asks for READ_PHONE_STATE alone.
        assertArrayEquals(new String[] {Manifest.permission.READ_PHONE_STATE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void channelComesFromManifestAndChoosesTheHelper() {
        MainActivity google = start();
        // With the manifest's own CHANNEL_ID the channel is 23017, which builds googleManager and
        // no oppoHelper.
        assertEquals("23017", google.getChannelId());
        assertNull(getField(google, "oppoHelper"));

        // Device.channel edits the package's metaData in place, so the value holds for every later
        // start() in this test.
        Device.channel("23002");
        MainActivity oppo = start();
        assertEquals("23002", oppo.getChannelId());
        assertNotNull(getField(oppo, "oppoHelper"));
        assertNull(getField(oppo, "googleManager"));

        // A channel that is neither 23017 nor 23002 builds neither helper.
        Device.channel("10000");
        MainActivity other = start();
        assertNull(getField(other, "oppoHelper"));
        assertNull(getField(other, "googleManager"));
    }

    @Test
    public void packageCheckFailsOnOtherCertificateAndSpeedChannelShowsDialog() {
        // The check fails on the other certificate, yet on channel 23017 no dialog appears.
        assertFalse(start().checkPackageIsNormal());
        assertNull(ShadowDialog.getLatestDialog());

        // On channel 24001 the same failed check shows a dialog offering Download or Quit.
        Device.channel("24001");
        start();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Unofficial version", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("not the official release"));
        assertEquals("Download", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Quit", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
    }

    @Test
    public void deviceFacts() {
        MainActivity activity = start();
        shadowOf(activity.getSystemService(TelephonyManager.class)).setDataNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        // Without READ_PHONE_STATE the type reads UNKNOWN even though LTE is set, and granting the
        // permission gives 4G.
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        assertEquals("UNKNOWN", activity.GetNetworkType());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertEquals("4G", activity.GetNetworkType());

        Settings.System.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        // The expected id is a UUID with the two hashCodes as its high and low 64 bits, each int
        // hash sign-extended to long.
        String uuid = new UUID("a1b2".hashCode(), Build.SERIAL.hashCode()).toString();
        assertEquals(uuid, activity.getUUID());
        assertEquals(uuid, activity.getDeviceId_2());
        assertNotNull(activity.getMACAddress());
        assertEquals(Environment.getExternalStorageDirectory().getPath(), activity.getSDCardPath());
        assertEquals(java.util.Locale.getDefault().toString(), activity.getDeviceLanguage());
        // Device info writes each field as $NAME$:$VALUE$, as shown for MODEL.
        assertTrue(activity.getDeviceInfo().contains("$MODEL$:$" + Build.MODEL + "$"));
        assertEquals(activity.getFilesDir().getAbsolutePath(), activity.getAbsolutePath());
    }

    @Test
    public void emulatorIsToldFromPhoneByBuildValues() {
        MainActivity activity = start();
        // None of these values matches a marker: the fingerprint starts with google, the product
        // has no sdk_gphone, and the hardware is neither goldfish nor ranchu.
        ShadowBuild.setFingerprint("google/oriole/oriole:14/UQ1A/1:user/release-keys");
        ShadowBuild.setBrand("google");
        ShadowBuild.setDevice("oriole");
        ShadowBuild.setModel("Pixel 6");
        ShadowBuild.setProduct("oriole");
        ShadowBuild.setHardware("oriole");
        ShadowBuild.setManufacturer("Google");
        assertFalse(activity.isEmulator());

        // Product sdk_gphone64_arm64 matches on its own, and hardware ranchu would also match.
        ShadowBuild.setFingerprint("google/sdk_gphone64_arm64/emu64a:14/UE1A/1:userdebug/dev-keys");
        ShadowBuild.setProduct("sdk_gphone64_arm64");
        ShadowBuild.setHardware("ranchu");
        assertTrue(activity.isEmulator());
    }

    @Test
    public void installedAppGivesVersionCodeOrZero() {
        MainActivity activity = start();
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        other.versionCode = 7;
        shadowOf(activity.getPackageManager()).installPackage(other);
        // An installed package reports its versionCode of 7, and an absent one reports 0.
        assertEquals(7, activity.checkHasInstallAPK("com.example.other"));
        assertEquals(0, activity.checkHasInstallAPK("com.example.absent"));
    }

    @Test
    public void storePageOpensOnlyWhenSomethingHandlesIt() {
        MainActivity activity = start();
        String url = "market://details?id=com.dordania";
        activity.gotoAPPStore(url);
        // Nothing resolves the market URL yet, so no activity is started.
        assertNull(shadowOf(activity).getNextStartedActivity());

        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.example.store";
        store.activityInfo.name = "com.example.store.Details";
        // Once a ResolveInfo is registered for that exact VIEW intent, the same call starts it.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), store);
        activity.gotoAPPStore(url);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(url, started.getDataString());
    }

    @Test
    public void toastShowsText() {
        start().showToast("saved");
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clipboardRoundTrips() {
        MainActivity activity = start();
        // An empty clipboard reads as "" rather than null.
        assertEquals("", activity.getTextFromClipboard());
        activity.copyTextToClipboard("player-42");
        assertEquals("player-42", activity.getTextFromClipboard());
    }

    @Test
    public void redrawInvalidatesGameView() {
        MainActivity activity = start();
        View game = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The flag is cleared first so the check sees only the invalidate from redrawView.
        shadowOf(game).clearWasInvalidated();
        activity.redrawView();
        assertTrue(shadowOf(game).wasInvalidated());
    }

    @Test
    public void installApkStartsInstallWithFileProviderUri() {
        MainActivity activity = start();
        activity.installAPK(activity.getFilesDir() + "/update.apk");
        Intent install = shadowOf(activity).getNextStartedActivity();
        // A file under getFilesDir maps to the files path of com.dordania.FileProvider, so the
        // installer reads it through a content URI.
        assertEquals("content://com.dordania.FileProvider/files/update.apk", install.getDataString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The flags equal exactly the read grant, with no other flag set.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, install.getFlags());
    }

    @Test
    public void launchAppStartsThatComponent() {
        MainActivity activity = start();
        // The package and class name form an explicit component, so the started intent targets
        // that activity directly.
        activity.lauchApp("com.example.other", "com.example.other.Main");
        assertEquals(new ComponentName("com.example.other", "com.example.other.Main"),
                shadowOf(activity).getNextStartedActivity().getComponent());
    }
}

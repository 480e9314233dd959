/*
 * Thin wrapper over Android services for one host Activity, whose package manager is captured once
 * in the constructor. It offers toasts, clipboard read and write, installed-version lookup,
 * device, MAC, storage and network-type queries, URL opening, APK installation and app launching.
 * Most getters catch their own exceptions and return an empty string, 0 or "UNKNOWN" rather than
 * throwing. getDeviceId2 falls back to getUuid on newer Android versions, so both follow the same
 * failure rules. Clipboard writes are posted to the UI thread; the other methods run on the
 * caller's thread.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.dordania.activity.MainActivity;

import java.io.File;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class GameBridge
{
    /**
     * Every method except getNetworkType uses this Activity for system services, toasts and
     * starting intents.
     */
    private Activity activity;

    // 包管理对象
    private PackageManager packageManager;

    public GameBridge(Activity act)
    {
        activity = act;
        // 获取包管理对象
        packageManager = activity.getPackageManager();
    }

    public void showToast(String text)
    {
        Toast.makeText(this.activity, text, Toast.LENGTH_SHORT) .show();
    }

    //检测 packageName 的apk是否安装，
    //返回值大于0，表名已安装，返回0未安装
    public int getInstalledVersionCode(String packageName)
    {
        Log.v("JavGameFrame", "checkHasInstallAPK packageName:" + packageName);

        // NameNotFoundException is swallowed, so an absent package leaves this at 0.
        int  currentVersionCode = 0;
        try {
            PackageInfo info = packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            currentVersionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return currentVersionCode;
    }

    public void copyToClipboard(final String text)
    {
        // The clipboard write is posted to the main thread, so it may complete after this method
        // returns.
        this.activity.runOnUiThread(new Runnable() //运行在主线程中
        {
            @Override
            public void run()
            {
                ClipboardManager clipboard = (ClipboardManager) activity .getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip is labelled "playerId" whatever text is passed.
                ClipData clip = ClipData.newPlainText("playerId", text);
                clipboard.setPrimaryClip(clip);
            }
        });
    }

    public String getDeviceId2()
    {
        try{
            // Below Android Q the telephony device id is returned directly; from Q on the value
            // comes from getUuid. Any exception here yields an empty string.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q){
                TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
                return telephonyManager.getDeviceId();
            }else {
                return getUuid();
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return "";

    }

    //获取设备信息
    public String getDeviceInfo()
    {
        // The $ signs stand where JSON would put double quotes, giving for example
        // {$BOARD$:$x$,$BRAND$:$y$, ...}; a caller must swap them back before parsing.
        String deviceInfo = String.format("{$BOARD$:$%s$,$BRAND$:$%s$, $DEVICE$:$%s$, $DISPLAY$:$%s$, $MANUFACTURER$:$%s$, $MODEL$:$%s$, $PRODUCT$:$%s$}", Build.BOARD, Build.BRAND, Build.DEVICE, Build.DISPLAY, Build.MANUFACTURER, Build.MODEL, Build.PRODUCT);
        Log.v("JavGameFrame", "GetDeviceInfo:" + deviceInfo);
        return deviceInfo;
    }

    //获取 wlan0 网卡的 MAC 地址
    public String getMacAddress()
    {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            // Only the interface named wlan0, in any letter case, is read; if none exists the loop
            // ends and an empty string is returned.
            for (NetworkInterface nif : all) {
                //网卡名字是wlan0
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;
                byte[] macBytes = nif.getHardwareAddress();
                // A wlan0 interface without a hardware address returns this fixed marker rather
                // than an empty string.
                if (macBytes == null) {
                    return "macBytesISnull";
                }
                StringBuilder mac = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte becomes two uppercase hex digits and a colon, so bytes {0x0A,
                    // 0xFF} give "0A:FF:" before the trailing colon is removed.
                    mac.append(String.format("%02X:",b));
                }
                if (mac.length() > 0) {
                    mac.deleteCharAt(mac.length() - 1);
                }
                return mac.toString();
            }
        } catch (Exception ex) {
            // If enumerating interfaces throws, the telephony device id is returned instead; if
            // that also throws, the method ends with an empty string.
            try {
                TelephonyManager tm = (TelephonyManager) activity.getSystemService(Activity.TELEPHONY_SERVICE);
                return tm.getDeviceId();
            }catch (Exception e){
                ex.printStackTrace();
            }
        }
        return "";
    }

    public String getNetworkType(Activity act)
    {

        // Uses the Activity passed in rather than the stored one.
        TelephonyManager telephonyManager = (TelephonyManager)act.getSystemService(Context.TELEPHONY_SERVICE);
        ConnectivityManager cm = (ConnectivityManager)act.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
        if(activeNetInfo == null)
            return "UNKNOWN";

        if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI){
            return "wifi";
        }

        // Cellular generation is read only with READ_PHONE_STATE granted; without it a mobile
        // connection reports "UNKNOWN".
        int permissionState = ContextCompat.checkSelfPermission(act, Manifest.permission.READ_PHONE_STATE);
        if (permissionState != PackageManager.PERMISSION_GRANTED) {
            return "UNKNOWN";
        }
        int networkType;
        // From Android R on the data network type is read; older versions use getNetworkType.
        if(Build.VERSION.SDK_INT< Build.VERSION_CODES.R) {
            networkType = telephonyManager.getNetworkType();
        }
        else
        {
            networkType = telephonyManager.getDataNetworkType();
        }

        String networkTypeName="UNKNOWN";

        // Any type not listed below, including unknown, keeps the "UNKNOWN" default.
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS://GPRS网络
            case TelephonyManager.NETWORK_TYPE_EDGE: // EDGE网络 (EDGE 为增强数据传输速率（Enhanced Data Rates for GSM Evolution）的缩写)
            case TelephonyManager.NETWORK_TYPE_CDMA://CDMA网络
            case TelephonyManager.NETWORK_TYPE_1xRTT://CDMA2000 1xRTT
            case TelephonyManager.NETWORK_TYPE_IDEN://iDen网络
            case TelephonyManager.NETWORK_TYPE_GSM://GSM网络
                networkTypeName = "2G";
                break;

            case TelephonyManager.NETWORK_TYPE_UMTS://3G网络，UMTS (Universal Mobile Telecommunications System)，中文名称是通用移动通信系统。
            case TelephonyManager.NETWORK_TYPE_EHRPD://CDMA2000 EHRPD
            case TelephonyManager.NETWORK_TYPE_EVDO_0://CDMA2000 EVDO
            case TelephonyManager.NETWORK_TYPE_EVDO_A://CDMA2000 EVDO
            case TelephonyManager.NETWORK_TYPE_HSDPA://HSDPA
            case TelephonyManager.NETWORK_TYPE_HSPA://3-3.9G之间
            case TelephonyManager.NETWORK_TYPE_HSUPA://HSUPA
            case TelephonyManager.NETWORK_TYPE_EVDO_B://CDMA2000 EVDO
            case TelephonyManager.NETWORK_TYPE_HSPAP://HSPA+
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA://TD-SCDMA
                networkTypeName = "3G";
                break;


            case TelephonyManager.NETWORK_TYPE_LTE:
                networkTypeName = "4G";
                break;

            // IWLAN, cellular data carried over Wi-Fi, is reported as 4G, the same as LTE.
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                networkTypeName = "4G";
                break;

            case TelephonyManager.NETWORK_TYPE_NR:
                networkTypeName = "5G";
                break;
        }
        return networkTypeName;
    }

    // 获取外部 SD 卡路径
    public String getExternalStoragePath()
    {
        try
        {
            // Returns the primary external storage root, or an empty string if the call throws.
            return Environment.getExternalStorageDirectory().getPath();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    // 获取剪贴板文本
    public String getClipboardText()
    {
        // The text of the first clip item only is returned; further items are ignored.
        ClipboardManager clipboardManager = (ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = clipboardManager.getPrimaryClip();
        // An empty clipboard or a non-text first item gives an empty string.
        if (clipData == null || clipData.getItemCount() == 0 || clipData.getItemAt(0).getText() == null) {
            return "";
        }
        return clipData.getItemAt(0).getText().toString();
    }

    public String getUuid()
    {
        try
        {
            //区分两机差异
            String androidId = Settings.System.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
            Log.e("---------GetUUID：", "androidId:"+androidId+"  serialNumber:"+Build.SERIAL);
            // The Android ID hash fills the high 64 bits and the serial hash the low 64 bits; each
            // int hash is sign-extended, so hash -1 becomes 0xFFFFFFFFFFFFFFFF. A null Android ID
            // throws here and an empty string is returned.
            UUID deviceUuid = new UUID(androidId.hashCode(), Build.SERIAL.hashCode());
            return deviceUuid.toString();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        return "";

    }

    // 打开指定网址
    public void openUrl(String url)
    {
        Intent launchIntent = new Intent(Intent.ACTION_VIEW);
        launchIntent.setData(Uri.parse(url));
        // Nothing happens when no installed app can handle the URL; no error is reported.
        if (launchIntent.resolveActivity(this.packageManager) != null)
        {
            activity.startActivity(launchIntent);
        }
    }

    // 安装APK
    public void installApk(String path)
    {
        Log.v("JavGameFrame", "InstallAPK:" + path);
        Intent launchIntent = new Intent(Intent.ACTION_VIEW);
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 设置 Intent 标志（运行在新的 Task 中）

        Uri uriPath = null;
        // From Android N a content URI from FileProvider is used, whose authority is the app
        // package name plus ".FileProvider"; a provider with that authority must be declared in
        // the manifest or getUriForFile throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            uriPath = FileProvider.getUriForFile(activity, activity.getPackageName() + ".FileProvider", new File(path));
            launchIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        else
        {
            uriPath = Uri.fromFile(new File(path));
        }

        launchIntent.setDataAndType(uriPath, "application/vnd.android.package-archive");
        activity.startActivity(launchIntent);
    }

    // 启动指定包名的应用
    public void launchApp(final String packageName, final String activityName)
    {
        Log.v("JavGameFrame", "LauchApp packageName:" + packageName + " className:" + activityName);
        // Two empty names mean restart: MainActivity is started in a new task and then the current
        // process is killed.
        if (packageName.equals("") && activityName.equals(""))
        {
            Intent launchIntent = new Intent(activity, MainActivity.class);
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 设置 Intent 标志（运行在新的 Task 中）
            activity.startActivity(launchIntent);

            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
            return;
        }

        // 新建 Intent（启动应用）
        Intent launchIntent = new Intent();
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launchIntent.setComponent(new ComponentName(packageName, activityName));
        launchIntent.setAction(Intent.ACTION_VIEW);

        activity.startActivity(launchIntent);


    }
}

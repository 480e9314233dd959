/*
 * Hosts the Unity player and exposes public methods that the game calls on this activity. These
 * cover store billing, sign-in, reviews, channel SDKs, device info, clipboard, photos and app
 * launching. onCreate builds the helpers in order, then picks the store integration from the
 * CHANNEL_ID manifest value: a GoogleManager for the Google or speed channel, an OppoHelper for
 * the Oppo channel, otherwise none. Results come back to Unity through UnitySendMessage to the
 * GameManager object, either directly here or from the helpers. A foreground listener forwards the
 * extraData query parameter of a VIEW intent to Unity and keeps it in browserParams until the game
 * clears it.
 */
package com.dordania.activity;

import android.Manifest;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Base64;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.common.helper.AppFrontBackHelper;
import app.common.helper.FloatButtonHelper;
import app.common.helper.ScreenShotHelper;
import app.util.Channel;
import app.util.EmulatorChecker;
import app.util.GameBridge;
import app.util.ImageUtils;
import app.util.SignChecker;

import com.google.firebase.MessagingUnityPlayerActivity;
import com.dordania.google.GoogleManager;
import com.dordania.oppo.OppoHelper;
import com.unity3d.player.UnityPlayer;

import java.io.InputStream;
import java.util.Locale;

public class MainActivity extends MessagingUnityPlayerActivity {

    //oppo sdk
    private OppoHelper oppoHelper;

    //google sdk
    private GoogleManager googleManager;
    /**
     * Read from manifest metadata by getChannelId, once in channelInit and again in
     * checkPackageSign.
     */
    private String channelId;

    private GameBridge gameBridge;
    private ScreenShotHelper screenShotHelper;
    private SignChecker signUtil;

    private Vibrator mVibrator01;

    //浮动按钮
    private FloatButtonHelper floatButtonHelper;

    //模拟器检测
    private EmulatorChecker emulatorChecker;

    //前后台监听
    private AppFrontBackHelper appFrontBackHelper;
    /**
     * Kept so onDestroy can unregister the foreground listener from the same Application it was
     * registered on.
     */
    private Application application;

    private Bundle savedInstance;

    /**
     * Static, so it outlives this activity instance; it is set by the foreground listener and
     * reset to empty only by clearBrowserParams.
     */
    public static String browserParams = "";

    //region "Google CallBack"

    // 设置悬浮按钮状态
    public void SetFloatActionButtonState(int status)
    {
        // floatButtonHelper is built in onCreate, so these calls must not come earlier.
        floatButtonHelper.setActionButtonState(status);
    }
    /**
     * Passes the state array straight to the float button helper; like the method above, it needs
     * onCreate to have run.
     */
    public void SetFloatBtnState(String[] arr)
    {
        floatButtonHelper.setButtonStates(arr);
    }
    /**
     * googleManager is null unless channelInit chose the Google or speed channel, so every Google
     * request in this region returns silently on other channels.
     */
    public void requestGooglePlayQuery (String productArray)
    {
        if(googleManager == null)return;
        googleManager.queryProducts(productArray);
    }

    public void requestGooglePlayPay(String userId, String productId)
    {
        if(googleManager == null)return;
        googleManager.requestPay(userId,productId);
    }

    public void requestGooglePlayConsume(String purchaseToken)
    {
        if(googleManager == null)return;
        googleManager.consumePurchase(purchaseToken);
    }

    /**
     * Request code 2 here is the code that onActivityResult routes back to
     * GoogleManager.handleActivityResult.
     */
    public void requestGoogleSignIn()
    {
        if(googleManager == null)return;
        googleManager.startSignIn(2);
    }

    public void requestGoogleSignOut()
    {
        if(googleManager == null)return;
        googleManager.signOut();
    }


    public void requestGoogleReviewManager()
    {
        if(googleManager == null)return;
        googleManager.requestReview();
    }

    public void clearBrowserParams() {
        browserParams = "";
    }
    //endregion


    //region "Oppo CallBack"
    public void oppoSdkInit()
    {
        // oppoHelper is only created by channelInit for the Oppo channel, so the three Oppo calls
        // need that channel.
        oppoHelper.sdkInit(this);
    }

    public void oppoDoLogin()
    {
        oppoHelper.doLogin();
    }

    public void oppoDoPay(String orderInfo)
    {
        oppoHelper.doPay(orderInfo);
    }
    //endregion

    //region "Channel"
    public void channelInit()
    {
        channelId = getChannelId();

        // The speed channel shares the Google integration; the only other place it is singled out
        // is checkPackageSign.
        if(channelId.equals(Channel.GoogleChannel.toString()) || channelId.equals(Channel.speedChannel.toString()))
        {
            Log.i("channelInit","GoogleManager");
            googleManager = new GoogleManager(this);
        }
        else if (channelId.equals(Channel.OppoChannel.toString()))
        {
            Log.i("channelInit","OppoHelper");
            oppoHelper = new OppoHelper();
        }
        else
        {
            Log.i("channelInit","Not support Channel, id = " + channelId);
        }
    }


    //渠道标识
    public String getChannelId()
    {
        // Stays empty when the package manager is missing, the metadata bundle is missing, or the
        // lookup throws.
        String channelId = "";
        try {
            PackageManager packageManager = getPackageManager();
            if (packageManager != null)
            {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null && applicationInfo.metaData != null)
                {
                    // A numeric metadata value becomes its decimal text here, and a missing key
                    // yields the text null from String.valueOf.
                    channelId = String.valueOf(applicationInfo.metaData.get("CHANNEL_ID"));
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return  channelId;
    }


    public String getBrowserParams()
    {
        return browserParams;
    }
    //endregion

    //region "Support Info"

    public String GetNetworkType()
    {
        // gameBridge, emulatorChecker and signUtil are built in onCreate, so these getters need it
        // to have run first.
        return gameBridge.getNetworkType(this);
    }


    public String getUUID()
    {
        return gameBridge.getUuid();
    }


    public String getMACAddress()
    {
        return gameBridge.getMacAddress();
    }


    public String getSDCardPath()
    {
        return gameBridge.getExternalStoragePath();
    }


    public String getDeviceLanguage()
    {
        // Uses the JVM default locale, for example en_US, rather than asking gameBridge.
        return Locale.getDefault().toString();
    }


    public String getDeviceInfo()
    {
        return gameBridge.getDeviceInfo();
    }


    public void gotoAPPStore(String packageName)
    {
        gameBridge.openUrl(packageName);
    }

    public void showToast(String content)
    {
        gameBridge.showToast(content);
    }


    public String getDeviceId_2()
    {
        return gameBridge.getDeviceId2();
    }


    public boolean isEmulator()
    {
        return  emulatorChecker.isEmulator();
    }


    public int checkHasInstallAPK(String packageName)
    {
       return gameBridge.getInstalledVersionCode(packageName);
    }

    public boolean checkPackageIsNormal()
    {
        // Delegates to the SignChecker built in onCreate with the fixed string passed there.
        return signUtil.isSignatureValid();
    }

    //endregion

    public String getAbsolutePath()
    {
        // App-private files directory, which needs no storage permission to use.
        return getFilesDir().getAbsolutePath();
    }

    //region "File Operation"
    public String getTextFromClipboard()
    {
        return gameBridge.getClipboardText();
    }

    public void copyTextToClipboard(String text)
    {
        gameBridge.copyToClipboard(text);
    }
    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        savedInstance = savedInstanceState;
        application = this.getApplication();
        // Order matters: listenFrontBack captures screenShotHelper and application, and
        // checkPackageSign uses signUtil, so those are built before the calls below.
        gameBridge = new GameBridge(this);
        emulatorChecker = new EmulatorChecker(this);
        screenShotHelper = new ScreenShotHelper(this);
        signUtil = new SignChecker(this, "8E:02:6F:E0:C3:6C:6F:E1:30:E4:79:36:42:BC:75:A3:A6:C2:76:E6");
        floatButtonHelper = new FloatButtonHelper(this);
        // Must precede any Google or Oppo call from the game, since it is what creates
        // googleManager or oppoHelper.
        channelInit();
        listenFrontBack();
        // Only asks for READ_PHONE_STATE; requestPermissions is asynchronous, so onCreate
        // continues while the user decides.
        checkSelfPermission();

        checkPackageSign();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Billing exists only on Google-type channels, hence the null check; the listener and
        // screenshot helper always exist after onCreate.
        if (googleManager != null )
        {
            googleManager.destroyBilling();
        }

        appFrontBackHelper.unregister(this.application);
        screenShotHelper.release();
    }

    //region "申请敏感权限"
    private void checkSelfPermission() {
        int permissionState = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);//检查权限

        if (permissionState != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
        }

    }
    //endregion



    /**
     * 重绘Unity 视图
     */
    public void redrawView() {
        mUnityPlayer.getView().invalidate();
    }


    //region "photo copy and pick"

    /**
     * 打开本地相册
     */
    public void openPhotoAlbum() {
        // The chosen image comes back through onActivityResult, where request code 1 is treated as
        // an image pick.
        ImageUtils.pickImage(MainActivity.this);
    }

    public boolean saveToPhotoAlbum(byte[] imageBuffer) {
        return ImageUtils.saveImageToAlbum(this, imageBuffer);
    }

    public void installAPK(String apk) {
        gameBridge.installApk(apk);
    }

    public void lauchApp(String packageName, String activity) {
        gameBridge.launchApp(packageName, activity);
    }
    //endregion

    //region "Result CallBack"
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.v("MoonPay", "onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode + "  data:" + data);

        // Code 1 is an image pick and code 2 the Google sign-in started with that code; other
        // codes are ignored.
        switch (requestCode) {


            case 1:
                // A null intent, as on a cancelled pick, means Unity gets no message at all.
                if (data == null) {
                    return;
                }
                Uri uri = data.getData();
                String pathName = null;

                // From Android 10 on, the image is read through the content resolver and sent to
                // Unity as Base64 bytes; older versions resolve the uri to a file path and send
                // that instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ContentResolver resolver = this.getContentResolver();
                    Bitmap bitmap = null;
                    // try-with-resources closes the stream even if decoding throws; a failure
                    // leaves bitmap null, which the check below handles.
                    try (InputStream inputStream = resolver.openInputStream(uri)) {
                        bitmap = ImageUtils.streamToBitmap(inputStream);
                    } catch (Exception e) {
                        Log.d("onActivityResult", "InputStream exception:" + uri);
                        e.printStackTrace();
                    }
                    if (bitmap == null) {
                        Log.d("onActivityResult", "bitmap is null");
                        return;
                    }
                    // Here pathName holds the Base64 text of the bitmap bytes, not a path;
                    // Base64.DEFAULT inserts a line break every 76 characters.
                    pathName = Base64.encodeToString(ImageUtils.bitmapToBytes(bitmap), Base64.DEFAULT);
                    UnityPlayer.UnitySendMessage("GameManager", "GetImageBytes", pathName);
                } else {
                    pathName = ImageUtils.getPathFromUri(this, uri);
                    Log.v("photoPick", "imagePath:" + pathName);
                    // No path could be found for the uri, so nothing is sent.
                    if (pathName == null) {
                        return;
                    }
                    UnityPlayer.UnitySendMessage("GameManager", "GetImagePath", pathName);
                }
                break;
            case 2:
                if (googleManager == null)
                {
                    return;
                }
                // Sign-in results go to GoogleManager, which hands them to the same payment helper
                // that started the sign-in.
                googleManager.handleActivityResult(data);

                break;
            default:
                break;
        }

    }
    //endregion

    //region "Front BackDesk"
    private void listenFrontBack() {
        appFrontBackHelper = new AppFrontBackHelper();
        // Registered on the Application so foreground and background switches are seen app-wide;
        // onDestroy unregisters it.
        appFrontBackHelper.register(application, new AppFrontBackHelper.FrontBackListener() {
            @Override
            public void onFront() {
                Log.i("info", "切换到前台");
                // screenShotHelper reads this flag, and onBack sets it true again.
                screenShotHelper.inBackground = false;

                // getIntent returns the intent that started this activity unless something calls
                // setIntent, so the same extraData is sent to Unity again on every return to the
                // foreground.
                Intent intent = getIntent();
                //获取前台intent
                if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                    Uri data = intent.getData();
                    if (data != null) {
                        // For example, a link ending in ?extraData=abc sets browserParams to abc
                        // and sends abc to GameManager.OnAndroidUrlFocusCallBack.
                        String extraDataStr = data.getQueryParameter("extraData");
                        if (extraDataStr != null) {
                            browserParams = extraDataStr;
                            Log.e("---------从浏览器传过来的参数：", "-----" + "browserParams:" + browserParams);
                            //发送消息到Unity
                            UnityPlayer.UnitySendMessage("GameManager","OnAndroidUrlFocusCallBack",browserParams);
                        }
                    }
                }

            }

            @Override
            public void onBack() {
                Log.i("info", "切换到后台");
                //监听到切换到后台标志位
                screenShotHelper.inBackground = true;
            }
        });
    }

    //endregion


    //region "Package Sign"

    // speed 渠道校验包签名
    public void checkPackageSign()
    {
        // Re-reads the channel rather than trusting the field, so it also works when called on its
        // own; only the speed channel shows the signature dialog.
        channelId = getChannelId();

        if(channelId.equals(Channel.speedChannel.toString()))
        {
            signUtil.showSignatureDialog();
        }
    }
    //endregion

}

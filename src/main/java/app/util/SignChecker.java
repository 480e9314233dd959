/*
 * Checks whether the running app is genuine by making three checks. The SHA-1 of the first signing
 * certificate, rendered as colon-separated uppercase hex, must equal the expected string. The
 * PackageManager's internal binder field must be the stock proxy class. The Application object's
 * class must have a fixed simple name. The fingerprint is computed once in the constructor;
 * isSignatureValid and showSignatureDialog compare against it on each call. On failure the dialog
 * offers a download link or quitting, and both choices end the process.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class SignChecker {
    private final Context context;
    /**
     * Computed once at construction; later changes to the package are not seen.
     */
    private String currentSignature = null;
    private String expectedSignature = null;
    private final String packageName;
    private final Resources resources;


    public SignChecker(Context context, String expectedSignature) {
        this.context = context;
        this.expectedSignature = expectedSignature;
        this.currentSignature = computeSignatureSha1();
        this.packageName = context.getPackageName();
        this.resources = context.getResources();
    }

    /**
     * 将字节数组转换为 16 进制字符串的形式
     *
     * @param bytes
     *            字节数组
     * @return 16进制字符串
     */
    private String bytesToHex(byte[] bytes) {
        // Each byte is masked to 0..255 and written as two uppercase hex digits, joined by colons,
        // so {0x0A, (byte) 0xF3} gives "0A:F3".
        StringBuilder sig = new StringBuilder(bytes.length * 2);

        for (int i = 0; i < bytes.length; i++) {
            String hexNumber = Integer.toHexString(0xff & bytes[i]);
            int length = hexNumber.length();
            if (length == 1) {
                hexNumber = "0" + hexNumber;
            }
            if (length > 2) {
                hexNumber = hexNumber.substring(length - 2, length);
            }
            sig.append(hexNumber.toUpperCase());
            // 加:
            if (i < bytes.length - 1) {
                sig.append(':');
            }

        }
        return sig.toString();
    }


    /**
     * 检测应用程序类名是否是我们设定的：HYS2UNITY
     */
    private boolean checkAppClassName(){
        // Passes only when the Application object's class has exactly this simple name; a subclass
        // or renamed class fails.
        return "HYS2UNITY".equals(context.getApplicationContext().getClass().getSimpleName());
    }

    /**
     * 检测PackageManger是否被反射hook
     *
     * @return true if it's not hooked. false otherwise.
     */
    private boolean checkPackageManagerNotHooked() {
        String packageMangerClassName = "";

        try {
            PackageManager packageManager = context.getPackageManager();
            // Reads the private mPM field by reflection; if it is absent, inaccessible or null,
            // the name stays empty and the check fails.
            Field field = packageManager.getClass().getDeclaredField("mPM");
            field.setAccessible(true);
            Object value = field.get(packageManager);
            if (value != null) {
                packageMangerClassName = value.getClass().getName();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "android.content.pm.IPackageManager$Stub$Proxy".equals(packageMangerClassName);
    }

    private boolean verifySignature() {
        boolean result = false;
        // Both values are trimmed before comparing, so surrounding whitespace is ignored but case
        // and colons must match exactly; a null expected value always fails.
        if (null != expectedSignature) {
            currentSignature = currentSignature.trim();
            expectedSignature = expectedSignature.trim();
            result = currentSignature.equals(expectedSignature);
        } else {
            Log.e("SignCheckLog", "realCer is null");
        }

        return result;
    }


    /**
     * 适配28以上
     *
     */
    @SuppressLint("PackageManagerGetSignatures")
    private String computeSignatureSha1() {
        PackageManager mPackageManager = context.getPackageManager();
        String PACKAGE_NAME = context.getPackageName();
        String sha1 = null;
        Signature[] signatures = null;
        try {
            //判断System.VERSION.SDK_INT， 以便使用恰当的签名获取方式
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                signatures = mPackageManager.getPackageInfo(PACKAGE_NAME, PackageManager.GET_SIGNING_CERTIFICATES).signingInfo.getApkContentsSigners();
            } else {
                signatures = mPackageManager.getPackageInfo(PACKAGE_NAME, PackageManager.GET_SIGNATURES).signatures;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        byte[] cerbuyts = signatures[0].toByteArray();
        InputStream input = new ByteArrayInputStream(cerbuyts);
        CertificateFactory cf = null;
        try {
            // The certificate's DER encoding is hashed with SHA-1 and formatted by bytesToHex, so
            // the expected value must be in the same colon-separated uppercase form.
            cf = CertificateFactory.getInstance("X509");
        } catch (Exception e) {
            e.printStackTrace();
        }
        X509Certificate c = null;
        try {
            c = (X509Certificate) cf.generateCertificate(input);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            byte[] sha1Bytes = MessageDigest.getInstance("SHA1").digest(c.getEncoded());
            sha1 = bytesToHex(sha1Bytes);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (CertificateEncodingException e) {
            e.printStackTrace();
        }

        return sha1;
    }


    /**
     * 显示签名检测对话框
     */
    public void showSignatureDialog() {
        // The dialog appears only on failure and cannot be dismissed by back or outside touches,
        // so the user must choose one of the two buttons.
        if (!isSignatureValid()) {
            Log.d("SignCheckLog", "Verification false");
            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
            dialog.setCancelable(false);
            // Title, message, button labels and the download URL are looked up by resource name at
            // runtime, so those string resources must exist in the app package.
            dialog.setTitle(resources.getIdentifier("checkSignTitle", "string", packageName));
            dialog.setMessage(resources.getIdentifier("checkSignText", "string", packageName));
            dialog.setPositiveButton(resources.getIdentifier("gotoDownload", "string", packageName), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Opens the download URL and then exits the process.
                    Uri uri = Uri.parse(resources.getString(resources.getIdentifier("downloadUrl", "string", packageName)));
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);
                    dialog.dismiss();
                    System.exit(0);
                }
            });
            dialog.setNegativeButton(resources.getIdentifier("quit", "string", packageName), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    System.exit(0);
                }
            });
            dialog.show();
        } else {
            Log.d("SignCheckLog", "Verification passed");
        }
    }

    public boolean isSignatureValid() {
        // Checks run in order and stop at the first failure, so the reflection and class-name
        // checks run only when the fingerprint matches.
        return verifySignature() && checkPackageManagerNotHooked() && checkAppClassName();
    }
}

/*
 * Gives a Unity game native helpers: a loading dialog, package version and signing-certificate
 * fingerprint lookups, alert and privacy dialogs whose buttons report back to Unity scripts, an
 * in-app web page launcher, notification settings and runtime permission requests. Unity is
 * reached only through reflection: CallUnity invokes UnityPlayer.UnitySendMessage, and getActivity
 * reads UnityPlayer.currentActivity and caches it in a static field. The signature lookup chains
 * getSignatures into getSignatureString, which digests certificate bytes into lowercase hex.
 * Permission names pile up in an instance list, and on Android M and later the grant check and
 * request run on the activity's UI thread.
 */
package com.ixberia.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.view.View;
import android.widget.ProgressBar;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class AppUtils {
    private static final String TAG = "=======AppUtils========";
    private static final int REQUEST_PERMISSIONS_CODE = 100;

    /**
     * Null when no loading dialog is up; showLoading sets it and hideLoading clears it.
     */
    private Dialog loadingDialog;

    /** A loading indicator over the activity that the player can't dismiss. */
    public void showLoading(Context context) {
        // Dismisses the dialog from any earlier call first, so repeated calls never leave an older
        // dialog on screen that nothing can close.
        hideLoading(context);
        loadingDialog = new Dialog(context);
        loadingDialog.setContentView(new ProgressBar(context));
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    /**
     * Does nothing when no dialog is showing. Clearing the field lets a later showLoading or
     * hideLoading see that nothing is up.
     */
    public void hideLoading(Context context) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
    
    public String packageName(Context context) {
        return context.getPackageName();
    }

    public String appVer(Context context) {
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(packageName(context), 0);
            //返回VersionName的值
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Empty string when the package manager can't find this package.
        return "";
    }

    public int versionCode(Context context) {
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            //返回VersionCode的值
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // 0 when the package can't be found.
        return 0;
    }

    public static final String SHA1 = "SHA1";

    /**
     * SHA1 fingerprint of this app's own signing certificate, or null when the package lookup
     * fails.
     */
    public String getSingInfo(Context ctx) {
        return getSingInfo(ctx, packageName(ctx), SHA1);
    }

    public static String getSingInfo(Context ctx, String packageName, String algorithm) {
        Signature[] sigs = getSignatures(ctx, packageName);
        String cert = null;
        // getSignatures returns null when the package is not installed
        if (sigs == null) {
            return cert;
        }
        // Only SHA1 is handled. For any other algorithm name the loop sets nothing and null is
        // returned. With SHA1, only the first signature is digested.
        for (Signature sig : sigs) {
            if (SHA1.equals(algorithm)) {
                cert = getSignatureString(sig, SHA1);
                break;
            }
        }
        return cert;
    }

    public static Signature[] getSignatures(Context ctx, String packageName) {
        Signature[] sigs = null;
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);
            sigs = packageInfo.signatures;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Null when the package isn't installed, because the exception is caught here.
        return sigs;
    }

    public static String getSignatureString(Signature sig, String type) {
        byte[] hexBytes = sig.toByteArray();
        // Returned as is when the digest algorithm isn't available.
        String fingerprint = "error!";
        try {
            MessageDigest digest = MessageDigest.getInstance(type);
            if (digest != null) {
                byte[] digestBytes = digest.digest(hexBytes);
                StringBuilder sb = new StringBuilder();
                for (byte digestByte : digestBytes) {
                    // Masking with 0xFF turns a negative byte into 0 to 255. OR-ing 0x100 forces
                    // three hex digits, so substring(1, 3) keeps two with any leading zero. For
                    // example, byte 0x0A gives 0x10A, hex "10a", and appends "0a". Byte -1 gives
                    // 0x1FF and appends "ff".
                    sb.append(
                            Integer.toHexString((digestByte & 0xFF) | 0x100).substring(1, 3));
                }
                fingerprint = sb.toString();
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return fingerprint;
    }

    /**
     * A null title, message or button label leaves that part out. The dialog can't be cancelled,
     * so the player must press a button. The positive button sends "1" and the negative button
     * sends "2" to AlertCallBack on the P_SDK object.
     */
    public void ShowAlert(Context context, String title, String message, String positive, String negative) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        if (title != null) {
            dialog.setTitle(title);
        }

        if (message != null) {
            dialog.setMessage(message);
        }
        if (positive != null) {
            dialog.setPositiveButton(positive, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    CallUnity("P_SDK", "AlertCallBack", "1");
                }
            });
        }

        if (negative != null) {
            dialog.setNegativeButton(negative, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    CallUnity("P_SDK", "AlertCallBack", "2");
                }
            });
        }
        dialog.setCancelable(false);

        dialog.create();

        dialog.show();
    }

    /**
     * Builds the dialog on the cached Unity activity rather than on a passed context. Its button
     * sends "-1" to PrivacyCall on both the P_SDK and YunBuSDK objects.
     */
    public void ShowPrivacyDialog(String title, String message, String url, String but_title) {
        InfoDialog.Builder dialog = new InfoDialog.Builder(getActivity());
        dialog.setTitle(title)
                .setMessage(message, url)
                .setProtocolClick(new InfoDialog.MyOnClickListener() {
                    @Override
                    public void onClick(int type) {

                    }
                })
                .setButton(but_title, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CallUnity("P_SDK", "PrivacyCall", "-1");
                        CallUnity("YunBuSDK", "PrivacyCall", "-1");
                    }
                });
        dialog.create().show();
    }

    public void ShowWeb(String url) {
        // Null or empty URLs are ignored. Otherwise the URL reaches PPB_WebViewActivity as the
        // "data" extra.
        if (url != null && url.length() > 0) {
            Intent intent = new Intent(getActivity(), PPB_WebViewActivity.class);
            intent.putExtra("data", url);
            getActivity().startActivity(intent);
        }
    }

    public boolean IsNotificationOpen(Context context) {
        return NotificationUtil.isNotificationEnabled(context);
    }

    public void OpenNotificationSetting(Context context) {
        NotificationUtil.gotoSet(context);
    }

    /**
     * Returns true once UnitySendMessage has been invoked. It returns false when UnityPlayer or
     * the method can't be found, or when the call throws; the exception is printed rather than
     * rethrown.
     */
    public static boolean CallUnity(String obj, String fun, String value) {
        try {
            Class player = Class.forName("com.unity3d.player.UnityPlayer");
            Class[] parameterTypes = new Class[]{
                    String.class,
                    String.class,
                    String.class
            };
            if (player != null) {
                try {
                    Method m = player.getMethod("UnitySendMessage", parameterTypes);
                    if (m != null) {
                        // UnitySendMessage is static, so invoke ignores the receiver passed as its
                        // first argument.
                        m.invoke(player, obj, fun, value);
                    }
                    return true;
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return false;
    }

    private static Activity unityActivity = null;

    /**
     * The activity is looked up once and then cached. Lookup failures are swallowed and leave
     * null, so the lookup is tried again on the next call.
     */
    public static Activity getActivity() {
        if (unityActivity == null) {
            try {
                Class player = Class.forName("com.unity3d.player.UnityPlayer");
                Field activity = player.getDeclaredField("currentActivity");
                unityActivity = (Activity) activity.get(player);
            } catch (ClassNotFoundException e) {
            } catch (IllegalAccessException e) {
            } catch (NoSuchFieldException e) {
            }
        }
        return unityActivity;
    }

    /**
     * Expects comma-separated permission names. They are appended to a list that is never cleared,
     * so each call rechecks the permissions from all earlier calls too. Below Android M,
     * permissions are granted at install, and nothing is requested.
     */
    public void requestPermissions(String permissions) {
        String[] permissionArr = permissions.split(",");
        for (int i = 0; i < permissionArr.length; i++) {
            mNeedRequestPMSList.add(permissionArr[i]);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Runs the check on the activity's UI thread.
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    checkAndRequestPermissions();
                }
            });
        }
    }

    private List<String> mNeedRequestPMSList = new ArrayList<String>();

    /**
     * Requests only the listed permissions that are not yet granted, under request code 100. When
     * all of them are already granted, no request is made. The lint suppression covers M-only
     * APIs, and requestPermissions only reaches this method on M and later.
     */
    @SuppressLint("NewApi")
    private void checkAndRequestPermissions() {
        List<String> permissions = new ArrayList<String>();
        for (int i = 0; i < mNeedRequestPMSList.size(); i++) {
            if (getActivity().checkSelfPermission(this.mNeedRequestPMSList.get(i))
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(this.mNeedRequestPMSList.get(i));
            }
        }
        if (permissions.size() != 0) {
            String[] permissionArr = new String[permissions.size()];
            permissions.toArray(permissionArr);
            getActivity().requestPermissions(permissionArr,
                    REQUEST_PERMISSIONS_CODE);
        }
    }
}

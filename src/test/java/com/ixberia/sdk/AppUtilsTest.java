/*
 * Robolectric tests of AppUtils against a launched game. The backend starts once for the class.
 * Each test waits for the fetched params, launches MainActivity, calls AppUtils, and checks the
 * results through Robolectric shadows and the messages AppHarness.unityMessages() records. Some
 * results appear only after the main looper is idled, so those tests idle it before asserting.
 */
package com.ixberia.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixberia.apputils.R;
import com.lordarex.sdk.AppHarness;
import com.lordarex.sdk.MainActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    private MainActivity main;
    /**
     * JUnit creates a new test object for each test method, so each test gets a fresh AppUtils.
     */
    private final AppUtils appUtils = new AppUtils();

    @BeforeClass
    public static void backend() throws Exception {
        AppHarness.startBackend();
    }

    @Before
    public void startGame() throws Exception {
        AppHarness.awaitFetchedParams();
        main = AppHarness.launchGame().get();
        // AppUtils keeps the first activity it finds; each test has its own.
        Field cached = AppUtils.class.getDeclaredField("unityActivity");
        cached.setAccessible(true);
        // The field is static, so the object argument to set is null.
        cached.set(null, null);
    }

    @Test
    public void appInfoComesFromTheManifestAndTheSignature() {
        assertEquals("com.lordarex.jdjh.xsdk", appUtils.packageName(main));
        assertEquals("1.0.0", appUtils.appVer(main));
        assertEquals(1, appUtils.versionCode(main));
        // Robolectric installs the app unsigned; a device's copy is signed.
        shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName()).signatures =
                new Signature[]{new Signature(new byte[]{1, 2, 3, 4, 5})};
        // The expected value is derived from the five fake signature bytes set just above, so
        // changing those bytes changes it.
        assertEquals("11966ab9c099f8fabefac54c08d5be2bd8c903af", appUtils.getSingInfo(main));
        // An unknown package gives null rather than an exception.
        assertNull(AppUtils.getSingInfo(main, "no.such.package", AppUtils.SHA1));
    }

    @Test
    public void alertButtonsSendTheirValueToTheGame() {
        // Each ShowAlert opens a new dialog. The first is answered with the positive button and
        // the second with the negative, and the expected list holds 1 then 2 in that order.
        appUtils.ShowAlert(main, "Title", "Message", "OK", "Cancel");
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        appUtils.ShowAlert(main, "Title", "Message", "OK", "Cancel");
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The callbacks reach AppHarness's list only after the main looper runs its queued work.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("P_SDK.AlertCallBack(1)", "P_SDK.AlertCallBack(2)"), AppHarness.unityMessages());
    }

    @Test
    public void privacyDialogLinkOpensThePageAndItsButtonAnswersBothObjects() {
        appUtils.ShowPrivacyDialog("Privacy", "Please read the policy", "https://example.org/privacy", "Agree");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Privacy", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        // The link has no id, so it is reached through the shared parent as child 2, after the
        // title at 0 and the message at 1.
        ViewGroup content = (ViewGroup) dialog.findViewById(R.id.dialog_message).getParent();
        content.getChildAt(2).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(PPB_WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://example.org/privacy", page.getStringExtra("data"));
        // Following the link leaves the dialog open and still not cancelable.
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());

        dialog.findViewById(R.id.dialog_button).performClick();
        assertFalse(dialog.isShowing());
        // One button click sends -1 to two receivers, P_SDK first and then YunBuSDK.
        assertEquals(Arrays.asList("P_SDK.PrivacyCall(-1)", "YunBuSDK.PrivacyCall(-1)"), AppHarness.unityMessages());
    }

    @Test
    public void showWebLoadsTheUrlAndIgnoresAnEmptyOne() {
        appUtils.ShowWeb("");
        // An empty url starts no activity at all.
        assertNull(shadowOf(main).getNextStartedActivity());
        appUtils.ShowWeb("https://example.org/news");
        Intent page = shadowOf(main).getNextStartedActivity();
        // Building the activity from the started intent gives it the same "data" extra, so the url
        // it loads is the one ShowWeb passed.
        PPB_WebViewActivity web = Robolectric.buildActivity(PPB_WebViewActivity.class, page).setup().get();
        WebView webView = web.findViewById(R.id.webView);
        assertEquals("https://example.org/news", shadowOf(webView).getLastLoadedUrl());
        web.findViewById(R.id.button).performClick();
        // The Back button finishes the page.
        assertTrue(web.isFinishing());
    }

    @Test
    public void notificationStateIsReadAndItsSettingsOpen() {
        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // IsNotificationOpen follows the shadow manager's setting both ways, false and then true.
        shadowOf(manager).setNotificationsEnabled(false);
        assertFalse(appUtils.IsNotificationOpen(main));
        shadowOf(manager).setNotificationsEnabled(true);
        assertTrue(appUtils.IsNotificationOpen(main));

        appUtils.OpenNotificationSetting(main);
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        // The package extra must be the app's own package name.
        assertEquals("com.lordarex.jdjh.xsdk", settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void onlyPermissionsNotYetGrantedAreRequested() {
        // Permissions go in as one comma-separated string. Only CAMERA is expected in the request,
        // so READ_PHONE_STATE is treated as already granted.
        appUtils.requestPermissions(Manifest.permission.READ_PHONE_STATE + "," + Manifest.permission.CAMERA);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);
        // AppUtils asks with request code 100.
        assertEquals(100, request.requestCode);
    }

    @Test
    public void loadingIndicatorShowsUntilHidden() {
        appUtils.showLoading(main);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertFalse(shadowOf(loading).isCancelable());
        // android.R.id.content is the dialog's content frame; the loading dialog's first child
        // there must be a ProgressBar.
        assertTrue(loading.findViewById(android.R.id.content) instanceof ViewGroup);
        assertTrue(((ViewGroup) loading.findViewById(android.R.id.content)).getChildAt(0) instanceof ProgressBar);
        appUtils.hideLoading(main);
        assertFalse(loading.isShowing());
        // Showing and hiding the loading dialog sends nothing to the game.
        assertEquals(Collections.emptyList(), AppHarness.unityMessages());
    }
}

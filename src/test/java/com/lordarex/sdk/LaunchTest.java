/*
 * Checks the launcher path. App is the application class. The splash asks for two permissions and
 * shows its ad view, and back does nothing while the ad shows. After about 3.6 s of looper time
 * the splash starts MainActivity and finishes. Two helpers read the next started intent and feed a
 * permission answer back through the activity-result path, so the second test can cover a cancel,
 * a re-ask and a lasting denial across two launches.
 */
package com.lordarex.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.lordarex.jdjh.xsdk.wxapi.WXEntryActivity;
import com.welmetor.glinklibrary.utils.GLinkParamsStore;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppHarness.startBackend();
    }

    @Test
    public void launcherAsksPermissionsShowsSplashAdThenStartsGame() {
        final Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof App);
        // The start-up fetch must have stored the params again before the splash reads its ad id.
        AppHarness.awaitFetchedParams();
        assertEquals("887100001", GLinkParamsStore.getParam(app, "splash"));

        GlinkSplashActivity splash = Robolectric.buildActivity(GlinkSplashActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        String[] asked = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        assertArrayEquals(asked, request.requestedPermissions);
        // Taken off the queue so the later getNextStartedActivity returns the game intent, not
        // this one.
        shadowOf(splash).getNextStartedActivity(); // the permission screen
        shadowOf(app).grantPermissions(asked);
        splash.onRequestPermissionsResult(request.requestCode, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // 600 ms is enough for the splash ad view to attach; the game has not started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        ViewGroup root = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup splashView = (ViewGroup) root.getChildAt(0);
        assertEquals(1, splashView.getChildCount());
        // Back is consumed (true) while the ad shows, and it starts nothing.
        assertTrue(splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertNull(shadowOf(splash).peekNextStartedActivity());

        // 3 s more, 3.6 s in all, is enough for the splash to hand over to MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent game = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), game.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /** The permission screen's intent, if that is what the activity started next. */
    private static boolean askedForPermissions(GlinkSplashActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Unlike an activity start such as MainActivity's, the permission screen's intent has no
        // component.
        return next != null && next.getComponent() == null;
    }

    /** The system's answer to the request, as the permission screen returns it; null: cancelled. */
    private static void answer(GlinkSplashActivity splash, String[] permissions, int[] results) {
        // A null intent is what the activity receives for a cancelled request. Otherwise the names
        // and results go into the extras under the framework's request-permissions keys.
        Intent data = permissions == null ? null : new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        // Dispatched under the framework's request-permissions who string, so the splash receives
        // it as a permission result; the request code is fixed at 1 here.
        shadowOf(splash).internalCallDispatchActivityResult("@android:requestPermissions:", 1, Activity.RESULT_OK, data);
    }

    @Test
    public void permissionsAreAskedAgainUntilDeniedForGoodThenEachLaunchStartsTheGameOnce() {
        Application app = RuntimeEnvironment.getApplication();
        String[] asked = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        GlinkSplashActivity splash = Robolectric.buildActivity(GlinkSplashActivity.class).setup().get();
        assertTrue(askedForPermissions(splash));
        // With the rationale flag set, a cancelled answer makes the splash ask again.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(asked[0], true);
        answer(splash, null, null);
        assertTrue(askedForPermissions(splash));

        // With the rationale flag off, a denial counts as lasting, so the splash stops asking and
        // starts the game.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(asked[0], false);
        // Over two launches, the second splash asks again when created. Each denial leads to
        // exactly one MainActivity start: the peek finds nothing after it.
        for (int launch = 0; launch < 2; launch++) {
            if (launch > 0) {
                splash = Robolectric.buildActivity(GlinkSplashActivity.class).setup().get();
                assertTrue(askedForPermissions(splash));
            }
            answer(splash, asked, denied); // denied for good
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
            assertNull(shadowOf(splash).peekNextStartedActivity());
        }
    }

    @Test
    public void weChatEntryFinishesOnceCreated() {
        // The activity finishes itself during setup.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
    }
}

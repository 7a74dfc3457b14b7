/*
 * Runs one launch the way a device would and prints progress lines. The app log goes to standard
 * output. Whatever permissions the splash actually requested are granted and answered. The test
 * then waits for the splash to start its next activity, tears the splash down and builds
 * MainActivity from that intent. It ends once the banner has a child and both the interstitial and
 * rewarded-video flags are set.
 */
package com.lordarex.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

/**
 * The start: runs the app as a device would, with Robolectric as its host and the stand-in
 * backends on this machine, printing the app's log. `mvn -q test -Dtest=AppHost`
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @BeforeClass
    public static void device() throws Exception {
        // Routing Robolectric's log to System.out is what makes the app's log visible when this
        // runs under Maven.
        ShadowLog.stream = System.out;
        AppHarness.startBackend();
    }

    @Test
    public void run() throws Exception {
        System.out.println("== start " + RuntimeEnvironment.getApplication().getClass().getName());
        ActivityController<GlinkSplashActivity> splashController = Robolectric.buildActivity(GlinkSplashActivity.class).setup();
        Activity splash = splashController.get();
        // The request the splash actually made is granted, not a fixed list, so this run follows
        // whatever the app asks for.
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        System.out.println("== grant " + Arrays.toString(request.requestedPermissions));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);

        Intent[] next = new Intent[1];
        // The one-slot array lets the lambda hand back the intent it found. An intent without a
        // component, such as the permission screen's, does not end the wait.
        AppHarness.waitUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null
                && next[0].getComponent() != null);
        System.out.println("== splash over, starting " + next[0].getComponent().getClassName());
        splashController.pause().stop().destroy();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        // The second child of the content root is the banner container, as GameScreenTest also
        // asserts.
        ViewGroup banner = (ViewGroup) root.getChildAt(1);
        AppHarness.waitUntil(() -> banner.getChildCount() > 0 && main.getIntersFlag() && main.getVideoFlag());
        System.out.println("== MainActivity up; banner, interstitial and rewarded video loaded");
    }
}

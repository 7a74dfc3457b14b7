/*
 * Checks MainActivity's game screen and its ad flows against the local backend. Before each test
 * the params are fetched again; the test then launches the game through AppHarness and sends
 * requests the way the game would, through recieveMessageFromUnity. After running the main looper
 * it asserts on views, toasts and the Unity-tagged log lines. FAIL and SUCCESS are those log lines
 * exactly, with the message type filled in by String.format.
 */
package com.lordarex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.unity3d.player.UnityPlayer;
import com.welmetor.glinklibrary.utils.EncryptedFileStore;
import com.welmetor.glinklibrary.utils.GLinkParamsStore;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {
    /**
     * %d takes the message type: 1 for banner, 2 for rewarded video and 3 for interstitial in
     * these tests. For example, String.format(FAIL, 2) gives
     * NativeCtrl.recieveMessageFromAndroid({"type":2,"content":"Fail"}).
     */
    private static final String FAIL = "NativeCtrl.recieveMessageFromAndroid({\"type\":%d,\"content\":\"Fail\"})";
    private static final String SUCCESS = "NativeCtrl.recieveMessageFromAndroid({\"type\":%d,\"content\":\"Success\"})";

    @BeforeClass
    public static void backend() throws Exception {
        AppHarness.startBackend();
    }

    @Before
    public void params() {
        AppHarness.awaitFetchedParams();
    }

    /**
     * Runs only the tasks already due on the main looper, without moving its clock forward.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void gameScreenShowsUnityViewWithBannerStripAndEndsThroughSdkExit() throws Exception {
        // Set before launch so the activity lays out at this density; the banner height checked
        // below depends on it.
        RuntimeEnvironment.setQualifiers("+xxhdpi");
        ActivityController<MainActivity> controller = AppHarness.launchGame();
        MainActivity main = controller.get();
        ViewGroup root = (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        // The content root holds the Unity container first and the banner frame second.
        assertTrue(((ViewGroup) root.getChildAt(0)).getChildAt(0) instanceof UnityPlayer);
        FrameLayout banner = (FrameLayout) root.getChildAt(1);
        assertEquals(240, banner.getLayoutParams().height); // 80 dp at density 3
        assertEquals(1, banner.getChildCount());
        // The banner frame already has its child but stays hidden until the game asks for it.
        assertEquals(View.GONE, banner.getVisibility());

        main.recieveMessageFromUnity(Constants.BannerAD, "");
        idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        main.recieveMessageFromUnity(Constants.HideBanner, "");
        idle();
        assertEquals(View.GONE, banner.getVisibility());

        // The call is made from another thread. The toast is asserted only after the join and an
        // idle, which covers the call passing its work to the main thread.
        Thread unityThread = new Thread(() -> main.recieveMessageFromUnity(Constants.ToastMessage, "hello"));
        unityThread.start();
        unityThread.join();
        idle();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());

        // A pause and resume come before the back press. The exit sends the game nothing, as the
        // empty message list at the end shows.
        controller.pause().resume();
        main.onBackPressed();
        assertTrue(main.isFinishing());
        controller.pause().stop().destroy();
        assertEquals(Collections.emptyList(), AppHarness.unityMessages());
    }

    @Test
    public void failedBannerLoadTellsTheGame() throws Exception {
        // Params with no banner entry make the banner load fail, and the game gets exactly one
        // Fail of type 1.
        GLinkParamsStore.saveParams(RuntimeEnvironment.getApplication(), new JSONObject().put("splash", "887100001")
                .put("interstitial", "945100003").put("rewardedvideo", "945100004"));
        AppHarness.launchGame();
        assertEquals(Collections.singletonList(String.format(FAIL, 1)), AppHarness.unityMessages());
    }

    @Test
    public void rewardedVideoPlaysWhenReadyAndFailsWhenNot() {
        MainActivity main = AppHarness.launchGame().get();
        assertTrue(main.getVideoFlag());
        // Two requests back to back: the log shows Fail then Success of type 2, in that order,
        // along with the asserted toast. The ready flag is true again at the end.
        main.recieveMessageFromUnity(Constants.RewardedVideo, "");
        main.recieveMessageFromUnity(Constants.RewardedVideo, "");
        idle();
        assertEquals(Arrays.asList(String.format(FAIL, 2), String.format(SUCCESS, 2)), AppHarness.unityMessages());
        assertEquals("暂无广告", ShadowToast.getTextOfLatestToast());
        assertTrue(main.getVideoFlag());

        // A static switch on the ad class makes the next video end early, and finally restores it
        // so later tests get full views. A video not watched to the end gives a Fail of type 2 as
        // the third message.
        TTRewardVideoAd.watchedToTheEnd = false;
        try {
            main.recieveMessageFromUnity(Constants.RewardedVideo, "");
            idle();
        } finally {
            TTRewardVideoAd.watchedToTheEnd = true;
        }
        assertEquals(String.format(FAIL, 2), AppHarness.unityMessages().get(2));
    }

    @Test
    public void interstitialShowsWhenReadyAndFailsWhenNot() {
        MainActivity main = AppHarness.launchGame().get();
        assertTrue(main.getIntersFlag());
        // As with the video, two requests give Fail then Success of type 3, and the flag is true
        // again afterwards.
        main.recieveMessageFromUnity(Constants.Interstitial, "");
        main.recieveMessageFromUnity(Constants.Interstitial, "");
        idle();
        assertEquals(Arrays.asList(String.format(FAIL, 3), String.format(SUCCESS, 3)), AppHarness.unityMessages());
        assertTrue(main.getIntersFlag());
    }

    @Test
    public void adParamsAreReadBackFromTheEncryptedFileWhenThePreferencesAreGone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With the preferences cleared the id still comes back, so getParam reads it from the
        // encrypted file. The raw bytes of that file must not contain the id as plain text. Once
        // the file is cleared as well, getParam gives an empty string.
        app.getSharedPreferences("com_share", 0).edit().clear().commit();
        assertEquals("945100004", GLinkParamsStore.getParam(app, "rewardedvideo"));
        File file = new File(GLinkParamsStore.storageDir, GLinkParamsStore.paramsFileName);
        assertFalse(new String(Files.readAllBytes(file.toPath())).contains("945100004"));
        EncryptedFileStore.getInstance().clearFile(GLinkParamsStore.storageDir, GLinkParamsStore.paramsFileName);
        assertEquals("", GLinkParamsStore.getParam(app, "rewardedvideo"));
    }
}

/*
 * Shared set-up for the Robolectric tests. startBackend keeps one BackendServer per JVM on the
 * fixed port, and tests call it in a @BeforeClass before anything reaches the backend. launchGame
 * drives the splash activity on to MainActivity by advancing the main looper. awaitFetchedParams
 * drops saved ad params and polls until the app's start-up fetch has stored them again. Tests then
 * read what the app sent the game back from the log through unityMessages, and waitUntil is the
 * polling loop they all use.
 */
package com.lordarex.sdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.welmetor.glinklibrary.utils.EncryptedFileStore;
import com.welmetor.glinklibrary.utils.GLinkParamsStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.BackendServer;

/**
 * Runs the app as its tests need it: the stand-in backends, the main looper, the launch.
 */
public final class AppHarness {
    /** The port that the URLs in src/main/assets point at. */
    public static final int PORT = 18765;
    /**
     * Static so that every test class in the JVM shares one server, and public so tests can reach
     * it directly; it is null until startBackend first runs.
     */
    public static BackendServer server;

    private AppHarness() {
    }

    public static BackendServer startBackend() throws IOException {
        // Only the first call starts a server; later calls, from other test classes, get the same
        // running one.
        if (server == null) {
            server = BackendServer.start(PORT);
        }
        return server;
    }

    /** Lets real and main-looper time pass until the condition holds, for at most 5 s. */
    public static void waitUntil(BooleanSupplier condition) {
        // 100 rounds of 50 ms looper time plus a 50 ms real sleep give about 5 s of each before
        // failing. The looper is advanced first so posted callbacks run before the check, and the
        // sleep lets work on other threads move on.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Rethrown as an AssertionError so the test fails instead of quietly ending the
                // wait.
                throw new AssertionError(e);
            }
        }
        fail("condition not met in time");
    }

    /**
     * Waits for the ad params that the app fetched at its start: what earlier tests kept is
     * dropped first, so only this fetch brings them back.
     */
    public static void awaitFetchedParams() {
        final Application app = RuntimeEnvironment.getApplication();
        // With both the encrypted file and the com_share preferences cleared, getParam finds a
        // banner id again only after a fresh fetch has stored the params.
        EncryptedFileStore.getInstance().clearFile(GLinkParamsStore.storageDir, GLinkParamsStore.paramsFileName);
        app.getSharedPreferences("com_share", 0).edit().clear().commit();
        waitUntil(() -> !GLinkParamsStore.getParam(app, "banner").isEmpty());
    }

    /** The launcher with its permissions granted: the splash ad plays out and the game starts. */
    public static ActivityController<MainActivity> launchGame() {
        Application app = RuntimeEnvironment.getApplication();
        // These are the two permissions the splash asks for, as LaunchTest checks. They are
        // granted before the splash is built, because this splash is never sent a permission
        // result.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GlinkSplashActivity splash = Robolectric.buildActivity(GlinkSplashActivity.class).setup().get();
        // 4 s of looper time covers the splash ad and its hand-off; LaunchTest sees the game
        // intent after 0.6 s plus 3 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent game = shadowOf(splash).getNextStartedActivity();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, game).setup();
        // One more second so that MainActivity's posted start-up work runs before callers assert.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return main;
    }

    /** The messages that the game received, in order. */
    public static List<String> unityMessages() {
        List<String> messages = new ArrayList<>();
        // The app's messages to the game appear in the log under the Unity tag. Robolectric resets
        // ShadowLog between tests, so each test sees only its own messages.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            messages.add(item.msg);
        }
        return messages;
    }
}

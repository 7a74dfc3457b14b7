package com.unity3d.player;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

/**
 * Stand-in for the Unity engine's player: a plain view in place of the game, and a log line in
 * place of each message that the game would receive.
 */
public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;

    public UnityPlayer(Activity activity) {
        super(activity);
        currentActivity = activity;
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }

    public FrameLayout getView() {
        return this;
    }

    /**
     * This does nothing in this stub, unlike Unity, whose player pauses the game here.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}

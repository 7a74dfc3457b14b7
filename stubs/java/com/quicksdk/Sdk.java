package com.quicksdk;

import android.app.Activity;

/**
 * Stand-in for QuickSDK's entry point: exit finishes the activity (the SDK's own exit flow is
 * not rebuilt).
 */
public class Sdk {
    private static Sdk instance;

    public static Sdk getInstance() {
        if (instance == null) {
            instance = new Sdk();
        }
        return instance;
    }

    public void exit(Activity activity) {
        activity.finish();
    }
}

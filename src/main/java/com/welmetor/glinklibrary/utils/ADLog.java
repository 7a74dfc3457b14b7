/*
 * Logs under the GLinkAD tag; log_D checks GLinkConstants.DEBUG on each call, while log_E always
 * prints.
 */
package com.welmetor.glinklibrary.utils;

import android.util.Log;

import com.welmetor.glinklibrary.constant.GLinkConstants;

public class ADLog {
    private static final String TAG = "GLinkAD";

    /** Printed only in debug. */
    public static void log_D(String msg) {
        if (GLinkConstants.DEBUG) {
            Log.d(TAG, msg);
        }
    }

    public static void log_E(String msg) {
        Log.e(TAG, msg);
    }
}

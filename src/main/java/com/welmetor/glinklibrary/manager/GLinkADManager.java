/*
 * Static entry points for the ad library. initApplication loads the asset settings, starts
 * TTADManager with the Application, and fetches the product's ad params on a background thread,
 * saving them on the main thread. init passes the activity and ADListener to TTADManager.
 * onDestroy forwards to it, while onPause and onResume only log in debug mode. Because the fetch
 * runs asynchronously, initApplication returns before the params are saved, and a failed fetch
 * saves nothing and calls nothing back.
 */
package com.welmetor.glinklibrary.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.welmetor.glinklibrary.adchannel.toutiao.TTADManager;
import com.welmetor.glinklibrary.base.listener.ADListener;
import com.welmetor.glinklibrary.constant.GLinkConstants;
import com.welmetor.glinklibrary.utils.ADLog;
import com.welmetor.glinklibrary.utils.GLinkConfig;
import com.welmetor.glinklibrary.utils.GLinkParamsStore;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * The ad library's entry point: it starts the ad channel and keeps the product's ad params, which
 * give each ad id its code id.
 */
public class GLinkADManager {

    public static void setDebug(boolean debug) {
        GLinkConstants.DEBUG = debug;
    }

    public static void initApplication(final Application application, final String productCode) {
        // Loaded first so fetchParams finds params_url. If the asset is missing, the key is null
        // and the url becomes "null?productCode=..."; new URL then throws, which is caught and
        // gives null.
        GLinkConfig.getInstance().load(application);
        TTADManager.getInstance().initApplication(application);
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // Network I/O is not allowed on Android's main thread, hence the separate thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final JSONObject params = fetchParams(productCode);
                if (params != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            GLinkParamsStore.saveParams(application, params);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * The product's ad params from the params server, or null when they can't be had.
     */
    private static JSONObject fetchParams(String productCode) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(GLinkConfig.getInstance().getString("params_url")
                    + "?productCode=" + URLEncoder.encode(productCode, "UTF-8"));
            connection = (HttpURLConnection) url.openConnection();
            // getResponseCode sends the request; any status but 200 is logged and gives null.
            int responseCode = connection.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                ADLog.log_E("fetch params failed, code: " + responseCode);
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                // The whole body is read into memory and decoded as UTF-8; a body that is not a
                // JSON object throws JSONException, which is caught below.
                return new JSONObject(new String(in.readAllBytes(), "UTF-8"));
            }
        } catch (Exception e) {
            ADLog.log_E("fetch params erro: " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public static void init(Activity activity, ADListener listener) {
        TTADManager.getInstance().init(activity, listener);
    }

    public static void onPause(Activity activity) {
        ADLog.log_D("onPause " + activity.getLocalClassName());
    }

    public static void onResume(Activity activity) {
        ADLog.log_D("onResume " + activity.getLocalClassName());
    }

    public static void onDestroy(Activity activity) {
        TTADManager.getInstance().onDestroy(activity);
    }
}

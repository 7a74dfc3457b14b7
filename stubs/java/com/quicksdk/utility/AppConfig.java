package com.quicksdk.utility;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;
import java.util.Properties;

/**
 * Stand-in for QuickSDK's AppConfig: the values of assets/quicksdk_config.properties.
 */
public class AppConfig {
    private static AppConfig instance;
    private final Properties config = new Properties();

    public static AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public void load(Context context) {
        try (InputStream in = context.getAssets().open("quicksdk_config.properties")) {
            config.load(in);
        } catch (Exception e) {
            Log.e("AppConfig", "quicksdk_config.properties not loaded", e);
        }
    }

    public String getConfigValue(String key) {
        return config.getProperty(key);
    }
}

/*
 * One lazily created instance whose Properties stay empty until load runs, so getString returns
 * null before then or for a missing key. A failed load is only logged. A second load adds to the
 * entries already loaded, replacing values under the same keys.
 */
package com.welmetor.glinklibrary.utils;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

/**
 * The ad library's settings, from assets/glink_config.properties.
 */
public class GLinkConfig {
    private static GLinkConfig instance;
    private final Properties config = new Properties();

    public static GLinkConfig getInstance() {
        if (instance == null) {
            instance = new GLinkConfig();
        }
        return instance;
    }

    public void load(Context context) {
        try (InputStream in = context.getAssets().open("glink_config.properties")) {
            config.load(in);
        } catch (Exception e) {
            ADLog.log_E("glink_config.properties not loaded: " + e);
        }
    }

    public String getString(String key) {
        return config.getProperty(key);
    }
}

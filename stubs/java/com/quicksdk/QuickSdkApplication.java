package com.quicksdk;

import android.app.Application;

import com.quicksdk.utility.AppConfig;

/**
 * Stand-in for QuickSDK's Application: it loads the app's QuickSDK config.
 */
public class QuickSdkApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppConfig.getInstance().load(this);
    }
}

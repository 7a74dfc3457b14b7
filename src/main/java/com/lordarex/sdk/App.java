/*
 * Application subclass that runs the QuickSdk parent setup, then enables GLinkADManager debug mode
 * and initialises it.
 */
package com.lordarex.sdk;

import com.welmetor.glinklibrary.manager.GLinkADManager;
import com.quicksdk.QuickSdkApplication;
import com.quicksdk.utility.AppConfig;

public class App extends QuickSdkApplication {

    @Override
    public void onCreate()
    {
        super.onCreate();
        GLinkADManager.setDebug(true);
        // The product code passed here is read from AppConfig under the key product_code.
        GLinkADManager.initApplication(this,AppConfig.getInstance().getConfigValue("product_code"));
    }

}

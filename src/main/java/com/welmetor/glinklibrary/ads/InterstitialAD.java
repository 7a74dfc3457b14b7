/*
 * Forwards each call to the shared TTADManager. The constructor only stores the activity and ad
 * id, which reach the manager when init() is called.
 */
package com.welmetor.glinklibrary.ads;

import android.app.Activity;

import com.welmetor.glinklibrary.adchannel.toutiao.TTADManager;
import com.welmetor.glinklibrary.base.listener.InterstitialListener;

public class InterstitialAD {
    private final Activity activity;
    private final String adId;

    public InterstitialAD(Activity activity, String adId) {
        this.activity = activity;
        this.adId = adId;
    }

    public void init() {
        TTADManager.getInstance().initInterstitial(activity, adId);
    }

    public void setInterstitialListener(InterstitialListener listener) {
        TTADManager.getInstance().setInterstitialListener(listener);
    }

    public void load() {
        TTADManager.getInstance().loadInterstitial();
    }

    public boolean isReady() {
        // Reads the manager's field, so every InterstitialAD reports the same flag, whichever one
        // loaded.
        return TTADManager.getInstance().isInterstitialReady;
    }

    public void show() {
        TTADManager.getInstance().showInterstitialAD();
    }
}

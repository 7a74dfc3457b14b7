/*
 * Keeps only the ad id; the constructor's activity is not used. Each getSplashAD call passes its
 * own activity, container and listener to TTADManager.getSplash.
 */
package com.welmetor.glinklibrary.ads;

import android.app.Activity;

import com.welmetor.glinklibrary.adchannel.toutiao.TTADManager;
import com.welmetor.glinklibrary.base.listener.SplashListener;
import com.welmetor.glinklibrary.entity.ADInfo;

public class SplashAD {
    private final String adId;

    public SplashAD(Activity activity, String adId) {
        this.adId = adId;
    }

    /** Loads the splash ad into the ADInfo's view. */
    public void getSplashAD(Activity activity, ADInfo adInfo, SplashListener listener) {
        TTADManager.getInstance().getSplash(activity, adInfo, adId, listener);
    }
}

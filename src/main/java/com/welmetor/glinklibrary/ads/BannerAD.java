/*
 * A thin front for the shared TTADManager: the constructor hands over the activity, ADInfo and ad
 * id at once, and the listener and load calls go to that same manager.
 */
package com.welmetor.glinklibrary.ads;

import android.app.Activity;

import com.welmetor.glinklibrary.adchannel.toutiao.TTADManager;
import com.welmetor.glinklibrary.base.listener.BannerListener;
import com.welmetor.glinklibrary.entity.ADInfo;

public class BannerAD {

    /** The banner is shown in the ADInfo's view. */
    public BannerAD(Activity activity, ADInfo adInfo, String adId) {
        // There is no separate init step here, unlike the interstitial and video wrappers.
        TTADManager.getInstance().initBanner(activity, adInfo, adId);
    }

    public void setBannerListener(BannerListener listener) {
        TTADManager.getInstance().setBannerListener(listener);
    }

    public void load() {
        TTADManager.getInstance().loadBanner();
    }
}

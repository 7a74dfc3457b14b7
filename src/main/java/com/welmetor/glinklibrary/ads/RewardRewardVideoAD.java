/*
 * Forwards each call to the shared TTADManager. The constructor only stores the activity and ad
 * id, which reach the manager when init() is called.
 */
package com.welmetor.glinklibrary.ads;

import android.app.Activity;

import com.welmetor.glinklibrary.adchannel.toutiao.TTADManager;
import com.welmetor.glinklibrary.base.listener.RewardVideoListener;

public class RewardRewardVideoAD {
    private final Activity activity;
    private final String adId;

    public RewardRewardVideoAD(Activity activity, String adId) {
        this.activity = activity;
        this.adId = adId;
    }

    public void init() {
        TTADManager.getInstance().initVideo(activity, adId);
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        TTADManager.getInstance().setVideoListener(listener);
    }

    public void load() {
        TTADManager.getInstance().loadRewardedVideoAd();
    }

    public boolean isReady() {
        // Reads the manager's field, so every RewardRewardVideoAD reports the same flag, whichever
        // one loaded.
        return TTADManager.getInstance().isVideoReady;
    }

    public void show() {
        TTADManager.getInstance().showRewardVideoAD();
    }
}

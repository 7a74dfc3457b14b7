/*
 * Gives ad channels shared default bodies. getSplash and onDestroy only log in debug mode,
 * initBanner keeps the container, and the load and show methods reset the flags. Setup and the
 * listener setters are left to each subclass. Nothing in this class sets a flag to true, so that
 * falls to subclass code. A subclass that overrides a load or show method must call super to keep
 * the reset.
 */
package com.welmetor.glinklibrary.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;

import com.welmetor.glinklibrary.base.listener.ADListener;
import com.welmetor.glinklibrary.base.listener.BannerListener;
import com.welmetor.glinklibrary.base.listener.InterstitialListener;
import com.welmetor.glinklibrary.base.listener.RewardVideoListener;
import com.welmetor.glinklibrary.base.listener.SplashListener;
import com.welmetor.glinklibrary.entity.ADInfo;
import com.welmetor.glinklibrary.utils.ADLog;

/**
 * What every ad channel does: the ready flags of its ads, cleared by each load and show, and the
 * banner's container.
 */
public abstract class BaseADManager {
    public boolean isInterstitialReady = false;
    public boolean isBannerReady = false;
    public boolean isVideoReady = false;
    public ViewGroup bannerViewGroup;

    public abstract void init(Context context, ADListener listener);

    public abstract void initApplication(Application application);

    public void getSplash(Activity mContext, ADInfo adInfo, String ID, SplashListener listener) {
        ADLog.log_D("getSplash " + ID);
    }

    public abstract void initInterstitial(Context mContext, String ID);

    public void initBanner(Context mContext, ADInfo adInfo, String ID) {
        // A null adInfo leaves bannerViewGroup as it was, while an ADInfo with no view sets it to
        // null.
        if (adInfo != null) {
            bannerViewGroup = adInfo.getAdView();
        }
    }

    public abstract void initVideo(Context mContext, String ID);

    public void loadInterstitial() {
        isInterstitialReady = false;
    }

    public void loadRewardedVideoAd() {
        isVideoReady = false;
    }

    public void loadBanner() {
        isBannerReady = false;
    }

    public void showInterstitialAD() {
        isInterstitialReady = false;
    }

    public void showRewardVideoAD() {
        isVideoReady = false;
    }

    public void onDestroy(Activity mContext) {
        ADLog.log_D("onDestroy");
    }

    public abstract void setInterstitialListener(InterstitialListener listener);

    public abstract void setVideoListener(RewardVideoListener listener);

    public abstract void setBannerListener(BannerListener listener);
}

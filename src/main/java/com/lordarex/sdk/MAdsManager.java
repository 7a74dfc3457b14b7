/*
 * Lazily created singleton that drives banner, interstitial and rewarded-video ads for the game's
 * activity. It reports failures and closes to the game through UnityInterface. initMadsSdk must
 * run first: it stores the activity and callback, builds each ad with its listener, and queues
 * each first load 500 ms later on a handler. Interstitial and video reload after closing, or when
 * a readiness check finds them unready. A Timer reloads the banner periodically, sharing limit_cnt
 * and the close flags with the banner listener.
 */
package com.lordarex.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.welmetor.glinklibrary.ads.BannerAD;
import com.welmetor.glinklibrary.ads.InterstitialAD;
import com.welmetor.glinklibrary.ads.RewardRewardVideoAD;
import com.welmetor.glinklibrary.base.listener.BannerListener;
import com.welmetor.glinklibrary.base.listener.InterstitialListener;
import com.welmetor.glinklibrary.base.listener.RewardVideoListener;
import com.welmetor.glinklibrary.entity.ADInfo;
import com.welmetor.glinklibrary.entity.ADType;
import com.welmetor.glinklibrary.utils.ADLog;

import java.util.Timer;
import java.util.TimerTask;

public class MAdsManager {
    /**
     * Set on the first getInstance call and never reset here.
     */
    private static MAdsManager instance;

    private Activity mainAct;//MainActivity
    private UnityInterface u3dCallback;

    private FrameLayout bannerView = null;
    /**
     * Banner failure counter. Each ready sets it to 1 and each failure adds 1; once it exceeds 5,
     * refresh ticks stop loading. Example: from the initial 0, six failures in a row give 6. Every
     * later tick then returns early, and because no load runs, no ready can reset it.
     */
    private int limit_cnt = 0;
    private boolean isCloseBanner = false;
    /**
     * Counts refresh ticks after a banner close. Ticks 1 and 2 only count, tick 3 reaches 3,
     * resets it and clears isCloseBanner, and tick 4 loads again. With a 30 s period, that is
     * about 90 s without a reload.
     */
    private int isCloseBannerCnt = 0;
    private BannerAD banner;

    private InterstitialAD interstitial=null;

    private RewardRewardVideoAD rewardRewardVideoAD=null;
    /**
     * True only between onReward and the next close or failure; onClose reads it to choose
     * videoClose or videoFail.
     */
    private boolean isReward=false;

    private MAdsManager(){}

    public static MAdsManager getInstance() {
        if (instance == null) {
            instance = new MAdsManager();
        }
        return instance;
    }

    /**
     * Must run before any show or flag call. Until then the ad fields are null, so those calls do
     * nothing or return false. Each call also starts another refresh Timer.
     */
    public void initMadsSdk(Activity act, FrameLayout bview, UnityInterface unityCallback){
        mainAct = act;
        u3dCallback = unityCallback;

        initBanner(bview);
        initVideo();
        initInters();
        startBannerRefreshTimer();
    }

    //----------------------------------banner------------------------------------------------
    private void initBanner(FrameLayout bview){
        bannerView = bview;
        ADInfo _adInfo = new ADInfo();
        _adInfo.adType = ADType.BANNER;
        _adInfo.adView = bannerView;
        _adInfo.adHeight = 100;
        banner= new BannerAD(mainAct,_adInfo,"banner");
        banner.setBannerListener(new BannerListener(){
            @Override
            public void onReady() {
                ADLog.log_D("Banner =============== onReady");
                // A successful load resets the failure count to 1, keeping the refresh timer below
                // its cut-off.
                limit_cnt = 1;
            }

            @Override
            public void onFail(String code, String msg) {
                ADLog.log_D("Banner =============== onFail： code: " + code + "   msg:" + msg);
                limit_cnt += 1;
                if (u3dCallback!=null){
                    u3dCallback.bannerFail();
                }
            }

            @Override
            public void onClicked() {
                ADLog.log_D("Banner =============== onClicked");
            }

            @Override
            public void onShow() {
                ADLog.log_D("Banner =============== onShow");
            }

            @Override
            public void onClose() {
                ADLog.log_D("Banner =============== onClose");
                isCloseBanner = true;
            }
        });
        handler.sendEmptyMessageDelayed(Constants.BannerAD,500);

        // The container starts hidden and stays hidden after a banner loads; only showBanner makes
        // it visible.
        hideBanner();
    }

    private void loadBanner(){
        if (banner!=null) {
            banner.load();
        } else {
            Log.e("TAG", "banner 未初始化 请先初始化banner...");
        }
    }

    /**
     * Only toggles visibility; loading is left to the handler and the refresh timer.
     */
    public void showBanner(){
        if (bannerView!=null) {
            bannerView.setVisibility(View.VISIBLE);
        }
    }

    public void hideBanner(){
        if (bannerView!=null) {
            bannerView.setVisibility(View.GONE);
        }
    }


    //----------------------------------inters------------------------------------------------
    private void  initInters(){
        // init and the listener are set up synchronously, and the first load is posted 500 ms
        // later, so the listener is already attached when that load reports back.
        interstitial=new InterstitialAD(mainAct,"interstitial");
        interstitial.init();
        interstitial.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onReady() {
                ADLog.log_D("Inters ===================== onReady ");
            }

            @Override
            public void onFail(String code, String msg) {
                ADLog.log_D("Inters ===================== onFail：" + " code: " + code + "   msg:" + msg);
                if (u3dCallback!=null){
                    u3dCallback.interstitialFail();
                }
            }

            @Override
            public void onClicked() {
                ADLog.log_D("Inters ===================== onClicked");
            }

            @Override
            public void onShow() {
                ADLog.log_D("Inters ===================== onShow");
            }

            // Reloads before notifying the game, so the next interstitial is already being fetched
            // when the game may ask again.
            @Override
            public void onClose() {
                // inter ad onclose
                loadInters();
                ADLog.log_D("Inters ===================== onClose");
                if (u3dCallback!=null){
                    u3dCallback.interstitialClose();
                }
            }
        });
        handler.sendEmptyMessageDelayed(Constants.Interstitial,500);

    }

    private void loadInters(){
        if (interstitial!=null) {
            interstitial.load();
        } else {
            Log.e("TAG", "interstitial 未初始化 请先初始化interstitial...");
        }
    }



    /**
     * An unready interstitial triggers a load, then isReady is asked again and that answer is
     * returned. Returns false when initMadsSdk has not run.
     */
    public boolean getIntersFlag(){
        ADLog.log_D("=============== getIntersFlag");
        if (interstitial!=null){
            if (!interstitial.isReady()){
                loadInters();
            }
            return  interstitial.isReady();
        }
        return false;
    }

    /**
     * Shows only when ready. Otherwise it starts a load and shows nothing, so the game must ask
     * again later.
     */
    public void showInters(){
        ADLog.log_D("=============== showInters");
        if (interstitial!=null) {
            if (interstitial.isReady()) {
                interstitial.show();
            } else {
                loadInters();
            }
        }
    }


    //---------------------------video--------------------------------
    private void initVideo(){
        rewardRewardVideoAD=new RewardRewardVideoAD(mainAct,"rewardedvideo");
        rewardRewardVideoAD.init();
        rewardRewardVideoAD.setRewardVideoListener(new RewardVideoListener() {
            @Override
            public void onReward() {
                isReward=true;
                ADLog.log_D("video ad is onReward");
            }


            @Override
            public void onReady() {
                ADLog.log_D("video ad is ready");
            }

            @Override
            public void onFail(String code, String msg) {
                // A failure clears any earned reward, so a following close reports videoFail.
                isReward=false;
                ADLog.log_D("video ad is fail, code: "+ code + "    msg:" + msg );
                if (u3dCallback!=null){
                    u3dCallback.videoFail();
                }
            }

            @Override
            public void onClicked() {
                ADLog.log_D("video ad is onClicked");
            }

            @Override
            public void onShow() {
                ADLog.log_D("video ad is onshow");
            }

            @Override
            public void onClose() {
                // The flag is captured before PlayVideoCallBack clears it. Example: onReward sets
                // it true, onClose captures true, the flag is reset and a reload starts, then
                // videoClose is sent. Without the capture, every close would report videoFail.
                boolean rewarded = isReward;
                PlayVideoCallBack();
                ADLog.log_D("video ad is onClose");
                if (u3dCallback!=null){
                    // A video closed before its reward tells the game Fail.
                    if (rewarded) {
                        u3dCallback.videoClose();
                    } else {
                        u3dCallback.videoFail();
                    }
                }
            }
        });
        handler.sendEmptyMessageDelayed(Constants.RewardedVideo,500);

    }

    private void loadVideo(){
        if (rewardRewardVideoAD!=null){
            rewardRewardVideoAD.load();
        }

    }

    /**
     * Unlike getIntersFlag, an unready video starts a load but returns false without checking
     * again.
     */
    public boolean getVideoFlag(){
        ADLog.log_D("=============== getVideoFlag");
        if (rewardRewardVideoAD!=null){
            if (rewardRewardVideoAD.isReady()){
                return true;
            }else {
                loadVideo();
            }
        }
        return false;
    }

    public void showVideo(){
        ADLog.log_D("=============== showVideo");
        if (rewardRewardVideoAD!=null){
            if (rewardRewardVideoAD.isReady()){
                rewardRewardVideoAD.show();
            }
            else{
                loadVideo();
            }
        }
    }

    /**
     * Resets the reward flag for the next video and starts its preload; called from onClose.
     */
    private void PlayVideoCallBack(){
        isReward=false;
        //重新预加载
        loadVideo();
    }

    /*
     * 线程
     */
    public void startBannerRefreshTimer() {
        // Each tick runs first 20 s after start, then every 30 s, on the Timer's own thread rather
        // than the main thread. It reads and writes the banner fields that the listener also
        // changes.
        Timer timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                ADLog.log_D("startBannerRefreshTimer ================= limit_cnt : " + limit_cnt);
                if (limit_cnt > 5) {
                    return;
                }
                if (isCloseBanner) {
                    isCloseBannerCnt += 1;
                    if (isCloseBannerCnt > 2) {
                        isCloseBannerCnt = 0;
                        isCloseBanner = false;//实现刷新 banner
                    }
                } else {
                    loadBanner();
                }
            }
        }, 20000, 30000);
    }


    /**
     * Performs the delayed first loads, keyed by the Constants ad codes; any other code is
     * ignored. The no-argument Handler binds to the Looper of the thread that first calls
     * getInstance.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what==Constants.BannerAD){
                loadBanner();
            }else if (msg.what==Constants.Interstitial) {
                loadInters();
            }else if (msg.what == Constants.RewardedVideo){
                loadVideo();
            }
        }
    };

}

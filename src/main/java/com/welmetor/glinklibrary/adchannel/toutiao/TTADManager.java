/*
 * Adapts the TTAdSdk ad library to the BaseADManager interface for splash, interstitial, rewarded
 * video and banner ads. initApplication configures the SDK and init then obtains the TTAdNative
 * loader that every load call uses. Each ad type follows the same path: an init method builds an
 * AdSlot from an ID resolved through GLinkParamsStore, a load method hands that slot to the loader
 * with an inner listener, and the listener stores the loaded ad, sets the inherited ready flag and
 * forwards events to the callback wrapper created by the matching set*Listener call. mContext is
 * shared by all paths and is overwritten by each init, and the show methods cast it to Activity.
 */
package com.welmetor.glinklibrary.adchannel.toutiao;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.welmetor.glinklibrary.base.listener.ADListener;
import com.welmetor.glinklibrary.base.listener.BannerCallBack;
import com.welmetor.glinklibrary.base.listener.BannerListener;
import com.welmetor.glinklibrary.base.listener.InterstitialCallBack;
import com.welmetor.glinklibrary.base.listener.InterstitialListener;
import com.welmetor.glinklibrary.base.listener.RewardVideoCallBack;
import com.welmetor.glinklibrary.base.listener.RewardVideoListener;
import com.welmetor.glinklibrary.base.listener.SplashCallBack;
import com.welmetor.glinklibrary.base.listener.SplashListener;
import com.welmetor.glinklibrary.constant.GLinkConstants;
import com.welmetor.glinklibrary.entity.ADInfo;
import com.welmetor.glinklibrary.manager.BaseADManager;
import com.welmetor.glinklibrary.utils.ADLog;
import com.welmetor.glinklibrary.utils.GLinkConfig;
import com.welmetor.glinklibrary.utils.GLinkParamsStore;

import java.util.List;

public class TTADManager extends BaseADManager {

	/**
	 * Created in init; the native loader below comes from it.
	 */
	public TTAdManager ttAdManager;
	public TTAdNative mTTAdNative;
	public AdSlot interAdSlot;
	public AdSlot splashAdSlot;
	public AdSlot videoAdSlot;
	public AdSlot bannerAdSlot;
	public SplashCallBack splashCallBack;
	public InterstitialCallBack interstitialCallBack;
	public RewardVideoCallBack rewardVideoCallBack;
	public BannerCallBack bannerCallBack;
	public Context mContext;
	/**
	 * Loaded ad objects, replaced on each successful load and used by the show and destroy
	 * methods.
	 */
	public TTNativeExpressAd mTtInteractionAd;
	public TTNativeExpressAd mTtBannerAd;
	public TTRewardVideoAd mTtRewardVideoAd;
	public ADInfo splashInfo;
	/**
	 * Raw IDs as passed in; each is a key looked up through GLinkParamsStore to get the slot code
	 * id.
	 */
	public String splash;
	public String video;
	public String inter;
	public String banner;
	public ADInfo bannerInfo;
	public ADInfo interstitialInfo;
	public ADInfo videoInfo;

	public static TTADManager instance;

	/**
	 * The second null check inside the lock stops two threads that both passed the first check
	 * from each creating a manager.
	 */
	public static TTADManager getInstance() {
		if (instance == null) {
			synchronized (TTADManager.class) {
				if (instance == null) {
					instance = new TTADManager();
				}
			}
		}
		return instance;
	}

	@Override
	public void init(Context context, ADListener listener) {
		ADLog.log_D("ADManger init");
		// Relies on the SDK set up by initApplication, and must run before any load call, since
		// every load uses mTTAdNative.
		ttAdManager = TTAdSdk.getAdManager();
		mTTAdNative = ttAdManager.createAdNative(context);
		// Success is reported synchronously, and this method has no failure path.
		listener.Success();
	}

	@Override
	public void initApplication(Application application) {
		// App id and app name come from the GLinkConfig keys "TT_appid" and "TT_appName"; debug
		// logging follows GLinkConstants.DEBUG.
		TTAdSdk.init(application, new TTAdConfig.Builder()
				.appId(GLinkConfig.getInstance().getString("TT_appid"))
				.useTextureView(false)
				.appName(GLinkConfig.getInstance().getString("TT_appName"))
				.titleBarTheme(1)
				.allowShowNotify(true)
				.allowShowPageWhenScreenLock(true)
				.debug(GLinkConstants.DEBUG)
				.directDownloadNetworkType(4, 3)
				.supportMultiProcess(true)
				.build());
	}

	@Override
	public void getSplash(Activity mContext, ADInfo adInfo, String ID, SplashListener listener) {
		super.getSplash(mContext, adInfo, ID, listener);
		this.mContext = mContext;
		splash = ID;
		// The ADInfo supplies the container (getAdView) that MySplashListener fills with the
		// splash view.
		splashInfo = adInfo;
		splashCallBack = new SplashCallBack(listener);
		splashAdSlot = new AdSlot.Builder()
				.setCodeId(GLinkParamsStore.getParam(this.mContext, splash))
				.setSupportDeepLink(true)
				.setImageAcceptedSize(1080, 1920)
				.build();
		// The last argument is the load timeout in milliseconds; when it expires,
		// MySplashListener.onTimeout reports onTimeOut.
		mTTAdNative.loadSplashAd(splashAdSlot, new MySplashListener(), 5000);
	}

	@Override
	public void initInterstitial(Context mContext, String ID) {
		ADLog.log_D("ADManger initInterstitial");
		inter = ID;
		this.mContext = mContext;
		// Integer.valueOf throws NumberFormatException if the configured TT_interstitial_w or
		// TT_interstitial_h is not an integer string.
		interAdSlot = new AdSlot.Builder()
				.setCodeId(GLinkParamsStore.getParam(this.mContext, inter))
				.setSupportDeepLink(true)
				.setAdCount(1)
				.setImageAcceptedSize(600, 600)
				.setExpressViewAcceptedSize(Integer.valueOf(GLinkConfig.getInstance().getString("TT_interstitial_w")), Integer.valueOf(GLinkConfig.getInstance().getString("TT_interstitial_h")))
				.build();
	}

	@Override
	public void initBanner(Context mContext, ADInfo adInfo, String ID) {
		super.initBanner(mContext, adInfo, ID);
		this.banner = ID;
		this.mContext = mContext;
		// A null adInfo keeps the previously stored bannerInfo.
		if (adInfo != null) {
			this.bannerInfo = adInfo;
		}
	}

	@Override
	public void initVideo(Context mContext, String ID) {
		this.video = ID;
		this.mContext = mContext;
		// Orientation is captured from the context's configuration when this method runs, not when
		// the video is shown.
		videoAdSlot = new AdSlot.Builder()
				.setCodeId(GLinkParamsStore.getParam(this.mContext, video))
				.setSupportDeepLink(true)
				.setAdCount(2)
				.setImageAcceptedSize(1080, 1920)
				.setRewardName("")
				.setRewardAmount(0)
				.setUserID("")
				.setOrientation(this.mContext.getResources().getConfiguration().orientation)
				.setMediaExtra("")
				.build();
	}

	@Override
	public void loadInterstitial() {
		super.loadInterstitial();
		// Uses the slot built by initInterstitial, so initInterstitial must run first.
		mTTAdNative.loadInteractionExpressAd(interAdSlot, new MyInterListener());
	}

	@Override
	public void loadRewardedVideoAd() {
		super.loadRewardedVideoAd();
		mTTAdNative.loadRewardVideoAd(videoAdSlot, new MyRewardListener());
	}

	@Override
	public void loadBanner() {
		// The banner slot is rebuilt on every load, so its width follows the current display.
		AdSlot.Builder builder = new AdSlot.Builder()
				.setCodeId(GLinkParamsStore.getParam(this.mContext, banner))
				.setSupportDeepLink(true);
		WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		// With no WindowManager the metrics keep their defaults, so widthPixels and the requested
		// width are 0.
		if (windowManager != null) {
			windowManager.getDefaultDisplay().getMetrics(metrics);
		}
		float screenWidth = metrics.widthPixels;
		int widthDp;
		try {
			// screen width converted from pixels to dp
			widthDp = (int) (screenWidth / mContext.getResources().getDisplayMetrics().density + 0.5F);
		} catch (Exception e) {
			// If the density lookup throws, raw pixels are used as the width.
			widthDp = (int) screenWidth;
		}
		// The height is fixed at 80 whatever the width is.
		bannerAdSlot = builder
				.setExpressViewAcceptedSize(widthDp, 80.0F)
				.build();
		super.loadBanner();
		mTTAdNative.loadBannerExpressAd(bannerAdSlot, new MyBannerListener());
	}

	@Override
	public void onDestroy(Activity mContext) {
		// Releases the loaded banner before the base class handles its own teardown.
		if (mTtBannerAd != null) {
			mTtBannerAd.destroy();
		}
		super.onDestroy(mContext);
	}



	@Override
	public void setInterstitialListener(InterstitialListener listener) {
		interstitialCallBack = new InterstitialCallBack(listener);
	}

	@Override
	public void showInterstitialAD() {
		super.showInterstitialAD();
		// The last context passed to an init method must be an Activity, or this cast throws
		// ClassCastException.
		mTtInteractionAd.showInteractionExpressAd((Activity) mContext);
	}

	@Override
	public void showRewardVideoAD() {
		super.showRewardVideoAD();
		mTtRewardVideoAd.showRewardVideoAd((Activity) mContext);
	}

	@Override
	public void setVideoListener(RewardVideoListener listener) {
		ADLog.log_D("ADManger setVideoListener");
		rewardVideoCallBack = new RewardVideoCallBack(listener);
	}

	@Override
	public void setBannerListener(BannerListener listener) {
		ADLog.log_D("ADManger setBannerListener");
		bannerCallBack = new BannerCallBack(listener);
	}

	/**
	 * Maps library splash events onto splashCallBack, which getSplash creates before it loads.
	 */
	class MySplashListener implements TTAdNative.SplashAdListener{
		@Override
		public void onTimeout() {
			splashCallBack.onTimeOut();
		}

		@Override
		public void onError(int code, String message) {
			splashCallBack.onFail(""+ code, message);
			ADLog.log_E("TT spalsh fialed : "+code + "  "+message);
		}

		@Override
		public void onSplashAdLoad(TTSplashAd ttSplashAd) {
			// A null ad returns without any callback.
			if (ttSplashAd == null) {
				return;
			}
			final View view = ttSplashAd.getSplashView();
			// Clearing first keeps only the new splash view in the container.
			splashInfo.getAdView().removeAllViews();
			splashInfo.getAdView().addView(view);
			ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
				@Override
				public void onAdClicked(View view, int i) {
					splashCallBack.onClicked();
				}

				@Override
				public void onAdShow(View view, int i) {
					splashCallBack.onShow();
				}

				@Override
				public void onAdSkip() {
					splashCallBack.onClose();
				}

				@Override
				public void onAdTimeOver() {
					// Countdown end is reported as onTimeOut, the same call used for a load
					// timeout.
					splashCallBack.onTimeOut();
				}
			});
		}
	}

	class MyInterListener implements TTAdNative.NativeExpressAdListener {
		@Override
		public void onError(int code, String message) {
			interstitialCallBack.onFail(""+code, message);
		}

		@Override
		public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
			// An empty or null result is dropped without notifying the callback; only the first ad
			// is used.
			if (ads == null || ads.size() == 0) {
				return;
			}
			mTtInteractionAd = ads.get(0);
			mTtInteractionAd.render();
			// Readiness is signalled on load, before rendering finishes, so onFail from
			// onRenderFail can still follow onReady.
			isInterstitialReady = true;
			interstitialCallBack.onReady();
			mTtInteractionAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
				@Override
				public void onAdClicked(View view, int i) {
					interstitialCallBack.onClicked();
				}

				@Override
				public void onAdDismiss() {
					interstitialCallBack.onClose();
				}

				@Override
				public void onAdShow(View view, int i) {
					interstitialCallBack.onShow();
				}

				@Override
				public void onRenderFail(View view, String msg, int errorCode) {
					interstitialCallBack.onFail(""+errorCode, msg);
					ADLog.log_E("TT interstitial fialed : "+errorCode + "  msg:"+msg);
				}

				@Override
				public void onRenderSuccess(View view, float width, float heigh) {
					ADLog.log_E("TT interstitial onRenderSuccess ");
				}
			});
		}
	}



	class MyBannerListener implements TTAdNative.NativeExpressAdListener {
		@Override
		public void onError(int code, String message) {
			// bannerViewGroup is inherited; a load error also clears any banner shown earlier.
			bannerViewGroup.removeAllViews();
			bannerCallBack.onFail(""+code, message);
		}

		@Override
		public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
			if (ads == null || ads.size() == 0) {
				return;
			}
			// As with interstitials, ready is reported before render, and the view is attached
			// only in onRenderSuccess.
			isBannerReady = true;
			bannerCallBack.onReady();
			mTtBannerAd = ads.get(0);
			mTtBannerAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
				@Override
				public void onAdClicked(View view, int type) {
					bannerCallBack.onClicked();
				}

				@Override
				public void onAdShow(View view, int type) {
					bannerCallBack.onShow();
				}

				@Override
				public void onRenderFail(View view, String msg, int code) {
					bannerCallBack.onFail(code+"", msg+"");
					ADLog.log_E("TT banner fialed : "+code + "  msg:"+msg);
				}

				@Override
				public void onRenderSuccess(View view, float width, float height) {
					// Replaces whatever the group held with the freshly rendered banner.
					bannerViewGroup.removeAllViews();
					bannerViewGroup.addView(view);
				}
			});
			List<FilterWord> words = mTtBannerAd.getFilterWords();
			// Without filter words, no dislike callback is registered and the banner is rendered
			// straight away.
			if (words == null || words.isEmpty()) {
				mTtBannerAd.render();
				return;
			}
			mTtBannerAd.setDislikeCallback((Activity) mContext, new TTAdDislike.DislikeInteractionCallback() {
				@Override
				public void onSelected(int i, String s) {
					// Choosing a dislike reason closes the banner and removes it from the group.
					bannerCallBack.onClose();
					bannerViewGroup.removeAllViews();
				}

				@Override
				public void onCancel() {

				}
			});
			mTtBannerAd.render();
		}
	}

	/**
	 * Splits reward video readiness from loading: the ad object is stored on load, but ready is
	 * reported only once the video is cached.
	 */
	class MyRewardListener implements TTAdNative.RewardVideoAdListener {
		@Override
		public void onError(int code, String message) {
			rewardVideoCallBack.onFail(""+code, message);
		}

		@Override
		public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
			mTtRewardVideoAd = ad;
			mTtRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

				@Override
				public void onAdShow() {
					rewardVideoCallBack.onShow();
				}

				@Override
				public void onAdVideoBarClick() {
					rewardVideoCallBack.onClicked();
				}

				@Override
				public void onAdClose() {
					rewardVideoCallBack.onClose();
				}

				@Override
				public void onVideoComplete() {
					// The reward is granted when playback completes; onRewardVerify does nothing.
					rewardVideoCallBack.onReward();
				}

				@Override
				public void onVideoError() {
					// No error code or message is available here, so empty strings are passed.
					rewardVideoCallBack.onFail("", "");
					ADLog.log_E("TT video fialed ");
				}

				@Override
				public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {

				}

				@Override
				public void onSkippedVideo() {

				}
			});
		}

		@Override
		public void onRewardVideoCached() {
			// Only this callback sets isVideoReady, so showRewardVideoAD is expected after
			// caching, not just after onRewardVideoAdLoad.
			isVideoReady = true;
			rewardVideoCallBack.onReady();
		}
	}
}

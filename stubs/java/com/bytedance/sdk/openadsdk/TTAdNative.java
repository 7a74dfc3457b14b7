package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;
import java.util.function.BiConsumer;

/**
 * Stand-in for the ad SDK's loader: every load answers later on the main looper, with an error
 * when the SDK has no app id or the slot no code id, else with one placeholder ad.
 */
public class TTAdNative {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
        this.context = context;
    }

    private static String check(AdSlot slot) {
        if (TTAdSdk.config == null || TextUtils.isEmpty(TTAdSdk.config.appId)) {
            return "the ad sdk is not initialised with an app id";
        }
        if (TextUtils.isEmpty(slot.codeId)) {
            return "the ad slot has no code id";
        }
        return null;
    }

    /** Answers on the main looper: the error, or the loaded ad. */
    private void answer(final AdSlot slot, final BiConsumer<Integer, String> onError, final Runnable onLoad) {
        handler.post(() -> {
            String error = check(slot);
            if (error != null) {
                onError.accept(40000, error);
            } else {
                onLoad.run();
            }
        });
    }

    /**
     * The timeout is ignored in this stub and onTimeout is never called, unlike the real SDK,
     * which calls onTimeout when the splash ad does not load within it.
     */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        answer(slot, listener::onError, () -> listener.onSplashAdLoad(new TTSplashAd(context)));
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAd(slot, listener);
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAd(slot, listener);
    }

    private void loadExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        answer(slot, listener::onError,
                () -> listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(context, slot))));
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        answer(slot, listener::onError, () -> {
            listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
            // This stub reports the video cached at once, right after the load, unlike the real
            // SDK, which calls onRewardVideoCached only once the video has been downloaded.
            listener.onRewardVideoCached();
        });
    }

    public interface SplashAdListener {
        void onTimeout();

        void onError(int code, String message);

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }
}

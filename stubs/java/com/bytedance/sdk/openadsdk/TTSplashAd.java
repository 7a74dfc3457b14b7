package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Stand-in for the ad SDK's splash ad: a solid placeholder view that reports its show once
 * listened to, and its time over after a short countdown.
 */
public class TTSplashAd {
    private static final long COUNTDOWN_MS = 3000;
    private final View splashView;
    private final Handler handler = new Handler(Looper.getMainLooper());

    TTSplashAd(Context context) {
        splashView = new View(context);
        splashView.setBackgroundColor(Color.rgb(30, 58, 138));
    }

    public View getSplashView() {
        return splashView;
    }

    /**
     * This stub never calls onAdSkip, unlike the real splash ad, whose skip button calls it.
     */
    public void setSplashInteractionListener(final AdInteractionListener listener) {
        handler.post(() -> listener.onAdShow(splashView, 1));
        handler.postDelayed(listener::onAdTimeOver, COUNTDOWN_MS);
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}

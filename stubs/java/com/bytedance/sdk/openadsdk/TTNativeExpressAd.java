package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the ad SDK's express ad (banner and interstitial): render gives a solid
 * placeholder view of the slot's express size; a loaded ad carries no dislike reasons; a shown ad
 * is closed by its user at once.
 */
public class TTNativeExpressAd {
    private final Context context;
    private final AdSlot slot;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ExpressAdInteractionListener listener;
    private View adView;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * This stub draws no ad and never calls onRenderFail, unlike the real SDK, which renders the
     * fetched ad and reports a failed render through onRenderFail.
     */
    public void render() {
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            float density = context.getResources().getDisplayMetrics().density;
            adView = new View(context);
            adView.setBackgroundColor(Color.rgb(245, 158, 11));
            adView.setLayoutParams(new ViewGroup.LayoutParams(
                    (int) (slot.expressWidth * density), (int) (slot.expressHeight * density)));
            listener.onRenderSuccess(adView, slot.expressWidth, slot.expressHeight);
        });
    }

    public void showInteractionExpressAd(Activity activity) {
        handler.post(() -> {
            listener.onAdShow(adView, 2);
            ((AdInteractionListener) listener).onAdDismiss();
        });
    }

    public List<FilterWord> getFilterWords() {
        return Collections.emptyList();
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        // no dislike reasons, so no dislike dialog to call back from
    }

    public void destroy() {
        listener = null;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }
}

/*
 * Carries an ad's type, container and height; the fields are public, so the accessors and direct
 * field access reach the same adView.
 */
package com.welmetor.glinklibrary.entity;

import android.view.ViewGroup;

public class ADInfo {
    public ADType adType;
    /** The container that the ad is shown in. */
    public ViewGroup adView;
    public int adHeight;

    public ViewGroup getAdView() {
        return adView;
    }

    public void setAdView(ViewGroup adView) {
        this.adView = adView;
    }
}

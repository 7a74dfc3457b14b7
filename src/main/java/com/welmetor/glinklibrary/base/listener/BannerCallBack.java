/*
 * Forwards all five banner events, with arguments unchanged, to the listener given at
 * construction. None of them checks for null, so a null wrapped listener throws
 * NullPointerException on the first event.
 */
package com.welmetor.glinklibrary.base.listener;

/**
 * Passes each call on to the wrapped listener.
 */
public class BannerCallBack implements BannerListener {
    private final BannerListener listener;

    public BannerCallBack(BannerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReady() {
        listener.onReady();
    }

    @Override
    public void onFail(String code, String msg) {
        listener.onFail(code, msg);
    }

    @Override
    public void onClicked() {
        listener.onClicked();
    }

    @Override
    public void onShow() {
        listener.onShow();
    }

    @Override
    public void onClose() {
        listener.onClose();
    }
}

/*
 * Forwards all six splash events, including onTimeOut, to the listener given at construction with
 * arguments unchanged. None of them checks for null, so a null wrapped listener throws
 * NullPointerException on the first event.
 */
package com.welmetor.glinklibrary.base.listener;

/**
 * Passes each call on to the wrapped listener.
 */
public class SplashCallBack implements SplashListener {
    private final SplashListener listener;

    public SplashCallBack(SplashListener listener) {
        this.listener = listener;
    }

    @Override
    public void onTimeOut() {
        listener.onTimeOut();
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

    @Override
    public void onReady() {
        listener.onReady();
    }
}

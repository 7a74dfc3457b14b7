/*
 * Splash events: the same five as a banner's, plus onTimeOut.
 */
package com.welmetor.glinklibrary.base.listener;

public interface SplashListener {
    void onTimeOut();

    void onFail(String code, String msg);

    void onClicked();

    void onShow();

    void onClose();

    void onReady();
}

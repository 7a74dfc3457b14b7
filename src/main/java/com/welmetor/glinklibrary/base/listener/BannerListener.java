/*
 * Banner events; a failure carries a code and a message, both strings.
 */
package com.welmetor.glinklibrary.base.listener;

public interface BannerListener {
    void onReady();

    void onFail(String code, String msg);

    void onClicked();

    void onShow();

    void onClose();
}

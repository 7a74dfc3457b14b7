/*
 * Rewarded video events: the banner's five plus onReward.
 */
package com.welmetor.glinklibrary.base.listener;

public interface RewardVideoListener {
    void onReward();

    void onReady();

    void onFail(String code, String msg);

    void onClicked();

    void onShow();

    void onClose();
}

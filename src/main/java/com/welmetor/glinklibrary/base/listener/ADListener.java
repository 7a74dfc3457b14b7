/*
 * The result of the ad channel's init, passed through GLinkADManager.init.
 */
package com.welmetor.glinklibrary.base.listener;

public interface ADListener {
    void Success();

    void Failed(String msg);
}

/*
 * Ad outcome callbacks that MainActivity implements and forwards to Unity.
 */
package com.lordarex.sdk;

public interface UnityInterface {

    void videoClose();

    void videoFail();

    void bannerFail();

    void interstitialFail();

    void interstitialClose();

}

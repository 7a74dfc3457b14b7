package com.mobile.auth.gatewayauth;

/**
 * Stand-in for the carrier sign-in SDK's token callback.
 */
public interface TokenResultListener {
    void onTokenFailed(String ret);
}

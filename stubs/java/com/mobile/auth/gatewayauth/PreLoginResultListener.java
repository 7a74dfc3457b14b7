package com.mobile.auth.gatewayauth;

/**
 * Stand-in for the carrier sign-in SDK's number pre-fetch callback.
 */
public interface PreLoginResultListener {
    void onTokenFailed(String vendor, String ret);
}

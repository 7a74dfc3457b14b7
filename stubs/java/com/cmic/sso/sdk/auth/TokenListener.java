package com.cmic.sso.sdk.auth;

/**
 * Stand-in for the CMCC sign-in SDK's token callback type.
 */
public interface TokenListener {
}

package com.cmic.sso.sdk;

/**
 * Stand-in for the CMCC sign-in SDK's page config.
 */
public class AuthThemeConfig {
}

package com.cmic.sso.sdk.auth;

import android.content.Context;

/**
 * Stand-in for the CMCC sign-in SDK's helper: it keeps the timeout it is given.
 */
public class AuthnHelper {
    private static AuthnHelper instance;
    private final Context context;
    private int overTime;

    private AuthnHelper(Context context) {
        this.context = context;
    }

    public static AuthnHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AuthnHelper(context);
        }
        return instance;
    }

    public void setOverTime(int overTime) {
        this.overTime = overTime;
    }
}

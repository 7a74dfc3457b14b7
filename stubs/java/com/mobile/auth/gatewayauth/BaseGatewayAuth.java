package com.mobile.auth.gatewayauth;

import android.content.Context;

/**
 * Stand-in for the carrier sign-in SDK's base class: the fields that the carrier classes set and
 * the calls they override. Its own calls do nothing, as this machine has no carrier.
 */
public abstract class BaseGatewayAuth {
    protected Context context;
    protected TokenResultListener tokenResultListener;
    protected String appId;
    protected String appSecret;
    protected int overTime;
    protected String schemeId;
    protected String operatorName;

    public abstract void a();

    public void a(boolean isCleanOldScheme, String timeOut, String timeOutExt) {
    }

    public abstract void a(String phoneNumber, int timeOut, PreLoginResultListener preLoginResultListener);

    protected void a(String timeOut, String authType, String cuccMethod) {
    }

    public abstract void a(String timeOut);

    public void b() {
    }

    public abstract void b(String timeOut);

    public abstract void a(Context context, String resultData);
}

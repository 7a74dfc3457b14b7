/*
 * Stores the arguments for operator "CTCC" with scheme id "ct_sjl" in inherited fields and then
 * calls native a(). Every method, including the static one that returns an instance and h(), runs
 * in the native library loaded at class initialization, so that library must load before any of
 * them is called.
 */
package com.mobile.auth.gatewayauth.ctcc;

import android.content.Context;

import cn.com.chinatelecom.gateway.lib.PreCodeListener;
import cn.com.chinatelecom.gateway.lib.g;

import com.mobile.auth.gatewayauth.BaseGatewayAuth;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;

public class CtccGatewayAuth extends BaseGatewayAuth {
    private static CtccGatewayAuth instance = null;
    private PreCodeListener preCodeListener;
    private g gatewayClient;

    static {
        System.loadLibrary("alicomphonenumberauthsdk-log-release_alijtca_plus");
    }
    
    private CtccGatewayAuth(Context context, TokenResultListener tokenResultListener, String appId, String appSecret, int overTime) {
        this.context = context;
        this.tokenResultListener = tokenResultListener;
        this.appId = appId;
        this.appSecret = appSecret;
        // Unlike the CMCC class, no SDK helper is created or given the timeout here. The timeout
        // is only kept in the inherited field.
        this.overTime = overTime;
        schemeId = "ct_sjl";
        operatorName = "CTCC";
        a();
    }


    @Override
    public native void a(String timeOut);

    @Override
    native public void a();

    @Override
    public native void b(String timeOut);

    @Override
    public native void a(Context context, String resultData);

    protected native boolean h();

    public static native CtccGatewayAuth a(Context context, TokenResultListener tokenResultListener, String appId, String appSecret, int overTime);
    @Override
    public native void a(String phoneNumber, int timeOut, PreLoginResultListener preLoginResultListener);


}

/*
 * Binds the shared gateway-auth base to the AuthnHelper SDK under operator name "CMCC". The
 * private constructor copies the context, listener, credentials and timeout into inherited fields,
 * passes the timeout to the helper, sets the scheme id and operator name, and then calls native
 * a(). Every other method, including the static one that returns an instance, is implemented in
 * the native library loaded at class initialization.
 */
package com.mobile.auth.gatewayauth.cmcc;

import android.content.Context;

import com.cmic.sso.sdk.AuthThemeConfig;
import com.cmic.sso.sdk.activity.LoginAuthActivity;
import com.cmic.sso.sdk.auth.AuthnHelper;
import com.cmic.sso.sdk.auth.TokenListener;
import com.mobile.auth.gatewayauth.BaseGatewayAuth;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;

public class CmccGatewayAuth extends BaseGatewayAuth {
    private static CmccGatewayAuth instance = null;
    /**
     * 认证sdk
     */
    private AuthnHelper authHelper;
    private String pageVersion;
    private String lastResult;
    private LoginAuthActivity loginAuthActivity;
    
    private TokenListener tokenListener;

    static {
        // Loading in the static initializer means the library is present before the constructor or
        // any native method can run. If it cannot be loaded, the class fails to initialize.
        System.loadLibrary("alicomphonenumberauthsdk-log-release_alijtca_plus");
    }
    
    @Override
    public native void a();
    
    public static native CmccGatewayAuth a(Context context, TokenResultListener tokenResultListener, String appId, String appSecret, int overTime);
    
    
    private CmccGatewayAuth(Context context, TokenResultListener tokenResultListener, String appId, String appSecret, int overTime) {
        this.context = context;
        this.tokenResultListener = tokenResultListener;
        this.appId = appId;
        this.appSecret = appSecret;
        // The helper comes from the application context rather than the passed one, and the
        // timeout goes to both the helper and the inherited field.
        authHelper = AuthnHelper.getInstance(this.context.getApplicationContext());
        authHelper.setOverTime(overTime);
        this.overTime = overTime;
        schemeId = "cm_zyhl";
        operatorName = "CMCC";
        // a() runs last, once every field set above is in place.
        a();
    }
    
    @Override
    public native void a(boolean isCleanOldScheme, String TIME_OUT, String TIME_OUT_EXT);
    
    /**
     * 执行预取号
     *
     * @param timeOut
     * @param preLoginResultListener
     */
    @Override
    public native void a(String phoneNumber, int timeOut, PreLoginResultListener preLoginResultListener);
    
    
    @Override
    protected native void a(String TIME_OUT, String AUTHTYPE, String CUCC_METHOD);
    
    public native void a(LoginAuthActivity loginAuthActivity);
    
    /**
     * 配置页面
     *
     * @param uiConfig
     */
    public native void a(AuthThemeConfig uiConfig);
    
    
    @Override
    public native void a(String timeOut);
    
    @Override
    public native void b();
    
    @Override
    public native void b(String timeOut);
    
    @Override
    public native void a(Context context, String resultData);
    
}

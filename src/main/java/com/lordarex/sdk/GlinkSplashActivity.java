/*
 * Launch screen that shows a splash ad, then starts MainActivity. onCreate builds a full-screen
 * FrameLayout for the ad. If the phone-state and storage permissions are already held, it
 * initializes the ad manager and requests the splash at once; otherwise it asks for them and
 * continues in onRequestPermissionsResult. Every outcome that ends the ad (timeout, failure,
 * close) calls startGame, which opens MainActivity and finishes this one. Back is swallowed while
 * the ad container is visible.
 */
package com.lordarex.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.welmetor.glinklibrary.ads.SplashAD;
import com.welmetor.glinklibrary.base.listener.ADListener;
import com.welmetor.glinklibrary.base.listener.SplashListener;
import com.welmetor.glinklibrary.entity.ADInfo;
import com.welmetor.glinklibrary.manager.GLinkADManager;
import com.welmetor.glinklibrary.utils.ADLog;

public class GlinkSplashActivity extends Activity {

    /**
     * Full-screen container the splash ad draws into; while it is visible, dispatchKeyEvent
     * swallows Back.
     */
    private FrameLayout splashView;
    private static final String TAG = "GlinkSplashActivity";

    /**
     * Only message 0 is handled. The permission path posts it 500 ms after ad-manager init reports
     * Success, so on that path the splash loads only once init has finished.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if(msg.what == 0){
                initSplashView();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout root = new LinearLayout(this);
        splashView = new FrameLayout(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        splashView.setLayoutParams(params);
        root.addView(splashView);
        setContentView(root);
        try {
            // Missing either permission leads to one request for both under code 1. The answer
            // arrives in onRequestPermissionsResult, which then does the init and splash load in
            // place of the else branch.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                GLinkADManager.init(this, new ADListener() {
                    @Override
                    public void Success() {
                        Log.e(TAG, "GLinkADManager.init GLinkADManager.init Success...");
                    }

                    @Override
                    public void Failed(String msg) {
                        Log.e(TAG, "GLinkADManager.init Failed..." + msg);
                    }
                });
                // On this path the splash is requested right after init is called, without waiting
                // for its Success callback.
                initSplashView();
            }
        }catch (Exception e){
            // An exception here is only logged. Neither the splash nor startGame runs, so the
            // screen stays on the empty layout.
            Log.e(TAG, "requestPermissions Error:" + e);
        }
    }


    /**
     * Timeout, failure and close each lead to startGame, so MainActivity opens whether or not the
     * ad shows. Clicked, shown and ready only log.
     */
    public void initSplashView() {
        // 调用开屏广告
        ADInfo _adInfo = new ADInfo();
        _adInfo.setAdView(splashView);
        new SplashAD(this,"splash").getSplashAD(this,  _adInfo, new SplashListener() {
            @Override
            public void onTimeOut() {
                startGame();
            }

            @Override
            public void onFail(String code, String msg) {
                ADLog.log_D("SplashAD onFail: " + msg);
                startGame();
            }

            @Override
            public void onClicked() {
                ADLog.log_D("SplashAD onClicked");
            }

            @Override
            public void onShow() {
                ADLog.log_D("SplashAD onShow");
            }

            @Override
            public void onClose() {
                ADLog.log_D("SplashAD onClose");
                startGame();
            }

            @Override
            public void onReady() {
                ADLog.log_D("SplashAD onReady");
            }

        });
    }

    /**
     * The first result is READ_PHONE_STATE, and the storage result is not examined. Example:
     * results [DENIED, GRANTED] while a rationale may still be shown take the else branch and ask
     * again. If init reports Failed, only a log line follows and the splash is never requested.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A cancelled dialog or a denial that the system won't ask again goes on without it.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                || !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)){
            GLinkADManager.init(this, new ADListener() {
                @Override
                public void Success() {
                    //保证GLinkADManager.init完成后执行下面操作
                    handler.sendEmptyMessageDelayed(0,500);
                    Log.e(TAG, "onRequestPermissionsResult----- GLinkADManager.init Success...");
                }

                @Override
                public void Failed(String msg) {
                    Log.e(TAG, "GLinkADManager.init Failed..." + msg);
                }
            });
        } else {
            // Uses the same code 1, so the next answer comes back to this method.
            ActivityCompat.requestPermissions(this, new String[]{ Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    /**
     * Finishing removes the splash from the back stack, so Back in the game does not return here.
     */
    private void startGame(){
        Intent i = new Intent();
        i.setClass(this,MainActivity.class);
        startActivity(i);
        finish();
    }

    /**
     * 重写此方法， 在开屏显示时拦截返回键（back），使其不能跳出。
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 拦截 back键
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && splashView.getVisibility() == View.VISIBLE) {
            // 点返回键应该不能跳出
            return true;
        }
        // Other keys, and Back once splashView is no longer visible, go through normal dispatch.
        return super.dispatchKeyEvent(event);
    }


    /**
     * Each lifecycle override calls super first, then forwards the same event to GLinkADManager,
     * and ignores any exception from either call.
     */
    @Override
    protected void onPause() {
        try{
            super.onPause();
            GLinkADManager.onPause(this);
        } catch (Exception e){
        }

    }

    @Override
    protected void onResume() {
        try{
            super.onResume();
            GLinkADManager.onResume(this);
        } catch (Exception e){
        }

    }

    @Override
    protected void onDestroy() {
        try{
            super.onDestroy();
            GLinkADManager.onDestroy(this);
        } catch (Exception e){
        }
    }
}

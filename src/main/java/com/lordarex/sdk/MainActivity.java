/*
 * Hosts the Unity player and bridges Unity scripts to the native ad and payment SDKs. Unity calls
 * recieveMessageFromUnity with an integer type and a string payload. Ad requests go through the
 * handler to MAdsManager, while user, order, delivery, result and gift messages go to QpySingle.
 * Replies flow back through sendMessageToUnity as JSON for the NativeCtrl object, fed by the
 * UnityInterface ad callbacks and by the QpyInitListener registered at startup. onCreate must
 * build the layout before the ad manager starts, because the ad manager receives the banner
 * container.
 */
package com.lordarex.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.welmetor.glinklibrary.manager.GLinkADManager;
import com.lordarex.sdk.platform.QpyInitListener;
import com.lordarex.sdk.platform.QpySingle;
import com.lordarex.sdk.platform.QpyUserInfo;
import com.qk.unity.QuickUnityPlayerproxyActivity;
import com.quicksdk.Sdk;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.utility.AppConfig;
import com.unity3d.player.UnityPlayer;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends QuickUnityPlayerproxyActivity implements UnityInterface {

    private static final String TAG = "MainActivity";
    /**
     * Set in onCreate and passed to the exit call in onBackPressed, so it is null before the first
     * onCreate and afterwards points at the latest instance.
     */
    public static Activity activity = null;
    /**
     * Bottom banner container, created in initViews and handed to MAdsManager in onCreate.
     */
    private FrameLayout bannerFrameLayout;

    public String getProductCode() {
        return AppConfig.getInstance().getConfigValue("product_code");
    }

    public String getProductKey() {
        return AppConfig.getInstance().getConfigValue("product_key");
    }

    @Override
    public void onBackPressed() {
        // Super is never called, so a back press does not finish the activity here; closing is
        // left to the SDK's exit flow.
        Sdk.getInstance().exit(MainActivity.activity);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Super.onCreate runs first, and initViews then reads the inherited mUnityPlayer.
        super.onCreate(savedInstanceState);
        activity = this;
        //add ad baseview
        initViews();
        // Needs bannerFrameLayout, so it must follow initViews; this activity is also passed as
        // the UnityInterface that receives ad close and fail callbacks.
        MAdsManager.getInstance().initMadsSdk(this, bannerFrameLayout,this);
        // Pay and gift results are forwarded under the same type codes Unity uses to request them,
        // so NativeCtrl can match each reply to its request by type.
        QpySingle.getInstance().initWithListener(this, new QpyInitListener() {
            @Override
            public void onSinglePayResult(int resultCode, String data) {
                Log.d("QPY", "onSinglePayResult ============= message : " + data);
                sendMessageToUnity(Constants.Pay, data);
            }

            @Override
            public void onGiftResult(String data) {
                Log.d("QPY", "onGiftResult ============= message : " + data);
                sendMessageToUnity(Constants.Gift, data);
            }
        });
    }

    private void initViews() {
        // Two stacked children: a full-screen Unity container and an 80 dp banner strip at the
        // bottom. RelativeLayout draws later children on top, so adding the banner second keeps it
        // over the game view.
        RelativeLayout relativeLayout = new RelativeLayout(this);
        final FrameLayout glLayout = new FrameLayout(this);

        RelativeLayout.LayoutParams glFrameLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        glLayout.setLayoutParams(glFrameLayoutParams);

        int bannerHeight = Tools.dip2px(this, 80);
        bannerFrameLayout = new FrameLayout(this);
        RelativeLayout.LayoutParams bannerFrameLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight);
        bannerFrameLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bannerFrameLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        bannerFrameLayout.setLayoutParams(bannerFrameLayoutParams);

        relativeLayout.addView(glLayout);
        relativeLayout.addView(bannerFrameLayout);
        setContentView(relativeLayout);
        // The Unity view is added only after setContentView, inside the full-screen container.
        glLayout.addView(mUnityPlayer.getView());
    }



    @Override
    protected void onDestroy() {
        // Each lifecycle hook forwards to the ad manager first, then to the Unity player, then to
        // the framework.
        GLinkADManager.onDestroy(this);
        mUnityPlayer.destroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        GLinkADManager.onResume(this);
        mUnityPlayer.resume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        GLinkADManager.onPause(this);
        mUnityPlayer.pause();
        super.onPause();
    }


    // Wraps type and content into a JSON message for Unity
    public void sendMessageToUnity(int type, String message) {

        // The finally block sends whatever the object holds, even after a failed put; for type T
        // and message Fail, Unity receives {"type":T,"content":"Fail"}.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", type);
            jsonObject.put("content", message);
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            sendMessageToUnity(jsonObject.toString());
        }
    }


    /**
     * UnityPlayer 发送消息给Unity
     *
     * @param msg ------- android发送给Unity的消息
     */
    public void sendMessageToUnity(String msg) {
        // Calls the method recieveMessageFromAndroid on the Unity GameObject named NativeCtrl;
        // both names must match the Unity scene exactly.
        UnityPlayer.UnitySendMessage("NativeCtrl", "recieveMessageFromAndroid", msg);
        Log.d(TAG, "sendMessageToUnity ---- " + msg);
    }


    /**
     * Unity发送消息给Android调用的函数；
     * 【接口来源于Unity中的NativeCtrl脚本】
     *
     * @param type ---消息类型
     * @param msg ---针对的消息
     */
    public void recieveMessageFromUnity(int type, String msg) {
        Log.e(TAG, "recieveMessageFromUnity ---- " + type + " paramter:" + msg);

        // Ad requests 1, 2, 3 and 5 are posted to handler and run on its thread, the toast runs on
        // the UI thread. Qpy cases run on the calling thread. Other codes, such as 4, are ignored.
        switch (type) {
            case Constants.BannerAD:
                handler.sendEmptyMessage(Constants.BannerAD);    // Banner
                break;
            case Constants.RewardedVideo:
                handler.sendEmptyMessage(Constants.RewardedVideo);    // Video
                break;
            case Constants.Interstitial:
                handler.sendEmptyMessage(Constants.Interstitial);    // Inters
                break;
            case Constants.HideBanner:
                handler.sendEmptyMessage(Constants.HideBanner);    // Banner remove
                break;
            case Constants.ToastMessage:
                runOnUiThread(() -> Toast.makeText(this, msg, Toast.LENGTH_SHORT).show());
                break;
            case Constants.UserInfo:  //qpy
                try {
                    // All three keys are read before any setter runs, so a missing key throws and
                    // leaves the stored user info unchanged; the error is only printed and Unity
                    // gets no reply.
                    JSONObject infoJson = new JSONObject(msg);
                    String qUsername = infoJson.getString("userName");
                    String qUserId = infoJson.getString("userId");
                    String qToken = infoJson.getString("token");
                    // The setters run before sendUserInfo and checkFailedOrders, so those two
                    // calls see the user that was just received.
                    QpyUserInfo.getInstance().setUserId(qUserId);   //set userId
                    QpyUserInfo.getInstance().setUserName(qUsername);   // Set userName
                    QpyUserInfo.getInstance().setUserToken(qToken);     //Set token
                    QpySingle.getInstance().sendUserInfo();     //Send userInfo to server
                    QpySingle.getInstance().checkFailedOrders();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case Constants.Pay:     //qpy
                try {
                    // Needs goodsId, goodsName, price, extrasParams and cpOrderID; if any key is
                    // missing, storeOrder is skipped and nothing is sent back.
                    JSONObject orderJson = new JSONObject(msg);
                    String productID = orderJson.getString("goodsId");
                    String productName = orderJson.getString("goodsName");
                    double productPrice = orderJson.getDouble("price");
                    String extraJsonStr = orderJson.getString("extrasParams");
                    String qpyOrderID = orderJson.getString("cpOrderID");
                    OrderInfo orderInfo = new OrderInfo();
                    orderInfo.setGoodsID(productID);
                    orderInfo.setGoodsName(productName);
                    orderInfo.setExtrasParams(extraJsonStr);
                    orderInfo.setCpOrderID(qpyOrderID);
                    orderInfo.setPrice(productPrice);

                    // Each order is a single item, so amount equals price: a price of 6.0 gives
                    // price 6.0, amount 6.0 and count 1.
                    orderInfo.setAmount(productPrice);
                    orderInfo.setCount(1);
                    QpySingle.getInstance().storeOrder(orderInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case Constants.PropDelivered:
                // The raw payload is passed through unparsed.
                QpySingle.getInstance().setPropDeliveredComplete(msg);
                break;
            case Constants.PayResult:
                try {
                    // Expects an integer resultCode and the key cpOrderId; a missing key skips
                    // handleResult.
                    JSONObject jsonId = new JSONObject(msg);
                    int payCode = jsonId.getInt("resultCode");
                    String orderId = jsonId.getString("cpOrderId");
                    QpySingle.getInstance().handleResult(payCode, orderId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case Constants.Gift:
                // The gift code string is passed on unparsed.
                QpySingle.getInstance().exchangeGift(msg);
                break;
            default:
                break;
        }
    }

    ///////////////////////////android code/////////////////////////
    public boolean getVideoFlag() {
        Log.d(TAG, "--------- getVideoFlag ---------");
        // Reports whether a rewarded video is ready, the same check the handler makes before
        // showing one.
        return MAdsManager.getInstance().getVideoFlag();
    }

    public boolean getIntersFlag() {
        Log.d(TAG, "--------- getIntersFlag ---------");
        return MAdsManager.getInstance().getIntersFlag();
    }

    public String getCpOrderID() {
        // The game key followed by a random UUID with its four dashes removed (32 hex characters),
        // for example key K gives K123e4567e89b12d3a456426614174000.
        return QpyUserInfo.getInstance().getGameKey() + UUID.randomUUID().toString().replace("-", "");
    }

    @Override
    public void videoClose() {
        // Ad callbacks reply under the request's own type code, with content Success on close and
        // Fail on failure.
        sendMessageToUnity(Constants.RewardedVideo, "Success");
    }

    @Override
    public void videoFail() {
        sendMessageToUnity(Constants.RewardedVideo, "Fail");
    }

    @Override
    public void bannerFail() {
        sendMessageToUnity(Constants.BannerAD, "Fail");
    }

    @Override
    public void interstitialFail() {
        sendMessageToUnity(Constants.Interstitial, "Fail");
    }

    @Override
    public void interstitialClose() {
        sendMessageToUnity(Constants.Interstitial, "Success");
    }

    /**
     * Built while the activity is constructed, using the no-argument constructor, so it is bound
     * to the Looper of the thread that created the activity; the ad calls and toasts in
     * handleMessage run on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Banner show and hide requests call MAdsManager without a readiness check;
            // interstitial and video requests check first.
            if (msg.what == Constants.BannerAD) {
                MAdsManager.getInstance().showBanner(); // Banner

            } else if (msg.what == Constants.Interstitial) {
                // With no ad ready, Unity gets the same "Fail" as a load failure, plus a toast.
                if (MAdsManager.getInstance().getIntersFlag()) {
                    MAdsManager.getInstance().showInters();
                } else {
                    Log.d(TAG, "暂无插屏广告...");
                    sendMessageToUnity(Constants.Interstitial, "Fail");
                    Toast.makeText(MainActivity.this, "暂无广告", Toast.LENGTH_LONG).show();
                }

            } else if (msg.what == Constants.RewardedVideo) {
                // Same pattern as interstitials: show the video when one is ready, otherwise reply
                // Fail and show a toast.
                if (MAdsManager.getInstance().getVideoFlag()) {
                    MAdsManager.getInstance().showVideo();
                } else {
                    Log.d(TAG, "暂无激励视频广告...");
                    sendMessageToUnity(Constants.RewardedVideo, "Fail");
                    Toast.makeText(MainActivity.this, "暂无广告", Toast.LENGTH_LONG).show();
                }
            } else if (msg.what == Constants.HideBanner) {
                MAdsManager.getInstance().hideBanner();
            }
        }
    };
}

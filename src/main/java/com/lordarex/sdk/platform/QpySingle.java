/*
 * One shared instance ties payments to the server, and initWithListener must run first because
 * prefs() needs its activity and results go to its listener. storeOrder saves an order's JSON
 * under its cpOrderID. handleResult later has checkOrder ask QpyProxy for the order's state and,
 * if the order is paid and never supplied, hands the saved JSON to the listener.
 * setPropDeliveredComplete deletes the saved JSON once the server confirms delivery. Orders queued
 * through addCheckOrder wait until checkFailedOrders drains the queue and rechecks each one with
 * result code 0.
 */
package com.lordarex.sdk.platform;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.quicksdk.entity.OrderInfo;
import com.quicksdk.utility.AppConfig;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The payment client. Server calls run off the main thread, one after another in the order
 * asked, so the login's token is there before the calls that send it; results reach the listener
 * on the main thread. Stored orders and the orders to recheck are kept in SharedPreferences.
 */
public class QpySingle {
    private static final String TAG = "QPY";
    private static final String ORDERS = "qpy_orders";
    private static final String CHECK_ORDERS = "qpy_check_orders";
    private static final String CHECK_KEY = "orders";

    private static QpySingle instance;
    /**
     * One worker thread runs tasks one at a time in submit order, so a recheck loop and a later
     * handleResult or delivery call never overlap.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Activity activity;
    private QpyInitListener listener;
    /**
     * volatile, so a token set on one thread is seen by the worker thread's next read.
     */
    private volatile String serverToken;

    public static QpySingle getInstance() {
        if (instance == null) {
            instance = new QpySingle();
        }
        return instance;
    }

    /**
     * Until this is called, activity and listener are null, so prefs() and any result posting
     * throw NullPointerException; a second call replaces both for later tasks.
     */
    public void initWithListener(Activity activity, QpyInitListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public String getServerURL() {
        return AppConfig.getInstance().getConfigValue("pay_server_url");
    }

    public String getServerToken() {
        return serverToken;
    }

    public void setServerToken(String serverToken) {
        this.serverToken = serverToken;
    }

    public void sendUserInfo() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                QpyProxy.sendUserInfo();
            }
        });
    }

    /** Keeps the order, as the JSON of message 21, under its cpOrderID. */
    public void storeOrder(OrderInfo orderInfo) {
        try {
            JSONObject order = new JSONObject();
            order.put("goodsId", orderInfo.getGoodsID());
            order.put("goodsName", orderInfo.getGoodsName());
            order.put("price", orderInfo.getPrice());
            order.put("extrasParams", orderInfo.getExtrasParams());
            order.put("cpOrderID", orderInfo.getCpOrderID());
            // commit writes synchronously, so the order is on disk when this returns. Storing the
            // same cpOrderID again overwrites it, and on JSONException nothing is written and the
            // caller is not told.
            prefs(ORDERS).edit().putString(orderInfo.getCpOrderID(), order.toString()).commit();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void handleResult(final int resultCode, final String cpOrderId) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                checkOrder(resultCode, cpOrderId);
            }
        });
    }

    /**
     * Asks the server for the order; a paid order not yet supplied goes to the listener. An order
     * the server answers 400 for is queued by QpyProxy.
     */
    private void checkOrder(final int resultCode, String cpOrderId) {
        UCheckResult result = QpyProxy.check(cpOrderId);
        // Returns quietly unless the server reports the order paid and unsupplied. (orderState 1,
        // supplyNum 0) goes on; (1, 1) was already supplied; (0, 0) is unpaid; null means the
        // check gave no answer.
        if (result == null || result.orderState != 1 || result.supplyNum != 0) {
            return;
        }
        final String order = prefs(ORDERS).getString(cpOrderId, null);
        // A paid order with no saved JSON is only logged, and the listener is not called.
        if (order == null) {
            Log.e(TAG, "paid order not stored: " + cpOrderId);
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Posting runs the listener on the main thread; the result code arrives unchanged,
                // and it is 0 for rechecks.
                listener.onSinglePayResult(resultCode, order);
            }
        });
    }

    /** Queues the order for a recheck at the next login; called on the server calls' thread. */
    public void addCheckOrder(String cpOrderId) {
        // The set SharedPreferences returns must not be changed in place, so a copy gets the id
        // and is written back; adding the same id twice keeps one entry.
        Set<String> orders = new HashSet<>(prefs(CHECK_ORDERS).getStringSet(CHECK_KEY, new HashSet<String>()));
        orders.add(cpOrderId);
        prefs(CHECK_ORDERS).edit().putStringSet(CHECK_KEY, orders).commit();
    }

    public void checkFailedOrders() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Set<String> orders = new HashSet<>(prefs(CHECK_ORDERS).getStringSet(CHECK_KEY, new HashSet<String>()));
                // The key is removed before the loop, not after, so orders that checkOrder
                // re-queues through addCheckOrder during this loop stay queued for the next run.
                prefs(CHECK_ORDERS).edit().remove(CHECK_KEY).commit();
                for (String cpOrderId : orders) {
                    checkOrder(0, cpOrderId);
                }
            }
        });
    }

    public void setPropDeliveredComplete(final String cpOrderId) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Only a true answer deletes the saved JSON; otherwise it stays, so a later check
                // of the same order still finds it.
                if (QpyProxy.completeProp(cpOrderId)) {
                    prefs(ORDERS).edit().remove(cpOrderId).commit();
                }
            }
        });
    }

    public void exchangeGift(final String code) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final String gift = QpyProxy.getGiftInfo(code);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The gift string goes to the listener exactly as returned, on the main
                        // thread.
                        listener.onGiftResult(gift);
                    }
                });
            }
        });
    }

    private SharedPreferences prefs(String name) {
        // Each name is its own private preferences file: qpy_orders for saved orders and
        // qpy_check_orders for the recheck queue.
        return activity.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}

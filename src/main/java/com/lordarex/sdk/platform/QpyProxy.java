/*
 * Client calls to the payment server, each building a form map, mostly from QpyUserInfo, and
 * posting it to a path under QpySingle's server URL. sendUserInfo has to succeed first, since it
 * stores the server token that check, completeProp and getGiftInfo send as the Q-Token header.
 * Responses are JSON with an integer status, where 200 means success, plus a data field; any other
 * status, an empty body or an exception ends in null or false. Every call blocks on the network.
 */
package com.lordarex.sdk.platform;

import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class QpyProxy {

    public static String sendUserInfo(){
        try {
            Map<String, String> params = new HashMap<String, String>();

            params.put("uid", QpyUserInfo.getInstance().getUserId());
            params.put("username", QpyUserInfo.getInstance().getUserName());
            params.put("gameId", QpyUserInfo.getInstance().getGameKey());
            params.put("productCode", QpyUserInfo.getInstance().getGameCode());
            params.put("token", QpyUserInfo.getInstance().getUserToken());

            String checkUrl = QpySingle.getInstance().getServerURL() + "/mobile/quickuser/getLoginToken";
            // Flag 0 sends no Q-Token header, because this response is where the token comes from.
            String ret  = QpyHttpUtils.httpPost(checkUrl, params, 0);

            if (ret == null || TextUtils.isEmpty(ret)){
                return null;
            }

            return ParseUserResult(ret);
        }catch (Exception e){
            Log.e("QPY", "ascserver check exception.", e);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Stores the data string as the server token only when status is 200 and data is not JSON
     * null; every path returns null, so the caller learns of success only through the stored
     * token.
     */
    private static String ParseUserResult(String retStr){
        try {
            JSONObject result = new JSONObject(retStr);
            int status = result.getInt("status");
            if (status != 200) {
                return null;
            }
            if (result.isNull("data")) {
                Log.d("QPY", "check failed. the data is null");
                return null;
            }

            String token = result.getString("data");
            if (token != null){
                QpySingle.getInstance().setServerToken(token);
                Log.d("QPY", "server token stored");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static UCheckResult check(String cpOrderID) {
        // A null order id returns before any request is made.
        if (cpOrderID == null) {
            return null;
        }
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("uid", QpyUserInfo.getInstance().getUserId());
            params.put("gameId", QpyUserInfo.getInstance().getGameKey());
            params.put("productCode", QpyUserInfo.getInstance().getGameCode());
            params.put("gameOrder", cpOrderID);

            String checkUrl = QpySingle.getInstance().getServerURL() + "/mobile/quickorder/payQuery";
            // Flag 1 adds the stored server token as the Q-Token header.
            String ret = QpyHttpUtils.httpPost(checkUrl, params, 1);
            if (TextUtils.isEmpty(ret)) {
                return null;
            }
            return ParseCheckResult(ret, cpOrderID);
        } catch (Exception e) {
            Log.e("QPY", "ascserver check exception.", e);
            e.printStackTrace();
        }

        return null;
    }

    private static UCheckResult ParseCheckResult(String retStr, String cpOrderID) {
        Log.e("QPY", "check ================================" + retStr);
        try {
            JSONObject result = new JSONObject(retStr);
            int status = result.getInt("status");

            if (status != 200) {
                // Status 400 hands the order id to addCheckOrder before returning null; any other
                // status except 200 simply returns null.
                if (status == 400) {
                    QpySingle.getInstance().addCheckOrder(cpOrderID);
                }
                return null;
            }
            if (result.isNull("data")) {
                Log.d("QPY", "check failed. the data is null");
                return null;
            }
            JSONObject data = result.getJSONObject("data");
            // optInt gives 0 for a missing or non-numeric field, so data {"orderState":1} yields
            // UCheckResult(1, 0).
            return new UCheckResult(data.optInt("orderState"), data.optInt("supplyNum"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean completeProp(String cpOrderID) {
        try {
            // A null or empty id returns false without a request.
            if (cpOrderID == null || cpOrderID.isEmpty()) {
                return false;
            }
            Map<String, String> params = new HashMap<String, String>();
            params.put("uid", QpyUserInfo.getInstance().getUserId());
            params.put("gameId", QpyUserInfo.getInstance().getGameKey());
            params.put("productCode", QpyUserInfo.getInstance().getGameCode());
            params.put("gameOrder", cpOrderID);

            String url = QpySingle.getInstance().getServerURL() + "/mobile/quickorder/notifyProp";
            String ret = QpyHttpUtils.httpPost(url, params, 1);
            Log.d("QPY", "The completeProp result is "+ ret);
            if (ret == null || TextUtils.isEmpty(ret)) {
                return false;
            }
            JSONObject result = new JSONObject(ret);
            int status = result.getInt("status");
            // Only status 200 counts as completed; a body that is not JSON throws, is caught, and
            // also gives false.
            if (status == 200) {
                return true;
            }
            return false;
        } catch (Exception e) {
            Log.e("QPY", "ascserver completePay exception.", e);
            e.printStackTrace();
        }
        return false;
    }

    public static String getGiftInfo(String giftCode) {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("redeemCode", giftCode);
            params.put("gameId", QpyUserInfo.getInstance().getGameKey());
            String ret = QpyHttpUtils.httpPost(QpySingle.getInstance().getServerURL() + "/mobile/quickgiftbag/exchangeGiftbag", params, 1);
            Log.d("QPY", "The gift result is "+ ret);
            // A null body from httpPost is not checked here; it fails inside parseGiftResult,
            // whose catch returns null.
            return parseGiftResult(ret);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    private static String parseGiftResult(String retStr) {
        try {
            JSONObject result = new JSONObject(retStr);
            int status = result.getInt("status");
            // The server's msg is logged; if msg is missing, getString throws and the catch still
            // returns null.
            if (status != 200) {
                Log.d("QPY", "get gift failed. the msg is " + result.getString("msg"));
                return null;
            }
            JSONObject data = result.getJSONObject("data");
            if (data != null){
                // Copies the top-level msg into data: status 200, msg ok and data {"gift":"x"}
                // return {"gift":"x","msg":"ok"}, with key order not guaranteed.
                data.put("msg", result.getString("msg"));
                return data.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}

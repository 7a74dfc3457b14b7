/*
 * One lazily created instance holds the user's id, name and token, which the setters only store,
 * so each is null until set. The game key and code are read from AppConfig on every call rather
 * than kept here.
 */
package com.lordarex.sdk.platform;

import com.quicksdk.utility.AppConfig;

/**
 * The logged-in user that QpyProxy sends to the payment server, and the game's product code and key.
 */
public class QpyUserInfo {
    private static QpyUserInfo instance;
    private String userId;
    private String userName;
    private String userToken;

    /**
     * Created on first call; every later caller gets the same object and sees the same user
     * fields.
     */
    public static QpyUserInfo getInstance() {
        if (instance == null) {
            instance = new QpyUserInfo();
        }
        return instance;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getGameKey() {
        return AppConfig.getInstance().getConfigValue("product_key");
    }

    public String getGameCode() {
        return AppConfig.getInstance().getConfigValue("product_code");
    }
}

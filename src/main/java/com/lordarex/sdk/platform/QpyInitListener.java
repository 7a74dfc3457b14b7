package com.lordarex.sdk.platform;

/**
 * Callbacks from QpySingle; MainActivity forwards them to Unity as types 21 and 24.
 */
public interface QpyInitListener {
    public void onSinglePayResult(int resultCode, String data);
    public void onGiftResult(String data);
}

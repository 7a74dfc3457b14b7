/*
 * Only the callback type here; the SDK's interface also has methods to show the dialog.
 */
package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the ad SDK's dislike dialog: its callback type.
 */
public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();
    }
}

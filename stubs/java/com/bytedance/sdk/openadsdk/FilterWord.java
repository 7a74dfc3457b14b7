package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the ad SDK's dislike reason.
 */
public class FilterWord {
}

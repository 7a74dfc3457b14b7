/*
 * One process-wide flag, read by ADLog.log_D on every call.
 */
package com.welmetor.glinklibrary.constant;

public class GLinkConstants {
    /** Set through GLinkADManager.setDebug; turns on ADLog.log_D and the ad SDK's debug mode. */
    public static boolean DEBUG = false;
}

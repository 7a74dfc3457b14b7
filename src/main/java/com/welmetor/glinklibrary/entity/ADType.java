/*
 * Kinds of ad for ADInfo.adType; BANNER is the only one.
 */
package com.welmetor.glinklibrary.entity;

public enum ADType {
    BANNER
}

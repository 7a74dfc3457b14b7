/*
 * Exposes the inherited QGWXEntryActivity behaviour under this package's wxapi class name, adding
 * nothing of its own.
 */
package com.lordarex.jdjh.xsdk.wxapi;

import com.quickgamesdk.activity.QGWXEntryActivity;

public class WXEntryActivity extends QGWXEntryActivity
{

}

package com.cmic.sso.sdk.activity;

import android.app.Activity;

/**
 * Stand-in for the CMCC sign-in SDK's sign-in page.
 */
public class LoginAuthActivity extends Activity {
}

/*
 * Keeps a JSON object of parameters in two stores: an encrypted file in a GLinkDir folder on
 * external storage, and the GLink_params entry of the com_share SharedPreferences. getParam reads
 * one key from the file and falls back to preferences when the file yields nothing. saveParams
 * always rewrites the file when it was empty, and otherwise only when its text differs from
 * params. Preferences are updated only when their text or the file's text differs.
 */
package com.welmetor.glinklibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

import org.json.JSONObject;

public class GLinkParamsStore {
    /**
     * Resolved once, when the class loads.
     */
    public static String storageDir = Environment.getExternalStorageDirectory() + File.separator + "GLinkDir";
    /**
     * Prefix stored before the JSON, so the file decrypts to "GLinkParams:" followed by the JSON
     * text.
     */
    public static String paramsKey = "GLinkParams";
    public static String paramsFileName = "GLinkParams.txt";

    /**
     * Returns "" when the key is absent, when neither store has data, or when parsing fails.
     * Example: if the file holds {"a":"1"}, getParam(context, "a") gives "1" and preferences are
     * never read.
     */
    public static String getParam(Context context, String key) {
        String value = "";
        try {
            String storeParams = EncryptedFileStore.getInstance().getFlagInternal(storageDir, paramsFileName, paramsKey);
            if (TextUtils.isEmpty(storeParams)) {
                SharedPreferences preferences = context.getSharedPreferences("com_share", Context.MODE_PRIVATE);
                String glinkParams = preferences.getString("GLink_params", "");
                if (!TextUtils.isEmpty(glinkParams)) {
                    // Text that is not valid JSON throws here, and the outer catch leaves value as
                    // "".
                    JSONObject jsonObject = new JSONObject(glinkParams);
                    try {
                        value = jsonObject.optString(key);
                    } catch (Exception e) {
                        ADLog.log_E("jsonObject.optString erro1:" + e.toString());
                        e.printStackTrace();
                    }
                }
            } else {
                // The file's text is trusted over preferences whenever it is non-empty.
                JSONObject jsonObject = new JSONObject(storeParams);
                try {
                    value = jsonObject.optString(key);
                } catch (Exception e) {
                    ADLog.log_E("jsonObject.optString erro2:" + e.toString());
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            ADLog.log_E("getKey erro:" + e.toString());
        }
        ADLog.log_D("getValue :" + value);
        return value;
    }

    public static void saveParams(Context context, JSONObject params) {
        try {
            String storeParams = EncryptedFileStore.getInstance().getFlagInternal(storageDir, paramsFileName, paramsKey);
            if (TextUtils.isEmpty(storeParams)) {
                SharedPreferences preferences = context.getSharedPreferences("com_share", Context.MODE_PRIVATE);
                String glinkParams = preferences.getString("GLink_params", "");
                if (TextUtils.isEmpty(glinkParams)) {
                    EncryptedFileStore.getInstance().saveFlagInternal(storageDir, paramsFileName, paramsKey, params.toString());
                    SharedPreferences.Editor mEditor = preferences.edit();
                    mEditor.putString("GLink_params", params.toString());
                    mEditor.commit();
                } else {
                    if (!glinkParams.equals(params.toString())) {
                        EncryptedFileStore.getInstance().saveFlagInternal(storageDir, paramsFileName, paramsKey, params.toString());
                        SharedPreferences.Editor mEditor = preferences.edit();
                        mEditor.putString("GLink_params", params.toString());
                        mEditor.commit();
                    } else {
                        // Preferences already match params, so only the empty file is refilled.
                        EncryptedFileStore.getInstance().saveFlagInternal(storageDir, paramsFileName, paramsKey, params.toString());
                    }
                }
            } else {
                // When the file already holds exactly this text, neither store is touched, even if
                // preferences differ.
                if (!storeParams.equals(params.toString())) {
                    EncryptedFileStore.getInstance().saveFlagInternal(storageDir, paramsFileName, paramsKey, params.toString());
                    SharedPreferences.Editor mEditor = context.getSharedPreferences("com_share", Context.MODE_PRIVATE).edit();
                    mEditor.putString("GLink_params", params.toString());
                    mEditor.commit();
                }
            }
        } catch (Exception e) {
            ADLog.log_E("save params erro" + e.toString());
            e.printStackTrace();
        }
    }
}

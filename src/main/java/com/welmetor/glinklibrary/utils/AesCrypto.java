/*
 * Turns Base64 ciphertext back into text. The key string's bytes in the platform default charset
 * are the AES key, so they must number 16, 24 or 32, or init throws.
 */
package com.welmetor.glinklibrary.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesCrypto {
    /** Reverses EncryptedFileStore.saveFlagInternal: Base64, then AES/ECB/PKCS5Padding. */
    public static String decrypt(String text, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"));
        return new String(cipher.doFinal(Base64.decode(text, Base64.DEFAULT)));
    }
}

/*
 * Stores one key:value string per file, AES-encrypted and Base64-encoded, and reads it back.
 * saveFlagInternal empties the file and writes the encrypted text of key:value. getFlagInternal
 * reads the whole file through getFileContent, decrypts it with AesCrypto and strips the key
 * prefix. getFile creates missing directories and files on demand, so even a read leaves an empty
 * file behind. Errors are logged and turned into empty results instead of being thrown.
 */
package com.welmetor.glinklibrary.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EncryptedFileStore {
    public static volatile EncryptedFileStore instance = null;

    /**
     * Creates the instance on the first call. The class has no instance fields, so every call
     * works only from its arguments and the file.
     */
    public static EncryptedFileStore getInstance() {
        if (instance == null) {
            instance = new EncryptedFileStore();
        }
        return instance;
    }


    /**
     * Empties an existing regular file; empty arguments, missing files and directories are left
     * alone.
     */
    public void clearFile(String internalPath, String internalFileName) {
        try {
            if (TextUtils.isEmpty(internalPath) || TextUtils.isEmpty(internalFileName)) {
                return;
            }
            File dir = new File(internalPath);
            File file = new File(dir, internalFileName);
            if (file.exists() && !file.isDirectory()) {
                // A FileWriter opened without append already truncates the file; the empty write
                // adds nothing.
                FileWriter fileWriter = new FileWriter(file);
                BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
                bufferedWriter.write("");
                bufferedWriter.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the file, creating parent directories and an empty file when they are missing.
     * Returns null if creation throws, which callers treat as no content.
     */
    public File getFile(String path, String internalFileName) {
        try {
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, internalFileName);
            if (!file.exists()) {
                file.createNewFile();
            }
            return file;
        } catch (Exception erro) {
            ADLog.log_E("getFile erro: " + erro.toString());
            erro.printStackTrace();
            return null;
        }
    }

    /**
     * Each line read is appended with a newline, which rejoins the line-broken Base64 the writer
     * produces. An empty file returns an empty string before any decryption is tried. Any read or
     * decryption error also returns an empty string.
     */
    public String getFileContent(String path, String internalFileName) {
        String resultString = "";
        try {
            String content = "";
            File f = getFile(path, internalFileName);
            if (f != null) {
                // 读取文件中的所有内容转换成string
                FileInputStream fin = new FileInputStream(f);
                InputStreamReader inputStreamReader = new InputStreamReader(fin);
                BufferedReader reader = new BufferedReader(inputStreamReader);
                String line = null;
                while ((line = reader.readLine()) != null) {
                    content += line + "\n";
                }
                fin.close();
                reader.close();
                if (TextUtils.isEmpty(content)) {
                    return "";
                }
                resultString = AesCrypto.decrypt(content, "YOUR_AES_KEY_16B");
            }

        } catch (Exception erro) {
            ADLog.log_E("getFileContent erro: " + erro.toString());
            erro.printStackTrace();
            return "";
        }
        return resultString;
    }

    /**
     * Returns the text after "FlagKey:" only when the decrypted content starts with that prefix;
     * other content, including another key, yields an empty string. Example: content
     * "GLinkParams:{"a":"1"}" with key "GLinkParams" returns {"a":"1"}.
     */
    public String getFlagInternal(String internalPath, String internalFileName, String FlagKey) {
        try {
            String contents = EncryptedFileStore.getInstance().getFileContent(internalPath, internalFileName);
            if (TextUtils.isEmpty(contents)) {
                ADLog.log_D("gffi return empty");
                return "";
            }
            if (contents.startsWith(FlagKey + ":")) {
                return contents.substring(FlagKey.length() + 1);
            }
        } catch (Exception erro) {
            ADLog.log_E("getFlagFromInternal erro: " + erro.toString());
            erro.printStackTrace();
            return "";
        }
        return "";
    }

    /**
     * Order matters: the stream below opens in append mode, so clearFile must empty the file first
     * or the old ciphertext would come before the new.
     */
    public void saveFlagInternal(String internalPath, String internalFileName, String FlagKey, String Flag) {
        try {
            String content = FlagKey + ":" + Flag;
            clearFile(internalPath, internalFileName);
            File f = getFile(internalPath, internalFileName);
            FileOutputStream fout = new FileOutputStream(f, true);
            byte[] encrypted = null;
            try {
                // Encrypts with AES/ECB/PKCS5Padding using the same key string that getFileContent
                // passes to AesCrypto.decrypt; the two must stay in step.
                SecretKeySpec skeySpec = new SecretKeySpec("YOUR_AES_KEY_16B".getBytes(), "AES");
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
                encrypted = cipher.doFinal(content.getBytes());
            } catch (Exception e) {
                System.out.println(e.toString());
            }
            // Base64 DEFAULT flags break long output into lines, and getFileContent rejoins them
            // when reading.
            fout.write(Base64.encodeToString(encrypted, Base64.DEFAULT).getBytes("UTF-8"));
            fout.close();
        } catch (Exception erro) {
            ADLog.log_E("saveFlag2Internal erro: " + erro.toString());
            erro.printStackTrace();
        }
    }
}

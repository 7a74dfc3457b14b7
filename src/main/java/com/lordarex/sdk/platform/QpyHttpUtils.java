/*
 * Blocking HTTP helpers for the payment server. Parameter maps become a URL-encoded form string,
 * sent either as a GET query or as a POST body. Both calls return the body of a 200 response with
 * its lines joined, or null for any other status or exception. A positive flag adds a Q-Token
 * header from QpySingle's stored server token, so that token must be obtained first. useDefaultTls
 * replaces the process-wide default HTTPS socket factory with a TLS context built from the
 * platform's default managers.
 */
package com.lordarex.sdk.platform;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

public class QpyHttpUtils {

    private static final String PARAMETER_SEPARATOR = "&";
    private static final String NAME_VALUE_SEPARATOR = "=";

    /**
     * Captured once when the class loads, so a default set later through HttpsURLConnection does
     * not affect it.
     */
    private static final HostnameVerifier PLATFORM_HOSTNAME_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    /**
     * Delegates every check to the captured platform verifier.
     */
    public static final HostnameVerifier DEFAULT_HOSTNAME_VERIFIER = new HostnameVerifier() {
        public boolean verify(String hostname, SSLSession session) {
            return PLATFORM_HOSTNAME_VERIFIER.verify(hostname, session);
        }
    };

    public static String httpGet(String url, Map<String, String> params, int flag) {
        URL requestUrl = null;
        HttpURLConnection connection = null;
        InputStreamReader in = null;
        BufferedReader bufferedReader = null;
        String resultStr = null;
        try {
            String urlParams = "";
            if (params != null) {
                urlParams = urlParamsFormat(params, "UTF-8");
            }

            // For params {q: "a b"} the request goes to url?q=a+b; with null params the url simply
            // ends in a question mark.
            url += "?" + urlParams;
            requestUrl = new URL(url);
            // HTTPS connections use the platform's default certificate and hostname checks
            connection = (HttpURLConnection) requestUrl.openConnection();
            // The header must be set before getResponseCode, which connects and sends the request.
            if (flag > 0){
                connection.setRequestProperty("Q-Token", QpySingle.getInstance().getServerToken());
            }
            int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                in = new InputStreamReader(connection.getInputStream());
                bufferedReader = new BufferedReader(in);
                StringBuffer strBuffer = new StringBuffer();
                String line = null;
                // readLine strips line terminators, so a multi-line body comes back as one string
                // with no separators.
                while ((line = bufferedReader.readLine()) != null) {
                    strBuffer.append(line);
                }
                resultStr = strBuffer.toString();
            } else {
                Log.e("QPY", "get connection failed. code:" + responseCode + ";url:" + url);
            }
        } catch (Exception e) {
            // 发生网络异常
            e.printStackTrace();
        } finally {
            // Runs on both success and failure; resultStr stays null unless the status was 200 and
            // the whole body was read.
            if (connection != null) {
                connection.disconnect();
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return resultStr;
    }

    public static String httpPost(String url, Map<String, String> params, int flag) {

        URL requestUrl = null;
        HttpURLConnection connection = null;
        InputStreamReader in = null;
        BufferedReader bufferedReader = null;
        String resultStr = null;
        try {
            String urlParams = "";
            if (params != null) {
                urlParams = urlParamsFormat(params, "UTF-8");
            }
            requestUrl = new URL(url);
            // HTTPS connections use the platform's default certificate and hostname checks
            connection = (HttpURLConnection) requestUrl.openConnection();

            // Method and properties are set before getOutputStream connects, since they cannot be
            // changed once connected.
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setRequestProperty("Charset", "utf-8");
            if (flag > 0){
                connection.setRequestProperty("Q-Token", QpySingle.getInstance().getServerToken());
            }

            DataOutputStream dOut = new DataOutputStream(connection.getOutputStream());
            // writeBytes keeps only the low byte of each char, which loses nothing here because
            // URLEncoder output is pure ASCII.
            dOut.writeBytes(urlParams);
            dOut.flush();
            dOut.close();

            // The body is fully written and closed before getResponseCode sends the request and
            // reads the reply.
            int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                in = new InputStreamReader(connection.getInputStream());
                bufferedReader = new BufferedReader(in);
                StringBuffer strBuffer = new StringBuffer();
                String line = null;
                while ((line = bufferedReader.readLine()) != null) {
                    strBuffer.append(line);
                }
                resultStr = strBuffer.toString();
            } else {
                Log.e("QPY", "post connection failed. code:" + responseCode + ";url:" + url);
            }
        } catch (Exception e) {
            // 发生网络异常
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return resultStr;
    }

    /**
     * 将map型转为请求参数型
     *
     * @param data
     */
    public static String urlParamsFormat(Map<String, String> data, String charset) throws UnsupportedEncodingException {
        StringBuilder stringBuilder = new StringBuilder();
        // Pairs come out in the map's own iteration order, so with a HashMap their order is
        // unspecified.
        for (String key : data.keySet()) {

            String value = data.get(key);
            // Pairs with a null or empty key or value are dropped: {uid: 7, name: ""} yields
            // uid=7.
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                continue;
            }
            key = URLEncoder.encode(key, charset);
            value = URLEncoder.encode(value, charset);
            // The separator goes only between emitted pairs, so skipped entries leave no stray
            // ampersand.
            if (stringBuilder.length() > 0) {
                stringBuilder.append(PARAMETER_SEPARATOR);
            }

            stringBuilder.append(key).append(NAME_VALUE_SEPARATOR).append(value);

        }
        return stringBuilder.toString();
    }


    public static void useDefaultTls() {
        // Install a TLS context that uses the platform's default trust managers
        try {
            final SSLContext sc = SSLContext.getInstance("TLS");
            // With null key and trust managers, init uses the installed defaults; the factory
            // applies to HTTPS connections opened afterwards. A failure is only printed and leaves
            // the previous default in place.
            sc.init(null, null, new java.security.SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

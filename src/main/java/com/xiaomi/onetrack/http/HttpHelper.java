/*
 * Sends HTTP requests and returns response bodies as strings. upload sends a raw byte body with
 * headers built from the app context and a config value. submit and fetch both go through request,
 * which uses buildQuery to turn a parameter map into a URL-encoded query and can append a digest
 * from sign. pingUrl probes a URL on its own and follows redirects by hand. Each method opens its
 * own HttpURLConnection with the shared connect and read timeouts and closes its streams and its
 * current connection in a finally block.
 */
package com.xiaomi.onetrack.http;

import android.text.TextUtils;

import com.xiaomi.onetrack.crypto.SecretKeyManager;
import com.xiaomi.onetrack.crypto.DigestUtils;
import com.xiaomi.onetrack.core.AppContextProvider;
import com.xiaomi.onetrack.util.IoUtil;
import com.xiaomi.onetrack.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.strings.decoder.runtime.internal.StringDecoder;
import app.strings.decoder.runtime.internal.StringDecoder2;

public class HttpHelper {
    private static String TAG = StringDecoder.decode(new byte[]{}, 244);
    /**
     * Ten seconds to establish a connection before setConnectTimeout gives up with a
     * SocketTimeoutException.
     */
    public static final int CONNECT_TIMEOUT_MS = 10000;
    /**
     * Fifteen seconds allowed for each blocking read from the connection before it times out.
     */
    public static final int READ_TIMEOUT_MS = 15000;
    private static final String TEXT_89 = StringDecoder.decode(new byte[]{}, 89);
    private static final String TEXT_88 = StringDecoder.decode(new byte[]{}, 88);
    private static final String TEXT2_88 = StringDecoder2.decode(new byte[]{}, 88);
    private static final String TEXT2_154 = StringDecoder2.decode(new byte[]{}, 154);
    private static final String TEXT_250 = StringDecoder.decode(new byte[]{}, 250);
    private static final String TEXT2_164 = StringDecoder2.decode(new byte[]{}, 164);
    public static final String TEXT2_159 = StringDecoder2.decode(new byte[]{}, 159);
    public static final String TEXT2_228 = StringDecoder2.decode(new byte[]{}, 228);
    public static final String TEXT_51 = StringDecoder.decode(new byte[]{}, 51);
    public static final String TEXT_35 = StringDecoder.decode(new byte[]{}, 35);
    public static final String TEXT2_221 = StringDecoder2.decode(new byte[]{}, 221);
    /**
     * Number of redirect hops pingUrl follows; once reached, it stops and reports the URL as
     * reachable.
     */
    private static final int MAX_REDIRECTS = 3;

    private HttpHelper() {
    }

    /**
     * Returns the response body decoded as text, or null when any IOException occurs; other
     * runtime exceptions are not caught and reach the caller.
     */
    public static String upload(String url, byte[] bytes) throws IOException {
        Logger.debug(TAG, StringDecoder.decode(new byte[]{}, 2) + url + StringDecoder.decode(new byte[]{}, 211) + bytes.length);
        HttpURLConnection conn = null;
        InputStream input = null;
        OutputStream output = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
            conn.setReadTimeout(READ_TIMEOUT_MS);
            // All request properties are set before getOutputStream connects, because
            // HttpURLConnection rejects header changes once connected.
            conn.setDoOutput(true);
            conn.setRequestMethod(StringDecoder.decode(new byte[]{}, 230));
            conn.setRequestProperty(StringDecoder.decode(new byte[]{}, 74), StringDecoder.decode(new byte[]{}, 217));
            // Only the second element of the returned array is sent, so the array must hold at
            // least two entries or an ArrayIndexOutOfBoundsException escapes.
            String[] configValues = SecretKeyManager.getInstance().getConfigValues();
            String configString = configValues[1];
            conn.setRequestProperty(StringDecoder2.decode(new byte[]{}, 53), configString);
            // Sends the current epoch time in milliseconds, so each call carries a different
            // value.
            conn.setRequestProperty(StringDecoder.decode(new byte[]{}, 173), Long.toString(System.currentTimeMillis()));
            conn.setRequestProperty(StringDecoder.decode(new byte[]{}, 159), NetworkUtils.getNetworkType(AppContextProvider.getContext()).toString());
            conn.setRequestProperty(StringDecoder2.decode(new byte[]{}, 75), AppContextProvider.getClientInfo());
            conn.setRequestProperty(StringDecoder.decode(new byte[]{}, 228), StringDecoder.decode(new byte[]{}, 44));

            Logger.debug(TAG, StringDecoder.decode(new byte[]{}, 63) + configString);

            output = conn.getOutputStream();
            output.write(bytes, 0, bytes.length);
            output.flush();
            int responseCode = conn.getResponseCode();
            // HttpURLConnection throws IOException here for status 400 and above, so error
            // responses end in the catch block and yield null.
            input = conn.getInputStream();
            byte[] buffer = IoUtil.readBytes(input);
            Logger.debug(TAG, String.format(StringDecoder2.decode(new byte[]{}, 153), url, responseCode));
            return new String(buffer, StringDecoder2.decode(new byte[]{}, 224));
        } catch (IOException ioe) {
            Logger.error(TAG, String.format(StringDecoder2.decode(new byte[]{}, 170), url, ioe.getMessage()));
        } finally {
            IoUtil.closeQuietly(input);
            IoUtil.closeQuietly(output);
            IoUtil.closeQuietly(conn);
        }
        return null;
    }

    /**
     * Convenience overload that always signs the parameters.
     */
    public static String submit(String url, Map<String, String> params) throws IOException {
        return submit(url, params, true);
    }

    public static String submit(String url, Map<String, String> params, boolean addSign) throws IOException {
        return request(StringDecoder2.decode(new byte[]{}, 125), url, params, addSign);
    }

    /**
     * Returns true unless the server answers with a 5xx status or the probe fails; a null or empty
     * URL also counts as reachable.
     */
    public static boolean pingUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            Logger.debug(TAG, StringDecoder.decode(new byte[]{}, 227));
            return true;
        }
        String currentUrl = url;
        HttpURLConnection conn = null;
        // Starts at 0 so the first pass skips the redirect branch and connects to the given URL.
        int responseCode = 0;
        int redirectTime = 0;
        try {
            while (true) {
                if (redirectTime >= MAX_REDIRECTS) {
                    Logger.debug(TAG, StringDecoder.decode(new byte[]{}, 6));
                    return true;
                }
                // Integer division picks the status class: 302 / 100 = 3 triggers a redirect hop.
                if (responseCode / 100 == 3) {
                    ++redirectTime;
                    // Reads the redirect target from the previous connection's response; if that
                    // header is absent, new URL fails on null and the general catch returns false.
                    currentUrl = conn.getHeaderField(StringDecoder2.decode(new byte[]{}, 27));
                    Logger.debug(TAG, StringDecoder2.decode(new byte[]{}, 231) + currentUrl);
                }
                conn = (HttpURLConnection) new URL(currentUrl).openConnection();
                // Automatic redirects are off, so every hop passes through this loop and is
                // counted against MAX_REDIRECTS.
                conn.setInstanceFollowRedirects(false);
                conn.setRequestMethod(StringDecoder.decode(new byte[]{}, 114));
                conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
                conn.setReadTimeout(READ_TIMEOUT_MS);
                responseCode = conn.getResponseCode();
                Logger.debug(TAG, StringDecoder.decode(new byte[]{}, 170) + currentUrl + StringDecoder2.decode(new byte[]{}, 115) + responseCode);
                // Trace: 200 gives 2 and 404 gives 4, so both return true; 503 gives 5 and returns
                // false below; 301 gives 3 and loops.
                if (responseCode / 100 != 5 && responseCode / 100 != 3) {
                    return true;
                }
                // a server error ends the check, a redirect is followed on the next pass
                if (responseCode / 100 != 3) {
                    return false;
                }
            }
        } catch (ProtocolException e) {
            // A protocol error whose message contains a specific text is treated as reachable; any
            // other protocol error returns false.
            if (!TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains(StringDecoder.decode(new byte[]{}, 229))) {
                Logger.debug(TAG, StringDecoder2.decode(new byte[]{}, 68));
                return true;
            }
            return false;
        } catch (Exception e) {
            Logger.error(TAG, StringDecoder.decode(new byte[]{}, 141) + e.getMessage());
            return false;
        } finally {
            try {
                // Only the last connection is closed here.
                IoUtil.closeQuietly(conn);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Sends no parameters, so buildQuery is skipped and no signature is added.
     */
    public static String fetch(String url) throws IOException {
        return fetch(url, null, false);
    }

    public static String fetch(String url, Map<String, String> params) throws IOException {
        return fetch(url, params, true);
    }

    /**
     * Signing is controlled by addSign; the request type is a fixed constant passed to request.
     */
    public static String fetch(String url, Map<String, String> params, boolean addSign) throws IOException {
        return request(StringDecoder.decode(new byte[]{}, 108), url, params, addSign);
    }

    /**
     * Returns the response body as text, or null on any exception, including HTTP error statuses
     * that make getInputStream throw.
     */
    private static String request(String requestType, String url, Map<String, String> params,
                                  boolean addSign) {
        HttpURLConnection conn = null;
        OutputStream output = null;
        InputStream input = null;
        try {
            // With null params, no query or signature is built even if addSign is true.
            String query = (params == null) ? null : buildQuery(params, addSign);
            String urlWithQuery = url;
            // For one request type, a non-null query is attached to the URL after a separator
            // instead of being sent as a body.
            boolean queryInUrl = StringDecoder2.decode(new byte[]{}, 83).equals(requestType)
                    && (query != null);
            if (queryInUrl) {
                urlWithQuery += StringDecoder.decode(new byte[]{}, 236) + query;
            }
            conn = (HttpURLConnection) new URL(urlWithQuery).openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
            conn.setReadTimeout(READ_TIMEOUT_MS);

            // The request type is matched against two constants; if neither matches,
            // HttpURLConnection keeps its default GET method.
            if (StringDecoder2.decode(new byte[]{}, 242).equals(requestType)) {
                conn.setRequestMethod(StringDecoder2.decode(new byte[]{}, 255));
            } else if (StringDecoder.decode(new byte[]{}, 80).equals(requestType)) {
                // A body is written only when a query exists; without one, no method or content
                // type is set in this branch.
                if (query != null) {
                    conn.setRequestMethod(StringDecoder2.decode(new byte[]{}, 228));
                    conn.setRequestProperty(
                            StringDecoder.decode(new byte[]{}, 29),
                            StringDecoder.decode(new byte[]{}, 103));
                    // Must precede getOutputStream, which otherwise throws because output is
                    // disabled by default.
                    conn.setDoOutput(true);
                    byte[] body = query.getBytes(StringDecoder2.decode(new byte[]{}, 94));
                    output = conn.getOutputStream();
                    output.write(body, 0, body.length);
                    output.flush();
                }
            }
            int responseCode = conn.getResponseCode();
            input = conn.getInputStream();
            byte[] buffer = IoUtil.readBytes(input);
            // Logs the URL without its query, so parameters placed in the URL do not appear in
            // this line.
            Logger.debug(TAG, String.format(StringDecoder2.decode(new byte[]{}, 42), url, responseCode));
            return new String(buffer, StringDecoder2.decode(new byte[]{}, 9));
        } catch (Exception e) {
            Logger.error(TAG, StringDecoder2.decode(new byte[]{}, 37), e);
            return null;
        } finally {
            IoUtil.closeQuietly(input);
            IoUtil.closeQuietly(output);
            IoUtil.closeQuietly(conn);
        }
    }


    /**
     * 将map参数拼接成请求的字符串
     */
    private static String buildQuery(Map<String, String> params, boolean isAddSign) {
        // Builds key=value pairs joined by a separator, with both parts URL-encoded; an empty map
        // yields an empty string unless a signature is appended.
        StringBuilder result = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Null or empty keys are dropped from the query, and sign skips them in the same
                // way.
                if (TextUtils.isEmpty(entry.getKey())) {
                    continue;
                }
                // The separator goes only between pairs, so the result never starts with one.
                if (result.length() > 0) {
                    result.append(StringDecoder.decode(new byte[]{}, 110));
                }
                result.append(URLEncoder.encode(entry.getKey(), StringDecoder2.decode(new byte[]{}, 142)))
                        .append(StringDecoder.decode(new byte[]{}, 74))
                        .append(URLEncoder.encode(entry.getValue() == null ? StringDecoder.decode(new byte[]{}, 118) : entry.getValue(), StringDecoder.decode(new byte[]{}, 106)));
            }
            if (isAddSign) {
                // The signature covers the raw, unencoded parameter values, not the encoded query
                // text.
                String sign = sign(params);
                if (result.length() > 0) {
                    result.append(StringDecoder.decode(new byte[]{}, 240));
                }
                result.append(URLEncoder.encode(StringDecoder2.decode(new byte[]{}, 242), StringDecoder2.decode(new byte[]{}, 71))).append(StringDecoder.decode(new byte[]{}, 12))
                        .append(URLEncoder.encode(sign, StringDecoder2.decode(new byte[]{}, 18)));
            }
        } catch (UnsupportedEncodingException ue) {
            Logger.error(TAG, StringDecoder2.decode(new byte[]{}, 48));
        }
        return result.toString();
    }

    /**
     * 加密方法：
     *
     * 1、将params的key值按照字母排序
     * 2、拼接字符串keystr:key1+param.get(key1)+key2+param.get(key2)...
     *
     * */
    public static String sign(Map<String, String> params) {
        // Concatenates sorted keys with their values, adds a fixed suffix, and returns the MD5 hex
        // digest of the result.
        StringBuilder keyString = new StringBuilder();
        if (params != null) {
            List<String> keys = new ArrayList(params.keySet());
            // Natural String order compares UTF-16 code units, so uppercase sorts before
            // lowercase: keys b, a, B become B, a, b.
            Collections.sort(keys);
            for (String key : keys) {
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                // Trace: {b=2, a=1} gives a1b2 before the suffix; a null value is appended by
                // StringBuilder as the text null.
                keyString.append(key).append(params.get(key));
            }
        }
        // The suffix is added even for null or empty params, so those still produce a digest of
        // the suffix alone.
        keyString.append(StringDecoder.decode(new byte[]{}, 228));
        return DigestUtils.md5Hex(keyString.toString());
    }

}

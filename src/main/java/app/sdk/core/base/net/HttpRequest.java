/*
 * Performs one blocking GET with 10-second connect and read timeouts and returns the status code
 * and the whole body as UTF-8 text. For codes of 400 and above, the body is read from the error
 * stream, so callers see the server's error text. Any exception, from a malformed url to a
 * timeout, becomes code -1, and the connection is disconnected in every case.
 */
package app.sdk.core.base.net;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.http.client.HttpResponse;

/**
 * A blocking HTTP GET.
 */
public class HttpRequest {

    // query is appended to the url when it is not empty; a failed request gives code -1 and an empty body
    public HttpResponse get(String url, String query) {
        HttpURLConnection connection = null;
        try {
            // Example: for query "b=2", a url that already contains '?' gets "&b=2" appended, and
            // any other url gets "?b=2".
            String target = query == null || query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query;
            connection = (HttpURLConnection) new URL(target).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            int code = connection.getResponseCode();
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The error stream can be null, for instance when there is no body; the result is then
            // an empty string.
            if (in != null) {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                in.close();
            }
            return new HttpResponse(code, out.toString("UTF-8"));
        } catch (Exception e) {
            return new HttpResponse(-1, "");
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}

package http;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * okhttp3's client under the name the bitmap loader uses; it takes this package's Request.
 */
public class HttpClient extends OkHttpClient {

    public Call newCall(Request request) {
        return newCall(request.request);
    }
}

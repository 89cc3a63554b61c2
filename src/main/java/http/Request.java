package http;

/**
 * An okhttp3 request, built through RequestBuilder (okhttp3's Request.Builder under another name).
 */
public final class Request {
    final okhttp3.Request request;

    Request(okhttp3.Request request) {
        this.request = request;
    }

    public static class RequestBuilder {
        private final okhttp3.Request.Builder builder = new okhttp3.Request.Builder();

        public RequestBuilder get() {
            builder.get();
            return this;
        }

        public RequestBuilder url(String url) {
            builder.url(url);
            return this;
        }

        public Request build() {
            return new Request(builder.build());
        }
    }
}

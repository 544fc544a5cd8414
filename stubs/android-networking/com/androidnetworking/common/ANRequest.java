/*
 * Stands in for the Fast Android Networking library (com.androidnetworking), which no registry here
 * serves. It holds only what the app's loaders use: a GET built with a priority, an OkHttpClient and
 * headers, run synchronously for a JSON object.
 */
package com.androidnetworking.common;

import com.androidnetworking.error.ANError;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * A GET request. It runs on the caller's thread through the client its builder was given (a plain
 * OkHttpClient when none was).
 */
public class ANRequest<T extends ANRequest> {

    private final String url;
    private final OkHttpClient okHttpClient;
    private final Map<String, String> headers;

    public ANRequest(GetRequestBuilder builder) {
        this.url = builder.url;
        this.okHttpClient = builder.okHttpClient;
        this.headers = new LinkedHashMap<>(builder.headers);
    }

    /**
     * Sends the GET and parses the body as a JSON object. A status outside 2xx, a failed connection
     * or a body that is no JSON object gives a failed response whose error says which.
     */
    public ANResponse executeForJSONObject() {
        // A new client for each call when none was set, whereas the library falls back to its own
        // shared client.
        OkHttpClient client = okHttpClient != null ? okHttpClient : new OkHttpClient();
        try {
            Request.Builder request = new Request.Builder().url(escapeLonePercent(url)).get();
            for (Map.Entry<String, String> header : headers.entrySet()) {
                request.header(header.getKey(), header.getValue());
            }
            try (Response response = client.newCall(request.build()).execute()) {
                if (!response.isSuccessful()) {
                    return ANResponse.failed(new ANError("HTTP " + response.code() + " " + response.message()));
                }
                ResponseBody body = response.body();
                return ANResponse.success(new JSONObject(body != null ? body.string() : ""));
            }
        } catch (Exception e) {
            return ANResponse.failed(new ANError(e));
        }
    }

    /**
     * OkHttp sends a '%' that starts no %XX escape (the loaders' "nama_lengkap=%") as it is, which
     * strict servers refuse (the JDK's HttpServer answers 400). It goes out as %25 instead, which the
     * server decodes to the same '%'.
     */
    private static String escapeLonePercent(String url) {
        StringBuilder escaped = new StringBuilder(url.length());
        for (int i = 0; i < url.length(); i++) {
            char c = url.charAt(i);
            if (c == '%' && !(i + 2 < url.length() && isHex(url.charAt(i + 1)) && isHex(url.charAt(i + 2)))) {
                escaped.append("%25");
            } else {
                escaped.append(c);
            }
        }
        return escaped.toString();
    }

    private static boolean isHex(char c) {
        return Character.digit(c, 16) != -1;
    }

    /**
     * Collects what a GET request needs. The setters return the builder so they can be chained.
     */
    public static class GetRequestBuilder<T extends GetRequestBuilder> {

        private final String url;
        // Accepted and kept; the request runs at once on the caller's thread whatever it says.
        private Priority priority = Priority.MEDIUM;
        private OkHttpClient okHttpClient;
        private final Map<String, String> headers = new LinkedHashMap<>();

        public GetRequestBuilder(String url) {
            this.url = url;
        }

        public T setPriority(Priority priority) {
            this.priority = priority;
            return (T) this;
        }

        public T setOkHttpClient(OkHttpClient okHttpClient) {
            this.okHttpClient = okHttpClient;
            return (T) this;
        }

        public T addHeaders(String key, String value) {
            headers.put(key, value);
            return (T) this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}

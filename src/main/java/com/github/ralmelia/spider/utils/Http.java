/*
 * Sends blocking GET requests through one shared OkHttpClient and returns the body text. Any
 * exception becomes an empty string, so callers can't tell a failure from an empty body.
 */
package com.github.ralmelia.spider.utils;

import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Http {
    private static final OkHttpClient client = new OkHttpClient();

    /** HTTP GET with the given headers (null: none); the body, or "" on any failure. */
    public static String get(String url, Map<String, String> headers) {
        try {
            Request.Builder builder = new Request.Builder().url(url);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet())
                    builder.header(header.getKey(), header.getValue());
            }
            try (Response response = client.newCall(builder.build()).execute()) {
                // Any status, error codes included, returns its body text.
                return response.body().string();
            }
        } catch (Exception e) {
            return "";
        }
    }
}

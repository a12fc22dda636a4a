package com.github.ralmelia.spider;

import java.util.Map;

/** The host passes each request that reaches its local proxy address to proxy. */
public class Proxy {
    /** The host's local proxy address, on its default port. */
    public static String getUrl() {
        return "http://127.0.0.1:9978/proxy";
    }

    /** Answers {status, mime, stream}. */
    public static Object[] proxy(Map<String, String> params) {
        return Danmaku.proxy(params);
    }
}

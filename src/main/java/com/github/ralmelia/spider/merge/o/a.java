package com.github.ralmelia.spider.merge.o;

import com.google.gson.JsonObject;

public class a {
    /** Reads the field named by the hidden string of key as a string. */
    public static String a(long key, JsonObject obj) {
        return obj.get(com.github.ralmelia.spider.merge.A.a.a(key)).getAsString();
    }
}

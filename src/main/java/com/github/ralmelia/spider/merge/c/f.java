package com.github.ralmelia.spider.merge.c;

import com.google.gson.Gson;

import java.util.Collections;

/** The host's result. */
public class f {
    /** The vod as a result: {"list":[vod]}. */
    public static String k(i vod) {
        return new Gson().toJson(Collections.singletonMap("list", Collections.singletonList(vod)));
    }
}

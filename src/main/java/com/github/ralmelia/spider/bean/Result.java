package com.github.ralmelia.spider.bean;

import com.google.gson.Gson;

import java.util.Collections;

/** The host's result. */
public class Result {
    /** The vod as a result: {"list":[vod]}. */
    public static String string(Vod vod) {
        return new Gson().toJson(Collections.singletonMap("list", Collections.singletonList(vod)));
    }
}

package com.github.ralmelia.spider.merge.o;

import java.util.HashMap;

public class b {
    /**
     * One step of a category map: maps key to the hidden string of valueKey and returns the hidden
     * string of nextKey, which the enclosing step takes as its key.
     */
    public static String a(long valueKey, HashMap<String, String> map, String key, long nextKey) {
        map.put(key, com.github.ralmelia.spider.merge.A.a.a(valueKey));
        return com.github.ralmelia.spider.merge.A.a.a(nextKey);
    }
}

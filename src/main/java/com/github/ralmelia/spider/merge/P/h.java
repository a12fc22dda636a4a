package com.github.ralmelia.spider.merge.P;

import org.apache.commons.lang3.StringUtils;

public class h {
    /** Strips the given leading characters, such as the leading zeros of an episode number. */
    public static String i(String str, String chars) {
        return StringUtils.stripStart(str, chars);
    }
}

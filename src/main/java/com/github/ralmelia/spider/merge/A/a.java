package com.github.ralmelia.spider.merge.A;

/**
 * Stand-in for the plug-in's hidden strings. Their table is not part of the source and is not
 * decoded here: each key is returned as its decimal text, so results built from a hidden string
 * show that text instead.
 */
public class a {
    public static String a(long key) {
        return Long.toString(key);
    }
}

/*
 * Provides MD5 hex, which DanmakuTest uses to name cache files, and info logging under the tag
 * spider.
 */
package com.github.ralmelia.spider.utils;

import android.util.Log;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Utils {
    /** MD5 of the text as lower-case hex. */
    public static String md5(String text) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        // %032x pads with leading zeros, so a digest below 2^124 still gives 32 hex digits.
        return String.format("%032x", new BigInteger(1, digest));
    }

    public static void log(String msg) {
        Log.i("spider", String.valueOf(msg));
    }
}

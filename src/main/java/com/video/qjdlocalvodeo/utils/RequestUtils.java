/*
 * Builds a request signature. The two parameter maps are merged into one map sorted by key, the
 * non-empty values are joined as key=value pairs followed by the secret, and the whole string is
 * hashed with MD5 into lowercase hex.
 */
package com.video.qjdlocalvodeo.utils;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public class RequestUtils {

    /**
     * Lowercase hex MD5 of "k1=v1&k2=v2&...&key=secret" over params and extra, sorted by key.
     * Null or empty values are left out. Every value is a String (raw-map callers too).
     */
    public static String createSign(Map<String, String> params, Map<String, String> extra, String secret) {
        // TreeMap sorts the keys in natural String order, so the result does not depend on the
        // maps' own iteration order. A null key in either map throws.
        TreeMap<String, String> sorted = new TreeMap<>(params);
        // A key present in both maps takes its value from extra.
        sorted.putAll(extra);
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            // Empty values are skipped. For example, {b=2, a=1, c=""} with secret s signs
            // "a=1&b=2&key=s".
            if (!TextUtils.isEmpty(entry.getValue())) {
                builder.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
        }
        builder.append("key=").append(secret);
        return md5Hex(builder.toString());
    }

    private static String md5Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Each byte becomes exactly two lowercase hex digits. For example, 10 becomes 0a
                // and -1 becomes ff.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}

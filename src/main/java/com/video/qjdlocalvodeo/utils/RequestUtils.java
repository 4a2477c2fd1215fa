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
     * Null or empty values are left out.
     */
    public static String createSign(Map<String, String> params, Map<String, String> extra, String secret) {
        TreeMap<String, String> sorted = new TreeMap<>();
        putAll(sorted, params);
        putAll(sorted, extra);
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            builder.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        builder.append("key=").append(secret);
        return md5Hex(builder.toString());
    }

    /**
     * Read without casts, since some callers pass raw maps.
     */
    private static void putAll(TreeMap<String, String> sorted, Map<?, ?> map) {
        if (map == null) {
            return;
        }
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            if (entry.getKey() == null || entry.getValue() == null) {
                continue;
            }
            String value = String.valueOf(entry.getValue());
            if (!TextUtils.isEmpty(value)) {
                sorted.put(String.valueOf(entry.getKey()), value);
            }
        }
    }

    private static String md5Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

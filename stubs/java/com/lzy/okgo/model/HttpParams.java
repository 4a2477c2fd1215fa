// Stand-in for OkGo (com.lzy.okgo, 3.x API), written for this project.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpParams {
    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();

    /** A later value for the same key replaces the earlier one; a null value is sent as "". */
    public void put(String key, String value) {
        if (key != null) urlParamsMap.put(key, value == null ? "" : value);
    }

    public void put(Map<String, String> params) {
        if (params == null) return;
        for (Map.Entry<String, String> e : params.entrySet()) put(e.getKey(), e.getValue());
    }

    public void put(HttpParams params) {
        if (params != null) urlParamsMap.putAll(params.urlParamsMap);
    }
}

// Stand-in for OkGo (com.lzy.okgo, 3.x API), written for this project.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

public class HttpHeaders {
    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    /** A later value for the same name replaces the earlier one; null names or values are ignored. */
    public void put(String key, String value) {
        if (key != null && value != null) headersMap.put(key, value);
    }

    public void put(HttpHeaders headers) {
        if (headers != null) headersMap.putAll(headers.headersMap);
    }
}

// Stand-in for OkGo (com.lzy.okgo, 3.x API), written for this project. The mode is only recorded on a request.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE, DEFAULT, REQUEST_FAILED_READ_CACHE, IF_NONE_CACHE_REQUEST, FIRST_CACHE_THEN_REQUEST
}

// Stand-in for OkGo (com.lzy.okgo, 3.x API), written for this project.
package com.lzy.okgo.utils;

import com.lzy.okgo.OkGo;

public class HttpUtils {
    /** Posts the runnable to the main thread (it runs later even when called from the main thread). */
    public static void runOnUiThread(Runnable runnable) {
        OkGo.getInstance().getDelivery().post(runnable);
    }
}

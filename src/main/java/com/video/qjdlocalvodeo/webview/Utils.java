/*
 * Reads an InputStream to its end in 1024-byte chunks and returns every byte read as one array;
 * the stream is not closed here.
 */
package com.video.qjdlocalvodeo.webview;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Utils {
    /**
     * 读取InputStream中的内容
     */
    public static byte[] consumeInputStream(InputStream is) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buff = new byte[1024]; // buff用于存放循环读取的临时数据
        int rc = 0;
        while ((rc = is.read(buff)) != -1) {
            // Only the rc bytes filled by this read are copied, so a short last chunk adds no
            // stale bytes.
            baos.write(buff, 0, rc);
        }
        return baos.toByteArray();
    }
}

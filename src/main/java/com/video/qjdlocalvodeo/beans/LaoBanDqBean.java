package com.video.qjdlocalvodeo.beans;

import java.util.Map;

/**
 * How to ask the resolve service for a playable URL. Values "$UA$", "$time$" and "$url$" in
 * header and body are filled in by the player.
 */
public class LaoBanDqBean {
    private String url;
    /**
     * "POST" sends a POST, anything else a GET.
     */
    private String method;
    private Map<String, String> header;
    private Map<String, String> body;

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public Map<String, String> getHeader() {
        return header;
    }

    public Map<String, String> getBody() {
        return body;
    }
}

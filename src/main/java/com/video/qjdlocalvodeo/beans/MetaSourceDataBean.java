package com.video.qjdlocalvodeo.beans;

/**
 * One entry of a downloaded source list: a display name and the XML api address.
 */
public class MetaSourceDataBean {
    private String name;
    private String api;

    public String getName() {
        return name;
    }

    public String getApi() {
        return api;
    }
}

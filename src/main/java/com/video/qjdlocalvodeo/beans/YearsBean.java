package com.video.qjdlocalvodeo.beans;

/**
 * A year range; code is sent as year_range.
 */
public class YearsBean {
    private String code;
    private String name;

    public YearsBean(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}

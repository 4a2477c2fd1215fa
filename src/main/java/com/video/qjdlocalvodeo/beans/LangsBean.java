/*
 * Immutable pair of a language's display name and numeric id, set once by the constructor.
 */
package com.video.qjdlocalvodeo.beans;

public class LangsBean {
    private String langName;
    private int langId;

    public LangsBean(String langName, int langId) {
        this.langName = langName;
        this.langId = langId;
    }

    public String getLangName() {
        return langName;
    }

    public int getLangId() {
        return langId;
    }
}

/*
 * A show type's display name and numeric id; unlike the other filter beans it has setters, so
 * entries can be changed after parsing.
 */
package com.video.qjdlocalvodeo.beans;

public class TypesMapBean {
    private String showTypeName;
    private int showTypeId;

    public String getShowTypeName() {
        return showTypeName;
    }

    public void setShowTypeName(String showTypeName) {
        this.showTypeName = showTypeName;
    }

    public int getShowTypeId() {
        return showTypeId;
    }

    public void setShowTypeId(int showTypeId) {
        this.showTypeId = showTypeId;
    }
}

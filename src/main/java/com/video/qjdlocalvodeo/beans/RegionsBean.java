/*
 * Immutable pair of a region's display name and numeric id, set once by the constructor and never
 * changed.
 */
package com.video.qjdlocalvodeo.beans;

public class RegionsBean {
    private String regionName;
    private int regionId;

    public RegionsBean(String regionName, int regionId) {
        this.regionName = regionName;
        this.regionId = regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public int getRegionId() {
        return regionId;
    }
}

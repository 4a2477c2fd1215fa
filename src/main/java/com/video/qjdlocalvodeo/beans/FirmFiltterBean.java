/*
 * Read-only holder of the filter conditions: the channels, show types grouped per channel, and
 * lists of sorts, regions, languages and year ranges.
 */
package com.video.qjdlocalvodeo.beans;

import java.util.List;
import java.util.Map;

/**
 * The filter conditions. typesMap is keyed by channel id as a string.
 */
public class FirmFiltterBean {
    private int status;
    /**
     * To find a channel's types, look up String.valueOf(channelId); an int key misses, and a
     * channel with no entry gives null.
     */
    private Map<String, List<TypesMapBean>> typesMap;
    private List<ChannelListBean> channels;
    private List<SortsBeans> sorts;
    private List<RegionsBean> regions;
    private List<LangsBean> langs;
    private List<YearsBean> yearRanges;

    public int getStatus() {
        return status;
    }

    public Map<String, List<TypesMapBean>> getTypesMap() {
        return typesMap;
    }

    public List<ChannelListBean> getChannels() {
        return channels;
    }

    public List<SortsBeans> getSorts() {
        return sorts;
    }

    public List<RegionsBean> getRegions() {
        return regions;
    }

    public List<LangsBean> getLangs() {
        return langs;
    }

    public List<YearsBean> getYearRanges() {
        return yearRanges;
    }
}

package com.video.qjdlocalvodeo.beans;

/**
 * A channel, as listed by the filter conditions and by the channel list.
 */
public class ChannelListBean {
    private int channelId;
    private int catId;
    private String channelName;

    public int getChannelId() {
        return channelId;
    }

    public int getCatId() {
        return catId;
    }

    public String getChannelName() {
        return channelName;
    }
}

/*
 * Status and channel list; with no setters or constructor, only reflection can fill the fields.
 */
package com.video.qjdlocalvodeo.beans;

import java.util.List;

/**
 * Reply of the channel list request.
 */
public class ChannelDataBean {
    private int status;
    private List<ChannelListBean> list;

    public int getStatus() {
        return status;
    }

    public List<ChannelListBean> getList() {
        return list;
    }
}

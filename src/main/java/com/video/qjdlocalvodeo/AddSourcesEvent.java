/*
 * Wraps a list of source beans so RxBus subscribers can receive it; the list is stored and
 * returned exactly as it was passed in.
 */
package com.video.qjdlocalvodeo;

import com.video.qjdlocalvodeo.beans.MetaSourceDataBean;

import java.util.List;

/**
 * RxBus event carrying the sources downloaded by SearchActivity.
 */
public class AddSourcesEvent {
    private List<MetaSourceDataBean> beanList;

    public AddSourcesEvent(List<MetaSourceDataBean> beanList) {
        this.beanList = beanList;
    }

    public List<MetaSourceDataBean> getBeanList() {
        return beanList;
    }
}

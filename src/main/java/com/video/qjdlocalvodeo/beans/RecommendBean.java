package com.video.qjdlocalvodeo.beans;

import java.util.List;

/**
 * Reply of the recommend request.
 */
public class RecommendBean {
    private int status;
    private List<ListBean> list;

    public int getStatus() {
        return status;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * The same show fields as a filter result.
     */
    public static class ListBean extends CommonBean.ListBean {
    }
}

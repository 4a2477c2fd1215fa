/*
 * Holds one page of filter results as a status, the shows and two paging fields; with no setters,
 * values come only from reflection.
 */
package com.video.qjdlocalvodeo.beans;

import java.util.List;

/**
 * One page of filter results. more is 1 while another page exists; start is its cursor.
 */
public class CommonBean {
    private int status;
    private List<ListBean> list;
    private int more;
    private String start;

    public int getStatus() {
        return status;
    }

    public List<ListBean> getList() {
        return list;
    }

    public int getMore() {
        return more;
    }

    public String getStart() {
        return start;
    }

    /**
     * One show of the results: image, title and episode text for display, plus showIdCode and
     * channelId; RecommendBean.ListBean extends it, so changes here reach recommend replies too.
     */
    public static class ListBean {
        private String showImg;
        private String showTitle;
        private String episodesTxt;
        private String showIdCode;
        private int channelId;

        public String getShowImg() {
            return showImg;
        }

        public String getShowTitle() {
            return showTitle;
        }

        public String getEpisodesTxt() {
            return episodesTxt;
        }

        public String getShowIdCode() {
            return showIdCode;
        }

        public int getChannelId() {
            return channelId;
        }
    }
}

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

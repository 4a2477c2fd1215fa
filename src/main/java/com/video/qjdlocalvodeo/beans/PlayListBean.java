package com.video.qjdlocalvodeo.beans;

import java.util.List;

/**
 * Reply of the play list request: the episodes of one source, language and resolution.
 */
public class PlayListBean {
    private int status;
    private String msg;
    private List<ListBean> list;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String playIdCode;
        private String episodeName;

        public String getPlayIdCode() {
            return playIdCode;
        }

        public String getEpisodeName() {
            return episodeName;
        }
    }
}

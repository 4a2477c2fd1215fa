/*
 * Holds the hot words reply as a status and a list of entries, each a name and a tag, both plain
 * strings with read-only getters.
 */
package com.video.qjdlocalvodeo.beans;

import java.util.List;

/**
 * Reply of the hot words request.
 */
public class SearchHotwordsBean {
    private int status;
    private List<ListBean> list;

    public int getStatus() {
        return status;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String name;
        private String tag;

        public String getName() {
            return name;
        }

        public String getTag() {
            return tag;
        }
    }
}

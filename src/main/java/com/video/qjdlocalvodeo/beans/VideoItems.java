/*
 * Maps an XML source's video list, after conversion to JSON, onto nested beans: rss, then list
 * with the page count, then each video with its text and dl, whose dd entries hold episode
 * strings. Both repeated levels go through SingleOrList, so one video or one dd reads the same as
 * many.
 */
package com.video.qjdlocalvodeo.beans;

import com.google.gson.annotations.JsonAdapter;

import java.io.Serializable;
import java.util.List;

/**
 * Videos of an XML source, after XmlToJson: {rss:{list:{pagecount, video:[...]}}}.
 */
public class VideoItems {
    private RssBean rss;

    public RssBean getRss() {
        return rss;
    }

    public static class RssBean {
        private ListBean list;

        public ListBean getList() {
            return list;
        }
    }

    /**
     * One page: pagecount is the number of pages (an XML attribute, read from its string).
     */
    public static class ListBean {
        /**
         * Gson reads the attribute string as an int; a value that is not a number fails the whole
         * parse.
         */
        private int pagecount;
        @JsonAdapter(SingleOrList.class)
        private List<VideoBean> video;

        public int getPagecount() {
            return pagecount;
        }

        public List<VideoBean> getVideo() {
            return video;
        }
    }

    /**
     * One video. dl.dd[].content holds the episodes as "01$url#02$url".
     */
    public static class VideoBean implements Serializable {
        private String name;
        private String pic;
        private String note;
        private String des;
        private String actor;
        /**
         * dl must stay Serializable, because serializing a VideoBean writes every non-transient
         * field, nested ones included.
         */
        private DlBean dl;

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public String getNote() {
            return note;
        }

        public String getDes() {
            return des;
        }

        public String getActor() {
            return actor;
        }

        public DlBean getDl() {
            return dl;
        }
    }

    public static class DlBean implements Serializable {
        @JsonAdapter(SingleOrList.class)
        private List<DdBean> dd;

        public List<DdBean> getDd() {
            return dd;
        }
    }

    public static class DdBean implements Serializable {
        private String content;

        /**
         * "01$a#02$b" reads as two episodes: 01 at URL a and 02 at URL b.
         */
        public String getContent() {
            return content;
        }
    }
}

/*
 * Nested read-only beans for an XML source's category list; the ty level uses SingleOrList, so a
 * source with a single category still yields a list.
 */
package com.video.qjdlocalvodeo.beans;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * An XML source's reply after XmlToJson: {rss:{class:{ty:[{id, content}]}}}, the categories.
 */
public class XMLBeans {
    private RssBean rss;

    public RssBean getRss() {
        return rss;
    }

    public static class RssBean {
        @SerializedName("class")
        private ClassBean classX;

        public ClassBean getClassX() {
            return classX;
        }

        public static class ClassBean implements Serializable {
            @JsonAdapter(SingleOrList.class)
            private List<TyBean> ty;

            public List<TyBean> getTy() {
                return ty;
            }
        }
    }

    /**
     * One category: id is its type id, content its name.
     */
    public static class TyBean implements Serializable {
        /**
         * The id stays the string the XML gave; a caller wanting a number has to parse it.
         */
        private String id;
        private String content;

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }
    }
}

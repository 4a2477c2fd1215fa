/*
 * Holds one show's detail reply: status and msg wrap an EntityBean with the show's text, image,
 * channel and playback choices. Sources and languages each carry a name and an id, resolutions are
 * bare strings, and plays lists the episode id codes. As the bean is also saved as JSON, renaming
 * a field can leave older saved copies unable to fill it.
 */
package com.video.qjdlocalvodeo.beans;

import java.util.List;

/**
 * Reply of the show detail request. The whole bean is also saved as JSON with the play history.
 */
public class PlayShowDetailBean {
    private int status;
    private String msg;
    private EntityBean entity;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {
        private String showTitle;
        private String hot;
        private String showDesc;
        private String showImg;
        private int channelId;
        private List<PlaySourcesBean> playSources;
        /**
         * Unlike sources and languages, a resolution has no id; the string itself is the value.
         */
        private List<String> playResolutions;
        private List<PlayLangsBean> playLangs;
        private List<PlaysBean> plays;

        public String getShowTitle() {
            return showTitle;
        }

        public String getHot() {
            return hot;
        }

        public String getShowDesc() {
            return showDesc;
        }

        public String getShowImg() {
            return showImg;
        }

        public int getChannelId() {
            return channelId;
        }

        public List<PlaySourcesBean> getPlaySources() {
            return playSources;
        }

        public List<String> getPlayResolutions() {
            return playResolutions;
        }

        public List<PlayLangsBean> getPlayLangs() {
            return playLangs;
        }

        public List<PlaysBean> getPlays() {
            return plays;
        }
    }

    public static class PlaySourcesBean {
        private String sourceName;
        private int sourceId;

        public String getSourceName() {
            return sourceName;
        }

        public int getSourceId() {
            return sourceId;
        }
    }

    /**
     * Same fields as LangsBean but a separate type, so one cannot be passed where the other is
     * expected.
     */
    public static class PlayLangsBean {
        private String langName;
        private int langId;

        public String getLangName() {
            return langName;
        }

        public int getLangId() {
            return langId;
        }
    }

    /**
     * Only the id code is kept per episode; episode names arrive with PlayListBean entries
     * instead.
     */
    public static class PlaysBean {
        private String playIdCode;

        public String getPlayIdCode() {
            return playIdCode;
        }
    }
}

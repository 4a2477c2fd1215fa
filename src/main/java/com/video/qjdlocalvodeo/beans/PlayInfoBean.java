package com.video.qjdlocalvodeo.beans;

/**
 * Reply of the play info request: the URL of one episode.
 */
public class PlayInfoBean {
    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {
        private String playUrl;

        public String getPlayUrl() {
            return playUrl;
        }
    }
}

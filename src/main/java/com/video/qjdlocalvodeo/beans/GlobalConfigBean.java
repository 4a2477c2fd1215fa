package com.video.qjdlocalvodeo.beans;

/**
 * Reply of the global config request. searchSuggestions is comma-separated.
 */
public class GlobalConfigBean {
    private ConfigsBean configs;

    public ConfigsBean getConfigs() {
        return configs;
    }

    public static class ConfigsBean {
        private String searchSuggestions;

        public String getSearchSuggestions() {
            return searchSuggestions;
        }
    }
}

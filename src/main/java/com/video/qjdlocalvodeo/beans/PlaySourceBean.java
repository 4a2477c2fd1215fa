/*
 * One candidate playable URL with a flag that can be set when it stops working. Equality and
 * hashing read only the URL, so a set or contains check treats beans with the same URL as one,
 * whatever their flags.
 */
package com.video.qjdlocalvodeo.beans;

import android.text.TextUtils;

/**
 * One playable URL of an episode. Two beans are equal when their URLs are.
 */
public class PlaySourceBean {
    private String source_url;
    private boolean lose_efficacy;

    public PlaySourceBean(String source_url, boolean lose_efficacy) {
        this.source_url = source_url;
        this.lose_efficacy = lose_efficacy;
    }

    public String getSource_url() {
        return source_url;
    }

    public boolean isLose_efficacy() {
        return lose_efficacy;
    }

    public void setLose_efficacy(boolean lose_efficacy) {
        this.lose_efficacy = lose_efficacy;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PlaySourceBean)) {
            return false;
        }
        // TextUtils.equals counts two null URLs as equal, matching the 0 that hashCode gives for
        // null.
        return TextUtils.equals(source_url, ((PlaySourceBean) o).source_url);
    }

    @Override
    public int hashCode() {
        return source_url == null ? 0 : source_url.hashCode();
    }
}

/*
 * Room entity keyed by playIdCode, holding one progress string per episode. PlayDao replaces the
 * row when the same key is saved again.
 */
package com.video.qjdlocalvodeo.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The saved position of one episode, in milliseconds as text.
 */
@Entity
public class PlayHistoryBean {
    @PrimaryKey
    @NonNull
    private String playIdCode;
    /**
     * May be null; nothing here checks that it parses as a number.
     */
    private String progress;

    public PlayHistoryBean(@NonNull String playIdCode, String progress) {
        this.playIdCode = playIdCode;
        this.progress = progress;
    }

    @NonNull
    public String getPlayIdCode() {
        return playIdCode;
    }

    public String getProgress() {
        return progress;
    }
}

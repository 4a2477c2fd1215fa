package com.video.qjdlocalvodeo.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Date;

/**
 * The last episode played of a show. data is the show detail as JSON; date is when it was saved.
 */
@Entity
public class PlayDbBean {
    @PrimaryKey
    @NonNull
    private String show_id_code;
    private String play_id_code;
    private String data;
    private Date date;

    public PlayDbBean(@NonNull String show_id_code, String play_id_code, String data, Date date) {
        this.show_id_code = show_id_code;
        this.play_id_code = play_id_code;
        this.data = data;
        this.date = date;
    }

    @NonNull
    public String getShow_id_code() {
        return show_id_code;
    }

    public String getPlay_id_code() {
        return play_id_code;
    }

    public String getData() {
        return data;
    }

    public Date getDate() {
        return date;
    }
}

/*
 * Room entity for one video source, with a generated id and a unique index on api. Room builds it
 * through the no-argument constructor; the two @Ignore constructors fill it from a
 * MetaSourceDataBean or from a URL the user typed. It is Serializable, so it can be put into an
 * Intent extra or a Bundle.
 */
package com.video.qjdlocalvodeo.db;

import android.net.Uri;
import android.text.TextUtils;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.video.qjdlocalvodeo.beans.MetaSourceDataBean;

import java.io.Serializable;

/**
 * A stored video source. api is unique, so adding a source twice keeps the first row.
 */
@Entity(indices = {@Index(value = "api", unique = true)})
public class DataSources implements Serializable {
    // Stays 0 until Room inserts the row and assigns the generated value.
    @PrimaryKey(autoGenerate = true)
    private long id;
    private String name;
    private String api;
    private String host;

    public DataSources() {
    }

    @Ignore
    public DataSources(MetaSourceDataBean bean) {
        this.name = bean.getName();
        this.api = bean.getApi();
        // The host part of the parsed api. An empty or null api leaves host null, and text without
        // a scheme also parses to a null host.
        this.host = TextUtils.isEmpty(api) ? null : Uri.parse(api).getHost();
    }

    /**
     * A source typed in by the user; it is named after its host.
     */
    @Ignore
    public DataSources(String url, String host) {
        this.name = host;
        this.api = url;
        this.host = host;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }
}

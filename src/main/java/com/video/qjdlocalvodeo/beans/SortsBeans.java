package com.video.qjdlocalvodeo.beans;

/**
 * A sort order; id is sent as sort_by.
 */
public class SortsBeans {
    private String title;
    private int id;

    public String getTitle() {
        return title;
    }

    public int getId() {
        return id;
    }
}

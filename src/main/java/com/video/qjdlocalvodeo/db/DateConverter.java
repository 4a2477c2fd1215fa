/*
 * Room type converters from Date to epoch milliseconds and back, passing null through both ways so
 * a nullable date column stays null.
 */
package com.video.qjdlocalvodeo.db;

import androidx.room.TypeConverter;

import java.util.Date;

/**
 * Stores dates as epoch milliseconds.
 */
public class DateConverter {
    @TypeConverter
    public static Long fromDate(Date date) {
        return date == null ? null : date.getTime();
    }

    @TypeConverter
    public static Date toDate(Long time) {
        return time == null ? null : new Date(time);
    }
}

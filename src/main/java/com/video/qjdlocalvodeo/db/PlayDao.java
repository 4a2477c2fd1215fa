/*
 * Room DAO for the PlayDbBean and PlayHistoryBean tables. A lookup by key returns null when no row
 * matches. Both inserts use REPLACE, so saving a row whose key already exists overwrites it. The
 * date query sorts by the stored value in descending order, so in SQLite rows with a null date
 * come last.
 */
package com.video.qjdlocalvodeo.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * Play history tables, reached through DBHelper.
 */
@Dao
public interface PlayDao {
    @Query("SELECT * FROM PlayDbBean WHERE show_id_code = :showIdCode")
    PlayDbBean getPlayDb(String showIdCode);

    @Query("SELECT * FROM PlayHistoryBean WHERE playIdCode = :playIdCode")
    PlayHistoryBean getPlayHistory(String playIdCode);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertPlayDb(PlayDbBean bean);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertPlayHistory(PlayHistoryBean bean);

    @Query("SELECT * FROM PlayDbBean ORDER BY date DESC")
    List<PlayDbBean> getPlayDbByDateDesc();

    @Query("DELETE FROM PlayDbBean")
    void deleteAllPlayDb();

    @Query("DELETE FROM PlayHistoryBean")
    void deleteAllPlayHistory();
}

package com.video.qjdlocalvodeo.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public abstract class DataSourceDao {

    /**
     * A source whose api is already stored is skipped.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public abstract void insertDataSource(DataSources dataSources);

    @Query("SELECT * FROM DataSources")
    public abstract List<DataSources> getAll();

    /**
     * null when no row has this id.
     */
    @Query("SELECT * FROM DataSources WHERE id = :id")
    public abstract DataSources getFromId(long id);

    @Query("DELETE FROM DataSources WHERE api = :api")
    protected abstract void deleteByApi(String api);

    /**
     * Deletes by api, so a bean built afresh (id 0) still removes its stored row.
     */
    public void delete(DataSources dataSources) {
        deleteByApi(dataSources.getApi());
    }
}

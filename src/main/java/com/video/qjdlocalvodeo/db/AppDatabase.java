package com.video.qjdlocalvodeo.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

/**
 * The app's database. Queries are allowed on the main thread, where most callers run them.
 */
@Database(entities = {DataSources.class, PlayDbBean.class, PlayHistoryBean.class}, version = 1, exportSchema = false)
@TypeConverters(DateConverter.class)
public abstract class AppDatabase extends RoomDatabase {
    private static AppDatabase instance;
    private static Context instanceContext;

    /**
     * One database per application; it is opened again only if the application changes.
     */
    public static synchronized AppDatabase getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instanceContext != appContext) {
            instance = Room.databaseBuilder(appContext, AppDatabase.class, "qjd_local_vodeo.db")
                    .allowMainThreadQueries()
                    .build();
            instanceContext = appContext;
        }
        return instance;
    }

    public abstract DataSourceDao dataSourceDao();

    public abstract PlayDao playDao();
}

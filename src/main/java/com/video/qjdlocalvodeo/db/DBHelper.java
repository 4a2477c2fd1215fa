/*
 * Dispatches reads and writes for the two play tables through generic methods, choosing the
 * PlayDao call by the class or runtime type it is given. The DAO is fetched again on every call,
 * so this singleton holds no state of its own. A class with no matching branch throws
 * IllegalArgumentException instead of returning null.
 */
package com.video.qjdlocalvodeo.db;

import com.video.qjdlocalvodeo.App;

import java.util.List;

/**
 * Class-keyed access to the play history tables (PlayDbBean, PlayHistoryBean).
 */
public class DBHelper {
    /**
     * Created when the class loads; get() hands out this single object.
     */
    private static final DBHelper instance = new DBHelper();

    private DBHelper() {
    }

    public static DBHelper get() {
        return instance;
    }

    /**
     * Not cached: each call asks AppDatabase.getInstance for the database, using the application
     * context.
     */
    private PlayDao dao() {
        return AppDatabase.getInstance(App.getContext()).playDao();
    }

    /**
     * The row with this key, or null.
     */
    @SuppressWarnings("unchecked")
    public <T> T queryById(String id, Class<T> clazz) {
        // Compared by identity with the class object, so a subclass of a bean class reaches the
        // exception.
        if (clazz == PlayDbBean.class) {
            return (T) dao().getPlayDb(id);
        }
        if (clazz == PlayHistoryBean.class) {
            return (T) dao().getPlayHistory(id);
        }
        throw new IllegalArgumentException("No table for " + clazz);
    }

    /**
     * Replaces the row with the same key.
     */
    public void insertOrUpdate(Object bean) {
        // instanceof also accepts subclasses, unlike the class checks in the other methods; a null
        // bean fails both tests and throws.
        if (bean instanceof PlayDbBean) {
            dao().insertPlayDb((PlayDbBean) bean);
        } else if (bean instanceof PlayHistoryBean) {
            dao().insertPlayHistory((PlayHistoryBean) bean);
        } else {
            throw new IllegalArgumentException("No table for " + bean);
        }
    }

    /**
     * Newest first. Only PlayDbBean has a date column ("date").
     */
    @SuppressWarnings("unchecked")
    public <T> List<T> getQueryByDateDesc(Class<T> clazz, String col) {
        // Only this one class and column pair is supported; any other combination throws.
        if (clazz == PlayDbBean.class && "date".equals(col)) {
            return (List<T>) dao().getPlayDbByDateDesc();
        }
        throw new IllegalArgumentException("No date column " + col + " for " + clazz);
    }

    public void deleteAll(Class<?> clazz) {
        if (clazz == PlayDbBean.class) {
            dao().deleteAllPlayDb();
        } else if (clazz == PlayHistoryBean.class) {
            dao().deleteAllPlayHistory();
        } else {
            throw new IllegalArgumentException("No table for " + clazz);
        }
    }
}

package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import org.litepal.crud.LitePalStore;
import org.litepal.crud.LitePalSupport;

import java.util.Collection;
import java.util.List;

/**
 * Stand-in for LitePal's static API (org.litepal, not served): a small store on Android's SQLite
 * (see {@link LitePalStore}). Conditions are a where clause followed by the values of its "?".
 * The store opens on the Context given to initialize, or on the running Application.
 */
public class LitePal {

    public static void initialize(Context context) {
        LitePalStore.initialize(context);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return LitePalStore.find(modelClass, null, null, -1);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return LitePalStore.deleteAll(modelClass, conditions);
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return LitePalStore.updateAll(modelClass, values, conditions);
    }

    public static int update(Class<?> modelClass, ContentValues values, long id) {
        return LitePalStore.update(modelClass, values, id);
    }

    public static int delete(Class<?> modelClass, long id) {
        return LitePalStore.delete(modelClass, id);
    }

    public static <T extends LitePalSupport> boolean saveAll(Collection<T> collection) {
        return LitePalStore.saveAll(collection);
    }

    /**
     * Runs the SQL (then the values of its "?") and returns the cursor; null when the SQL names a
     * table nothing was ever stored in.
     */
    public static Cursor findBySQL(String... sql) {
        if (sql == null || sql.length == 0) {
            return null;
        }
        String[] args = null;
        if (sql.length > 1) {
            args = new String[sql.length - 1];
            System.arraycopy(sql, 1, args, 0, args.length);
        }
        try {
            return LitePalStore.getDatabase().rawQuery(sql[0], args);
        } catch (SQLiteException e) {
            if (String.valueOf(e.getMessage()).contains("no such table")) {
                return null;
            }
            throw e;
        }
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    public static FluentQuery order(String column) {
        return new FluentQuery().order(column);
    }
}

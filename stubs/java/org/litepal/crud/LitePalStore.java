package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the LitePal stand-in (org.litepal, not served): the store behind LitePal and
 * LitePalSupport, on Android's SQLite. Each entity class gets a table named after its simple name
 * in lower case, with an "id" primary key and one column per field of a plain type (text, numbers,
 * booleans, byte[]), created on first use and widened when fields are added. All values go in as
 * SQL parameters; only the callers' own where/order text is put into the SQL.
 */
public final class LitePalStore {
    private static final String DB_NAME = "litepal.db";
    private static final String ID = "id";
    private static Context sContext;
    private static Helper sHelper;
    private static final Set<Class<?>> sCheckedTables = new HashSet<>();
    private static final Map<Class<?>, List<Field>> sFields = new HashMap<>();

    private LitePalStore() {
    }

    private static final class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    public static synchronized void initialize(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (app != sContext) {
            if (sHelper != null) {
                sHelper.close();
            }
            sContext = app;
            sHelper = new Helper(app);
            sCheckedTables.clear();
        }
    }

    public static synchronized SQLiteDatabase getDatabase() {
        // LitePal's own context lookup throws when the store was never initialized; this first
        // falls back to the running Application, found by reflection.
        Context current = currentApplication();
        if (current != null && current != sContext) {
            initialize(current);
        }
        if (sHelper == null) {
            throw new IllegalStateException("LitePal.initialize(context) has not been called");
        }
        return sHelper.getWritableDatabase();
    }

    /** The running Application, for callers that never initialized the store; null if unknown. */
    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    public static String tableName(Class<?> type) {
        return type.getSimpleName().toLowerCase();
    }

    private static boolean isColumnType(Class<?> t) {
        return t == String.class || t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == byte.class || t == Byte.class
                || t == boolean.class || t == Boolean.class || t == float.class || t == Float.class
                || t == double.class || t == Double.class || t == char.class || t == Character.class
                || t == byte[].class || t == java.util.Date.class;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class || t == char.class || t == Character.class) {
            return "TEXT";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        if (t == byte[].class) {
            return "BLOB";
        }
        return "INTEGER";
    }

    /** The stored fields of an entity class (its own and its superclasses' up to LitePalSupport). */
    static synchronized List<Field> fields(Class<?> type) {
        List<Field> fields = sFields.get(type);
        if (fields == null) {
            fields = new ArrayList<>();
            // Fields of any other type, such as another entity or a list of entities, get no
            // column, whereas LitePal maps such fields to associations between tables.
            for (Class<?> c = type; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || !isColumnType(f.getType())) {
                        continue;
                    }
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
            sFields.put(type, fields);
        }
        return fields;
    }

    private static boolean isIdField(Field f) {
        Class<?> t = f.getType();
        return ID.equalsIgnoreCase(f.getName()) && (t == long.class || t == Long.class || t == int.class || t == Integer.class);
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }

    /** Opens the store and makes sure the entity's table and columns exist. */
    public static synchronized SQLiteDatabase open(Class<?> type) {
        SQLiteDatabase db = getDatabase();
        if (sCheckedTables.contains(type)) {
            return db;
        }
        String table = tableName(type);
        // LitePal alters tables when the version in litepal.xml rises and also drops columns whose
        // fields were removed; here a column is only ever added, never dropped or retyped.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + quote(table) + " (" + quote(ID) + " INTEGER PRIMARY KEY AUTOINCREMENT)");
        Set<String> columns = new HashSet<>();
        Cursor info = db.rawQuery("PRAGMA table_info(" + quote(table) + ")", null);
        try {
            while (info.moveToNext()) {
                columns.add(info.getString(info.getColumnIndexOrThrow("name")).toLowerCase());
            }
        } finally {
            info.close();
        }
        for (Field f : fields(type)) {
            if (!isIdField(f) && !columns.contains(f.getName().toLowerCase())) {
                db.execSQL("ALTER TABLE " + quote(table) + " ADD COLUMN " + quote(f.getName()) + " " + sqlType(f.getType()));
                columns.add(f.getName().toLowerCase());
            }
        }
        sCheckedTables.add(type);
        return db;
    }

    private static Object columnValue(Field f, Object entity) throws IllegalAccessException {
        Object v = f.get(entity);
        if (v instanceof Boolean) {
            return ((Boolean) v) ? 1L : 0L;
        }
        if (v instanceof Character) {
            return String.valueOf(v);
        }
        if (v instanceof java.util.Date) {
            return ((java.util.Date) v).getTime();
        }
        return v;
    }

    private static void bind(SQLiteStatement st, int index, Object v) {
        if (v == null) {
            st.bindNull(index);
        } else if (v instanceof byte[]) {
            st.bindBlob(index, (byte[]) v);
        } else if (v instanceof Float || v instanceof Double) {
            st.bindDouble(index, ((Number) v).doubleValue());
        } else if (v instanceof Number) {
            st.bindLong(index, ((Number) v).longValue());
        } else if (v instanceof Boolean) {
            st.bindLong(index, ((Boolean) v) ? 1 : 0);
        } else {
            st.bindString(index, v.toString());
        }
    }

    private static void bindAll(SQLiteStatement st, List<Object> args) {
        for (int i = 0; i < args.size(); i++) {
            bind(st, i + 1, args.get(i));
        }
    }

    /** Inserts the entity as a new row; returns its id, or -1. */
    static long insert(LitePalSupport entity) {
        Class<?> type = entity.getClass();
        SQLiteDatabase db = open(type);
        StringBuilder names = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        List<Object> args = new ArrayList<>();
        try {
            for (Field f : fields(type)) {
                if (isIdField(f)) {
                    continue;
                }
                if (names.length() > 0) {
                    names.append(',');
                    marks.append(',');
                }
                names.append(quote(f.getName()));
                marks.append('?');
                args.add(columnValue(f, entity));
            }
        } catch (IllegalAccessException e) {
            return -1;
        }
        String sql = names.length() == 0 ? "INSERT INTO " + quote(tableName(type)) + " DEFAULT VALUES"
                : "INSERT INTO " + quote(tableName(type)) + " (" + names + ") VALUES (" + marks + ")";
        SQLiteStatement st = db.compileStatement(sql);
        try {
            bindAll(st, args);
            return st.executeInsert();
        } finally {
            st.close();
        }
    }

    /** Writes all the entity's fields into row {@code id}; returns the rows changed. */
    static int updateRow(LitePalSupport entity, long id) {
        // Every field is written, zeros, false and null included; LitePal's update(id) leaves
        // fields that hold their type's default value unwritten unless setToDefault names them.
        Class<?> type = entity.getClass();
        List<Object> args = new ArrayList<>();
        StringBuilder set = new StringBuilder();
        try {
            for (Field f : fields(type)) {
                if (isIdField(f)) {
                    continue;
                }
                if (set.length() > 0) {
                    set.append(',');
                }
                set.append(quote(f.getName())).append("=?");
                args.add(columnValue(f, entity));
            }
        } catch (IllegalAccessException e) {
            return 0;
        }
        if (set.length() == 0) {
            return 0;
        }
        args.add(id);
        return execute(open(type), "UPDATE " + quote(tableName(type)) + " SET " + set + " WHERE " + quote(ID) + "=?", args);
    }

    private static int execute(SQLiteDatabase db, String sql, List<Object> args) {
        SQLiteStatement st = db.compileStatement(sql);
        try {
            bindAll(st, args);
            return st.executeUpdateDelete();
        } finally {
            st.close();
        }
    }

    private static void addWhereArgs(List<Object> args, String[] conditions) {
        for (int i = 1; conditions != null && i < conditions.length; i++) {
            args.add(conditions[i]);
        }
    }

    private static String where(String[] conditions) {
        return conditions != null && conditions.length > 0 && conditions[0] != null && conditions[0].trim().length() > 0
                ? " WHERE " + conditions[0] : "";
    }

    /** Sets the given columns on every row matching the conditions (clause, then its arguments). */
    public static int updateAll(Class<?> type, ContentValues values, String... conditions) {
        if (values == null || values.size() == 0) {
            return 0;
        }
        StringBuilder set = new StringBuilder();
        List<Object> args = new ArrayList<>();
        for (Map.Entry<String, Object> e : values.valueSet()) {
            if (set.length() > 0) {
                set.append(',');
            }
            set.append(quote(e.getKey())).append("=?");
            args.add(e.getValue());
        }
        addWhereArgs(args, conditions);
        return execute(open(type), "UPDATE " + quote(tableName(type)) + " SET " + set + where(conditions), args);
    }

    public static int update(Class<?> type, ContentValues values, long id) {
        return updateAll(type, values, quote(ID) + "=?", String.valueOf(id));
    }

    public static int deleteAll(Class<?> type, String... conditions) {
        List<Object> args = new ArrayList<>();
        addWhereArgs(args, conditions);
        return execute(open(type), "DELETE FROM " + quote(tableName(type)) + where(conditions), args);
    }

    public static int delete(Class<?> type, long id) {
        return deleteAll(type, quote(ID) + "=?", String.valueOf(id));
    }

    public static <T> List<T> find(Class<T> type, String[] conditions, String order, int limit) {
        SQLiteDatabase db = open(type);
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(quote(tableName(type))).append(where(conditions));
        if (order != null && order.trim().length() > 0) {
            sql.append(" ORDER BY ").append(order);
        }
        if (limit >= 0) {
            sql.append(" LIMIT ").append(limit);
        }
        String[] args = null;
        if (conditions != null && conditions.length > 1) {
            args = new String[conditions.length - 1];
            System.arraycopy(conditions, 1, args, 0, args.length);
        }
        List<T> result = new ArrayList<>();
        Cursor cursor = db.rawQuery(sql.toString(), args);
        try {
            while (cursor.moveToNext()) {
                result.add(read(type, cursor));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    private static <T> T read(Class<T> type, Cursor cursor) {
        try {
            T entity = newEntity(type);
            long id = cursor.getLong(cursor.getColumnIndexOrThrow(ID));
            for (Field f : fields(type)) {
                int index = cursor.getColumnIndex(isIdField(f) ? ID : f.getName());
                if (index < 0 || (cursor.isNull(index) && !f.getType().isPrimitive())) {
                    continue;
                }
                f.set(entity, readValue(f.getType(), cursor, index));
            }
            if (entity instanceof LitePalSupport) {
                ((LitePalSupport) entity).baseObjId = id;
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot read " + type.getName(), e);
        }
    }

    /**
     * A blank entity to fill from a row. An entity may have no no-argument constructor (StoreAddress):
     * then the one with the fewest parameters gets zeros, false and nulls.
     */
    private static <T> T newEntity(Class<T> type) throws ReflectiveOperationException {
        Constructor<?> fewest = null;
        for (Constructor<?> c : type.getDeclaredConstructors()) {
            if (fewest == null || c.getParameterTypes().length < fewest.getParameterTypes().length) {
                fewest = c;
            }
        }
        Class<?>[] params = fewest.getParameterTypes();
        Object[] args = new Object[params.length];
        for (int i = 0; i < params.length; i++) {
            // a primitive's zero value, as a new one-element array of that type holds it
            args[i] = params[i].isPrimitive() ? Array.get(Array.newInstance(params[i], 1), 0) : null;
        }
        fewest.setAccessible(true);
        return type.cast(fewest.newInstance(args));
    }

    private static Object readValue(Class<?> t, Cursor c, int i) {
        if (t == String.class) {
            return c.getString(i);
        }
        if (t == int.class || t == Integer.class) {
            return c.getInt(i);
        }
        if (t == long.class || t == Long.class) {
            return c.getLong(i);
        }
        if (t == short.class || t == Short.class) {
            return c.getShort(i);
        }
        if (t == byte.class || t == Byte.class) {
            return (byte) c.getInt(i);
        }
        if (t == boolean.class || t == Boolean.class) {
            return c.getInt(i) != 0;
        }
        if (t == float.class || t == Float.class) {
            return c.getFloat(i);
        }
        if (t == double.class || t == Double.class) {
            return c.getDouble(i);
        }
        if (t == char.class || t == Character.class) {
            String s = c.getString(i);
            return s == null || s.isEmpty() ? '\0' : s.charAt(0);
        }
        if (t == byte[].class) {
            return c.getBlob(i);
        }
        return new java.util.Date(c.getLong(i));
    }

    /** Puts the row id into the entity's own id field, if it has one. */
    static void setIdField(Object entity, long id) {
        for (Field f : fields(entity.getClass())) {
            if (isIdField(f)) {
                try {
                    Class<?> t = f.getType();
                    f.set(entity, t == int.class || t == Integer.class ? (Object) (int) id : (Object) id);
                } catch (IllegalAccessException ignored) {
                }
            }
        }
    }

    public static <T extends LitePalSupport> boolean saveAll(Collection<T> entities) {
        if (entities == null || entities.isEmpty()) {
            return true;
        }
        SQLiteDatabase db = open(entities.iterator().next().getClass());
        db.beginTransaction();
        try {
            for (T entity : entities) {
                if (!entity.save()) {
                    return false;
                }
            }
            db.setTransactionSuccessful();
            return true;
        } finally {
            db.endTransaction();
        }
    }
}

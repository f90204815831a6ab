// Stands in for LitePal's DataSupport (org.litepal.android:core): models stored with android.database.sqlite.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of a stored model: one table per class (its simple name), one column per non-static,
 * non-transient field of a primitive, boxed or String type, and the model's own {@code id} field as the row id.
 */
public class DataSupport {

    public boolean save() {
        try {
            long id = ((Number) idField(getClass()).get(this)).longValue();
            if (id > 0 && update(id) > 0) {
                return true;
            }
            long rowId = table(getClass()).insert(getClass().getSimpleName(), null, values());
            if (rowId == -1) {
                return false;
            }
            setField(this, idField(getClass()), rowId);
            return true;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Writes this object's fields into row id; returns the number of rows changed. */
    public int update(long id) {
        return table(getClass()).update(getClass().getSimpleName(), values(), "id = ?", new String[]{String.valueOf(id)});
    }


    private ContentValues values() {
        ContentValues cv = new ContentValues();
        try {
            for (Field f : fields(getClass())) {
                Object v = f.get(this);
                String key = f.getName();
                if (key.equals("id")) {
                    continue;
                }
                if (v == null) {
                    cv.putNull(key);
                } else if (v instanceof Boolean) {
                    cv.put(key, (Boolean) v ? 1 : 0);
                } else if (v instanceof Float || v instanceof Double) {
                    cv.put(key, ((Number) v).doubleValue());
                } else if (v instanceof Number) {
                    cv.put(key, ((Number) v).longValue());
                } else {
                    cv.put(key, String.valueOf(v));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return cv;
    }

    public static <T> List<T> findAll(Class<T> c) {
        List<T> list = new ArrayList<>();
        Cursor cursor = table(c).query(c.getSimpleName(), null, null, null, null, null, "id");
        try {
            Constructor<T> ctor = c.getDeclaredConstructor();
            ctor.setAccessible(true);
            while (cursor.moveToNext()) {
                T item = ctor.newInstance();
                for (Field f : fields(c)) {
                    int i = cursor.getColumnIndex(f.getName());
                    if (i >= 0 && !cursor.isNull(i)) {
                        Class<?> t = f.getType();
                        if (t == String.class) {
                            f.set(item, cursor.getString(i));
                        } else if (t == char.class || t == Character.class) {
                            f.set(item, cursor.getString(i).charAt(0));
                        } else if (t == boolean.class || t == Boolean.class) {
                            f.set(item, cursor.getInt(i) != 0);
                        } else if (t == float.class || t == Float.class) {
                            f.set(item, cursor.getFloat(i));
                        } else if (t == double.class || t == Double.class) {
                            f.set(item, cursor.getDouble(i));
                        } else {
                            setField(item, f, cursor.getLong(i));
                        }
                    }
                }
                list.add(item);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    /** Sets an integral field (int, long, short, byte or boxed) from a long. */
    private static void setField(Object o, Field f, long v) throws IllegalAccessException {
        Class<?> t = f.getType();
        if (t == int.class || t == Integer.class) {
            f.set(o, (int) v);
        } else if (t == short.class || t == Short.class) {
            f.set(o, (short) v);
        } else if (t == byte.class || t == Byte.class) {
            f.set(o, (byte) v);
        } else {
            f.set(o, v);
        }
    }

    /** The database with the class's table created if missing. */
    private static SQLiteDatabase table(Class<?> c) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(c.getSimpleName())
                .append("\" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : fields(c)) {
            if (!f.getName().equals("id")) {
                sql.append(", \"").append(f.getName()).append("\" ").append(sqlType(f.getType()));
            }
        }
        SQLiteDatabase db = LitePal.getDatabase();
        db.execSQL(sql.append(")").toString());
        return db;
    }

    private static String sqlType(Class<?> t) {
        if (t == float.class || t == double.class || t == Float.class || t == Double.class) {
            return "REAL";
        }
        return t == String.class || t == char.class || t == Character.class ? "TEXT" : "INTEGER";
    }

    private static List<Field> fields(Class<?> c) {
        List<Field> list = new ArrayList<>();
        for (Class<?> k = c; k != null && k != DataSupport.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int m = f.getModifiers();
                Class<?> t = f.getType();
                boolean supported = t.isPrimitive() || t == String.class || t == Character.class
                        || t == Boolean.class || Number.class.isAssignableFrom(t) && t.getName().startsWith("java.lang.");
                if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic() && supported) {
                    f.setAccessible(true);
                    list.add(f);
                }
            }
        }
        return list;
    }

    private static Field idField(Class<?> c) {
        for (Field f : fields(c)) {
            if (f.getName().equals("id")) {
                return f;
            }
        }
        throw new IllegalStateException(c.getName() + " has no id field");
    }
}

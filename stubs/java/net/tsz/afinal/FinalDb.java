/*
 * Every call first runs CREATE TABLE IF NOT EXISTS for the class, and create hands back one
 * instance per database path, opening a new one only once the old one is closed. Unlike afinal, a
 * class without @Table fails here, where afinal names the table after the class.
 */
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

/**
 * Stand-in for afinal's FinalDb (afinal has no Maven artifact): keeps objects in an SQLite
 * database, one table per class named by @Table. The @Id field is the primary key; other
 * non-static, non-@Transient String (TEXT) and int (INTEGER) fields are columns, fields of other
 * types are skipped. Values are bound as parameters; a where string is used as given.
 */
public class FinalDb {
    private static final Map<String, FinalDb> DBS = new HashMap<String, FinalDb>();

    private final SQLiteDatabase db;

    private FinalDb(SQLiteDatabase db) {
        this.db = db;
    }

    public static FinalDb create(Context context, String dbName) {
        return create(context, dbName, false);
    }

    /** debug is accepted and ignored: the stand-in does not log its SQL. */
    public static synchronized FinalDb create(Context context, String dbName, boolean debug) {
        String path = context.getDatabasePath(dbName).getPath();
        FinalDb finalDb = DBS.get(path);
        if (finalDb == null || !finalDb.db.isOpen()) {
            finalDb = new FinalDb(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
            DBS.put(path, finalDb);
        }
        return finalDb;
    }

    public void save(Object entity) {
        // An int @Id is written as its field value here, 0 when unset, so a second unsaved entity
        // collides with the first. afinal leaves an int id to AUTOINCREMENT and omits it from the
        // insert.
        db.insert(table(entity.getClass()), null, values(entity));
    }

    public void update(Object entity) {
        Field id = idField(entity.getClass());
        db.update(table(entity.getClass()), values(entity), column(id) + "=?", new String[] {String.valueOf(get(id, entity))});
    }

    public void delete(Object entity) {
        Field id = idField(entity.getClass());
        db.delete(table(entity.getClass()), column(id) + "=?", new String[] {String.valueOf(get(id, entity))});
    }

    public <T> T findById(Object id, Class<T> type) {
        List<T> list = find(type, column(idField(type)) + "=?", new String[] {String.valueOf(id)});
        return list.isEmpty() ? null : list.get(0);
    }

    public <T> List<T> findAllByWhere(Class<T> type, String where) {
        return find(type, where, null);
    }

    private <T> List<T> find(Class<T> type, String where, String[] args) {
        List<T> list = new ArrayList<T>();
        Cursor cursor = db.query(table(type), null, where, args, null, null, null);
        try {
            while (cursor.moveToNext()) {
                T entity = type.getDeclaredConstructor().newInstance();
                for (Field field : fields(type)) {
                    int index = cursor.getColumnIndexOrThrow(column(field));
                    field.set(entity, field.getType() == int.class ? (Object) cursor.getInt(index) : cursor.getString(index));
                }
                list.add(entity);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    /** Creates the class's table if it is not there yet and returns its name. */
    private String table(Class<?> type) {
        String name = type.getAnnotation(Table.class).name();
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name).append(" (");
        for (Field field : fields(type)) {
            sql.append(column(field)).append(field.getType() == int.class ? " INTEGER" : " TEXT");
            sql.append(field.isAnnotationPresent(Id.class) ? " PRIMARY KEY, " : ", ");
        }
        db.execSQL(sql.substring(0, sql.length() - 2) + ")");
        return name;
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<Field>();
        for (Field field : type.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !field.isAnnotationPresent(Transient.class)
                    && (field.getType() == String.class || field.getType() == int.class)) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static Field idField(Class<?> type) {
        for (Field field : fields(type)) {
            if (field.isAnnotationPresent(Id.class)) {
                return field;
            }
        }
        throw new IllegalArgumentException(type + " has no @Id field");
    }

    private static String column(Field field) {
        Id id = field.getAnnotation(Id.class);
        return id != null ? id.column() : field.getName();
    }

    private static Object get(Field field, Object entity) {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static ContentValues values(Object entity) {
        ContentValues values = new ContentValues();
        for (Field field : fields(entity.getClass())) {
            Object value = get(field, entity);
            if (value instanceof Integer) {
                values.put(column(field), (Integer) value);
            } else {
                values.put(column(field), (String) value);
            }
        }
        return values;
    }
}

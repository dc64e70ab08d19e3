/*
 * Part of the ActiveAndroid replacement (the ORM has no published release to depend on): the
 * table of one model class. The table is named after the class; it has the row id "Id" and one
 * column per @Column field. Values are bound as parameters.
 */
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TableInfo {

    private static final Map<Class<?>, TableInfo> TABLES = new HashMap<>();

    private final Class<? extends Model> type;
    private final String tableName;
    private final Map<String, Field> columns = new LinkedHashMap<>();
    private boolean created;

    private TableInfo(Class<? extends Model> type) {
        this.type = type;
        this.tableName = type.getSimpleName();
        for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column != null && !Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    columns.put(column.name(), field);
                }
            }
        }
    }

    public static synchronized TableInfo get(Class<? extends Model> type) {
        TableInfo info = TABLES.get(type);
        if (info == null) {
            info = new TableInfo(type);
            TABLES.put(type, info);
        }
        return info;
    }

    public String getTableName() {
        return tableName;
    }

    synchronized SQLiteDatabase open() {
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        if (!created) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName)
                    .append(" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Map.Entry<String, Field> column : columns.entrySet()) {
                sql.append(", ").append(column.getKey()).append(' ').append(sqlType(column.getValue().getType()));
            }
            db.execSQL(sql.append(')').toString());
            created = true;
        }
        return db;
    }

    /** The models of the rows that match where (null for all), at most limit of them (null: no limit). */
    public <T extends Model> List<T> select(String where, Object[] args, String limit) {
        Cursor cursor = open().query(tableName, null, where, toArgs(args), null, null, null, limit);
        try {
            return read(cursor, new HashMap<String, Model>());
        } finally {
            cursor.close();
        }
    }

    public boolean exists(String where, Object[] args) {
        Cursor cursor = open().query(tableName, new String[]{"Id"}, where, toArgs(args), null, null, null, "1");
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    ContentValues toValues(Model model) {
        ContentValues values = new ContentValues();
        try {
            for (Map.Entry<String, Field> column : columns.entrySet()) {
                put(values, column.getKey(), column.getValue().get(model));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    @SuppressWarnings("unchecked")
    private <T extends Model> List<T> read(Cursor cursor, Map<String, Model> loaded) {
        List<T> models = new ArrayList<>();
        while (cursor.moveToNext()) {
            long id = cursor.getLong(cursor.getColumnIndexOrThrow("Id"));
            String key = tableName + "#" + id;
            Model model = loaded.get(key);
            if (model == null) {
                model = newModel();
                model.setId(id);
                loaded.put(key, model);
                fill(model, cursor, loaded);
            }
            models.add((T) model);
        }
        return models;
    }

    private Model newModel() {
        try {
            Constructor<? extends Model> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Can't create " + type.getName(), e);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void fill(Model model, Cursor cursor, Map<String, Model> loaded) {
        try {
            for (Map.Entry<String, Field> column : columns.entrySet()) {
                int index = cursor.getColumnIndex(column.getKey());
                if (index < 0 || cursor.isNull(index)) {
                    continue;
                }
                Field field = column.getValue();
                Class<?> t = field.getType();
                Object value;
                if (t == String.class) {
                    value = cursor.getString(index);
                } else if (t == int.class || t == Integer.class) {
                    value = cursor.getInt(index);
                } else if (t == long.class || t == Long.class) {
                    value = cursor.getLong(index);
                } else if (t == short.class || t == Short.class) {
                    value = cursor.getShort(index);
                } else if (t == boolean.class || t == Boolean.class) {
                    value = cursor.getInt(index) != 0;
                } else if (t == float.class || t == Float.class) {
                    value = cursor.getFloat(index);
                } else if (t == double.class || t == Double.class) {
                    value = cursor.getDouble(index);
                } else if (t == byte[].class) {
                    value = cursor.getBlob(index);
                } else if (t.isEnum()) {
                    value = Enum.valueOf((Class<Enum>) t, cursor.getString(index));
                } else if (Model.class.isAssignableFrom(t)) {
                    TableInfo target = get((Class<? extends Model>) t);
                    Cursor row = target.open().query(target.tableName, null, "Id=?",
                            new String[]{String.valueOf(cursor.getLong(index))}, null, null, null);
                    try {
                        List<Model> found = target.read(row, loaded);
                        value = found.isEmpty() ? null : found.get(0);
                    } finally {
                        row.close();
                    }
                } else {
                    throw new IllegalArgumentException("Unsupported column type " + t.getName());
                }
                field.set(model, value);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class || t.isEnum()) {
            return "TEXT";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        if (t == byte[].class) {
            return "BLOB";
        }
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == boolean.class || t == Boolean.class || Model.class.isAssignableFrom(t)) {
            return "INTEGER";
        }
        throw new IllegalArgumentException("Unsupported column type " + t.getName());
    }

    private static void put(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof String) {
            values.put(column, (String) value);
        } else if (value instanceof Integer || value instanceof Short) {
            values.put(column, ((Number) value).intValue());
        } else if (value instanceof Long) {
            values.put(column, (Long) value);
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value ? 1 : 0);
        } else if (value instanceof Float) {
            values.put(column, (Float) value);
        } else if (value instanceof Double) {
            values.put(column, (Double) value);
        } else if (value instanceof byte[]) {
            values.put(column, (byte[]) value);
        } else if (value instanceof Enum) {
            values.put(column, ((Enum<?>) value).name());
        } else if (value instanceof Model) {
            Long id = ((Model) value).getId();
            if (id == null) {
                values.putNull(column);
            } else {
                values.put(column, id);
            }
        } else {
            throw new IllegalArgumentException("Unsupported column value " + value.getClass().getName());
        }
    }

    private static String[] toArgs(Object[] args) {
        if (args == null || args.length == 0) {
            return null;
        }
        String[] strings = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (arg instanceof Boolean) {
                strings[i] = (Boolean) arg ? "1" : "0";
            } else if (arg instanceof Model) {
                strings[i] = String.valueOf(((Model) arg).getId());
            } else if (arg instanceof Enum) {
                strings[i] = ((Enum<?>) arg).name();
            } else {
                strings[i] = String.valueOf(arg);
            }
        }
        return strings;
    }
}

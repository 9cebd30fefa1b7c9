/*
 * Builds SQLite DDL from annotated entity classes. getTableColumn gathers each class's declared
 * fields, createTablesByClasses turns every @Column field of a @Table class into a column and runs
 * CREATE TABLE IF NOT EXISTS, and deleteTableByClasses drops the named tables. Classes without
 * @Table are skipped both ways.
 */
package com.bralaren.suteng.util;

import android.database.sqlite.SQLiteDatabase;

import com.bralaren.suteng.annotation.Column;
import com.bralaren.suteng.annotation.Id;
import com.bralaren.suteng.annotation.Table;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 由 @Table/@Column/@Id 注解建表、删表
 */
public class TableHelper {

    public static void createTablesByClasses(SQLiteDatabase db, Class<?>[] clazzs) {
        createTablesByClasses(db, Arrays.asList(clazzs));
    }

    public static void createTablesByClasses(SQLiteDatabase db, List<Class<?>> clazzs) {
        // getTableColumn keys a LinkedHashMap by class, so tables are created in the given order
        // and a class listed twice is handled once.
        for (Map.Entry<Class<?>, Field[]> entry : getTableColumn(clazzs.toArray(new Class<?>[0])).entrySet()) {
            Table table = entry.getKey().getAnnotation(Table.class);
            if (table == null) {
                continue;
            }
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table.name()).append(" (");
            boolean first = true;
            for (Field field : entry.getValue()) {
                Column column = field.getAnnotation(Column.class);
                // Fields without @Column, such as Site.destinationName, are left out of the table.
                if (column == null) {
                    continue;
                }
                if (!first) {
                    sql.append(", ");
                }
                first = false;
                // An empty type() makes the SQL type follow the Java field type: int id gives
                // INTEGER, String name gives TEXT.
                String type = StringUtils.isStrEmpty(column.type()) ? getColumnType(field.getType()) : column.type();
                sql.append(column.name()).append(' ').append(type);
                // SQLite allows AUTOINCREMENT only on an INTEGER PRIMARY KEY, so @Id belongs on an
                // integer field.
                if (field.isAnnotationPresent(Id.class)) {
                    sql.append(" PRIMARY KEY AUTOINCREMENT");
                }
            }
            // RecType, for example, yields CREATE TABLE IF NOT EXISTS rec_type (id INTEGER PRIMARY
            // KEY AUTOINCREMENT, type TEXT). A @Table class with no @Column field ends in "()",
            // which execSQL rejects.
            db.execSQL(sql.append(")").toString());
        }
    }

    public static void deleteTableByClasses(SQLiteDatabase db, Class<?>[] clazzs) {
        for (Class<?> clazz : clazzs) {
            Table table = clazz.getAnnotation(Table.class);
            if (table != null) {
                db.execSQL("DROP TABLE IF EXISTS " + table.name());
            }
        }
    }

    public static Map<Class<?>, Field[]> getTableColumn(Class<?>[] clazzs) {
        Map<Class<?>, Field[]> map = new LinkedHashMap<Class<?>, Field[]>();
        for (Class<?> clazz : clazzs) {
            map.put(clazz, clazz.getDeclaredFields());
        }
        return map;
    }

    public static String getColumnType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        if (type == java.sql.Blob.class) {
            return "BLOB";
        }
        // Every type not matched above, including String, boolean and char, becomes TEXT.
        return "TEXT";
    }
}

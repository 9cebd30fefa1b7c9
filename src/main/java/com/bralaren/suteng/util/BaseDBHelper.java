/*
 * SQLiteOpenHelper that builds its schema from the entity classes given to the constructor, both
 * on the first open and on each version increase.
 */
package com.bralaren.suteng.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 按注册的实体类建表的 SQLiteOpenHelper
 */
public class BaseDBHelper extends SQLiteOpenHelper {

    private Class<?>[] modelClasses;

    public BaseDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                        int version, Class<?>[] modelClasses) {
        super(context, name, factory, version);
        this.modelClasses = modelClasses;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        TableHelper.createTablesByClasses(db, modelClasses);
    }

    /**
     * CREATE TABLE IF NOT EXISTS leaves existing tables untouched, so an upgrade adds only tables
     * for newly listed classes; new fields on existing entities get no column.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        TableHelper.createTablesByClasses(db, modelClasses);
    }
}

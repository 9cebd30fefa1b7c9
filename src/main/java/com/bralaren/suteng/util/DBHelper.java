/*
 * Opens the local SQLite database with a fixed name and schema version and registers the annotated
 * entity classes whose tables it manages. On a version upgrade it runs the base class upgrade. It
 * then asks TableHelper to create tables and adds any @Column field that an existing table lacks,
 * showing a toast if this fails. Column presence is tested through the column names of a query
 * that returns no rows. deleteTables drops the tables of the registered classes and closes the
 * connection.
 */
package com.bralaren.suteng.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.bralaren.suteng.annotation.Column;
import com.bralaren.suteng.annotation.Table;
import com.bralaren.suteng.entity.AcceptEntity;
import com.bralaren.suteng.entity.AcceptManMessageEntity;
import com.bralaren.suteng.entity.CityEntity;
import com.bralaren.suteng.entity.ComeScanEntity;
import com.bralaren.suteng.entity.Destination;
import com.bralaren.suteng.entity.DispScanEntity;
import com.bralaren.suteng.entity.OutGoodsEntity;
import com.bralaren.suteng.entity.PrintEntity;
import com.bralaren.suteng.entity.Problem2Entity;
import com.bralaren.suteng.entity.ProblemEntity;
import com.bralaren.suteng.entity.ProblemType;
import com.bralaren.suteng.entity.RePrintEntity;
import com.bralaren.suteng.entity.RecEntity;
import com.bralaren.suteng.entity.RecType;
import com.bralaren.suteng.entity.ScanRecEntiy;
import com.bralaren.suteng.entity.SearchContyHistory;
import com.bralaren.suteng.entity.SendManMessageEntity;
import com.bralaren.suteng.entity.SendScanEntity;
import com.bralaren.suteng.entity.SignEntity;
import com.bralaren.suteng.entity.SignRecEntity;
import com.bralaren.suteng.entity.Site;
import com.bralaren.suteng.entity.TCurr;
import com.bralaren.suteng.entity.TempSaveReRecPrintEntity;
import com.bralaren.suteng.entity.ThreeAddress;
import com.bralaren.suteng.entity.User;
import com.bralaren.suteng.entity.tempSave;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * 创建和操作数据库的类
 *
 */
public class DBHelper extends BaseDBHelper {

    private static final String DATABASE_NAME = "m8.db"; //数据库名

    /**
     * Raising this number makes Android call onUpgrade on existing installs, which is what runs
     * the column additions below.
     */
    private static final int DATABASE_VERSION = 35;      //数据库版本
    //创建所有的表
    public static final Class<?>[] modelClasses = new Class[]{    //注册你的表到这个集合
            ScanRecEntiy.class, User.class, SignEntity.class,
            ProblemEntity.class, Problem2Entity.class, RecEntity.class, SignRecEntity.class,
            CityEntity.class, SearchContyHistory.class, TCurr.class,
            ProblemType.class, RecType.class, Site.class,
            AcceptEntity.class, DispScanEntity.class, OutGoodsEntity.class,
            PrintEntity.class, tempSave.class, SendScanEntity.class, ComeScanEntity.class,
            Destination.class, ThreeAddress.class, RePrintEntity.class, SendManMessageEntity.class
            , AcceptManMessageEntity.class,TempSaveReRecPrintEntity.class };

    /**
     * Kept so onUpgrade can show a toast.
     */
    Context context;

    public DBHelper(Context context) {
        // The registered classes are handed to the base helper together with the database name and
        // version.
        super(context, DATABASE_NAME, null, DATABASE_VERSION, modelClasses);
        this.context = context;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The base upgrade runs first. A false result from the column pass only shows a toast; the
        // upgrade itself still completes.
        super.onUpgrade(db, oldVersion, newVersion);
        if (!AddColumnToTable(db)) {  //失败
            Toast.makeText(context, "升级本地数据库失败，请连系开发", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 删除所有表
     */
    public void deleteTables() {
        SQLiteDatabase database = this.getWritableDatabase();
        TableHelper.deleteTableByClasses(database, modelClasses);
        // Closes the database it opened, so later work needs a fresh getWritableDatabase call.
        database.close();
    }

    /**
     * 判断某张表中是否存在某字段(新表判断新添加的字段，旧表判断旧表添加已存在的字段)
     *
     * @param db
     * @param tableName
     * @param columnName
     * @return
     */
    private boolean isColumnExists(SQLiteDatabase db, String tableName, String columnName) {
        boolean result = false;
        Cursor cursor = null;
        try {
            //查询一行
            cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
            result = cursor != null && cursor.getColumnIndex(columnName) != -1;
        } catch (Exception e) {
            // 查询失败时按字段不存在处理
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        // Any query failure, such as a missing table, yields false, so the caller then tries ALTER
        // TABLE.
        return result;
    }

    /**
     * 升级时给表新增字段
     *
     * @param db
     * @return
     */
    public boolean AddColumnToTable(SQLiteDatabase db) {
        try {
            // Runs before the column checks, so tables of newly registered classes are created
            // before they are inspected.
            TableHelper.createTablesByClasses(db, modelClasses);
            //遍历所有表
            for (Map.Entry<Class<?>, Field[]> entryTable : TableHelper.getTableColumn(modelClasses).entrySet()) {
                Class<?> clazz = entryTable.getKey();
                Field[] fields = entryTable.getValue();
                //当前表没有字段的时候不会进到这个循环
                for (int i = 0; i < fields.length; i++) {
                    // Classes without @Table and fields without @Column are skipped. The table
                    // annotation is read again for every field.
                    if (clazz.isAnnotationPresent(Table.class)) {
                        Table table = clazz.getAnnotation(Table.class);
                        if (table == null) {
                            continue;
                        }
                        String strTableName = table.name();
                        Column column = fields[i].getAnnotation(Column.class);
                        if (column == null) {
                            continue;
                        }
                        String columnType = null;
                        // A null or empty type on the annotation falls back to the type
                        // TableHelper maps from the field's Java type.
                        if (column.type() == null || column.type().equals("")) {
                            columnType = TableHelper.getColumnType(fields[i].getType());
                        } else {
                            columnType = column.type();
                        }
                        fields[i].setAccessible(true);
                        if (column != null) {
                            String strColumnName = column.name();
                            if (!isColumnExists(db, strTableName, strColumnName)) {
                                String sql = null;
                                // TEXT columns are added as Char(200); any other type string is
                                // used as given.
                                if ("TEXT".equals(columnType)) { // 分配字节长度
                                    sql = "ALTER TABLE " + strTableName + " add COLUMN " + strColumnName + " Char(200)";
                                } else {
                                    sql = "ALTER TABLE " + strTableName + " add COLUMN " + strColumnName + " " + columnType;
                                }
                                // Columns are added one statement at a time. The first exception
                                // stops the remaining additions and makes the method return false,
                                // and the columns already added stay in place.
                                db.execSQL(sql);
                            }
                        }
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }




}

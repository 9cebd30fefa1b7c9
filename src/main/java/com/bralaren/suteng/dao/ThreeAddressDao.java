/*
 * Adds to TemplateDAO<ThreeAddress> a one-time seeding of the ThreeAddress table and a cached list
 * for find(). The constructor calls init, which reads the superclass's private dbHelper by
 * reflection and, when the table is empty, inserts four province, city and county rows in one
 * transaction. find() then serves rows from a static list that every instance shares, filled by
 * the first call that finds data.
 */
package com.bralaren.suteng.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.bralaren.suteng.entity.ThreeAddress;
import com.bralaren.suteng.util.DBHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ThreeAddressDao extends TemplateDAO<ThreeAddress>{

	/**
	 * Static, so once filled it is returned by every ThreeAddressDao without querying, and rows
	 * added later do not show up.
	 */
	private static List<ThreeAddress> cityList=new ArrayList<ThreeAddress>();
	public ThreeAddressDao(Context context) {
		super(new DBHelper(context));
		init();
	}
	
	@Override
	public List<ThreeAddress> find() {
		if(cityList == null || cityList.size() <= 0)
			cityList = super.find();
		return cityList;
	}
	
	private void init(){
		SQLiteOpenHelper sqLiteOpenHelper = null;
		try {
			// dbHelper is private in TemplateDAO and is reached by reflection; if that fails,
			// sqLiteOpenHelper stays null and the next use throws NullPointerException.
			Field field = this.getClass().getSuperclass().getDeclaredField("dbHelper");
			field.setAccessible(true);
			sqLiteOpenHelper =  (SQLiteOpenHelper) field.get(this);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
		SQLiteDatabase db=sqLiteOpenHelper.getReadableDatabase();
		Cursor cursor =db.rawQuery("select count(*) from ThreeAddress", null);
		int num=0;
		while (cursor.moveToNext()) {
			num=cursor.getInt(0);
		}
		cursor.close();
		if(num<=0){
			// Semicolons separate rows and commas separate province, city and county, giving four
			// rows.
			String sqlStr="北京市,北京市,朝阳区;湖北省,武汉市,洪山区;湖北省,襄阳市,樊城区;湖北省,武汉市,武昌区";
			String[] sqlStrs=sqlStr.split(";");
			db.beginTransaction();
			SQLiteStatement stmt=null;
			stmt = db.compileStatement("insert into ThreeAddress(province,cityName,countyName) values(?,?,?)");
			for (String strs : sqlStrs) {
				String []sql= strs.split(",");
				stmt.bindString(1, sql[0]);
				stmt.bindString(2, sql[1]);
				stmt.bindString(3, sql[2]);
				stmt.executeInsert();
			}
			db.setTransactionSuccessful();
			db.endTransaction();
		}
		cursor.close();
		
	}
}

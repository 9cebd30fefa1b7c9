/*
 * Maps annotated entity classes to SQLite tables by reflection and offers generic query, insert,
 * update and delete on them. The constructor reads the subclass's type argument, the @Table name
 * and the @Id field's @Column name once; the SQL methods then build key conditions from idColumn,
 * build written values with setContentValues, and fill new entities from rows through
 * getListFromCursor. Most methods open a database from the shared SQLiteOpenHelper and close it
 * before returning, while the two queryByKeyword overloads hand back an open Cursor instead. Every
 * writing method is synchronized on the DAO instance, so writes through one instance run one at a
 * time.
 */
package com.bralaren.suteng.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.bralaren.suteng.annotation.Column;
import com.bralaren.suteng.annotation.Id;
import com.bralaren.suteng.annotation.Table;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

/**
 * ORM映射
 * 
 * @param <T>
 *            任意类对象
 */
public class TemplateDAO<T> {

	private String TAG = "TemplateDAO";
	private SQLiteOpenHelper dbHelper;
	/**
	 * Entity class taken from the subclass's type argument; rows are instantiated from it, and its
	 * declared fields drive both reading and writing.
	 */
	private Class<T> clazz;
	private String tableName;
	private String idColumn;

	/**
	 * Works only when called from a class that extends TemplateDAO with a concrete type argument,
	 * such as RecDao extends TemplateDAO<RecEntity>; for a plain TemplateDAO instance the generic
	 * superclass is not a ParameterizedType and the cast throws ClassCastException.
	 */
	@SuppressWarnings("unchecked")
	public TemplateDAO(SQLiteOpenHelper dbHelper) {
		this.dbHelper = dbHelper;
		// 通过该种形式可以获得参数T的实例类对象。
		clazz = (Class<T>) ((ParameterizedType) getClass()
				.getGenericSuperclass()).getActualTypeArguments()[0];
		// 从Table注解中 获取表名称。
		if (clazz.isAnnotationPresent(Table.class)) {
			Table table = clazz.getAnnotation(Table.class);
			tableName = table.name();
		}
		// 获取定义为Id的成员变量 的字段名称。
		Field[] fields = clazz.getDeclaredFields();
		// If several fields carry @Id, the last one returned by getDeclaredFields wins; an @Id
		// field must also carry @Column, or column.name() throws NullPointerException.
		for (Field field : fields) {
			if (field.isAnnotationPresent(Id.class)) {
				Column column = field.getAnnotation(Column.class);
				idColumn = column.name();
			}
		}
	}

	/**
	 * 根据主键id查找对象
	 * 
	 * @param id
	 * @return
	 */
	public T get(int id) {
		// Example: with idColumn "_id", get(7) queries where "_id = ?" with argument "7" and
		// returns the first match, or null when no row matches or the query fails.
		String selection = idColumn + " = ?";
		String[] selectionArgs = { Integer.toString(id) };
		List<T> list = find(null, selection, selectionArgs, null, null, null,
				null);
		return (list != null && list.size() > 0) ? list.get(0) : null;
	}

	/**
	 * SQL原生态查询
	 * 
	 * @param sql
	 *            sql语句
	 * @param selectionArgs
	 *            参数
	 * @return
	 */
	public List<T> rawQuery(String sql, String[] selectionArgs) {
		List<T> list = new ArrayList<T>();
		Cursor cursor = null;
		SQLiteDatabase db = null;
		// Any exception is logged and swallowed, so the returned list holds whatever rows were
		// mapped before the failure, possibly none.
		try {
			db = dbHelper.getReadableDatabase();
			cursor = db.rawQuery(sql, selectionArgs);
			this.getListFromCursor(list, cursor);
		} catch (Exception e) {
			Log.d(TAG, "rawQuery from DB Exception.");
		} finally {
			if (cursor != null) {
				cursor.close();
			}

			if (db != null) {
				db.close();
			}
		}
		return list;
	}

	/**
	 * 
	 * @param id
	 * @param strColumn
	 * @param valueColumn
	 */
	public synchronized boolean upDateByID(String id, String strColumn,
			String valueColumn) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		boolean flag = true;
		// 列名，新值
		cv.put(strColumn, valueColumn);
		String where = idColumn + " = ?";
		String[] whereValue = { id };
		// Sets one column to a string value in rows whose idColumn equals id; true means at least
		// one row changed, and zero matches give false.
		int count = db.update(tableName, cv, where, whereValue);
		if (count > 0) {
			db.close();
		} else {
			flag = false;
			db.close();
		}
		return flag;
	}

	/**
	 * 查询所有的数据
	 * 
	 * @return
	 */
	public List<T> find() {
		// All-null arguments select every column of every row in tableName.
		return find(null, null, null, null, null, null, null);
	}

	/**
	 * 根据列名模糊查询
	 * 
	 * @param columnName
	 *            列名
	 * @param keyword
	 *            关键词
	 * @return
	 */
	public List<T> likeFind(String columnName, String keyword) {
		List<T> list = new ArrayList<T>();
		Cursor cursor = null;
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getReadableDatabase();
			// queryByKeyword opens its own readable database and returns an open cursor; here that
			// cursor is closed, together with the database taken from the helper.
			cursor = queryByKeyword(columnName, keyword);
			this.getListFromCursor(list, cursor);
		} catch (Exception e) {
			Log.d(TAG, "find from DB Exception");
		} finally {
			if (cursor != null) {
				cursor.close();
			}

			if (db != null) {
				db.close();
			}
		}
		return list;
	}

	/**
	 * 具体查询
	 * 
	 * @param columns
	 * @param selection
	 * @param selectionArgs
	 * @param groupBy
	 * @param having
	 * @param orderBy
	 * @param limit
	 * @return
	 */
	public List<T> find(String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having,
			String orderBy, String limit) {
		List<T> list = new ArrayList<T>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {

			db = dbHelper.getReadableDatabase();
			// A null columns array selects all columns; limit is SQLite LIMIT text such as "10".
			cursor = db.query(tableName, columns, selection, selectionArgs,
					groupBy, having, orderBy, limit);
			this.getListFromCursor(list, cursor);
		} catch (Exception e) {
			Log.d(TAG, "find from DB Exception");
		} finally {
			if (cursor != null) {
				cursor.close();
			}

			if (db != null) {
				db.close();
			}
		}
		return list;
	}

	private void getListFromCursor(List<T> list, Cursor cursor)
			throws IllegalAccessException, InstantiationException {
		while (cursor.moveToNext()) {
			T entity = clazz.newInstance();
			Field[] fields = clazz.getDeclaredFields();
			for (Field field : fields) {
				if (field.isAnnotationPresent(Column.class)) {
					Column column = field.getAnnotation(Column.class);
					field.setAccessible(true);
					Class<?> fieldType = field.getType();
					if (int.class == fieldType || Integer.class == fieldType) {
						int fieldValue = cursor.getInt(cursor
								.getColumnIndex(column.name()));
						field.set(entity, fieldValue);
					} else if (String.class == fieldType) {
						String fieldValue = cursor.getString(cursor
								.getColumnIndex(column.name()));
						field.set(entity, fieldValue);
					} else if (long.class == fieldType || Long.class == fieldType) {
						long fieldValue = cursor.getLong(cursor
								.getColumnIndex(column.name()));
						field.set(entity, fieldValue);
					} else if (float.class == fieldType
							|| Float.class == fieldType) {
						float fieldValue = cursor.getFloat(cursor
								.getColumnIndex(column.name()));
						field.set(entity, fieldValue);
					} else if (short.class == fieldType
							|| Short.class == fieldType) {
						short fieldValue = cursor.getShort(cursor
								.getColumnIndex(column.name()));
						field.set(entity, fieldValue);
					} else if (double.class == fieldType
							|| Double.class == fieldType) {
						double fieldValue = cursor.getDouble(cursor
								.getColumnIndex(column.name()));
						field.set(entity, fieldValue);
					} else if (byte[].class == fieldType) {
						byte[] fieldValue = cursor.getBlob(cursor
								.getColumnIndex(column.name()));
						field.set(entity, fieldValue);
					} else if (char.class == fieldType) {
						String str = cursor.getString(cursor.getColumnIndex(column
								.name()));
						// A char field takes the first character of the text, e.g. "Y" gives 'Y';
						// a null or empty value leaves the field unchanged.
						if (str != null && str.length() > 0) {
							char c = str.charAt(0);
							field.set(entity, c);
						}
					}
				}
			}
			list.add(entity);
		}
	}

	/**
	 * 事务插入数据
	 * 
	 * @param entitys
	 * @throws Exception
	 */
	public synchronized void insertTransaction(List<T> entitys) throws Exception {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// All inserts share one transaction: endTransaction commits only if
		// setTransactionSuccessful was reached, so an exception from setContentValues rolls back
		// every earlier row in the batch.
		db.beginTransaction();
		ContentValues cv = new ContentValues();
		try {
			for (T entity : entitys) {
				// "create" leaves out the @Id field so SQLite assigns the key. Cleared per row, as
				// null fields are skipped and must not keep the previous row's value.
				cv.clear();
				this.setContentValues(entity, cv, "create");
				// SQLiteDatabase.insert reports a failed row by returning -1 rather than throwing,
				// so that row is skipped and the rest of the batch still commits.
				db.insert(tableName, null, cv);
			}
			db.setTransactionSuccessful();
		} catch (IllegalAccessException e) {
			throw e;
		} finally {
			db.endTransaction();
			if (db != null) {
				db.close();
			}
		}

	}

	/**
	 * 插入数据
	 * 
	 * @param entity
	 * @return
	 */
	public synchronized long insert(T entity) {
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			ContentValues cv = new ContentValues();
			this.setContentValues(entity, cv, "create");
			// Returns the new row id, or -1 when SQLite rejects the row; an exception thrown on
			// the way is logged and 0 is returned.
			long rowId = db.insert(tableName, null, cv);
			return rowId;
		} catch (Exception e) {
			Log.d(TAG, "insert into DB Exception.");
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return 0;
	}

	/**
	 * 删除方法
	 * 
	 * @param id
	 */
	public synchronized void delete(int id) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String where = idColumn + " = ?";
		String[] whereValue = { Integer.toString(id) };
		// Removes rows whose idColumn equals id; how many were removed is not reported.
		db.delete(tableName, where, whereValue);
		db.close();
	}

	/**
	 * 删除操作
	 * 
	 * @return boolean
	 */
	public synchronized boolean delete() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		boolean flag = true;
		// A null where clause removes every row of the table; the result is true unless the count
		// is negative.
		int result = db.delete(tableName, null, null);
		if (result < 0) {
			flag = false;
		}
		db.close();
		return flag;
	}

	/**
	 * 更新方法
	 * 
	 * @param entity
	 */
	public synchronized boolean update(T entity) {
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			ContentValues cv = new ContentValues();
			// Unlike insert, "update" mode keeps the @Id value in cv, so the key can be read back
			// from it below.
			this.setContentValues(entity, cv, "update");
			String where = idColumn + " = ?";
			// 获得表的id字段值
			int id = Integer.parseInt(cv.get(idColumn).toString());
			// 更新操作中，不能更新主键的值。
			cv.remove(idColumn);
			// Example: an entity whose id field is 12 puts "12" in cv, so rows where idColumn =
			// "12" are updated. A null id makes cv.get return null and a non-numeric one fails
			// parseInt; both exceptions are logged and false is returned.
			String[] whereValue = { Integer.toString(id) };
			long count = db.update(tableName, cv, where, whereValue);
			// True only when at least one row changed.
			if (count > 0) {
				return true;
			}
		} catch (Exception e) {
			Log.d(TAG, "update DB Exception.");
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return false;
	}

	/**
	 * 反射生成列名/值类，用于插入、更新
	 * 
	 * @param entity
	 * @param cv
	 * @param type
	 *            create/update,插入会跳过idColumn.
	 * @throws IllegalAccessException
	 */
	private void setContentValues(T entity, ContentValues cv, String type)
			throws IllegalAccessException {
		// 获得反射实例的所有属性。
		Field[] fields = clazz.getDeclaredFields();

		// Every value is stored as its toString() text, leaving type conversion to SQLite column
		// affinity; null fields are skipped, so update cannot set a column to NULL and insert
		// leaves it to the column default.
		for (Field field : fields) {
			if (field.isAnnotationPresent(Column.class)) {
				Column column = field.getAnnotation(Column.class);
				// 将所有属性设置为可访问性。
				field.setAccessible(true);
				Object fieldValue = field.get(entity);
				if (fieldValue != null) {
					if ("create".equals(type) && field.isAnnotationPresent(Id.class)) {
						// 插入的时候，不更新主键字段。
					} else {
						cv.put(column.name(), fieldValue.toString());
					}
				}

			}
		}
	}

	/**
	 * 通过列名进行模糊查询
	 * 
	 * @param columnName
	 *            -列名
	 * @param keyword
	 *            -关键字
	 * 
	 * @return cursor遍历集合
	 */
	public Cursor queryByKeyword(String columnName, String keyword) {
		// Returns an open cursor that the caller must close. Only the keyword is bound, while
		// columnName and tableName are joined into the SQL text. Example: keyword "abc" becomes
		// the pattern "%abc%", matching the text anywhere in the column.
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String querySQL = "select * from " + tableName + " where " + columnName
				+ " like ?";
		Cursor cursor = db.rawQuery(querySQL, new String[] { "%" + keyword + "%" });
		return cursor;
	}

	/**
	 * 多条件查询
	 * 
	 * @param columnName
	 *            列名
	 * @param keyword
	 *            关键字
	 * @return
	 */
	public Cursor queryByKeyword(String[] columnName, String keyword) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		StringBuilder sqlBuilder = new StringBuilder();
		sqlBuilder.append("select * from " + tableName + " where ");
		String[] args = new String[columnName.length];
		for (int i = 0; i < columnName.length; i++) {
			// Unlike the single-column overload, this one matches exactly with = rather than LIKE.
			// Example: columns {"a","b"} with keyword "k" build "select * from T where a = ? or b
			// = ? or " with both args "k".
			sqlBuilder.append(columnName[i] + " = ? or ");
			args[i] = String.valueOf(keyword);
		}
		// Trims the final " or " so the clause ends after the last condition; with an empty array
		// there is no " or " to find, lastIndexOf gives -1 and delete throws
		// StringIndexOutOfBoundsException.
		sqlBuilder
				.delete(sqlBuilder.lastIndexOf(" or "), sqlBuilder.length());
		String querySQL = sqlBuilder.toString();

		db.rawQuery(querySQL, args);
		Cursor cursor = db.rawQuery(querySQL, args);

		// The cursor is returned open; the caller must close it.
		return cursor;
	}

	/**
	 * 判断表中是否有数据
	 * 
	 * @return
	 */
	public boolean isTableHaveData() {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = dbHelper.getReadableDatabase();
			// Counts rows with count(*); a failed query is logged and reported as false, the same
			// as an empty table.
			cursor = db.rawQuery("select count(*) from " + tableName, null);
			int count = 0;
			if (cursor.moveToFirst()) {
				count = cursor.getInt(0);
			}
			if (count > 0) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			Log.d(TAG, "find from DB Exception");
		} finally {
			if (cursor != null) {
				cursor.close();
			}

			if (db != null) {
				db.close();
			}
		}
		return false;
	}

	/**
	 * 查询某一列的值
	 * 
	 * @param querySQL
	 *            sql语句
	 * @param selectionArgs
	 *            参数列表
	 * @param resultType
	 *            结果的类型
	 * @return
	 */
	public <Z> Z selectColumn(String querySQL, String[] selectionArgs,
			Class<Z> resultType) {
		SQLiteDatabase sqlite = null;
		Cursor cursor = null;
		Object value = null;
		try {
			sqlite = dbHelper.getReadableDatabase();
			cursor = sqlite.rawQuery(querySQL, selectionArgs);
			// Reads only column 0 of the first row, choosing the Cursor getter from resultType; no
			// rows, an unlisted resultType or a failed query leave value null. Example: "select
			// max(x) from T" with Long.class yields a Long.
			if (cursor.moveToNext()) {
				if (int.class == resultType || Integer.class == resultType) {
					value = cursor.getInt(0);
				} else if (String.class == resultType) {
					value = cursor.getString(0);
				} else if (long.class == resultType
						|| Long.class == resultType) {
					value = cursor.getLong(0);
				} else if (float.class == resultType
						|| Float.class == resultType) {
					value = cursor.getFloat(0);
				} else if (short.class == resultType
						|| Short.class == resultType) {
					value = cursor.getShort(0);
				} else if (double.class == resultType
						|| Double.class == resultType) {
					value = cursor.getDouble(0);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (sqlite != null)
					sqlite.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if (cursor != null)
					cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The boxed value matches resultType's wrapper, e.g. int.class and Integer.class both
		// produce an Integer.
		return (Z) value;
	}

	/**
	 * 用传进来的数据对象，批量更新数据库中对应的数据，或者插入数据到数据库（如果数据库中不存在）返回事务操作是否成功
	 * 
	 */
	@SuppressWarnings("finally")
	public synchronized boolean updateOrInsertByGUIDTr(List<T> entitys) {
		// Each entity is matched on a column literally named "guid": rows with that guid are
		// updated, and otherwise a new row is inserted, all inside one transaction. The entity
		// needs a non-null @Column field named "guid"; otherwise cv.get returns null, the
		// exception is logged and false is returned.
		boolean result = false;
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			ContentValues cv = new ContentValues();
			String guidColumnName = "guid";
			for (T entity : entitys) {
				cv.clear();
				this.setContentValues(entity, cv, "update");
				String where = guidColumnName + " = ?";

				// 获得表的id字段值
				String idStr = cv.get(guidColumnName).toString();
				// 更新操作中，不能更新主键的值。
				cv.remove(guidColumnName);
				// The guid is the match key and the @Id column is left to SQLite, so the update
				// rewrites neither.
				cv.remove(idColumn);
				String[] whereValue = { idStr };
				long count = db.update(tableName, cv, where, whereValue);
				// Example: with two entities, if the first guid matches one row it is updated; if
				// the second matches none it is inserted with "create" values, which keep guid and
				// omit the @Id field.
				if (count <= 0) {// 如果数据库中没有找到，则插入
					ContentValues cvInsert = new ContentValues();
					this.setContentValues(entity, cvInsert, "create");
					long insertRow = db.insert(tableName, null, cvInsert);
					// Returning before setTransactionSuccessful means endTransaction rolls back
					// every update and insert made earlier in this batch.
					if (insertRow <= 0) {
						result = false;
						return result;
					}
				}
			}
			db.setTransactionSuccessful();
			result = true;
		} catch (Exception e) {
			result = false;
			Log.d(TAG, "update DB Exception.");
		} finally {
			db.endTransaction();
			if (db != null) {
				db.close();
			}
			// Returning from finally makes result the outcome of every path, including exceptions.
			return result;
		}
	}

}

/*
 * SQLite store for received push messages, kept in its own database file as one table with an
 * autoincrement id. A single instance, built on the application context, is shared through
 * getInstance. All reads go through query, which maps rows to XGNotification, sorts them newest id
 * first and takes an optional SQL limit for paging.
 */
package com.bralaren.suteng.xg;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 信鸽推送消息的本地存储 (独立的数据库, 不在 DBHelper 的表里). 新消息在前.
 */
public class NotificationService extends SQLiteOpenHelper {
	private static final String DB_NAME = "XGNotification.db";
	private static final String TABLE = "notification";
	private static NotificationService instance;
	private final Context context;

	public static synchronized NotificationService getInstance(Context context) {
		Context app = context.getApplicationContext();
		// Callers may pass any context, because only its application context is kept; the helper
		// is rebuilt only when that application context changes.
		if (instance == null || instance.context != app) {
			instance = new NotificationService(app);
		}
		return instance;
	}

	private NotificationService(Context context) {
		super(context, DB_NAME, null, 1);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table " + TABLE + " (id integer primary key autoincrement, msg_id integer,"
				+ " title text, content text, activity text, notificationActionType integer, update_time text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** 保存一条消息, 返回本地 id */
	public long save(XGNotification notification) {
		ContentValues values = new ContentValues();
		values.put("msg_id", notification.getMsg_id());
		values.put("title", notification.getTitle());
		values.put("content", notification.getContent());
		values.put("activity", notification.getActivity());
		values.put("notificationActionType", notification.getNotificationActionType());
		values.put("update_time", notification.getUpdate_time());
		long id = getWritableDatabase().insert(TABLE, null, values);
		// The object gets the id narrowed to int, while the caller gets the full long; a failed
		// insert leaves -1 in both.
		notification.setId((int) id);
		return id;
	}

	public void delete(int id) {
		getWritableDatabase().delete(TABLE, "id=?", new String[] { String.valueOf(id) });
	}

	public XGNotification find(int id) {
		List<XGNotification> list = query("id=?", new String[] { String.valueOf(id) }, null);
		return list.isEmpty() ? null : list.get(0);
	}

	public XGNotification findByMsgId(long msgId) {
		// If several rows share a msg_id, this returns the newest, because results are ordered by
		// id descending.
		List<XGNotification> list = query("msg_id=?", new String[] { String.valueOf(msgId) }, null);
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * 分页查询, pageNo 从 1 开始; id 不为空时只查该 id.
	 */
	public List<XGNotification> getScrollData(int pageNo, int pageSize, String id) {
		// Builds the SQLite "offset,count" limit. Example: page 3 with a page size of 20 gives
		// "40,20", which is rows 41 to 60 counted from the newest.
		String limit = ((pageNo - 1) * pageSize) + "," + pageSize;
		if (id == null || "".equals(id)) {
			return query(null, null, limit);
		}
		return query("id=?", new String[] { id }, limit);
	}

	public int getCount() {
		Cursor cursor = getReadableDatabase().rawQuery("select count(*) from " + TABLE, null);
		try {
			// A count query yields one row; the 0 fallback only covers a cursor with no rows.
			return cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} finally {
			cursor.close();
		}
	}

	private List<XGNotification> query(String where, String[] args, String limit) {
		List<XGNotification> list = new ArrayList<XGNotification>();
		// Null columns select every column; the cursor is closed in finally even if mapping a row
		// throws.
		Cursor cursor = getReadableDatabase().query(TABLE, null, where, args, null, null, "id desc", limit);
		try {
			while (cursor.moveToNext()) {
				list.add(new XGNotification(cursor.getInt(cursor.getColumnIndex("id")),
						cursor.getLong(cursor.getColumnIndex("msg_id")),
						cursor.getString(cursor.getColumnIndex("title")),
						cursor.getString(cursor.getColumnIndex("content")),
						cursor.getString(cursor.getColumnIndex("activity")),
						cursor.getInt(cursor.getColumnIndex("notificationActionType")),
						cursor.getString(cursor.getColumnIndex("update_time"))));
			}
		} finally {
			cursor.close();
		}
		return list;
	}
}

/*
 * Plain holder for one stored push message, mirroring the columns of the notification table. Only
 * id has a setter, used after an insert to record the generated row id.
 */
package com.bralaren.suteng.xg;

/**
 * 信鸽推送消息在本地存储中的一行. content 为以 "α" 分隔的问题件字段, update_time 为
 * "yyyy-MM-dd HH:mm:ss".
 */
public class XGNotification {
	private int id;
	/**
	 * Held as a long; the table's integer column stores 64-bit values, so the id reads back
	 * unchanged.
	 */
	private long msg_id;
	private String title;
	private String content;
	private String activity;
	private int notificationActionType;
	private String update_time;

	public XGNotification() {
	}

	public XGNotification(int id, long msg_id, String title, String content, String activity,
			int notificationActionType, String update_time) {
		this.id = id;
		this.msg_id = msg_id;
		this.title = title;
		this.content = content;
		this.activity = activity;
		this.notificationActionType = notificationActionType;
		this.update_time = update_time;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public long getMsg_id() {
		return msg_id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getActivity() {
		return activity;
	}

	public int getNotificationActionType() {
		return notificationActionType;
	}

	public String getUpdate_time() {
		return update_time;
	}
}

/*
 * Holds one user message: title, icon address, text, creation date, type and an id. Unlike most
 * beans here it implements neither Serializable nor Parcelable, and its id is an int rather than a
 * string.
 */
package com.obbevel.aiwan.engine.bean;

/**
 * 
 * <p>
 * Title: MessageInfo.java
 * </p>
 * <p>
 * Description: 消息对象
 * </p>
 */
public class MessageInfo {
	private String title;// Title
	private String icon_url;// icon_url
	private String content;// content
	private String create_date;// create_date
	private String message_type;// message_type
	private int id;// id

	/**
	 * Leaves every string null and id at 0, so an instance can be created first and then filled
	 * field by field through the setters.
	 */
	public MessageInfo(){

	}

	/**
	 * Arguments follow the order title, icon_url, content, create_date, message_type, id; since
	 * the first five are all Strings, passing two of them in swapped order still compiles and
	 * silently stores them in the wrong fields.
	 */
	public MessageInfo(String title, String icon_url, String content, String create_date, String message_type, int id) {
		super();
		this.title = title;
		this.icon_url = icon_url;
		this.content = content;
		this.create_date = create_date;
		this.message_type = message_type;
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public String getTitle() {
		return title;
	}

	public String getIcon_url() {
		return icon_url;
	}

	public String getCreate_date() {
		return create_date;
	}

	public String getMessage_type() {
		return message_type;
	}

	public int getId() {
		return id;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setIcon_url(String icon_url) {
		this.icon_url = icon_url;
	}

	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}

	public void setMessage_type(String message_type) {
		this.message_type = message_type;
	}

	public void setId(int id) {
		this.id = id;
	}

}

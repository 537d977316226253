/*
 * Records one gift claim by a user: the issued code, how many were claimed, when, and by which
 * user id, linked to both the GiftInfo claimed and its GameInfo. It implements Parcelable, and
 * describeContents returns 0 to report no special objects such as file descriptors among its
 * contents.
 */
package com.obbevel.aiwan.engine.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 
* <p>Title: RecordInfo.java</p>
* <p>Description: 礼包领取状况对象</p>
 */
public class RecordInfo implements Parcelable {
	private String code;//礼包码
	private String id;//ID
	private String num;//领取数量
	private String create_date;//领取时间
	private String user_id;//用户ID
	private String item;
	/**
	 * gift and game are set independently by their own setters, so nothing here keeps game equal
	 * to the game inside gift; either may be null while the other is set.
	 */
	private GiftInfo gift;
	private GameInfo game;
	public String getCode() {
		return code;
	}
	public String getId() {
		return id;
	}
	public String getNum() {
		return num;
	}
	public String getCreate_date() {
		return create_date;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setNum(String num) {
		this.num = num;
	}
	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	
	
	public String getItem() {
		return item;
	}
	public void setItem(String item) {
		this.item = item;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		
	}
	public GiftInfo getGift() {
		return gift;
	}
	public void setGift(GiftInfo gift) {
		this.gift = gift;
	}
	public GameInfo getGame() {
		return game;
	}
	public void setGame(GameInfo game) {
		this.game = game;
	}
	
	
	

}

/*
 * Describes one gift package offered for a game, with its totals, price, per-user limit and
 * status, and declares itself Parcelable so Android can place it in a Parcel. Counts and price are
 * strings, so a check such as whether stock_num has reached zero needs parsing by whoever reads
 * the value.
 */
package com.obbevel.aiwan.engine.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 
* <p>Title: GiftInfo.java</p>
* <p>Description: 礼品对象</p>
 */
public class GiftInfo implements Parcelable {
	private String name;//礼包名字
	private String gift_type;//礼包类型
	private String id;//id
	private String total;//礼包总数
	private String create_date;//创建时间
	private String content;//描述
	private String price;//价格（元宝）
	private String limit_num;//每人限领
	private String status;//状态：0 -正常；1 -已领取完
	private String stock_num;//剩余量
	/**
	 * The linked game is a GameInfo, which implements Serializable rather than Parcelable.
	 */
	private GameInfo game;
	public String getName() {
		return name;
	}
	public String getGift_type() {
		return gift_type;
	}
	public String getId() {
		return id;
	}
	public String getTotal() {
		return total;
	}
	public String getCreate_date() {
		return create_date;
	}
	public String getContent() {
		return content;
	}
	public String getPrice() {
		return price;
	}
	public String getLimit_num() {
		return limit_num;
	}
	public String getStatus() {
		return status;
	}
	public String getStock_num() {
		return stock_num;
	}
	public GameInfo getGame() {
		return game;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setGift_type(String gift_type) {
		this.gift_type = gift_type;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setLimit_num(String limit_num) {
		this.limit_num = limit_num;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setStock_num(String stock_num) {
		this.stock_num = stock_num;
	}
	public void setGame(GameInfo game) {
		this.game = game;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		
	}
	
	

}

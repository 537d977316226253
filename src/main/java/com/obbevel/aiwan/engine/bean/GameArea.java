/*
 * Describes one server zone of a game as a serializable bean that links the zone's id, names and
 * dates to its GameInfo. Every field except the game is a plain string, and the accessors pass
 * values through unchanged, so dates stay in whatever text form they were stored.
 */
package com.obbevel.aiwan.engine.bean;

import java.io.Serializable;

/**
 * @Description: 专区信息对象
 */
public class GameArea implements Serializable{
	private String create_date;// 创建时间
	/**
	 * GameInfo is itself Serializable, so serializing a zone also writes the whole game object it
	 * refers to, not just a reference id.
	 */
	private GameInfo game;// 游戏信息
	private String server_name;// 区
	private String id;// 编号
	private String open_date;// 开服时间
	private String area_name;// 区名称，如：新区1服
	public String getCreate_date() {
		return create_date;
	}
	public GameInfo getGame() {
		return game;
	}
	public String getServer_name() {
		return server_name;
	}
	public String getId() {
		return id;
	}
	public String getOpen_date() {
		return open_date;
	}
	public String getArea_name() {
		return area_name;
	}
	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}
	public void setGame(GameInfo game) {
		this.game = game;
	}
	public void setServer_name(String server_name) {
		this.server_name = server_name;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setOpen_date(String open_date) {
		this.open_date = open_date;
	}
	public void setArea_name(String area_name) {
		this.area_name = area_name;
	}
	
	

}

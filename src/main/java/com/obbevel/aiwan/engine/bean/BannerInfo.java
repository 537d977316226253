/*
 * Holds one home-page carousel entry as a serializable bean: an image address, a type code kept as
 * a string, and the game the entry opens. The getters and setters only store and return these
 * values, with no checks.
 */
package com.obbevel.aiwan.engine.bean;

import java.io.Serializable;

/**
 * 
* <p>Title: BannerInfo.java</p>
* <p>Description: 首页轮播对象</p>
 */
public class BannerInfo implements Serializable {
	private String bannerimage;//轮播内容对应游戏图标或轮播图片的url地址
	private String bannertype;//轮播类型,1:url地址,2:一个检测也文件图片
	private GameInfo bannerdata;//轮播对应的游戏
	public String getBannerimage() {
		return bannerimage;
	}
	public String getBannertype() {
		return bannertype;
	}
	public GameInfo getBannerdata() {
		return bannerdata;
	}
	public void setBannerimage(String bannerimage) {
		this.bannerimage = bannerimage;
	}
	public void setBannertype(String bannertype) {
		this.bannertype = bannertype;
	}
	public void setBannerdata(GameInfo bannerdata) {
		this.bannerdata = bannerdata;
	}
	
	
}

/*
 * A Serializable data holder for one game category: its id, name, description and image address,
 * with plain getters and setters. Because it is Serializable, it can be put into an Intent or a
 * Bundle as an extra.
 */
package com.obbevel.aiwan.engine.bean;

import java.io.Serializable;

/**
 * 
* <p>Title: CategoryInfo.java</p>
* <p>Description: 游戏分类对象</p>
 */
public class CategoryInfo implements Serializable {
	private String id;//分类id
	private String name;//分类名称
	private String description;//分类描述
	private String img;//分类图片地址
	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getDescription() {
		return description;
	}
	public String getImg() {
		return img;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setImg(String img) {
		this.img = img;
	}
}

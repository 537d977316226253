/*
 * A plain data holder for one game comment: the commenter, the text, the creation time and the
 * score. GameDetailHandler builds a DecussAdapter from lists of these objects.
 */
package com.obbevel.aiwan.engine.bean;

/**
 * 
* <p>Title: DecussInfo.java</p>
* <p>Description: 游戏评论对象</p>
 */
public class DecussInfo {
	private String user_name;//评论人
	private String content;//评论内容
	private String create_date;//评论时间
	/**
	 * The score is kept as a string, so it must be parsed before any numeric use.
	 */
	private String score;//评分
	public String getUser_name() {
		return user_name;
	}
	public String getContent() {
		return content;
	}
	public String getCreate_date() {
		return create_date;
	}
	public String getScore() {
		return score;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}
	public void setScore(String score) {
		this.score = score;
	}
}

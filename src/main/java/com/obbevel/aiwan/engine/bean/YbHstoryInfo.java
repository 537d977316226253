package com.obbevel.aiwan.engine.bean;

/**
 * 
* <p>Title: YbHstoryInfo.java</p>
* <p>Description: 元宝获取历史记录对象</p>
 */
public class YbHstoryInfo {
	/**
	 * Actions 1 through 7 are the only codes listed here; any other value has no defined meaning.
	 */
	private int action;/*类型：1-签到
						2-积分兑换
						3-游戏攻略收录
						4-推荐码填写
						5-下载奖励
						6-新手专区奖励
						7-活动专区奖励
						*/
	private String create_date;//创建时间
	/**
	 * The range depends on the action; for example, action 1 yields 1 to 3 gold.
	 */
	private int gold;        /*获得元宝数：
	 						1-签到：1 - 3元宝
							2-兑换元宝：根据实际的获得元宝数
							3-攻略收录：5 - 10元宝
							4-[受邀] 输入推荐码：10 元宝
							5-[邀请] 推荐码验证成功：10 元宝
							6-下载奖励：1 - 3元宝
							7-活动专区奖励：根据礼包实际报得元宝数
						*/
	public int getAction() {
		return action;
	}
	public String getCreate_date() {
		return create_date;
	}
	public int getGold() {
		return gold;
	}
	public void setAction(int action) {
		this.action = action;
	}
	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}
	public void setGold(int gold) {
		this.gold = gold;
	}
	

}

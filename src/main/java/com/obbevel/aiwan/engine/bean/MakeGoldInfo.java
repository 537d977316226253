/*
 * A data holder for one gold-earning task: its id, name and description, its experience and gold
 * rewards, the number of completions it needs, and whether the reward has been collected.
 */
package com.obbevel.aiwan.engine.bean;

/**
 * 
* <p>Title: MakeGoldInfo.java</p>
* <p>Description: 赚金币任务对象</p>
 */
public class MakeGoldInfo {
	private int id;//任务id
	private String name;//任务名称
	private String description;//任务描述
	/**
	 * Both rewards are strings, while id, times and is_receive are ints, so any data mapped into
	 * this class must match those types.
	 */
	private String experience;//奖励经验
	private String money;//奖励金币
	/**
	 * Read with is_receive to tell whether the task's reward can still be claimed.
	 */
	private int times;//需完成次数
	private int is_receive;//是否已领取：1 -是；0 -否
	public int getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getDescription() {
		return description;
	}
	public String getExperience() {
		return experience;
	}
	public String getMoney() {
		return money;
	}
	public int getTimes() {
		return times;
	}
	public int getIs_receive() {
		return is_receive;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setExperience(String experience) {
		this.experience = experience;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public void setTimes(int times) {
		this.times = times;
	}
	public void setIs_receive(int is_receive) {
		this.is_receive = is_receive;
	}
}

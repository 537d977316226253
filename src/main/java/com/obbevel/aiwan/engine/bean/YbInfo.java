/*
 * Groups one period of ingot history: the year and month it covers, the incoming and outgoing
 * totals, and the list of YbHstoryInfo entries for that period. It is a plain bean; nothing here
 * computes or checks any value.
 */
package com.obbevel.aiwan.engine.bean;

import java.util.List;

/**
 * 
* <p>Title: YbInfo.java</p>
* <p>Description: 元宝获取历史记录对象</p>
 */
public class YbInfo {
	/**
	 * Both period fields are ints that default to 0, so a month or year of 0 means the value was
	 * never set.
	 */
	private int current_month;//当前月份
	private int current_year;//当前年份
	
	/**
	 * Both totals are strings stored as received; they are not summed from list, and nothing here
	 * checks that they agree with its entries.
	 */
	private String input_total;//输入元宝总数
	private String out_total;//支出元宝总数
	/**
	 * Null until setList runs; getList returns the same list reference, so adding or removing
	 * entries through it changes this object's list.
	 */
	private List<YbHstoryInfo> list;
	public int getCurrent_month() {
		return current_month;
	}
	public int getCurrent_year() {
		return current_year;
	}
	public String getInput_total() {
		return input_total;
	}
	public String getOut_total() {
		return out_total;
	}
	public List<YbHstoryInfo> getList() {
		return list;
	}
	public void setCurrent_month(int current_month) {
		this.current_month = current_month;
	}
	public void setCurrent_year(int current_year) {
		this.current_year = current_year;
	}
	public void setInput_total(String input_total) {
		this.input_total = input_total;
	}
	public void setOut_total(String out_total) {
		this.out_total = out_total;
	}
	public void setList(List<YbHstoryInfo> list) {
		this.list = list;
	}
	
	


	
}

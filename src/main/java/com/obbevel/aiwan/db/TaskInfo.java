/*
 * Per-day counter record stored by the afinal ORM in the "task_info" table, keyed on the date
 * string. Each int field counts one kind of action and starts at zero. The class has no increment
 * method, so a count changes only through its setter or the full constructor.
 */
package com.obbevel.aiwan.db;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "task_info")
public class TaskInfo
{
	/**
	 * date is the primary key, so each distinct date string maps to at most one row. Its format is
	 * whatever the callers supply.
	 */
	@Id(column = "date")
	private String date;
	/** 下载 **/
	private int load_num = 0;
	/** 分享 **/
	private int share_num = 0;
	/** 评论 **/
	private int comment_num = 0;
	/** 打开次数 **/
	private int open_num = 0;
	/** 礼包 **/
	private int buygift_num = 0;
	/** 充值 **/
	private int recharge_num = 0;
	/** 升级 **/
	private int update_num = 0;

	/**
	 * No-argument constructor for the ORM. All seven counters start at 0, and date stays null
	 * until it is set.
	 */
	public TaskInfo()
	{
		super();
	}

	/**
	 * Takes the date and the seven counters in field order. The counts are stored as given, with
	 * no check for negative values.
	 */
	public TaskInfo(String date, int load_num, int share_num, int comment_num, int open_num, int buygift_num, int recharge_num, int update_num)
	{
		super();
		this.date = date;
		this.load_num = load_num;
		this.share_num = share_num;
		this.comment_num = comment_num;
		this.open_num = open_num;
		this.buygift_num = buygift_num;
		this.recharge_num = recharge_num;
		this.update_num = update_num;
	}

	public int getBuygift_num()
	{
		return buygift_num;
	}

	public int getComment_num()
	{
		return comment_num;
	}

	public String getDate()
	{
		return date;
	}

	public int getLoad_num()
	{
		return load_num;
	}

	public int getOpen_num()
	{
		return open_num;
	}

	public int getRecharge_num()
	{
		return recharge_num;
	}

	public int getShare_num()
	{
		return share_num;
	}

	public int getUpdate_num()
	{
		return update_num;
	}

	public void setBuygift_num(int buygift_num)
	{
		this.buygift_num = buygift_num;
	}

	public void setComment_num(int comment_num)
	{
		this.comment_num = comment_num;
	}

	public void setDate(String date)
	{
		this.date = date;
	}

	public void setLoad_num(int load_num)
	{
		this.load_num = load_num;
	}

	public void setOpen_num(int open_num)
	{
		this.open_num = open_num;
	}

	public void setRecharge_num(int recharge_num)
	{
		this.recharge_num = recharge_num;
	}

	public void setShare_num(int share_num)
	{
		this.share_num = share_num;
	}

	public void setUpdate_num(int update_num)
	{
		this.update_num = update_num;
	}

}

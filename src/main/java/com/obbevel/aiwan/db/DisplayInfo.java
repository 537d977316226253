/*
 * Game record stored by the afinal ORM in the "game_info" table, keyed on the packet_name column.
 * Fields marked @Transient hold runtime download state and UI references and are not stored. The
 * display-info callbacks fill these records from JSON with fastjson, which relies on the
 * no-argument constructor and the setters. Those callbacks set state to 2 before saving.
 */
package com.obbevel.aiwan.db;

import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;
import net.tsz.afinal.http.HttpHandler;

@Table(name = "game_info")
public class DisplayInfo
{
	private String url;
	/**
	 * packet_name is the primary key, so records that share a package name map to the same row.
	 */
	@Id(column = "packet_name")
	private String packet_name;
	private String game_id;
	private String user_name;
	private String game_name;
	private String version;
	private int version_code;
	private String size;
	/**
	 * Stored as a plain int with no range check. The display-info callbacks always set it to 2
	 * before saving.
	 */
	private int state;
	private String date;
	private String apk_path;
	private String icon_url;

	/** 下载任务 **/
	@Transient
	private HttpHandler<File> handler;
	/**
	 * position, listView, textView, context and textViewState are transient, so they are not read
	 * back when a record is loaded from the table.
	 */
	@Transient
	private int position;
	@Transient
	private ListView listView;
	/** 视图 **/
	@Transient
	private TextView textView;
	@Transient
	private Context context;
	/**
	 * Field initializers run in both constructors, so every new instance, including ones built by
	 * reflection, starts with this text.
	 */
	@Transient
	private String textViewState = "下载";

	/**
	 * No-argument constructor for the ORM and fastjson. Stored fields stay null or 0 until setters
	 * fill them, and handler, listView, textView and context stay null.
	 */
	public DisplayInfo()
	{
		super();
	}

	/**
	 * Sets every stored field except apk_path and version_code, which stay null and 0. It also
	 * sets the context and text view, while handler, position and listView keep their defaults.
	 */
	public DisplayInfo(Context context, TextView textView, String url, String game_id, String game_name, String user_name, String packet_name, String size, String version, int state, String date, String icon_url)
	{
		super();
		this.context = context;
		this.url = url;
		this.textView = textView;
		this.game_id = game_id;
		this.game_name = game_name;
		this.user_name = user_name;
		this.packet_name = packet_name;
		this.size = size;
		this.version = version;
		this.state = state;
		this.date = date;
		this.icon_url = icon_url;
	}

	/**
	 * apk_path is never set by either constructor; only setApk_path assigns it.
	 */
	public String getApk_path()
	{
		return apk_path;
	}

	public Context getContext()
	{
		return context;
	}

	public String getDate()
	{
		return date;
	}

	public String getGame_id()
	{
		return game_id;
	}

	public String getGame_name()
	{
		return game_name;
	}

	public HttpHandler<File> getHandler()
	{
		return handler;
	}

	public String getIcon_url()
	{
		return icon_url;
	}

	public ListView getListView()
	{
		return listView;
	}

	public String getPacket_name()
	{
		return packet_name;
	}

	public int getPosition()
	{
		return position;
	}

	public String getSize()
	{
		return size;
	}

	public int getState()
	{
		return state;
	}

	public TextView getTextView()
	{
		return textView;
	}

	public String getTextViewState()
	{
		return textViewState;
	}

	public String getUrl()
	{
		return url;
	}

	public String getUser_name()
	{
		return user_name;
	}

	public String getVersion()
	{
		return version;
	}

	public int getVersion_code()
	{
		return version_code;
	}

	public void setApk_path(String apk_path)
	{
		this.apk_path = apk_path;
	}

	public void setContext(Context context)
	{
		this.context = context;
	}

	public void setDate(String date)
	{
		this.date = date;
	}

	public void setGame_id(String game_id)
	{
		this.game_id = game_id;
	}

	public void setGame_name(String game_name)
	{
		this.game_name = game_name;
	}

	/**
	 * Attaches the running download task. It is transient, so it is lost once the object is
	 * reloaded.
	 */
	public void setHandler(HttpHandler<File> handler)
	{
		this.handler = handler;
	}

	public void setIcon_url(String icon_url)
	{
		this.icon_url = icon_url;
	}

	public void setListView(ListView listView)
	{
		this.listView = listView;
	}

	public void setPacket_name(String packet_name)
	{
		this.packet_name = packet_name;
	}

	public void setPosition(int position)
	{
		this.position = position;
	}

	public void setSize(String size)
	{
		this.size = size;
	}

	/**
	 * Both display-info callbacks call this with 2 just before saving.
	 */
	public void setState(int state)
	{
		this.state = state;
	}

	public void setTextView(TextView textView)
	{
		this.textView = textView;
	}

	public void setTextViewState(String textViewState)
	{
		this.textViewState = textViewState;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	public void setUser_name(String user_name)
	{
		this.user_name = user_name;
	}

	public void setVersion(String version)
	{
		this.version = version;
	}

	public void setVersion_code(int version_code)
	{
		this.version_code = version_code;
	}

}

/*
 * Describes an available update for one game: which game, the installed version name, the offered
 * version name and numeric code, and the download's install name, address and size. It is a plain
 * bean with no serialization interface, and its accessors pass values through unchanged.
 */
package com.obbevel.aiwan.engine.bean;

/**
 * 
* <p>Title: UpdateInfo.java</p>
* <p>Description: 游戏版本更新对象</p>
 */
public class UpdateInfo {
	private String game_id;//游戏ID
	private String install_name;//安装名称
	private String current_version;//当前版本名称
	private String version;//版本名称
	private String install_url;//安装URL
	private String file_size;//文件大小
	/**
	 * The only numeric field; it defaults to 0 when never set, while current_version and version
	 * are names held as strings. Of these values, only this one can be compared by order without
	 * parsing.
	 */
	private int version_code;//版本标识符
	public String getGame_id() {
		return game_id;
	}
	public String getInstall_name() {
		return install_name;
	}
	public String getCurrent_version() {
		return current_version;
	}
	public String getVersion() {
		return version;
	}
	public String getInstall_url() {
		return install_url;
	}
	public String getFile_size() {
		return file_size;
	}
	public int getVersion_code() {
		return version_code;
	}
	public void setGame_id(String game_id) {
		this.game_id = game_id;
	}
	public void setInstall_name(String install_name) {
		this.install_name = install_name;
	}
	public void setCurrent_version(String current_version) {
		this.current_version = current_version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public void setInstall_url(String install_url) {
		this.install_url = install_url;
	}
	public void setFile_size(String file_size) {
		this.file_size = file_size;
	}
	public void setVersion_code(int version_code) {
		this.version_code = version_code;
	}
	
	

}

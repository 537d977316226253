/*
 * Holds the full description of one game as a serializable bean: identity, install details,
 * display texts, yes/no flags, statistics, the image list and a category. Flags such as is_hot and
 * is_free are strings holding "1" or "0" rather than booleans, so a reader must compare text. Only
 * version_code is an int; counts, sizes and scores are strings. The accessors store and return
 * values without validation or copying.
 */
package com.obbevel.aiwan.engine.bean;

import java.io.Serializable;

/**
 * 
* <p>Title: GameInfo.java</p>
* <p>Description: 游戏对象</p>
 */
public class GameInfo implements Serializable{
	/**
	 * Every String field starts as null until its setter runs, so a flag that was never received
	 * reads as null rather than "0".
	 */
	private String is_boutique;//是否精品：1 -是；0 -非
	private String download_num;//下载量
	private String install_name;//下载安装名字，扩展：提供程序名字
	private String content;//游戏介绍
	private String developer;//开发者
	private String icon;//图标地址
	private String is_first;//是否首发：1 -是；0 -非
	private String is_hot;//是否热门：1 -是；0 -非
	private String file_size;//文件大小
	/**
	 * getImages and setImages hand out this same array reference, so changing an element through
	 * either one changes the game's own image list.
	 */
	private String[] images;//游戏图片 
	private String is_free;//是否免费：1 -是；0 -非
	private String recommend;//编辑推荐
	private String name;//游戏名称
	/**
	 * Kept as one comma-joined string; nothing in this class splits it into separate tags.
	 */
	private String tags;//标签，格式：标签1,标签2,标签
	private String version;//版本名称
	private String score;//评分
	/**
	 * Unlike the string version name, this int defaults to 0 when never set and can be compared by
	 * order without parsing; UpdateInfo carries a field of the same name and type.
	 */
	private int version_code ;//版本标识符
	private String id;//id
	private String signature;//签名
	private String install_url;//下载地址
	private String create_date;//创建时间
	private String is_safe;//是否安全：1 -是；0 -非
	private String is_official;//是否官方：1 -是；0 -非
	private String is_ad;//是否广告：1 -是；0 -非
	/**
	 * Separate from the is_hot flag, with its own accessors and no format given here.
	 */
	private String hot;
	/**
	 * Java serialization walks every non-transient field, so serializing a GameInfo whose category
	 * is non-null also requires CategoryInfo to be serializable.
	 */
	private CategoryInfo category;

	private String deskey="CHANGEME";//DES 密钥




	public CategoryInfo getCategory() {
		return category;
	}
	public void setCategory(CategoryInfo category) {
		this.category = category;
	}
	public String getHot() {
		return hot;
	}
	public void setHot(String hot) {
		this.hot = hot;
	}
	public String getDeveloper() {
		return developer;
	}
	public void setDeveloper(String developer) {
		this.developer = developer;
	}
	public String getIs_boutique() {
		return is_boutique;
	}
	public String getDownload_num() {
		return download_num;
	}
	public String getInstall_name() {
		return install_name;
	}
	public String getContent() {
		return content;
	}
	public String getIcon() {
		return icon;
	}
	
	public String getIs_first() {
		return is_first;
	}
	public String getIs_hot() {
		return is_hot;
	}
	public String getFile_size() {
		return file_size;
	}
	
	public String getIs_free() {
		return is_free;
	}
	public String getRecommend() {
		return recommend;
	}
	public String getName() {
		return name;
	}
	public String getTags() {
		return tags;
	}
	public String getVersion() {
		return version;
	}

	public String getId() {
		return id;
	}
	public String getSignature() {
		return signature;
	}
	public String getInstall_url() {
		return install_url;
	}
	public String getCreate_date() {
		return create_date;
	}
	public String getIs_safe() {
		return is_safe;
	}
	public String getIs_official() {
		return is_official;
	}
	public String getIs_ad() {
		return is_ad;
	}
	public void setIs_boutique(String is_boutique) {
		this.is_boutique = is_boutique;
	}
	public void setDownload_num(String download_num) {
		this.download_num = download_num;
	}
	public void setInstall_name(String install_name) {
		this.install_name = install_name;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	
	public void setIs_first(String is_first) {
		this.is_first = is_first;
	}
	public void setIs_hot(String is_hot) {
		this.is_hot = is_hot;
	}
	public void setFile_size(String file_size) {
		this.file_size = file_size;
	}
	
	public void setIs_free(String is_free) {
		this.is_free = is_free;
	}
	public void setRecommend(String recommend) {
		this.recommend = recommend;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setTags(String tags) {
		this.tags = tags;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setSignature(String signature) {
		this.signature = signature;
	}
	public void setInstall_url(String install_url) {
		this.install_url = install_url;
	}
	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}
	public void setIs_safe(String is_safe) {
		this.is_safe = is_safe;
	}
	public void setIs_official(String is_official) {
		this.is_official = is_official;
	}
	public void setIs_ad(String is_ad) {
		this.is_ad = is_ad;
	}
	public String[] getImages() {
		return images;
	}
	public void setImages(String[] images) {
		this.images = images;
	}
	public String getScore() {
		return score;
	}
	public void setScore(String score) {
		this.score = score;
	}
	public int getVersion_code() {
		return version_code;
	}
	public void setVersion_code(int version_code) {
		this.version_code = version_code;
	}
	public String getDeskey() {
		return deskey;
	}
}

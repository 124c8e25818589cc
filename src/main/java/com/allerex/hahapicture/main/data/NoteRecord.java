/*
 * Mutable record for a note, which per the block comment further down also holds a person-centre
 * favourite. Setters and the basic getters read and write the public fields directly. The getters
 * at the end are aliases that return existing fields under other names, for example getNickname
 * returns author and getLogo returns imageUrl, so code that expects those names sees the same
 * data. Counts and times are boxed and stay null until set. isSameAs requires name and code to
 * match together.
 */
package com.allerex.hahapicture.main.data;

public class NoteRecord {

	public int id;

	public String name;

	public String code;

	public String title;

	public String summary;

	public String content;

	public String imageUrl;

	public String thumbUrl;

	public String tag;

	public int width;

	public int height;

	public int offsetX;

	public int offsetY;

	public int scale;

	public int count;

	public int level;

	public String author;

	public String authorAvatar;

	/**
	 * Boxed counts. Unboxing getLikeCount() or its alias getSupportCount(), getCommentCount() or
	 * getCollectCount() into an int while the value is null throws NullPointerException.
	 */
	public Integer likeCount;

	public Integer commentCount;

	public Integer collectCount;

	public int flag;

	public Long updatedTime;

	public Long timestamp;

	public static String describe(NoteRecord album) {
		return "";
	}

	public int getId() {
		return id;
	}

	public void setId(int value) {
		this.id = value;
	}

	public void setLikeCount(Integer value) {
		this.likeCount = value;
	}

	public void setTimestamp(Long value) {
		this.timestamp = value;
	}

	public void setName(String value) {
		this.name = value;
	}

	/**
	 * True only if both name and code are equal, with the name test first. Throws
	 * NullPointerException if album is null, if this name is null, or if the names match and this
	 * code is null.
	 */
	public boolean isSameAs(NoteRecord album) {
		return this.name.equals(album.name) && this.code.equals(album.code);
	}

	public String getName() {
		return name;
	}

	public void setCount(int value) {
		this.count = value;
	}

	public void setCommentCount(Integer value) {
		this.commentCount = value;
	}

	public void setUpdatedTime(Long value) {
		this.updatedTime = value;
	}

	public void setCode(String value) {
		this.code = value;
	}

	public int getCount() {
		return count;
	}

	public void setLevel(int value) {
		this.level = value;
	}

	public void setCollectCount(Integer value) {
		this.collectCount = value;
	}

	public void setTitle(String value) {
		this.title = value;
	}

	public String getCode() {
		return code;
	}

	public void setWidth(int value) {
		this.width = value;
	}

	public void setSummary(String value) {
		this.summary = value;
	}

	public String getTitle() {
		return title;
	}

	public void setHeight(int value) {
		this.height = value;
	}

	public void setContent(String value) {
		this.content = value;
	}

	public String getSummary() {
		return summary;
	}

	public void setOffsetX(int value) {
		this.offsetX = value;
	}

	public void setImageUrl(String value) {
		this.imageUrl = value;
	}

	public String getContent() {
		return content;
	}

	public void setOffsetY(int value) {
		this.offsetY = value;
	}

	public void setAuthor(String value) {
		this.author = value;
	}

	public Long getTimestamp() {
		return timestamp;
	}

	public void setScale(int value) {
		this.scale = value;
	}

	public void setAuthorAvatar(String value) {
		this.authorAvatar = value;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setFlag(int value) {
		this.flag = value;
	}

	public void setTag(String value) {
		this.tag = value;
	}

	public String getAuthor() {
		return author;
	}

	public void setThumbUrl(String value) {
		this.thumbUrl = value;
	}

	public String getAuthorAvatar() {
		return authorAvatar;
	}

	public Integer getLikeCount() {
		return likeCount;
	}

	public Integer getCommentCount() {
		return commentCount;
	}

	public Integer getCollectCount() {
		return collectCount;
	}

	public int getLevel() {
		return level;
	}

	public Long getUpdatedTime() {
		return updatedTime;
	}

	public String getTag() {
		return tag;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getOffsetX() {
		return offsetX;
	}

	public int getOffsetY() {
		return offsetY;
	}

	public int getScale() {
		return scale;
	}

	public int getFlag() {
		return flag;
	}

	/*
	 * As a favourite of the person centre: code favourite id, level collect id, tag note id, name
	 * uid, content text, author nickname, authorAvatar avatar, banner big picture, imageUrl
	 * picture, thumbUrl cropped picture, timestamp time of the note, updatedTime time of collecting,
	 * likeCount up, commentCount comments, collectCount favourites, summary extra text.
	 */
	public String banner;

	/**
	 * banner has a getter but no setter, and the crop and normal sizes have neither, so code sets
	 * them as public fields.
	 */
	public int cropWidth;

	public int cropHeight;

	public int normalWidth;

	public int normalHeight;

	/**
	 * An alias of getAuthorAvatar(); both return authorAvatar.
	 */
	public String getPortrait() {
		return authorAvatar;
	}

	public String getNickname() {
		return author;
	}

	/**
	 * Returns the same boxed likeCount as getLikeCount(), so it can be null.
	 */
	public Integer getSupportCount() {
		return likeCount;
	}

	public String getIcon() {
		return thumbUrl;
	}

	public String getLogo() {
		return imageUrl;
	}

	public String getBanner() {
		return banner;
	}

	/**
	 * Returns summary rather than a separate field, so calling setSummary changes what getKind
	 * reports.
	 */
	public String getKind() {
		return summary;
	}

	/**
	 * Returns level, the same value that getLevel() gives.
	 */
	public int getDepth() {
		return level;
	}
}

/*
 * Plain mutable record for an item, which per the block comment further down can also hold a
 * comment entry. Its getters and setters read and write the public fields directly. kind and
 * timestamp are boxed and stay null until set, and isSameAs decides identity by key alone.
 */
package com.allerex.hahapicture.main.data;

public class ItemBean {

	public int id;

	public String key;

	public String name;

	public String label;

	public String text;

	public Integer kind;

	public String image;

	public String url;

	public int status;

	public Long timestamp;

	public static String describe(ItemBean appliction) {
		return "";
	}

	public int getId() {
		return id;
	}

	public void setId(int value) {
		this.id = value;
	}

	public void setKind(Integer value) {
		this.kind = value;
	}

	public void setTimestamp(Long value) {
		this.timestamp = value;
	}

	public void setName(String value) {
		this.name = value;
	}

	/**
	 * Compares key only, with case-sensitive String.equals. Throws NullPointerException if this
	 * key is null or if item is null.
	 */
	public boolean isSameAs(ItemBean item) {
		return this.key.equals(item.key);
	}

	public String getName() {
		return name;
	}

	public void setStatus(int value) {
		this.status = value;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public void setKey(String value) {
		this.key = value;
	}

	public String getKey() {
		return key;
	}

	public void setLabel(String value) {
		this.label = value;
	}

	public Long getTimestamp() {
		return timestamp;
	}

	public void setImage(String value) {
		this.image = value;
	}

	public String getLabel() {
		return label;
	}

	public void setUrl(String value) {
		this.url = value;
	}

	public Integer getKind() {
		return kind;
	}

	public String getImage() {
		return image;
	}

	public String getUrl() {
		return url;
	}

	public int getStatus() {
		return status;
	}

	/*
	 * As a comment: key comment id, name note id, text author uid, image author nickname, url
	 * author avatar, label text, timestamp time, kind likes, status 1 when liked by me.
	 */
	public String picture;

	/**
	 * picture, type and replyTo have no accessors and are used only as public fields.
	 */
	public int type;

	public String replyTo;
}

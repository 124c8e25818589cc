/*
 * Mutable user profile record with public fields and simple getters and setters. It carries two
 * image variants, list and big, each with a URL, width and height. Every field is a primitive or a
 * String, so numbers default to 0 and strings to null, and isSameName compares names only.
 */
package com.allerex.hahapicture.main.data;

/**
 * 用户档案
 */
public class UserProfile {

	/**
	 * userId is an int here, unlike the String userId in MemberProfile, so values from the two
	 * classes cannot be compared directly.
	 */
	public int userId;

	public String name;

	public String avatar;

	public int gender;

	public String title;

	public String listUrl;

	public String city;

	public String bigUrl;

	public int listWidth;

	public int listHeight;

	public int bigWidth;

	public int bigHeight;

	public int notes;

	public int likes;

	public static String describe(UserProfile user) {
		return "";
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int value) {
		this.userId = value;
	}

	public void setName(String value) {
		this.name = value;
	}

	public String getName() {
		return name;
	}

	public void setGender(int value) {
		this.gender = value;
	}

	public void setAvatar(String value) {
		this.avatar = value;
	}

	/**
	 * Compares name with case-sensitive String.equals. Throws NullPointerException if this name is
	 * null or if user is null.
	 */
	public boolean isSameName(UserProfile user) {
		return this.name.equals(user.name);
	}

	public String getAvatar() {
		return avatar;
	}

	public void setListWidth(int value) {
		this.listWidth = value;
	}

	public void setTitle(String value) {
		this.title = value;
	}

	public int getGender() {
		return gender;
	}

	public void setListHeight(int value) {
		this.listHeight = value;
	}

	public void setCity(String value) {
		this.city = value;
	}

	public String getTitle() {
		return title;
	}

	public void setBigWidth(int value) {
		this.bigWidth = value;
	}

	public void setListUrl(String value) {
		this.listUrl = value;
	}

	public String getCity() {
		return city;
	}

	public void setBigHeight(int value) {
		this.bigHeight = value;
	}

	public void setBigUrl(String value) {
		this.bigUrl = value;
	}

	public String getListUrl() {
		return listUrl;
	}

	public void setNotes(int value) {
		this.notes = value;
	}

	public String getBigUrl() {
		return bigUrl;
	}

	public void setLikes(int value) {
		this.likes = value;
	}

	public int getListWidth() {
		return listWidth;
	}

	public int getListHeight() {
		return listHeight;
	}

	public int getBigWidth() {
		return bigWidth;
	}

	public int getBigHeight() {
		return bigHeight;
	}

	public int getNotes() {
		return notes;
	}

	public int getLikes() {
		return likes;
	}
}

package com.allerex.hahapicture.main.data;

/**
 * 用户档案
 */
public class UserProfile {

	/**
	 * Every int field starts at 0, and setters store values without any range check.
	 */
	public int userId;

	public String name;

	public String avatar;

	public int gender;

	public String signature;

	public String province;

	public String city;

	public String country;

	public int level;

	public int points;

	public int fans;

	public int follows;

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
	 * Compares names only, so two different users with the same name count as equal. It throws
	 * NullPointerException when this name is null.
	 */
	public boolean isSameName(UserProfile user) {
		return this.name.equals(user.name);
	}

	public String getAvatar() {
		return avatar;
	}

	public void setLevel(int value) {
		this.level = value;
	}

	public void setSignature(String value) {
		this.signature = value;
	}

	public int getGender() {
		return gender;
	}

	public void setPoints(int value) {
		this.points = value;
	}

	public void setCity(String value) {
		this.city = value;
	}

	public String getSignature() {
		return signature;
	}

	public void setFans(int value) {
		this.fans = value;
	}

	public void setProvince(String value) {
		this.province = value;
	}

	public String getCity() {
		return city;
	}

	public void setFollows(int value) {
		this.follows = value;
	}

	public void setCountry(String value) {
		this.country = value;
	}

	public String getProvince() {
		return province;
	}

	public void setNotes(int value) {
		this.notes = value;
	}

	public String getCountry() {
		return country;
	}

	public void setLikes(int value) {
		this.likes = value;
	}

	public int getLevel() {
		return level;
	}

	public int getPoints() {
		return points;
	}

	public int getFans() {
		return fans;
	}

	public int getFollows() {
		return follows;
	}

	public int getNotes() {
		return notes;
	}

	public int getLikes() {
		return likes;
	}
}

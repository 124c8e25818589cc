package com.allerex.hahapicture.main.data;

/**
 * 用户档案
 */
public class MemberProfile {

	public int id;

	public String userId;

	public String nickname;

	public String avatar;

	public String email;

	public String phone;

	public String address;

	public String province;

	public String city;

	public String country;

	public String signature;

	public String website;

	public String bio;

	/**
	 * The counters are boxed and start as null. Reading them into an int before they are set
	 * throws.
	 */
	public Integer followCount;

	public Integer fansCount;

	public Integer noteCount;

	public int age;

	public int sex;

	public int height;

	public int weight;

	public int score;

	public int rank;

	public int flag;

	/**
	 * Both timestamps start as null.
	 */
	public Long createdTime;

	public Long updatedTime;

	public static String describe(MemberProfile member) {
		return "";
	}

	public int getId() {
		return id;
	}

	public void setId(int value) {
		this.id = value;
	}

	public void setFollowCount(Integer value) {
		this.followCount = value;
	}

	public void setCreatedTime(Long value) {
		this.createdTime = value;
	}

	public void setNickname(String value) {
		this.nickname = value;
	}

	public boolean isSameAs(MemberProfile member) {
		// Matches on user id and nickname together. It throws NullPointerException when this user
		// id is null, or when the ids match and this nickname is null. A null user id or nickname
		// on the other side gives false.
		return this.userId.equals(member.userId) && this.nickname.equals(member.nickname);
	}

	public String getNickname() {
		return nickname;
	}

	public void setSex(int value) {
		this.sex = value;
	}

	public void setFansCount(Integer value) {
		this.fansCount = value;
	}

	public void setUpdatedTime(Long value) {
		this.updatedTime = value;
	}

	public void setUserId(String value) {
		this.userId = value;
	}

	public String getUserId() {
		return userId;
	}

	public void setNoteCount(Integer value) {
		this.noteCount = value;
	}

	public void setAvatar(String value) {
		this.avatar = value;
	}

	public void setAge(int value) {
		this.age = value;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setHeight(int value) {
		this.height = value;
	}

	public void setPhone(String value) {
		this.phone = value;
	}

	public String getPhone() {
		return phone;
	}

	public void setWeight(int value) {
		this.weight = value;
	}

	public void setProvince(String value) {
		this.province = value;
	}

	public int getSex() {
		return sex;
	}

	public void setScore(int value) {
		this.score = value;
	}

	public void setCountry(String value) {
		this.country = value;
	}

	public Long getCreatedTime() {
		return createdTime;
	}

	public void setRank(int value) {
		this.rank = value;
	}

	public void setSignature(String value) {
		this.signature = value;
	}

	public String getProvince() {
		return province;
	}

	public void setFlag(int value) {
		this.flag = value;
	}

	public void setWebsite(String value) {
		this.website = value;
	}

	public void setAddress(String value) {
		this.address = value;
	}

	public String getSignature() {
		return signature;
	}

	public void setCity(String value) {
		this.city = value;
	}

	public String getWebsite() {
		return website;
	}

	public void setBio(String value) {
		this.bio = value;
	}

	public String getAddress() {
		return address;
	}

	public void setEmail(String value) {
		this.email = value;
	}

	public String getCity() {
		return city;
	}

	public String getBio() {
		return bio;
	}

	public Integer getFollowCount() {
		return followCount;
	}

	public Integer getFansCount() {
		return fansCount;
	}

	public Integer getNoteCount() {
		return noteCount;
	}

	public String getEmail() {
		return email;
	}

	public int getAge() {
		return age;
	}

	public int getHeight() {
		return height;
	}

	public int getWeight() {
		return weight;
	}

	public int getScore() {
		return score;
	}

	public int getRank() {
		return rank;
	}

	public int getFlag() {
		return flag;
	}

	public Long getUpdatedTime() {
		return updatedTime;
	}

	/*
	 * As a message of the person centre: sex type (2 note, 3 comment, 4 update, 5 link), avatar
	 * note id, country text, createdTime time, email message id, address nickname, signature
	 * cropped picture, website picture, bio big picture, followCount up, noteCount comments.
	 */
	public String commentId;

	public String sourceId;

	public String extra;

	public int cropWidth;

	public int cropHeight;

	public int normalWidth;

	public int normalHeight;

	public String getCountry() {
		return country;
	}

	public String getPortrait() {
		return avatar;
	}
}

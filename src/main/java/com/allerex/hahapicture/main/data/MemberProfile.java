/*
 * Mutable record of a member's profile, which per the block comment further down also holds a
 * person-centre message. Each getter and setter reads or writes its public field directly, so code
 * may use either. Counts and times are boxed Integer and Long and stay null until set, while the
 * remaining ints start at 0. isSameAs needs both userId and nickname to match.
 */
package com.allerex.hahapicture.main.data;

/**
 * 用户档案
 */
public class MemberProfile {

	public int id;

	public String userId;

	public String nickname;

	public String noteId;

	public String messageId;

	public String phone;

	public String authorNickname;

	public String province;

	public String city;

	public String text;

	public String cropPicture;

	public String picture;

	public String bigPicture;

	/**
	 * Boxed counts, where null means not set. Unboxing getUpCount(), getFansCount() or
	 * getCommentCount() into an int while the value is null throws NullPointerException.
	 */
	public Integer upCount;

	public Integer fansCount;

	public Integer commentCount;

	public int age;

	public int type;

	public int height;

	public int weight;

	public int score;

	public int rank;

	public int flag;

	/**
	 * Boxed times that stay null until set; this class fixes no unit for them.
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

	public void setUpCount(Integer value) {
		this.upCount = value;
	}

	public void setCreatedTime(Long value) {
		this.createdTime = value;
	}

	public void setNickname(String value) {
		this.nickname = value;
	}

	/**
	 * True only when both userId and nickname are equal, compared case-sensitively. The userId
	 * test runs first and short-circuits. It throws NullPointerException if member is null, if
	 * this userId is null, or if the userIds match and this nickname is null. A null on the
	 * argument's side just gives false.
	 */
	public boolean isSameAs(MemberProfile member) {
		return this.userId.equals(member.userId) && this.nickname.equals(member.nickname);
	}

	public String getNickname() {
		return nickname;
	}

	public void setType(int value) {
		this.type = value;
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

	public void setCommentCount(Integer value) {
		this.commentCount = value;
	}

	public void setNoteId(String value) {
		this.noteId = value;
	}

	public void setAge(int value) {
		this.age = value;
	}

	public String getNoteId() {
		return noteId;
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

	public int getType() {
		return type;
	}

	public void setScore(int value) {
		this.score = value;
	}

	public void setText(String value) {
		this.text = value;
	}

	public Long getCreatedTime() {
		return createdTime;
	}

	public void setRank(int value) {
		this.rank = value;
	}

	public void setCropPicture(String value) {
		this.cropPicture = value;
	}

	public String getProvince() {
		return province;
	}

	public void setFlag(int value) {
		this.flag = value;
	}

	public void setPicture(String value) {
		this.picture = value;
	}

	public void setAuthorNickname(String value) {
		this.authorNickname = value;
	}

	public String getCropPicture() {
		return cropPicture;
	}

	public void setCity(String value) {
		this.city = value;
	}

	public String getPicture() {
		return picture;
	}

	public void setBigPicture(String value) {
		this.bigPicture = value;
	}

	public String getAuthorNickname() {
		return authorNickname;
	}

	public void setMessageId(String value) {
		this.messageId = value;
	}

	public String getCity() {
		return city;
	}

	public String getBigPicture() {
		return bigPicture;
	}

	public Integer getUpCount() {
		return upCount;
	}

	public Integer getFansCount() {
		return fansCount;
	}

	public Integer getCommentCount() {
		return commentCount;
	}

	public String getMessageId() {
		return messageId;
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
	 * As a message of the person centre: type (2 note, 3 comment, 4 update, 5 link), noteId,
	 * text, createdTime (its time), messageId, authorNickname, cropPicture (the cropped picture),
	 * picture, bigPicture, upCount and commentCount.
	 */
	public String commentId;

	/**
	 * commentId, sourceId, extra and the crop and normal sizes have no setters or getters, so code
	 * reads and writes them as public fields.
	 */
	public String sourceId;

	public String extra;

	public int cropWidth;

	public int cropHeight;

	public int normalWidth;

	public int normalHeight;

	/**
	 * Stands apart from the other accessors but returns the same text field that setText writes.
	 */
	public String getText() {
		return text;
	}
}

/*
 * Mutable score record with public id, name, code and boxed score and rank, plus plain accessors.
 * score and rank stay null until set, and isSameAs requires both code and name to match.
 */
package com.allerex.hahapicture.main.data;

/**
 * 积分档案
 */
public class ScoreItem {

	public int id;

	public String name;

	public String code;

	public Integer score;

	public Integer rank;

	public static String describe(ScoreItem score) {
		return "";
	}

	public int getId() {
		return id;
	}

	public void setId(int value) {
		this.id = value;
	}

	public void setRank(Integer value) {
		this.rank = value;
	}

	public void setName(String value) {
		this.name = value;
	}

	/**
	 * Throws NullPointerException if score is null, if this code is null, or if the codes match
	 * and this name is null.
	 */
	public boolean isSameAs(ScoreItem score) {
		return this.code.equals(score.code) && this.name.equals(score.name);
	}

	public String getName() {
		return name;
	}

	public void setScore(Integer value) {
		this.score = value;
	}

	public void setCode(String value) {
		this.code = value;
	}

	public String getCode() {
		return code;
	}

	public Integer getRank() {
		return rank;
	}

	public Integer getScore() {
		return score;
	}

}

/*
 * Builds a Comment from one JSON object, copying each recognised key only when it is present and
 * not JSON null. Missing keys leave fields at 0 or null.
 */
package com.allerex.hahapicture.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Comment {
	
	public int nodeId;
	public int commentId;
	public String body;
	public int rated;
	public long createdTime;
	public int upCount;
	public int downCount;
	public int userId;
	public String nickname;
	public String avatar;
	public int parentId;
	/**
	 * Not set by fromJson; only setScore changes it.
	 */
	public int score;

	public static Comment fromJson(JSONObject json) throws JSONException {
		Comment entity = new Comment();
		// A present key of the wrong type still makes getInt or getString throw JSONException,
		// which fromJson passes on.
		if (JsonHelper.hasValue(json, "nid")) {
			entity.nodeId = json.getInt("nid");
		}
		if (JsonHelper.hasValue(json, "cid")) {
			entity.commentId = json.getInt("cid");
		}
		if (JsonHelper.hasValue(json, "body")) {
			entity.body = json.getString("body");
		}
		if (JsonHelper.hasValue(json, "created")) {
			// Read as an int and widened to long, unlike PictureItem and Topic, which use getLong.
			entity.createdTime = json.getInt("created");
		}
		if (JsonHelper.hasValue(json, "up")) {
			entity.upCount = json.getInt("up");
		}
		if (JsonHelper.hasValue(json, "down")) {
			entity.downCount = json.getInt("down");
		}
		if (JsonHelper.hasValue(json, "uid")) {
			entity.userId = json.getInt("uid");
		}
		if (JsonHelper.hasValue(json, "nickname")) {
			entity.nickname = json.getString("nickname");
		}
		if (JsonHelper.hasValue(json, "avatar")) {
			entity.avatar = json.getString("avatar");
		}
		if (JsonHelper.hasValue(json, "pid")) {
			entity.parentId = json.getInt("pid");
		}
		if (JsonHelper.hasValue(json, "rated")) {
			entity.rated = json.getInt("rated");
		}
		
		return entity;
	}

	public static String toJsonString(Comment entity) {
		return "";
	}

	public int getScore() {
		return this.score;
	}

	public void setScore(int score) {
		this.score = score;
	}
}

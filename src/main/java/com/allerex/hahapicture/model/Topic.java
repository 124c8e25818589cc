/*
 * Builds a Topic from one JSON object, copying each recognised key only when it is present and not
 * JSON null, so absent keys leave fields at 0 or null. Unlike PictureItem, it reads a status
 * string, has no images array, and takes the mini url only from mini_img, not mini_image.
 */
package com.allerex.hahapicture.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Topic {
	
	public int id;
	public String title;
	public String tag;
	public String body;
	public String nickname;
	public int commentCount;
	public int upCount;
	public int downCount;
	public int userId;
	/**
	 * Filled with getLong, so created values beyond the int range are kept.
	 */
	public long createdTime;
	public String bigUrl;
	public String miniUrl;
	public String smallUrl;
	public String avatar;
	public int heartCount;
	public int rated;
	public String status;
	public int miniWidth;
	public int miniHeight;
	public int smallWidth;
	public int smallHeight;
	public int bigWidth;
	public int bigHeight;

	public static Topic fromJson(JSONObject json) throws JSONException {
		Topic entity = new Topic();
		// nid goes to id, not to a field named nodeId as in Comment.
		if (JsonHelper.hasValue(json, "nid")) {
			entity.id = json.getInt("nid");
		}
		if (JsonHelper.hasValue(json, "tag")) {
			entity.tag = json.getString("tag");
		}
		if (JsonHelper.hasValue(json, "body")) {
			entity.body = json.getString("body");
		}
		if (JsonHelper.hasValue(json, "comment")) {
			entity.commentCount = json.getInt("comment");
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
		if (JsonHelper.hasValue(json, "created")) {
			entity.createdTime = json.getLong("created");
		}
		// Urls are taken only from top-level keys; with none present, they stay null.
		if (JsonHelper.hasValue(json, "big_image")) {
			entity.bigUrl = json.getString("big_image");
		}
		// A mini_image key, which PictureItem accepts, is ignored here.
		if (JsonHelper.hasValue(json, "mini_img")) {
			entity.miniUrl = json.getString("mini_img");
		}
		if (JsonHelper.hasValue(json, "small_image")) {
			entity.smallUrl = json.getString("small_image");
		}
		if (JsonHelper.hasValue(json, "nickname")) {
			entity.nickname = json.getString("nickname");
		}
		if (JsonHelper.hasValue(json, "avatar")) {
			entity.avatar = json.getString("avatar");
		}
		if (JsonHelper.hasValue(json, "heart")) {
			entity.heartCount = json.getInt("heart");
		}
		// rated is stored as an int, as in PictureItem and Comment.
		if (JsonHelper.hasValue(json, "rated")) {
			entity.rated = json.getInt("rated");
		}
		if (JsonHelper.hasValue(json, "title")) {
			entity.title = json.getString("title");
		}
		// status is kept as a string through getString, whatever JSON type the value has.
		if (JsonHelper.hasValue(json, "status")) {
			entity.status = json.getString("status");
		}
		if (JsonHelper.hasValue(json, "mini_width")) {
			entity.miniWidth = json.getInt("mini_width");
		}
		if (JsonHelper.hasValue(json, "mini_height")) {
			entity.miniHeight = json.getInt("mini_height");
		}
		if (JsonHelper.hasValue(json, "small_width")) {
			entity.smallWidth = json.getInt("small_width");
		}
		if (JsonHelper.hasValue(json, "small_height")) {
			entity.smallHeight = json.getInt("small_height");
		}
		if (JsonHelper.hasValue(json, "big_width")) {
			entity.bigWidth = json.getInt("big_width");
		}
		if (JsonHelper.hasValue(json, "big_height")) {
			entity.bigHeight = json.getInt("big_height");
		}

		return entity;
	}

	public static String toJsonString(Topic entity) {
		return "";
	}
}

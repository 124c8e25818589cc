/*
 * Builds a topic record from a JSON object. Each known key is copied only when JsonHelper.hasValue
 * reports it, so keys that fail that check leave their fields at null or 0.
 */
package com.allerex.hahapicture.main.data;

import org.json.JSONException;
import org.json.JSONObject;

import com.allerex.hahapicture.model.JsonHelper;

/**
 * 专题话题信息
 */
public class TopicInfo {

	public int id;

	public String title;

	public String image;

	public String url;

	public String description;

	public int level;

	public int grade;

	public int fid;

	public String tid;

	public int status;

	/**
	 * Reads id, level, grade, fid and status with getInt and the rest with getString; tid is a
	 * String while fid is an int. If a key passes hasValue but its value cannot be converted,
	 * org.json throws JSONException, which propagates, and no object is returned.
	 */
	public static TopicInfo fromJson(JSONObject json) throws JSONException {
		TopicInfo tag = new TopicInfo();
		if (JsonHelper.hasValue(json, "id")) {
			tag.id = json.getInt("id");
		}
		if (JsonHelper.hasValue(json, "title")) {
			tag.title = json.getString("title");
		}
		if (JsonHelper.hasValue(json, "image")) {
			tag.image = json.getString("image");
		}
		if (JsonHelper.hasValue(json, "url")) {
			tag.url = json.getString("url");
		}
		if (JsonHelper.hasValue(json, "description")) {
			tag.description = json.getString("description");
		}
		if (JsonHelper.hasValue(json, "level")) {
			tag.level = json.getInt("level");
		}
		if (JsonHelper.hasValue(json, "grade")) {
			tag.grade = json.getInt("grade");
		}
		if (JsonHelper.hasValue(json, "fid")) {
			tag.fid = json.getInt("fid");
		}
		if (JsonHelper.hasValue(json, "tid")) {
			tag.tid = json.getString("tid");
		}
		if (JsonHelper.hasValue(json, "status")) {
			tag.status = json.getInt("status");
		}
		return tag;
	}

	public static String describe(TopicInfo tag) {
		return "";
	}
}

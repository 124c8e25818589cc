/*
 * Builds a ThreadInfo from one JSON object with flat keys, copying each key only when it is
 * present and not JSON null.
 */
package com.allerex.hahapicture.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ThreadInfo {
	public int nodeId;
	public int threadId;
	public String body;
	public String title;
	public int authorId;
	public int commentCount;
	public int upCount;
	public String authorUsername;
	public String authorNickname;
	public String authorAvatar;

	public static ThreadInfo fromJson(JSONObject json) throws JSONException {
		ThreadInfo entity = new ThreadInfo();
		if (JsonHelper.hasValue(json, "thread_id")) {
			entity.threadId = json.getInt("thread_id");
		}
		if (JsonHelper.hasValue(json, "nid")) {
			entity.nodeId = json.getInt("nid");
		}
		// body comes from thread_body; a plain body key is ignored.
		if (JsonHelper.hasValue(json, "thread_body")) {
			entity.body = json.getString("thread_body");
		}
		if (JsonHelper.hasValue(json, "comment_count")) {
			entity.commentCount = json.getInt("comment_count");
		}
		if (JsonHelper.hasValue(json, "up")) {
			entity.upCount = json.getInt("up");
		}
		// The bracketed names are literal keys in this flat object, not paths into a nested author
		// object.
		if (JsonHelper.hasValue(json, "author[uid]")) {
			entity.authorId = json.getInt("author[uid]");
		}
		if (JsonHelper.hasValue(json, "author[username]")) {
			entity.authorUsername = json.getString("author[username]");
		}
		if (JsonHelper.hasValue(json, "author[nickname]")) {
			entity.authorNickname = json.getString("author[nickname]");
		}
		if (JsonHelper.hasValue(json, "author[avatar]")) {
			entity.authorAvatar = json.getString("author[avatar]");
		}
		// The plain avatar key is read after author[avatar], so it wins when both are present.
		if (JsonHelper.hasValue(json, "avatar")) {
			entity.authorAvatar = json.getString("avatar");
		}
		// title comes from thread_title, not from a title key.
		if (JsonHelper.hasValue(json, "thread_title")) {
			entity.title = json.getString("thread_title");
		}

		return entity;
	}

	public static String toJsonString(ThreadInfo entity) {
		return "";
	}
}

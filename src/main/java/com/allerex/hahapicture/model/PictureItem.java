/*
 * Builds a PictureItem from one JSON object, copying each recognised key only when it is present
 * and not JSON null, and can also collect the item's images. The images array, if present, becomes
 * ImageInfo objects appended to the caller's list, each tagged with this item's id and type. The
 * first image's urls, sizes and title then replace the item's own preview fields.
 */
package com.allerex.hahapicture.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PictureItem {
	private static final String TAG = PictureItem.class.getSimpleName();

	public int id;
	public String tag;
	public String body;
	public String nickname;
	public int commentCount;
	public int upCount;
	public int downCount;
	public int userId;
	public long createdTime;
	public String bigUrl;
	public String miniUrl;
	public String smallUrl;
	public String avatar;
	public int heartCount;
	public int rated;
	public String title;
	public int miniWidth;
	public int miniHeight;
	public int smallWidth;
	public int smallHeight;
	public int bigWidth;
	public int bigHeight;
	public int updateCount;
	public String type;
	public int favCount;
	public int shareCount;
	public int hiddenImage;
	public int sticky;
	/**
	 * Not read from JSON; starts false.
	 */
	public boolean flagged = false;
	public int imageCount;
	public String imageTitle;

	/**
	 * images may be null; image entries are then parsed and counted but not collected. A non-null
	 * list is appended to, not cleared.
	 */
	public static PictureItem fromJson(JSONObject json, ArrayList images)
			throws JSONException {
		PictureItem entity = new PictureItem();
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
		if (JsonHelper.hasValue(json, "big_image")) {
			entity.bigUrl = json.getString("big_image");
		}
		// mini_image is read after mini_img, so it wins when both are present.
		if (JsonHelper.hasValue(json, "mini_img")) {
			entity.miniUrl = json.getString("mini_img");
		}
		if (JsonHelper.hasValue(json, "mini_image")) {
			entity.miniUrl = json.getString("mini_image");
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
		if (JsonHelper.hasValue(json, "rated")) {
			entity.rated = json.getInt("rated");
		}
		if (JsonHelper.hasValue(json, "title")) {
			entity.title = json.getString("title");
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
		if (JsonHelper.hasValue(json, "update_num")) {
			entity.updateCount = json.getInt("update_num");
		}
		// id and type must be parsed before the images loop, which copies both into each
		// ImageInfo.
		if (JsonHelper.hasValue(json, "type")) {
			entity.type = json.getString("type");
		}
		if (JsonHelper.hasValue(json, "fav_nums")) {
			entity.favCount = json.getInt("fav_nums");
		}
		if (JsonHelper.hasValue(json, "share_nums")) {
			entity.shareCount = json.getInt("share_nums");
		}
		if (JsonHelper.hasValue(json, "hidde_image")) {
			entity.hiddenImage = json.getInt("hidde_image");
		}
		if (JsonHelper.hasValue(json, "sticky")) {
			entity.sticky = json.getInt("sticky");
		}
		if (JsonHelper.hasValue(json, "images")) {
			// Read as a string and reparsed, so the value works whether the server sends the array
			// itself or its JSON text; malformed text throws JSONException.
			String obj = json.getString("images");
			JSONArray array = new JSONArray(obj);
			int pictureCount = array.length();
			// Counts every entry; for example, three images give imageCount 3 and indexes 1, 2 and
			// 3.
			entity.imageCount = pictureCount;
			// An empty array leaves imageCount at 0 and keeps the top-level preview fields.
			if (pictureCount != 0) {
				for (int i = 0; i < pictureCount; i++) {
					ImageInfo imageInfo = ImageInfo.fromJson(array
							.getJSONObject(i));
					imageInfo.nodeId = entity.id;
					imageInfo.type = entity.type;
					imageInfo.index = i + 1;
					// Entries are added in array order, after the list's existing contents.
					if (images != null) {
						images.add(imageInfo);
					}
					// The first image supplies the item's preview urls and sizes
					if (i == 0) {
						// These overwrite whatever the top-level image and size keys set, even
						// with null or 0 when the first image lacks them.
						entity.miniUrl = imageInfo.miniUrl;
						entity.smallUrl = imageInfo.smallUrl;
						entity.bigUrl = imageInfo.bigUrl;
						entity.miniWidth = imageInfo.miniWidth;
						entity.miniHeight = imageInfo.miniHeight;
						entity.smallWidth = imageInfo.smallWidth;
						entity.smallHeight = imageInfo.smallHeight;
						entity.bigWidth = imageInfo.bigWidth;
						entity.bigHeight = imageInfo.bigHeight;
						entity.imageTitle = imageInfo.imageTitle;
					}
				}
			}
		}

		return entity;
	}

	public static String toJsonString(PictureItem entity) {
		return "";
	}
}

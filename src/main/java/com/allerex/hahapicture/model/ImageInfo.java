/*
 * Holds one image's three size variants, with their urls and pixel sizes, parsed from a JSON
 * object. Keys that are absent or JSON null leave fields unset.
 */
package com.allerex.hahapicture.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageInfo {

	/**
	 * nodeId, type and index are not read from JSON; PictureItem.fromJson fills them from the
	 * parent item and the image's 1-based position.
	 */
	public int nodeId;
	public String type;
	public int index;
	public String bigUrl;
	public String miniUrl;
	public String smallUrl;
	public int miniWidth;
	public int miniHeight;
	public int smallWidth;
	public int smallHeight;
	public int bigWidth;
	public int bigHeight;
	public String imageTitle;

	public static ImageInfo fromJson(JSONObject json) throws JSONException {
		ImageInfo entity = new ImageInfo();
		if (JsonHelper.hasValue(json, "big_image")) {
			entity.bigUrl = json.getString("big_image");
		}
		if (JsonHelper.hasValue(json, "mini_img")) {
			entity.miniUrl = json.getString("mini_img");
		}
		// Read after mini_img, so when both keys are present, miniUrl ends up holding the
		// mini_image value.
		if (JsonHelper.hasValue(json, "mini_image")) {
			entity.miniUrl = json.getString("mini_image");
		}
		if (JsonHelper.hasValue(json, "small_image")) {
			entity.smallUrl = json.getString("small_image");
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
		if (JsonHelper.hasValue(json, "image_title")) {
			entity.imageTitle = json.getString("image_title");
		}
		
		return entity;
	}

	public static String toJsonString(ImageInfo entity) {
		return "";
	}
}

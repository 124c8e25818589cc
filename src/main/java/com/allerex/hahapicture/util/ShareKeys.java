/*
 * Holds fixed string keys and joins two parts with an underscore.
 */
package com.allerex.hahapicture.util;

public class ShareKeys {

	// 离线
	public static final String OFFLINE = "offline";
	// 下载
	public static final String DOWNLOAD = "download";
	// 评论
	public static final String COMMENTS = "comments";
	// 点赞
	public static final String PRAISE = "praise";
	// 分享
	public static final String SHARES = "shares";
	// 发布笔记
	public static final String PUBLISH_NOTE = "publish_note";

	public static String combine(String val1, String val2) {
		// combine(PRAISE, "42") gives praise_42; a null val1 throws NullPointerException from
		// StringBuffer, while a null val2 appends the text null.
		StringBuffer buffer = new StringBuffer(val1);
		buffer.append("_").append(val2);
		return buffer.toString();
	}
}

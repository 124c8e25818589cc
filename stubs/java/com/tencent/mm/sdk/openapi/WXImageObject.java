/*
 * Stand-in for the WeChat share SDK (com.tencent.mm.sdk.openapi): a shared image, given as a local file path.
 */
package com.tencent.mm.sdk.openapi;

public class WXImageObject implements WXMediaMessage.IMediaObject {

	public String imagePath;

	public void setImagePath(String path) {
		imagePath = path;
	}
}

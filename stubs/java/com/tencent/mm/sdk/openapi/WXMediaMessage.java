/*
 * Stand-in for the WeChat share SDK (com.tencent.mm.sdk.openapi): the message being shared (title, text,
 * thumbnail bytes and the shared object: a web page or an image).
 */
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {

	public interface IMediaObject {
	}

	public String title;
	public String description;
	public byte[] thumbData;
	public IMediaObject mediaObject;
}

/*
 * Stand-in for the WeChat share SDK (com.tencent.mm.sdk.openapi): a request to or from WeChat, with its
 * transaction id and its type (3 = WeChat asks for a message, 4 = WeChat shows one).
 */
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {

	public String transaction;

	public abstract int getType();
}

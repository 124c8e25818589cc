/*
 * Stand-in for the WeChat share SDK (com.tencent.mm.sdk.openapi): the receiver of requests and replies coming
 * back from WeChat, called by IWXAPI.handleIntent.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {

	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}

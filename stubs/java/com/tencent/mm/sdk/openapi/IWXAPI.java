/*
 * Stand-in for the WeChat share SDK (com.tencent.mm.sdk.openapi), which can't be had: the API object the app
 * registers, sends share requests through and hands WeChat's replies to. WXAPIFactory makes the one implementation.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {

	boolean registerApp(String appId);

	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

	boolean sendReq(BaseReq req);

	boolean isWXAppInstalled();

	boolean isWXAppSupportAPI();
}

/*
 * Stand-in for the WeChat share SDK (com.tencent.mm.sdk.openapi): WeChat's reply to a share request, carrying
 * its result code.
 */
package com.tencent.mm.sdk.openapi;

public class BaseResp {

	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_USER_CANCEL = -2;
		int ERR_AUTH_DENIED = -4;
	}

	public int errCode;
}

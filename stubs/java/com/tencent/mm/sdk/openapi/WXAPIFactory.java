/*
 * Stand-in for the WeChat share SDK (com.tencent.mm.sdk.openapi), which can't be had. createWXAPI gives an
 * IWXAPI that plays an installed WeChat: it accepts every share request and keeps the last one in lastReq
 * (no network, no WeChat app). WeChat's reply comes back as an Intent to the app's WXEntryActivity; here that
 * Intent carries EXTRA_ERR_CODE (a reply to a share: onResp) or EXTRA_COMMAND (a request from WeChat: onReq).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

public class WXAPIFactory {

	public static final String EXTRA_ERR_CODE = "wxapi_err_code";
	public static final String EXTRA_COMMAND = "wxapi_command";

	/** The last request given to sendReq. */
	public static volatile BaseReq lastReq;

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null) {
					return false;
				}
				if (intent.hasExtra(EXTRA_ERR_CODE)) {
					BaseResp resp = new BaseResp();
					resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
					handler.onResp(resp);
					return true;
				}
				if (intent.hasExtra(EXTRA_COMMAND)) {
					final int command = intent.getIntExtra(EXTRA_COMMAND, 0);
					handler.onReq(new BaseReq() {
						@Override
						public int getType() {
							return command;
						}
					});
					return true;
				}
				return false;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				lastReq = req;
				return true;
			}

			@Override
			public boolean isWXAppInstalled() {
				return true;
			}

			@Override
			public boolean isWXAppSupportAPI() {
				return true;
			}
		};
	}
}

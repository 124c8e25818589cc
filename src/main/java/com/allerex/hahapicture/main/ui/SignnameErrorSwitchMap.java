/*
 * Maps ErrorCode ordinals to switch cases: ERR_NONE gets 1, all others 0; the catch tolerates
 * ERR_NONE being absent.
 */
package com.allerex.hahapicture.main.ui;

import com.allerex.hahapicture.error.ErrorCode;

//ErrorCode枚举到switch分支序号的映射
class SignnameErrorSwitchMap {
	
	static final int[] ERROR_CODE_SWITCH = new int[ErrorCode.values().length];

	static {
		try {
			ERROR_CODE_SWITCH[ErrorCode.ERR_NONE.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
	}
}

package com.allerex.hahapicture;

public final class BuildConfig {

	/** 是否是调试模式 */
	public static final boolean DEBUG = false;
	
}

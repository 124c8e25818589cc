/*
 * Two int constants: integerB holds 0x7f090000, one below integerA.
 */
package com.allerex.hahapicture;

/**
 * 自动生成，对应R.java中定义的资源ID。
 */
public final class IntegerIds {

	public static final int integerA = 0x7f090001;

	public static final int integerB = 0x7f090000;
}

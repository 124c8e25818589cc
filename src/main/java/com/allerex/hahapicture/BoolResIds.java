/*
 * Two int constants: boolResB holds 0x7f060000, one below boolResA.
 */
package com.allerex.hahapicture;

/**
 * 自动生成，对应R.java中定义的资源ID。
 */
public final class BoolResIds {

	public static final int boolResA = 0x7f060001;

	public static final int boolResB = 0x7f060000;
}

/*
 * Holds thirty int constants that other code reads as attribute resource IDs, with no methods,
 * state or call order. Every value begins 0x7f04, and the low 16 bits run from 0x0000 to 0x001d
 * with each number used once. Each is a static final literal, so Java copies the value into every
 * class that reads it, and those classes must be rebuilt if a value here changes.
 */
package com.allerex.hahapicture;

/**
 * 自动生成，对应R.java中定义的资源ID。
 */
@SuppressWarnings("all")
public final class AttrIds {

	public static final int attrA = 0x7f040000;

	public static final int attrB = 0x7f040001;

	public static final int attrC = 0x7f040002;

	public static final int attrD = 0x7f040003;

	public static final int attrE = 0x7f040004;

	public static final int attrF = 0x7f040005;

	public static final int attrG = 0x7f040006;

	public static final int attrH = 0x7f040007;

	public static final int attrI = 0x7f040008;

	public static final int attrJ = 0x7f040009;

	public static final int attrK = 0x7f04000a;

	public static final int attrL = 0x7f04000b;

	public static final int attrM = 0x7f04000c;

	public static final int attrN = 0x7f04000d;

	public static final int attrO = 0x7f04000e;

	public static final int attrP = 0x7f04000f;

	public static final int attrQ = 0x7f040010;

	public static final int attrR = 0x7f040011;

	public static final int attrS = 0x7f040012;

	public static final int attrT = 0x7f040013;

	public static final int attrU = 0x7f040014;

	/**
	 * attrUpperA through attrUpperD take 0x1a to 0x1d, after attrZ's 0x19, although they are
	 * declared between attrU and attrV.
	 */
	public static final int attrUpperA = 0x7f04001a;

	public static final int attrUpperB = 0x7f04001b;

	public static final int attrUpperC = 0x7f04001c;

	public static final int attrUpperD = 0x7f04001d;

	public static final int attrV = 0x7f040015;

	public static final int attrW = 0x7f040016;

	public static final int attrX = 0x7f040017;

	public static final int attrY = 0x7f040018;

	public static final int attrZ = 0x7f040019;
}

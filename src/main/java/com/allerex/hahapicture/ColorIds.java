/*
 * Holds twenty-six int constants used as color resource IDs, with no methods or state. All values
 * share the prefix 0x7f01, and their low bytes cover 0x00 to 0x19 exactly once, but not in name
 * order. For example, colorO is 0x00, colorQ is 0x01 and colorN is 0x02, while colorU holds the
 * top value 0x19. A new constant's value therefore cannot be inferred from its place in the
 * alphabet.
 */
package com.allerex.hahapicture;

/**
 * 自动生成，对应R.java中定义的资源ID。
 */
public final class ColorIds {

	public static final int colorA = 0x7f01000e;

	public static final int colorB = 0x7f010011;

	public static final int colorC = 0x7f010010;

	public static final int colorD = 0x7f01000f;

	public static final int colorE = 0x7f010009;

	public static final int colorF = 0x7f010005;

	public static final int colorG = 0x7f01000a;

	public static final int colorH = 0x7f01000d;

	public static final int colorI = 0x7f01000c;

	public static final int colorJ = 0x7f010008;

	public static final int colorK = 0x7f010004;

	public static final int colorL = 0x7f01000b;

	public static final int colorM = 0x7f010006;

	public static final int colorN = 0x7f010002;

	public static final int colorO = 0x7f010000;

	public static final int colorP = 0x7f010017;

	public static final int colorQ = 0x7f010001;

	public static final int colorR = 0x7f010012;

	public static final int colorS = 0x7f010013;

	public static final int colorT = 0x7f010014;

	public static final int colorU = 0x7f010019;

	public static final int colorV = 0x7f010015;

	public static final int colorW = 0x7f010018;

	public static final int colorX = 0x7f010016;

	public static final int colorY = 0x7f010007;

	public static final int colorZ = 0x7f010003;
}

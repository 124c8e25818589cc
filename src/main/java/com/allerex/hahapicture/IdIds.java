/*
 * Holds fifty int resource ID constants, with no methods or state. Every value begins 0x7f08, and
 * the low bytes cover 0x00 through 0x31 with each number used once. Name order and value order
 * differ throughout, so a new constant cannot be placed by assuming alphabetical numbering. Each
 * is a static final literal that Java compiles into every reader, so those readers must be rebuilt
 * if a value changes.
 */
package com.allerex.hahapicture;

/**
 * 自动生成，对应R.java中定义的资源ID。
 */
public final class IdIds {

	public static final int idA = 0x7f08000d;

	public static final int idB = 0x7f080011;

	public static final int idC = 0x7f080013;

	public static final int idD = 0x7f080014;

	public static final int idE = 0x7f080015;

	public static final int idF = 0x7f08001d;

	public static final int idG = 0x7f080010;

	public static final int idH = 0x7f08000f;

	public static final int idI = 0x7f08000b;

	public static final int idJ = 0x7f080005;

	public static final int idK = 0x7f080009;

	/**
	 * idL holds the lowest value, 0x00, and idU follows at 0x01, so the first entries belong to
	 * letters late in the alphabet.
	 */
	public static final int idL = 0x7f080000;

	public static final int idM = 0x7f080007;

	public static final int idN = 0x7f080003;

	public static final int idO = 0x7f08000a;

	public static final int idP = 0x7f080022;

	public static final int idQ = 0x7f080008;

	public static final int idR = 0x7f08002f;

	public static final int idS = 0x7f080002;

	public static final int idT = 0x7f080004;

	public static final int idU = 0x7f080001;

	public static final int idUpperA = 0x7f08002e;

	public static final int idUpperB = 0x7f080020;

	public static final int idUpperC = 0x7f08001f;

	public static final int idUpperD = 0x7f080016;

	public static final int idUpperE = 0x7f080023;

	public static final int idUpperF = 0x7f080017;

	public static final int idUpperG = 0x7f080025;

	public static final int idUpperH = 0x7f080024;

	public static final int idUpperI = 0x7f080028;

	public static final int idUpperJ = 0x7f08002a;

	public static final int idUpperK = 0x7f080029;

	public static final int idUpperL = 0x7f080030;

	/**
	 * idUpperM holds 0x31, the highest value here, and idUpperL just before it is 0x30.
	 */
	public static final int idUpperM = 0x7f080031;

	public static final int idUpperN = 0x7f08002c;

	public static final int idUpperO = 0x7f08002d;

	public static final int idUpperP = 0x7f08002b;

	public static final int idUpperQ = 0x7f08000e;

	public static final int idUpperR = 0x7f080027;

	public static final int idUpperS = 0x7f080026;

	public static final int idUpperT = 0x7f08001b;

	public static final int idUpperU = 0x7f08001c;

	public static final int idUpperV = 0x7f080012;

	public static final int idUpperW = 0x7f08000c;

	public static final int idUpperX = 0x7f08001a;

	public static final int idV = 0x7f080006;

	public static final int idW = 0x7f080018;

	public static final int idX = 0x7f080019;

	public static final int idY = 0x7f080021;

	public static final int idZ = 0x7f08001e;
}

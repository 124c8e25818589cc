/*
 * Short string constants for keys and extras, all distinct. As compile-time constants they are
 * inlined into every class that uses them, so changing a value means rebuilding those classes.
 */
package com.allerex.hahapicture.database;

public interface StringConstants {
	public static final String KEY_A = "a";
	public static final String KEY_B = "b";
	public static final String KEY_C = "c";
	public static final String KEY_D = "d";
	public static final String KEY_E = "e";
	public static final String KEY_F = "f";
	/**
	 * From KEY_G on, the value's letter is not the name's letter, so look up the value rather than
	 * infer it from the name.
	 */
	public static final String KEY_G = "h";
	public static final String KEY_H = "i";
	public static final String KEY_I = "j";
	public static final String KEY_J = "k";
	public static final String KEY_K = "l";
	public static final String KEY_L = "m";
	public static final String KEY_M = "n";
	public static final String KEY_N = "o";
	public static final String KEY_O = "p";
	public static final String KEY_P = "q";
	public static final String KEY_Q = "r";
	public static final String KEY_R = "s";
	public static final String KEY_S = "t";
	public static final String KEY_T = "u";
	public static final String KEY_U = "v";
	public static final String KEY_V = "w";
	public static final String KEY_W = "x";
	public static final String KEY_X = "y";
	public static final String KEY_Y = "z";
	public static final String KEY_Z = "AA";
	
	public static final String EXTRA_A = "BB";
	public static final String EXTRA_B = "CC";
	public static final String EXTRA_C = "DD";
	public static final String EXTRA_D = "EE";
	public static final String EXTRA_E = "FF";
}

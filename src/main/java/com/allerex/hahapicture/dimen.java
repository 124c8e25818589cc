package com.allerex.hahapicture;

// Dimension resource id, named after its value.
public final class dimen {
	/**
	 * Type 0x05, entry 0: 2130706432 + 327680 = 2131034112, which is 0x7f050000.
	 */
	public static final int dimen_7f050000 = 2131034112;
}

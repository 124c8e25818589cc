package com.allerex.hahapicture;

// Integer resource ids, named after their values.
public final class integer {
	/**
	 * Type 0x0c, entry 0: 2130706432 + 786432 = 2131492864. The next entry adds one.
	 */
	public static final int integer_7f0c0000 = 2131492864;
	public static final int integer_7f0c0001 = 2131492865;
}

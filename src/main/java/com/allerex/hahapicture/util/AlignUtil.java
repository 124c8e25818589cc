package com.allerex.hahapicture.util;

public final class AlignUtil {

	public static final int BASE_OFFSET = 12345;

	private static final int SHIFT_BITS = 10;
	/**
	 * Clears the low 10 bits of the distance from the offset. For example, 14000 gives 1655, then
	 * 1024, then 13369, and 12000 gives -345, then -1024, then 11321.
	 */
	private static final int ALIGN_MASK = 0xffffffff << SHIFT_BITS;
	private static final int DEFAULT_OFFSET = BASE_OFFSET;

	/**
	 * Rounds x down so that its distance from the offset is a multiple of 1024.
	 */
	public static final int alignDown(int x) {
		return ((x - DEFAULT_OFFSET) & ALIGN_MASK) + DEFAULT_OFFSET;
	}

}

/*
 * Binary size constants, each 1024 times the one before.
 */
package com.allerex.hahapicture.util;

public class ByteUnits
{
    public static final long KB = 1 << 10;
    public static final long MB = 1 << 20;
    public static final long GB = 1 << 30;
    /**
     * 1L is required: an int 1 << 40 shifts by 40 mod 32 = 8 and yields 256.
     */
    public static final long TB = 1L << 40;
    
}

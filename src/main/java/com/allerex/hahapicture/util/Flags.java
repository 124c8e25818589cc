/*
 * Constants passed as the first argument of Logger methods to switch a single call's output on or
 * off.
 */
package com.allerex.hahapicture.util;

public final class Flags {
	public final static boolean FLAG_ON = true;
	public final static boolean FLAG_OFF = false;
}

package com.allerex.hahapicture.util;

/**
 * The cache key of a URL, the same as CacheKeyUtil's, so a file cached under one name is found
 * under the other.
 */
public final class HashUtils {

	private HashUtils() {
	}

	public static String hash(String url) {
		return CacheKeyUtil.hash(url);
	}
}

package com.allerex.hahapicture.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Names cache files: the key of a URL is the hex MD5 of its UTF-8 bytes, so it is safe in a file
 * name and the same under every name below. Callers append the URL's last path segment.
 */
public final class CacheKeyUtil {

	private CacheKeyUtil() {
	}

	public static String hash(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder key = new StringBuilder(digest.length * 2);
			for (byte b : digest) {
				key.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
			}
			return key.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String buildKey(String url) {
		return hash(url);
	}

	public static String getKey(String url) {
		return hash(url);
	}

	public static String keyFor(String url) {
		return hash(url);
	}

	public static String keyOf(String url) {
		return hash(url);
	}

	public static String toKey(String url) {
		return hash(url);
	}

	public static String generateKey(String url) {
		return hash(url);
	}

	public static String getCacheKey(String url) {
		return hash(url);
	}

	public static String buildCacheKey(String url) {
		return hash(url);
	}

	public static String hashKey(String url) {
		return hash(url);
	}

	public static String toCacheKey(String url) {
		return hash(url);
	}
}

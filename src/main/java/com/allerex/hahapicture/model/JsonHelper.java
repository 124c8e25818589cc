/*
 * Null-tolerant JSON readers that swallow exceptions, print the stack trace and fall back to a
 * default instead of throwing.
 */
package com.allerex.hahapicture.model;

import org.json.JSONObject;

public class JsonHelper {

	public static String optString(JSONObject json, String key) {
		try {
			if (json != null) {
				if (json.has(key)) {
					return json.getString(key);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Returned for a null object, a missing key or a failed read.
		return "";
	}

	public static int optInt(JSONObject json, String key) {
		try {
			if (json != null) {
				if (json.has(key)) {
					return json.getInt(key);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return 0;
	}
	
	public static boolean hasValue(JSONObject json, String key) {
		try {
			if (json != null) {
				// True only when the key exists and its value is not JSON null; hasNonNull below
				// applies the same test.
				if (!json.isNull(key) && json.has(key)) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}
	

	public static JSONObject optJSONObject(JSONObject json, String key) {
		try {
			if (json != null) {
				if (json.has(key)) {
					return json.getJSONObject(key);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Null covers a null object, a missing key, and a value that is not an object.
		return null;
	}
	
	public static boolean hasNonNull(JSONObject json, String key) {

	    try {
	        if (json != null) {
	            if (!json.isNull(key) && json.has(key)) return true;
	        }
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	    
	    return false;
	 }
}

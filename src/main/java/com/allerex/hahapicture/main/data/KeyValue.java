package com.allerex.hahapicture.main.data;

/**
 * Public key and value strings. Both start as null.
 */
public class KeyValue {

	/**
	 * KeyValue 键
	 */
	public String key;

	/**
	 * KeyValue 值
	 */
	public String value;

}

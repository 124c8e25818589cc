package com.allerex.hahapicture.main.data;

/**
 * A collect cancelled on this device while offline (table P): the user, the note, the collect id
 * that was cancelled and the user's avatar and name.
 */
public class ImageRecord {

	/** uid */
	public String name;

	/** note id */
	public String key;

	/** collect id */
	public Integer count = 0;

	/** the user's avatar */
	public String cover;

	/** the user's nickname */
	public String image;
}

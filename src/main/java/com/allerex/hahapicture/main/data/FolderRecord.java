package com.allerex.hahapicture.main.data;

/**
 * A collect made on this device while offline (table O): the user, the note, and the name,
 * avatar and a note detail kept for showing it.
 */
public class FolderRecord {

	/** uid */
	public String name;

	/** note id */
	public String key;

	/** nickname */
	public String path;

	/** avatar */
	public String url;

	public String thumb;
}

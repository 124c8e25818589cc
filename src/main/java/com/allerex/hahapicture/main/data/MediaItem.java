package com.allerex.hahapicture.main.data;

/**
 * A user: the signed-in user with the session, or another person's profile. Stored in table D,
 * one row per uid: a name, b path, c thumb, d status, e title, f url, h date, i info, j album,
 * k width, l position, m sort, n flag.
 */
public class MediaItem {

	/** uid */
	public String name;

	/** login mail */
	public String url;

	/** nickname */
	public String path;

	/** avatar url */
	public String thumb;

	/** gender: 0 unknown, 1 male, 2 female */
	public int status;

	/** signature */
	public String title;

	/** number of notes */
	public int width;

	/** number of favourites */
	public int position;

	/** number of comments */
	public int sort;

	/** 1 when the account is active */
	public int flag;

	/** the bound third-party accounts, as the server gives them */
	public String album;

	/** session id of the cookie, "0" when signed out */
	public String date = "0";

	/** session name of the cookie, "0" when signed out */
	public String info = "0";

	public int getWidth() {
		return width;
	}

	public int getPosition() {
		return position;
	}

	public int getSort() {
		return sort;
	}

	public int getFirstTabCount() {
		return width;
	}

	public int getSecondTabCount() {
		return position;
	}

	public int getThirdTabCount() {
		return sort;
	}

	public String getAlbum() {
		return album;
	}
}

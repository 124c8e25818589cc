package com.allerex.hahapicture.main.data;

/**
 * A user: the signed-in user with the session, or another person's profile. Stored in table D,
 * one row per uid: a uid, b nickname, c avatarUrl, d gender, e signature, f mail, h sessionId,
 * i sessionName, j bind, k noteCount, l favoriteCount, m commentCount, n active.
 */
public class MediaItem {

	/** uid */
	public String uid;

	/** login mail */
	public String mail;

	/** nickname */
	public String nickname;

	/** avatar url */
	public String avatarUrl;

	/** gender: 0 unknown, 1 male, 2 female */
	public int gender;

	/** signature */
	public String signature;

	/** number of notes */
	public int noteCount;

	/** number of favourites */
	public int favoriteCount;

	/** number of comments */
	public int commentCount;

	/** 1 when the account is active */
	public int active;

	/** the bound third-party accounts, as the server gives them */
	public String bind;

	/** session id of the cookie, "0" when signed out */
	public String sessionId = "0";

	/** session name of the cookie, "0" when signed out */
	public String sessionName = "0";

	public int getNoteCount() {
		return noteCount;
	}

	public int getFavoriteCount() {
		return favoriteCount;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public int getFirstTabCount() {
		return noteCount;
	}

	public int getSecondTabCount() {
		return favoriteCount;
	}

	public int getThirdTabCount() {
		return commentCount;
	}

	public String getBind() {
		return bind;
	}
}

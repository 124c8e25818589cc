package com.allerex.hahapicture.main.provider;

/**
 * Projections of the person-centre lists. Each table is joined with the users (table B) on its
 * uid column, so every name is qualified.
 */
public final class ProjectionColumns {

	/**
	 * Messages, table L (24 columns): 0 _id, 1 b message id, 2 user avatar, 3 c note id,
	 * 4 d comment id, 5 f type (1..5), 6 e uid, 7 i text, 8 h time, 9 k cropped picture,
	 * 10 l picture, 11 m big picture, 12 j source id, 13 n up, 14 o comments, 15 p cropped width,
	 * 16 q cropped height, 17 r width, 18 s height, 19 w extra, 20 t, 21 u, 22 a nickname, 23 v.
	 */
	public static final String[] postColumns = withUser(ColumnIndex.columns(PictureProviderContract.tableNameL,
			"_id", "b", "", "c", "d", "f", "e", "i", "h", "k", "l", "m", "j", "n", "o", "p", "q", "r", "s",
			"w", "t", "u", "a", "v"), 2, PictureProviderContract.qualifiedTableB4);

	/**
	 * Notes of a person, table I (own) or N (another's), 22 columns: 0 _id, 1 a note id,
	 * 2 user nickname, 3 c type, 4 e text, 5 i picture, 6 d time, 7 b uid, 8 user nickname, 9 user
	 * avatar, 10 k comments, 11 l favourites, 12 m up, 13 n down, 14 f local path, 15 j thumbnail,
	 * 16 o width, 17 p height, 18 q favourited, 19 r voted, 20 s shared, 21 t state.
	 */
	public static final String[] commentColumns = personNotes(PictureProviderContract.tableNameI);

	public static final String[] INFO_PROJECTION = personNotes(PictureProviderContract.tableNameN);

	/**
	 * Comments of a person, table J (own) or M (another's), 9 columns: 0 _id, 1 b note id,
	 * 2 d uid, 3 f text, 4 user nickname, 5 c comment id, 6 e time, 7 i replied text, 8 h count.
	 */
	public static final String[] pictureProjection = personComments(PictureProviderContract.tableNameJ);

	public static final String[] followColumns = pictureProjection;

	public static final String[] RELATION_PROJECTION = personComments(PictureProviderContract.tableNameM);

	/**
	 * Favourites, table K (24 columns): 0 _id, 1 a favourite id, 2 b collect id, 3 c note id,
	 * 4 d uid, 5 e time of the note, 6 f text, 7 h big picture, 8 p time of collecting,
	 * 9 i picture, 10 j cropped picture, 11 k author nickname, 12 l up, 13 m comments,
	 * 14 n favourites, 15 o type, 16 w author avatar, 17 user avatar, 18 q width, 19 r height,
	 * 20 s cropped width, 21 t cropped height, 22 u, 23 v.
	 */
	public static final String[] commentProjection = withUser(ColumnIndex.columns(PictureProviderContract.tableNameK,
			"_id", "a", "b", "c", "d", "e", "f", "h", "p", "i", "j", "k", "l", "m", "n", "o", "w", "",
			"q", "r", "s", "t", "u", "v"), 17, PictureProviderContract.qualifiedTableB4);

	private ProjectionColumns() {
	}

	private static String[] personNotes(String table) {
		String[] names = ColumnIndex.columns(table, "_id", "a", "", "c", "e", "i", "d", "b", "", "",
				"k", "l", "m", "n", "f", "j", "o", "p", "q", "r", "s", "t");
		names[2] = PictureProviderContract.qualifiedTableB3;
		names[8] = PictureProviderContract.qualifiedTableB3;
		return withUser(names, 9, PictureProviderContract.qualifiedTableB4);
	}

	private static String[] personComments(String table) {
		return withUser(ColumnIndex.columns(table, "_id", "b", "d", "f", "", "c", "e", "i", "h"), 4,
				PictureProviderContract.qualifiedTableB3);
	}

	private static String[] withUser(String[] names, int index, String userColumn) {
		names[index] = userColumn;
		return names;
	}
}

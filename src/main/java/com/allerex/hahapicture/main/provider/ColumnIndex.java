package com.allerex.hahapicture.main.provider;

/**
 * Projections of the note lists. Each list is a note table (A, E, F or S) inner-joined with the
 * users (table B) and left-joined with the current user's state of a note (table G), so every
 * name is qualified; a bare letter would be ambiguous. The indexes of a note projection:
 * <pre>
 *  0 _id                 8 up count           16 m  list kind (1 A, 2 E, 3 F)
 *  1 a  note id          9 down count         17 n  share count
 *  2 b  author uid      10 comment count      18 o  collect count
 *  3 user nickname      11 e  mini picture    19 p  width of the big picture
 *  4 user avatar        12 my vote (G.c)      20 q  its height
 *  5 c  time in ms      13 my collect (G.d)   21 r  width of the small picture
 *  6 d  text            14 f  small picture   22 s  its height
 *  7 h  big picture     15 i  title           23 x  image count
 * </pre>
 * (8, 9, 10 are the columns j, k, l.) Index 5 is the paging key of every list.
 */
public final class ColumnIndex {

	/** Tab 1, table A. */
	public static final String[] FIRST_COLUMN_NAMES = noteColumns(PictureProviderContract.tableNameBase);

	/** Tab 2 and the random page's first list, table E. */
	public static final String[] SECOND_COLUMN_NAMES = noteColumns(PictureProviderContract.tableNameE);

	/** Tab 0, table F. */
	public static final String[] THIRD_COLUMN_NAMES = noteColumns(PictureProviderContract.tableNameF);

	/** The random page's second list, table S. */
	public static final String[] SIXTH_COLUMN_NAMES = noteColumns(PictureProviderContract.tableNameS);

	public static final String[] TAB1_NOTE_COLUMNS = FIRST_COLUMN_NAMES;
	public static final String[] TAB2_NOTE_COLUMNS = SECOND_COLUMN_NAMES;
	public static final String[] TAB0_NOTE_COLUMNS = THIRD_COLUMN_NAMES;
	public static final String[] projections = FIRST_COLUMN_NAMES;
	public static final String[] secondProjections = SECOND_COLUMN_NAMES;

	/**
	 * The pictures of a note, table R alone: 0 _id, 1 a note id, 2 b big url, 3 c mini url,
	 * 4 d small url, 5 e title, 6 f index, 7 h big width, 8 i big height, 9 j small width,
	 * 10 k small height.
	 */
	public static final String[] FIFTH_COLUMN_NAMES = columns(PictureProviderContract.tableNameR,
			"_id", "a", "b", "c", "d", "e", "f", "h", "i", "j", "k");

	public static final String[] IMAGE_COLUMNS = FIFTH_COLUMN_NAMES;

	private ColumnIndex() {
	}

	private static String[] noteColumns(String table) {
		String[] names = columns(table, "_id", "a", "b", "", "", "c", "d", "h", "j", "k", "l", "e",
				"", "", "f", "i", "m", "n", "o", "p", "q", "r", "s", "x");
		names[3] = PictureProviderContract.qualifiedTableB3;
		names[4] = PictureProviderContract.qualifiedTableB4;
		names[12] = PictureProviderContract.qualifiedTableG4;
		names[13] = PictureProviderContract.qualifiedTableG5;
		return names;
	}

	static String[] columns(String table, String... letters) {
		String[] names = new String[letters.length];
		for (int i = 0; i < letters.length; i++) {
			names[i] = table + "." + letters[i];
		}
		return names;
	}
}

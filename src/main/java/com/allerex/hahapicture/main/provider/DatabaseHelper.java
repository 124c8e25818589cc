package com.allerex.hahapicture.main.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens hahapicture.db for MainProvider. A new database gets every table of
 * MainProvider.createTables and the offline mark of the two list tables; a database of an
 * older version is dropped table by table and made again, since no older schema is known to
 * carry over.
 */
class DatabaseHelper extends SQLiteOpenHelper {

	private static final String[] TABLES = { PictureProviderContract.tableNameBase,
			PictureProviderContract.tableIdAA, PictureProviderContract.tableIdAL,
			PictureProviderContract.tableIdBG, PictureProviderContract.tableIdBP,
			PictureProviderContract.tableIdCU, PictureProviderContract.tableIdEd,
			PictureProviderContract.tableIdEq, PictureProviderContract.tableIdED,
			PictureProviderContract.tableIdFu, PictureProviderContract.tableIdFN,
			PictureProviderContract.tableIdGI, PictureProviderContract.tableIdHD,
			PictureProviderContract.tableIdHW, PictureProviderContract.tableIdIN,
			PictureProviderContract.tableIdJC, PictureProviderContract.tableIdJR,
			PictureProviderContract.tableIdJY, PictureProviderContract.tableIdKV };

	private final MainProvider provider;

	DatabaseHelper(MainProvider provider, Context context) {
		super(context, MainProvider.DATABASE_NAME, null, MainProvider.DATABASE_VERSION);
		this.provider = provider;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		provider.createTables(db);
		addOfflineColumn(db);
	}

	/**
	 * The mark (1) of the notes of the two list tables that an offline download fetched, which
	 * the offline screen (OfflineNoteLoadTask) shows.
	 */
	static void addOfflineColumn(SQLiteDatabase db) {
		for (String table : new String[] { PictureProviderContract.tableNameBase, PictureProviderContract.tableNameF }) {
			db.execSQL("ALTER TABLE " + table + " ADD COLUMN offlinedownload INTEGER DEFAULT 0");
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		for (String table : TABLES) {
			db.execSQL("DROP TABLE IF EXISTS " + table);
		}
		onCreate(db);
	}
}

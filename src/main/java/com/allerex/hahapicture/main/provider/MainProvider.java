/*
 * Exposes an SQLite database both as an Android ContentProvider and as a singleton that code can
 * call directly, with helpers to create, reset and seed its tables. The provider entry points
 * (query, insert, update, delete, getType) reduce the URI to its first path segment and turn that
 * into a table name. They then pass the work to the synchronized record methods, which open the
 * database through DatabaseHelper. Each successful write notifies the one CONTENT_URI, and each
 * returned cursor registers on that same URI, so a change to any table reaches every observing
 * cursor. The resolver and dbHelper fields are set either by the Context constructor or by
 * onCreate; before either runs, getReadDatabase and prepare return null.
 */
package com.allerex.hahapicture.main.provider;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.allerex.hahapicture.util.DesCipher;

import java.util.ArrayList;

/**
 * The synchronized instance methods lock on the provider object, so record reads and writes made
 * through one instance run one at a time, while the static getInstance locks on the class instead.
 */
public class MainProvider extends ContentProvider{

	public static final String DATABASE_NAME = "hahapicture.db";// 数据库名称
	static final int DATABASE_VERSION = 6;
	/**
	 * Holds the most recently constructed provider. Both constructors overwrite it, so once the
	 * system has built the provider, getInstance hands out that object instead of creating
	 * another.
	 */
	private static MainProvider instance = null;
	// 当getContext的时候会用到这个context.
	Context context;
	private static final String TAG = MainProvider.class.getSimpleName();
	/**
	 * Used for every change notification and for registering cursors; null until the Context
	 * constructor or onCreate assigns it.
	 */
	private ContentResolver resolver;
	private DatabaseHelper dbHelper;
	/**
	 * The single URI that is notified after any write and watched by every returned cursor,
	 * whichever table was touched.
	 */
	public static final Uri CONTENT_URI = Uri
			.parse("content://com.allerex.hahapicture");
	public static final Uri ROOT_URI = ContentUris.withAppendedId(CONTENT_URI,
			0);

	/**
	 * Builds a usable instance outside the system's provider lifecycle, as getInstance does. It
	 * must set resolver and dbHelper itself because onCreate is not invoked on an object
	 * constructed this way.
	 */
	public MainProvider(Context context) {
		instance = this;
		resolver = context.getContentResolver();
		dbHelper = new DatabaseHelper(this, context);
	}

	/**
	 * Used when the system instantiates the provider; resolver and dbHelper stay null until
	 * onCreate runs.
	 */
	public MainProvider() {
		instance = this;
	}

	/**
	 * Creates a provider from the given context only when none exists yet; later calls ignore
	 * their context argument and return the existing object.
	 */
	public synchronized static MainProvider getInstance(Context context) {
		if (instance == null) {
			instance = new MainProvider(context);
		}
		return instance;
	}

	// 从内容uri中取出第一段路径来表示操作表名
	// A numeric segment is a table id, as ContentUris.withAppendedId(CONTENT_URI, tableIdA) gives.
	private String getPathSegment(Uri uri) {
		String segment = uri.getPathSegments().get(0);
		if (TextUtils.isDigitsOnly(segment)) {
			// A digits-only segment is parsed as a decimal int and rewritten as "_" plus its
			// lowercase hex, e.g. "26" becomes "_1a" and "0" becomes "_0". A digit string beyond
			// int range makes parseInt throw NumberFormatException.
			return "_" + Integer.toHexString(Integer.parseInt(segment));
		}
		return segment;
	}

	// 每次操作之后都要notify统一的uri.
	public synchronized int updateRecords(String table, ContentValues values,
			String where, String[] selectionArgs) {
		// The count comes straight from SQLiteDatabase.update. A where that matches nothing
		// returns 0 and sends no notification, so observers are refreshed only when rows actually
		// changed.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int count = 0;

		count = db.update(table, values, where, selectionArgs);

		if (count > 0) {
			// Notifying the shared root URI rather than a per-table URI wakes every cursor
			// registered in queryTable or rawQuery2, not only those reading this table.
			resolver.notifyChange(CONTENT_URI, null);
		}
		return count;
	}

	public synchronized int deleteRecords(String table, String where,
			String[] selectionArgs) {
		// Same pattern as updateRecords: the affected-row count from delete is returned, and a
		// notification goes out only when it is above zero.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int count = 0;

		count = db.delete(table, where, selectionArgs);

		if (count > 0) {
			resolver.notifyChange(CONTENT_URI, null);
		}
		return count;
	}

	public synchronized long insertRecord(String table, ContentValues values) {
		// SQLiteDatabase.insert reports failure as -1, which is turned into an exception below, so
		// callers get a row id only on success and each successful insert sends exactly one
		// notification.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		long rowId;

		rowId = db.insert(table, null, values);

		// 如果insert失败则返回-1.
		if (rowId <= 0) {
			// android.database.SQLException is unchecked, so the provider's insert lets it
			// propagate to the caller instead of returning a URI.
			throw new SQLException("Failed to insert row into " + table);
		} else {
			resolver.notifyChange(CONTENT_URI, null);
		}
		return rowId;
	}

	// 批量插入
	public synchronized long insertRecords(String table, ArrayList dataList) {
		// All inserts share one transaction. rowId starts at 1 so that an empty list commits
		// nothing, still notifies and returns 1. On success the id of the last inserted row is
		// returned.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		long rowId;
		rowId = 1;
		for (int i = 0, n = dataList.size(); i < n; i++) {
			// Each list element must be a ContentValues, as this cast requires.
			rowId = db.insert(table, null, (ContentValues) dataList.get(i));
			if (rowId <= 0) {
				// Stopping at the first failed insert leaves rowId at -1, which both skips
				// setTransactionSuccessful and triggers the exception below.
				break;
			}
		}
		if (rowId > 0) {
			db.setTransactionSuccessful();
		}
		// Ending a transaction that was not marked successful rolls back every row inserted
		// earlier in this batch, so a failure leaves the table as it was before the call.
		db.endTransaction();
		if (rowId <= 0) {
			throw new SQLException("Failed to insert row into " + table);
		} else {
			resolver.notifyChange(CONTENT_URI, null);
		}
		return rowId;
	}

	// 批量更新，返回最后一次更新的行数
	public synchronized long batchUpdate(String table, ArrayList dataList,
			ArrayList where) {
		// dataList and where are paired by index: each where string is applied, with no selection
		// arguments, to the ContentValues at the same position. Lists of different sizes are
		// rejected before the database is opened. The result is only the count from the last pair,
		// e.g. counts 3, 0, 2 return 2, and an empty list returns 0.
		int updateTimes = 0;
		if (dataList.size() != where.size()) {
			throw new SQLException("Failed to update list " + table);
		}
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		// The finally block ends the transaction even when an update throws, so an exception rolls
		// back the whole batch and does not leave the transaction open.
		try {
			for (int i = 0, n = dataList.size(); i < n; i++) {
				updateTimes = db.update(table, (ContentValues) dataList.get(i),
						(String) where.get(i), null);
				// A where matching no rows yields 0, which is not below zero, so it does not stop
				// the loop or prevent the commit.
				if (updateTimes < 0) {
					break;
				}
			}
			if (updateTimes >= 0) {
				db.setTransactionSuccessful();
			}
		} finally {
			db.endTransaction();
		}

		// Because a count of 0 passes this test, an empty list or a batch that changed nothing
		// still notifies observers.
		if (updateTimes >= 0) {
			resolver.notifyChange(CONTENT_URI, null);
		}
		return updateTimes;
	}

	/**
	 * The where argument is a complete SQL statement, run as given with selectionArgs bound to its
	 * ? placeholders. The cursor then watches CONTENT_URI just like those returned by queryTable.
	 */
	public synchronized Cursor rawQuery2(String where, String[] selectionArgs) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor c = db.rawQuery(where, selectionArgs);
		if (c != null) {
			c.setNotificationUri(resolver, CONTENT_URI);
		}
		return c;
	}

	public synchronized Cursor queryTable(String table, String[] projection,
			String where, String[] selectionArgs, String sortOrder) {

		// The builder runs with no grouping or having clause, so this is a plain select from one
		// table; a null projection selects all columns and a null sortOrder leaves the order to
		// SQLite.
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		qb.setTables(table);

		SQLiteDatabase db = dbHelper.getReadableDatabase();

		Cursor c = qb.query(db, projection, where, selectionArgs, null, null,
				sortOrder);
		// Registering the notification URI lets observers of this cursor learn of any later write
		// made through this class, to any table.
		if (c != null) {
			c.setNotificationUri(resolver, CONTENT_URI);
		}
		return c;
	}

	/**
	 * Runs on the system-built instance after the no-arg constructor. It fills the same resolver
	 * and dbHelper fields that the Context constructor sets, and it returns true to report the
	 * provider as ready.
	 */
	@Override
	public boolean onCreate() {
		context = getContext();
		resolver = context.getContentResolver();
		dbHelper = new DatabaseHelper(this, context);
		return true;
	}

	// 得到类型.
	@Override
	public String getType(Uri uri) {
		// Every URI is reported as a directory type. For example, a first segment "name" yields
		// "vnd.android.cursor.dir/vnd.com.allerex.hahapicture.name", and ROOT_URI yields the
		// suffix "_0".
		return ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.com.allerex.hahapicture."
				+ getPathSegment(uri);
	}

	// 删除语句的执行.
	@Override
	public int delete(Uri uri, String where, String[] whereArgs) {
		// The provider entry points only map the URI to a table name, and an id after the first
		// segment is ignored, so limiting rows must be done through where and whereArgs.
		return deleteRecords(getPathSegment(uri), where, whereArgs);
	}

	// 更新语句的执行
	@Override
	public int update(Uri uri, ContentValues values, String where,
			String[] whereArgs) {
		// As with delete, the rows affected come only from where and whereArgs, never from an id
		// in the URI.
		return updateRecords(getPathSegment(uri), values, where, whereArgs);
	}

	// 查询语句的执行
	@Override
	public Cursor query(Uri uri, String[] projection, String where,
			String[] selectionArgs, String sortOrder) {
		// Every column, selection and order argument is passed through unchanged to queryTable
		// after the table name has been derived.
		return queryTable(getPathSegment(uri), projection, where, selectionArgs,
				sortOrder);
	}

	// 插入语句的执行
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = insertRecord(getPathSegment(uri), values);
		return ContentUris.withAppendedId(uri, id);
	}

	public SQLiteDatabase getReadDatabase() {
		// Returns null rather than throwing when neither onCreate nor the Context constructor has
		// built dbHelper.
		return dbHelper != null ? dbHelper.getReadableDatabase() : null;
	}

	// Opens the database, creating its tables on first use.
	public SQLiteDatabase open() {
		// Returns the same database object as getReadDatabase, including the null case before
		// dbHelper exists.
		return getReadDatabase();
	}

	public SQLiteDatabase prepare() {
		// Writable counterpart of getReadDatabase, with the same null result before dbHelper
		// exists.
		return dbHelper != null ? dbHelper.getWritableDatabase() : null;
	}

	// 查询出错时仍返回true
	public boolean columnExists(SQLiteDatabase db, String table, String column) {
		// The check selects every column of the table and compares the cursor's column names with
		// column using case-sensitive equals. It returns false only when the cursor is null or no
		// name matches. The table name is concatenated into the SQL, so it must be a plain
		// identifier.
		boolean ret = true;
		Cursor c = null;
		StringBuilder sb = new StringBuilder(64);
		sb.append("select * from ").append(table);
		try {
			c = db.rawQuery(sb.toString(), null);
			if (c != null) {
				boolean isExists = false;
				for (int i = 0; i < c.getColumnCount(); ++i) {
					if (column.equals(c.getColumnName(i))) {
						isExists = true;
						break;
					}
				}
				if (!isExists) {
					ret = false;
				}
			} else {
				ret = false;
			}
		} catch (Exception sqe) {
			sqe.printStackTrace();
		}
		// Closing here covers both the normal path and an exception thrown after the cursor was
		// obtained.
		if (c != null) {
			c.close();
		}
		return ret;
	}

	/**
	 * 功能：重置数据库
	 */
	public void dropTables() {
		// Only four tables are dropped: tableNameBase, tableIdAL, tableIdBP and tableIdCU.
		// createTables then recreates those four empty, while its IF NOT EXISTS leaves all other
		// tables and their rows as they were. No change notification is sent, so open cursors are
		// not told that rows vanished.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		StringBuilder sql = null;

		// 删除部分表
		sql = new StringBuilder().append("DROP TABLE IF EXISTS ").append(
				PictureProviderContract.tableNameBase);
		db.execSQL(sql.toString());

		sql = new StringBuilder().append("DROP TABLE IF EXISTS ").append(
				PictureProviderContract.tableIdAL);
		db.execSQL(sql.toString());

		sql = new StringBuilder().append("DROP TABLE IF EXISTS ").append(
				PictureProviderContract.tableIdBP);
		db.execSQL(sql.toString());

		sql = new StringBuilder().append("DROP TABLE IF EXISTS ").append(
				PictureProviderContract.tableIdCU);
		db.execSQL(sql.toString());

		// 创建表
		this.createTables(db);
		// Called only after createTables, so the recreated tables exist when
		// DatabaseHelper.addOfflineColumn receives the database.
		DatabaseHelper.addOfflineColumn(db);
	}

	/**
	 * Creates only tableIdBP and tableIdKV, using the same column lists that createTables uses for
	 * them, so either path gives the same schema. resetPartialTables relies on this after dropping
	 * the two tables.
	 */
	private void createPartialTables(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + PictureProviderContract.tableIdBP
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT , a VARCHAR NOT NULL DEFAULT 0 , b VARCHAR NOT NULL DEFAULT 0 , c LONG DEFAULT 0 , d VARCHAR DEFAULT 0 , e VARCHAR DEFAULT 0 , f VARCHAR DEFAULT 0 , h VARCHAR DEFAULT 0 , i VARCHAR DEFAULT 0 , j INTEGER DEFAULT 0 , k INTEGER DEFAULT 0 , l INTEGER DEFAULT 0 , m INT DEFAULT 1 , n INTEGER DEFAULT 0 , o INTEGER DEFAULT 0 , p INTEGER DEFAULT 0 , q INTEGER DEFAULT 0 , r INTEGER DEFAULT 0 , s INTEGER DEFAULT 0 , t VARCHAR DEFAULT 0 , u VARCHAR DEFAULT 0 , v VARCHAR DEFAULT 0 , w VARCHAR DEFAULT 0 , x INTEGER DEFAULT 0 , y INTEGER DEFAULT 0 , z INTEGER DEFAULT 0 , AA INTEGER DEFAULT 0 , BB INTEGER DEFAULT 0)");

		db.execSQL("CREATE TABLE IF NOT EXISTS " + PictureProviderContract.tableIdKV
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT , a VARCHAR NOT NULL DEFAULT 0 , b VARCHAR NOT NULL DEFAULT 0 , c LONG DEFAULT 0 , d VARCHAR DEFAULT 0 , e VARCHAR DEFAULT 0 , f VARCHAR DEFAULT 0 , h VARCHAR DEFAULT 0 , i VARCHAR DEFAULT 0 , j INTEGER DEFAULT 0 , k INTEGER DEFAULT 0 , l INTEGER DEFAULT 0 , m INT DEFAULT 1 , n INTEGER DEFAULT 0 , o INTEGER DEFAULT 0 , p INTEGER DEFAULT 0 , q INTEGER DEFAULT 0 , r INTEGER DEFAULT 0 , s INTEGER DEFAULT 0 , t VARCHAR DEFAULT 0 , u VARCHAR DEFAULT 0 , v VARCHAR DEFAULT 0 , w VARCHAR DEFAULT 0 , x INTEGER DEFAULT 0 , y INTEGER DEFAULT 0 , z INTEGER DEFAULT 0 , AA INTEGER DEFAULT 0 , BB INTEGER DEFAULT 0 , CC INTEGER DEFAULT 0 , DD INTEGER DEFAULT 0)");
	}

	/**
	 * Every statement uses IF NOT EXISTS, so running this on an existing database only adds
	 * missing tables and never alters the columns of one that already exists. A column change made
	 * here therefore does not reach tables created earlier. Each table has an AUTOINCREMENT _id,
	 * and no table has a column named g.
	 */
	void createTables(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + PictureProviderContract.tableNameBase
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT , a VARCHAR NOT NULL DEFAULT 0 , b VARCHAR NOT NULL DEFAULT 0 , c LONG DEFAULT 0 , d VARCHAR DEFAULT 0 , e VARCHAR DEFAULT 0 , f VARCHAR DEFAULT 0 , h VARCHAR DEFAULT 0 , i VARCHAR DEFAULT 0 , j INTEGER DEFAULT 0 , k INTEGER DEFAULT 0 , l INTEGER DEFAULT 0 , m INT DEFAULT 1 , n INTEGER DEFAULT 0 , o INTEGER DEFAULT 0 , p INTEGER DEFAULT 0 , q INTEGER DEFAULT 0 , r INTEGER DEFAULT 0 , s INTEGER DEFAULT 0 , t VARCHAR DEFAULT 0 , u VARCHAR DEFAULT 0 , v VARCHAR DEFAULT 0 , w VARCHAR DEFAULT 0 , x INTEGER DEFAULT 0 , y INTEGER DEFAULT 0 , z INTEGER DEFAULT 0 , AA INTEGER DEFAULT 0 , BB INTEGER DEFAULT 0 , CC INTEGER DEFAULT 0)");

		db.execSQL("CREATE TABLE IF NOT EXISTS " + PictureProviderContract.tableIdAA
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT , a VARCHAR NOT NULL DEFAULT 0 , b VARCHAR DEFAULT 0 , c VARCHAR DEFAULT 0 , d VARCHAR DEFAULT 0)");

		db.execSQL("CREATE TABLE IF NOT EXISTS " + PictureProviderContract.tableIdAL
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT , a VARCHAR NOT NULL DEFAULT 0 , b VARCHAR NOT NULL DEFAULT 0 , c VARCHAR NOT NULL DEFAULT 0 , d LONG DEFAULT 0 , e VARCHAR DEFAULT 0 , f INTEGER DEFAULT 0 , h INTEGER DEFAULT 0 , i INT DEFAULT 0 , j VARCHAR DEFAULT 0)");

		db.execSQL("CREATE TABLE IF NOT EXISTS " + PictureProviderContract.tableIdBG
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT , a VARCHAR NOT NULL DEFAULT 0 , b VARCHAR DEFAULT 0 , c VARCHAR DEFAULT 0 , d INT DEFAULT 1 , e VARCHAR DEFAULT 0 , f VARCHAR DEFAULT 0 , h VARCHAR DEFAULT 0 , i VARCHAR DEFAULT 0 , j VARCHAR DEFAULT 0 , k INT DEFAULT 0 , l INT DEFAULT 0 , m INT DEFAULT 0 , n INT DEFAULT 0 , o INT DEFAULT 0 , p VARCHAR DEFAULT 0 , q VARCHAR DEFAULT 0)");

		db.execSQL("CREATE TABLE IF NOT EXISTS " + PictureProviderContract.tableIdBP
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT , a VARCHAR NOT NULL DEFAULT 0 , b VARCHAR NOT NULL DEFAULT 0 , c LONG DEFAULT 0 , d VARCHAR DEFAULT 0 , e VARCHAR DEFAULT 0 , f VARCHAR DEFAULT 0 , h VARCHAR DEFAULT 0 , i VARCHAR DEFAULT 0 , j INTEGER DEFAULT 0 , k INTEGER DEFAULT 0 , l INTEGER DEFAULT 0 , m INT DEFAULT 1 , n INTEGER DEFAULT 0 , o INTEGER DEFAULT 0 , p INTEGER DEFAULT 0 , q INTEGER DEFAULT 0 , r INTEGER DEFAULT 0 , s INTEGER DEFAULT 0 , t VARCHAR DEFAULT 0 , u VARCHAR DEFAULT 0 , v VARCHAR DEFAULT 0 , w VARCHAR DEFAULT 0 , x INTEGER DEFAULT 0 , y INTEGER DEFAULT 0 , z INTEGER DEFAULT 0 , AA INTEGER DEFAULT 0 , BB INTEGER DEFAULT 0)");

		db.execSQL("CREATE TABLE IF NOT EXISTS " + PictureProviderContract.tableIdCU
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT , a VARCHAR NOT NULL DEFAULT 0 , b VARCHAR NOT NULL DEFAULT 0 , c LONG DEFAULT 0 , d VARCHAR DEFAULT 0 , e VARCHAR DEFAULT 0 , f VARCHAR DEFAULT 0 , h VARCHAR DEFAULT 0 , i VARCHAR DEFAULT 0 , j INTEGER DEFAULT 0 , k INTEGER DEFAULT 0 , l INTEGER DEFAULT 0 , m INT DEFAULT 1 , n INTEGER DEFAULT 0 , o INTEGER DEFAULT 0 , p INTEGER DEFAULT 0 , q INTEGER DEFAULT 0 , r INTEGER DEFAULT 0 , s INTEGER DEFAULT 0 , t VARCHAR DEFAULT 0 , u VARCHAR DEFAULT 0 , v VARCHAR DEFAULT 0 , w VARCHAR DEFAULT 0 , x INTEGER DEFAULT 0 , y INTEGER DEFAULT 0 , z INTEGER DEFAULT 0 , AA INTEGER DEFAULT 0 , BB INTEGER DEFAULT 0 , CC INTEGER DEFAULT 0 , DD INTEGER DEFAULT 0)");

		db.execSQL("CREATE TABLE IF NOT EXISTS " + PictureProviderContract.tableIdEd
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT , a VARCHAR NOT NULL DEFAULT 0 , b VARCHAR NOT NULL DEFAULT 0 , c INT DEFAULT 0 , d INT DEFAULT 0 ,e VARCHAR DEFAULT 0)");

		db.execSQL("CREATE TABLE IF NOT EXISTS " + PictureProviderContract.tableIdEq
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT , a VARCHAR NOT NULL DEFAULT 0 , b VARCHAR NOT NULL DEFAULT 0 , c VARCHAR NOT NULL DEFAULT 0 , d INT DEFAULT 0 , e VARCHAR DEFAULT 0)");

		db.execSQL("CREATE TABLE IF NOT EXISTS " + PictureProviderContract.tableIdED
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT , a VARCHAR NOT NULL DEFAULT 0 , b VARCHAR NOT NULL DEFAULT 0 , c INT DEFAULT 0 , d LONG DEFAULT 0 , e VARCHAR DEFAULT 0 , f VARCHAR DEFAULT 0 , h VARCHAR DEFAULT 0 , i VARCHAR DEFAULT 0 , j VARCHAR DEFAULT 0 , k INTEGER DEFAULT 0 , l INTEGER DEFAULT 0 , m INTEGER DEFAULT 0 , n INT DEFAULT 1 , o INTEGER DEFAULT 0 , p INTEGER DEFAULT 0 , q INTEGER DEFAULT 0 , r INTEGER DEFAULT 0 , s INTEGER DEFAULT 0 , t INTEGER DEFAULT 0 , u VARCHAR DEFAULT NULL)");

		db.execSQL("CREATE TABLE IF NOT EXISTS " + PictureProviderContract.tableIdFu
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT , a VARCHAR NOT NULL DEFAULT 0 , b VARCHAR NOT NULL DEFAULT 0 , c VARCHAR NOT NULL DEFAULT 0 , d VARCHAR NOT NULL DEFAULT 0 , e LONG DEFAULT 0 , f VARCHAR DEFAULT NULL , h INTEGER DEFAULT 0 , i VARCHAR DEFAULT NULL)");

		db.execSQL("CREATE TABLE IF NOT EXISTS " + PictureProviderContract.tableIdFN
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT , a VARCHAR NOT NULL DEFAULT 0 , b INTEGER DEFAULT 0 , c VARCHAR NOT NULL DEFAULT 0 , d VARCHAR NOT NULL DEFAULT 0 , e LONG DEFAULT 0 , f VARCHAR DEFAULT 0 , h VARCHAR DEFAULT 0 , i VARCHAR DEFAULT 0 , j VARCHAR DEFAULT 0 , k VARCHAR DEFAULT 0 , l INTEGER DEFAULT 0 , m INTEGER DEFAULT 0 , n INTEGER DEFAULT 0 , o INT DEFAULT 1 , p LONG DEFAULT NULL , q INTEGER DEFAULT 0 , r INTEGER DEFAULT 0 , s INTEGER DEFAULT 0 , t INTEGER DEFAULT 0 , u INTEGER DEFAULT 0 , v INTEGER DEFAULT 0 , w VARCHAR DEFAULT NULL)");

		db.execSQL("CREATE TABLE IF NOT EXISTS " + PictureProviderContract.tableIdGI
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT , a VARCHAR NOT NULL DEFAULT 0 , b VARCHAR NOT NULL DEFAULT 0 , c VARCHAR DEFAULT 0 , d VARCHAR DEFAULT 0  , e VARCHAR DEFAULT 0 , f INT DEFAULT 0 , h LONG DEFAULT 0 , i VARCHAR DEFAULT NULL , j VARCHAR DEFAULT NULL , k VARCHAR DEFAULT 0 , l VARCHAR DEFAULT NULL  , m VARCHAR DEFAULT NULL  , n INTEGER DEFAULT 0  , o INTEGER DEFAULT 0  , p INTEGER DEFAULT 0 , q INTEGER DEFAULT 0 , r INTEGER DEFAULT 0 , s INTEGER DEFAULT 0 , t INTEGER DEFAULT 0 , u INTEGER DEFAULT 0 , v LONG DEFAULT 0 , w VARCHAR DEFAULT NULL)");

		db.execSQL("CREATE TABLE IF NOT EXISTS " + PictureProviderContract.tableIdHD
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT , a VARCHAR NOT NULL DEFAULT 0 , b VARCHAR NOT NULL DEFAULT 0 , c VARCHAR NOT NULL DEFAULT 0 , d VARCHAR NOT NULL DEFAULT 0 , e LONG DEFAULT 0 , f VARCHAR DEFAULT NULL , h INTEGER DEFAULT 0 , i VARCHAR DEFAULT NULL)");

		db.execSQL("CREATE TABLE IF NOT EXISTS " + PictureProviderContract.tableIdHW
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT , a VARCHAR NOT NULL DEFAULT 0 , b VARCHAR NOT NULL DEFAULT 0 , c INT DEFAULT 0 , d LONG DEFAULT 0 , e VARCHAR DEFAULT 0 , f VARCHAR DEFAULT 0 , h VARCHAR DEFAULT 0 , i VARCHAR DEFAULT 0 , j VARCHAR DEFAULT 0 , k INTEGER DEFAULT 0 , l INTEGER DEFAULT 0 , m INTEGER DEFAULT 0 , n INT DEFAULT 1 , o INTEGER DEFAULT 0 , p INTEGER DEFAULT 0 , q INTEGER DEFAULT 0 , r INTEGER DEFAULT 0 , s INTEGER DEFAULT 0 , t INTEGER DEFAULT 0 , u VARCHAR DEFAULT NULL)");

		db.execSQL("CREATE TABLE IF NOT EXISTS " + PictureProviderContract.tableIdIN
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT , a VARCHAR NOT NULL DEFAULT 0 , b VARCHAR NOT NULL DEFAULT 0 , c VARCHAR DEFAULT NULL , d VARCHAR DEFAULT NULL , e VARCHAR DEFAULT NULL , f VARCHAR DEFAULT NULL)");

		db.execSQL("CREATE TABLE IF NOT EXISTS " + PictureProviderContract.tableIdJC
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT , a VARCHAR NOT NULL DEFAULT 0 , b VARCHAR NOT NULL DEFAULT 0 , c INTEGER DEFAULT 0 , d VARCHAR DEFAULT NULL , e VARCHAR DEFAULT NULL , f VARCHAR DEFAULT NULL)");

		db.execSQL("CREATE TABLE IF NOT EXISTS " + PictureProviderContract.tableIdJR
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT , a VARCHAR NOT NULL DEFAULT 0 , b INT DEFAULT 0 , c INT DEFAULT 0 , d VARCHAR DEFAULT 0 , e VARCHAR DEFAULT 0 , f VARCHAR DEFAULT 0 , h VARCHAR DEFAULT 0 , i INTEGER DEFAULT 0 , j INTEGER DEFAULT 0 , k INTEGER DEFAULT 0 , l INTEGER DEFAULT 0 , m INTEGER DEFAULT 0 , n INTEGER DEFAULT 0 , o VARCHAR DEFAULT 0 , p VARCHAR DEFAULT 0)");

		db.execSQL("CREATE TABLE IF NOT EXISTS " + PictureProviderContract.tableIdJY
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT , a INT DEFAULT 0 , b VARCHAR DEFAULT 0 , c VARCHAR DEFAULT 0 , d VARCHAR DEFAULT 0 , e VARCHAR DEFAULT 0 , f INTEGER DEFAULT 0 , h INTEGER DEFAULT 0 , i INTEGER DEFAULT 0 , j INTEGER DEFAULT 0 , k INTEGER DEFAULT 0)");

		db.execSQL("CREATE TABLE IF NOT EXISTS " + PictureProviderContract.tableIdKV
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT , a VARCHAR NOT NULL DEFAULT 0 , b VARCHAR NOT NULL DEFAULT 0 , c LONG DEFAULT 0 , d VARCHAR DEFAULT 0 , e VARCHAR DEFAULT 0 , f VARCHAR DEFAULT 0 , h VARCHAR DEFAULT 0 , i VARCHAR DEFAULT 0 , j INTEGER DEFAULT 0 , k INTEGER DEFAULT 0 , l INTEGER DEFAULT 0 , m INT DEFAULT 1 , n INTEGER DEFAULT 0 , o INTEGER DEFAULT 0 , p INTEGER DEFAULT 0 , q INTEGER DEFAULT 0 , r INTEGER DEFAULT 0 , s INTEGER DEFAULT 0 , t VARCHAR DEFAULT 0 , u VARCHAR DEFAULT 0 , v VARCHAR DEFAULT 0 , w VARCHAR DEFAULT 0 , x INTEGER DEFAULT 0 , y INTEGER DEFAULT 0 , z INTEGER DEFAULT 0 , AA INTEGER DEFAULT 0 , BB INTEGER DEFAULT 0 , CC INTEGER DEFAULT 0 , DD INTEGER DEFAULT 0)");
	}

	/**
	 * Rows are written one at a time through the getInstance singleton, each with its own
	 * notification and no enclosing transaction, so a failing insert throws and leaves earlier
	 * rows in place. Every key must be a column of the target table, or insertRecord throws. With
	 * no unique constraints, calling this twice stores every row twice.
	 */
	public void insertSampleData(Context context) {
		// The returned database is discarded; only the call's side effect is wanted before the
		// inserts begin.
		dbHelper.getWritableDatabase();
		// This single ContentValues is cleared after each row so that keys from one row never
		// carry into the next; columns left out take their table defaults.
		ContentValues values = new ContentValues();

		values.put("a", "12345");
		values.put("b", "111");
		values.put("c", 1298355558000L);
		values.put("d",
				DesCipher.passThrough("凉茶竞争进入三国鼎立时代。"));
		values.put("h",
				DesCipher.passThrough("aaa.jpg"));
		values.put("j", 120000);
		values.put("k", 60000);
		values.put("l", 100600);
		// The same kind of row goes into tableNameBase, tableIdBP and tableIdCU, told apart by m =
		// 1, 2 and 3 respectively.
		values.put("m", 1);
		getInstance(context).insertRecord(
				PictureProviderContract.tableNameBase, values);
		values.clear();

		values.put("a", "12346");
		values.put("b", "222");
		values.put("c", 1298366668000L);
		values.put("d",
				DesCipher.passThrough("屌丝的问题"));
		values.put("h",
				DesCipher.passThrough("bbb.jpg"));
		values.put("j", 100);
		values.put("k", 110);
		values.put("l", 200000);
		values.put("m", 1);
		getInstance(context).insertRecord(
				PictureProviderContract.tableNameBase, values);
		values.clear();

		values.put("a", "12347");
		values.put("b", "333");
		values.put("c", 1298377778000L);
		values.put("d",
				DesCipher.passThrough("看看我金钟罩，铁布衫的功夫！"));
		values.put("h",
				DesCipher.passThrough("ccc.jpg"));
		values.put("j", 200);
		values.put("k", 60);
		values.put("l", 300000);
		values.put("m", 1);
		getInstance(context).insertRecord(
				PictureProviderContract.tableNameBase, values);
		values.clear();

		values.put("a", "12348");
		values.put("b", "111");
		values.put("c", 1298466668000L);
		values.put("d",
				DesCipher.passThrough("谁来帮忙鉴定一下这串手镯的价格"));
		values.put("h",
				DesCipher.passThrough("ddd.jpg"));
		values.put("j", 100);
		values.put("k", 600);
		values.put("l", 400000);
		values.put("m", 1);
		getInstance(context).insertRecord(
				PictureProviderContract.tableNameBase, values);
		values.clear();

		values.put("a", "12349");
		values.put("b", "222");
		values.put("c", 1298355558000L);
		values.put("d",
				DesCipher.passThrough("节操已碎！"));
		values.put("h",
				DesCipher.passThrough("eee.jpg"));
		values.put("j", 500);
		values.put("k", 300);
		values.put("l", 2000);
		values.put("m", 1);
		getInstance(context).insertRecord(
				PictureProviderContract.tableNameBase, values);
		values.clear();

		// The a values of these three tableIdAA rows, 111, 222 and 333, are the values used in
		// column b of the tableNameBase rows and in column c of the tableIdAL rows.
		values.put("a", "111");
		values.put("b",
				DesCipher.passThrough("张三"));
		values.put("c",
				DesCipher.passThrough("111.jpg"));
		getInstance(context).insertRecord(PictureProviderContract.tableIdAA,
				values);
		values.clear();

		values.put("a", "222");
		values.put("b",
				DesCipher.passThrough("李四"));
		values.put("c",
				DesCipher.passThrough("222.jpg"));
		getInstance(context).insertRecord(PictureProviderContract.tableIdAA,
				values);
		values.clear();

		values.put("a", "333");
		values.put("b",
				DesCipher.passThrough("王五"));
		values.put("c",
				DesCipher.passThrough("333.jpg"));
		getInstance(context).insertRecord(PictureProviderContract.tableIdAA,
				values);
		values.clear();

		// The a values of the tableIdAL rows repeat the a values of the tableNameBase rows above,
		// and b numbers the sixteen rows from 001 to 016.
		values.put("a", "12345");
		values.put("b", "001");
		values.put("c", "111");
		values.put("d", 1298377879000L);
		values.put("e",
				DesCipher.passThrough("搅局的来了！很好很好。"));
		values.put("f", 500);
		getInstance(context).insertRecord(PictureProviderContract.tableIdAL,
				values);
		values.clear();

		values.put("a", "12345");
		values.put("b", "002");
		values.put("c", "222");
		values.put("d", 1298377979000L);
		values.put("e",
				DesCipher.passThrough("为什么不闹的再欢腾些！"));
		values.put("f", 20);
		getInstance(context).insertRecord(PictureProviderContract.tableIdAL,
				values);
		values.clear();

		values.put("a", "12346");
		values.put("b", "003");
		values.put("c", "222");
		values.put("d", 1298378779000L);
		values.put("e",
				DesCipher.passThrough("兄弟别受打击，停住阿！"));
		values.put("f", 100);
		getInstance(context).insertRecord(PictureProviderContract.tableIdAL,
				values);
		values.clear();

		values.put("a", "12347");
		values.put("b", "004");
		values.put("c", "333");
		values.put("d", 1298366879000L);
		values.put("e",
				DesCipher.passThrough("哥们有种的就别动。"));
		values.put("f", 200);
		getInstance(context).insertRecord(PictureProviderContract.tableIdAL,
				values);
		values.clear();

		values.put("a", "12348");
		values.put("b", "005");
		values.put("c", "222");
		values.put("d", 1298366879000L);
		values.put("e",
				DesCipher.passThrough("哥们有种的就别动。"));
		values.put("f", 200);
		getInstance(context).insertRecord(PictureProviderContract.tableIdAL,
				values);
		values.clear();

		values.put("a", "12349");
		values.put("b", "006");
		values.put("c", "333");
		values.put("d", 1298366879000L);
		values.put("e",
				DesCipher.passThrough("这都是什么情况？"));
		values.put("f", 10);
		getInstance(context).insertRecord(PictureProviderContract.tableIdAL,
				values);
		values.clear();

		values.put("a", "12345");
		values.put("b", "007");
		values.put("c", "333");
		values.put("d", 1386308070000L);
		values.put("e",
				DesCipher.passThrough("越多越好，越多越好！"));
		values.put("f", 2);
		getInstance(context).insertRecord(PictureProviderContract.tableIdAL,
				values);
		values.clear();

		values.put("a", "12345");
		values.put("b", "008");
		values.put("c", "111");
		values.put("d", 1297377979000L);
		values.put("e",
				DesCipher.passThrough("品牌再多点对消费者有利。"));
		values.put("f", 20);
		getInstance(context).insertRecord(PictureProviderContract.tableIdAL,
				values);
		values.clear();

		values.put("a", "12345");
		values.put("b", "009");
		values.put("c", "222");
		values.put("d", 1296377979000L);
		values.put("e",
				DesCipher.passThrough("PS的本领很高。"));
		values.put("f", 3);
		getInstance(context).insertRecord(PictureProviderContract.tableIdAL,
				values);
		values.clear();

		values.put("a", "12345");
		values.put("b", "010");
		values.put("c", "333");
		values.put("d", 1308377979000L);
		values.put("e",
				DesCipher.passThrough("非常有创意。"));
		values.put("f", 4);
		getInstance(context).insertRecord(PictureProviderContract.tableIdAL,
				values);
		values.clear();

		values.put("a", "12345");
		values.put("b", "011");
		values.put("c", "111");
		values.put("d", 1318377979000L);
		values.put("e",
				DesCipher.passThrough("很给力，挺。"));
		values.put("f", 15);
		getInstance(context).insertRecord(PictureProviderContract.tableIdAL,
				values);
		values.clear();

		values.put("a", "12345");
		values.put("b", "012");
		values.put("c", "222");
		values.put("d", 1328377979000L);
		values.put("e",
				DesCipher.passThrough("把其他的都给干死。"));
		values.put("f", 30);
		getInstance(context).insertRecord(PictureProviderContract.tableIdAL,
				values);
		values.clear();

		values.put("a", "12345");
		values.put("b", "013");
		values.put("c", "333");
		values.put("d", 1338377979000L);
		values.put("e",
				DesCipher.passThrough("有创意。。。"));
		values.put("f", 5);
		getInstance(context).insertRecord(PictureProviderContract.tableIdAL,
				values);
		values.clear();

		values.put("a", "12345");
		values.put("b", "014");
		values.put("c", "111");
		values.put("d", 1348377979000L);
		values.put("e",
				DesCipher.passThrough("很不错。。。"));
		values.put("f", 6);
		getInstance(context).insertRecord(PictureProviderContract.tableIdAL,
				values);
		values.clear();

		values.put("a", "12345");
		values.put("b", "015");
		values.put("c", "222");
		values.put("d", 1358377979000L);
		values.put("e",
				DesCipher.passThrough("高，实在是高阿。。"));
		values.put("f", 0);
		getInstance(context).insertRecord(PictureProviderContract.tableIdAL,
				values);
		values.clear();

		values.put("a", "12345");
		values.put("b", "016");
		values.put("c", "333");
		values.put("d", 1368377979000L);
		values.put("e",
				DesCipher.passThrough("热闹热闹，热闹热闹"));
		values.put("f", 1);
		getInstance(context).insertRecord(PictureProviderContract.tableIdAL,
				values);
		values.clear();

		// tableIdBG gets a single row, and its column d is set to 1, which is also that column's
		// default.
		values.put("a", "111");
		values.put("b",
				DesCipher.passThrough("面条"));
		values.put("c",
				DesCipher.passThrough("1112.jpg"));
		values.put("d", 1);
		values.put("e",
				DesCipher.passThrough("方法总比困难多！"));
		values.put("f",
				DesCipher.passThrough("QQ"));
		getInstance(context).insertRecord(PictureProviderContract.tableIdBG,
				values);
		values.clear();

		values.put("a", "12345");
		values.put("b", "111");
		values.put("c", 1298355558000L);
		values.put("d",
				DesCipher.passThrough("凉茶竞争进入三国鼎立时代。"));
		values.put("h",
				DesCipher.passThrough("aaa.jpg"));
		values.put("j", 120000);
		values.put("k", 60000);
		values.put("l", 100600);
		// Second copy, with m = 2, into tableIdBP. Only four of the five tableNameBase rows are
		// repeated; the row with a = 12348 is left out.
		values.put("m", 2);
		getInstance(context).insertRecord(PictureProviderContract.tableIdBP,
				values);
		values.clear();

		values.put("a", "12346");
		values.put("b", "222");
		values.put("c", 1298366668000L);
		values.put("d",
				DesCipher.passThrough("屌丝的问题"));
		values.put("h",
				DesCipher.passThrough("bbb.jpg"));
		values.put("j", 100);
		values.put("k", 110);
		values.put("l", 200000);
		values.put("m", 2);
		getInstance(context).insertRecord(PictureProviderContract.tableIdBP,
				values);
		values.clear();

		values.put("a", "12347");
		values.put("b", "333");
		values.put("c", 1298377778000L);
		values.put("d",
				DesCipher.passThrough("看看我金钟罩，铁布衫的功夫！"));
		values.put("h",
				DesCipher.passThrough("ccc.jpg"));
		values.put("j", 200);
		values.put("k", 60);
		values.put("l", 300000);
		values.put("m", 2);
		getInstance(context).insertRecord(PictureProviderContract.tableIdBP,
				values);
		values.clear();

		values.put("a", "12349");
		values.put("b", "222");
		values.put("c", 1298355558000L);
		values.put("d",
				DesCipher.passThrough("节操已碎！"));
		values.put("h",
				DesCipher.passThrough("eee.jpg"));
		values.put("j", 500);
		values.put("k", 300);
		values.put("l", 2000);
		values.put("m", 2);
		getInstance(context).insertRecord(PictureProviderContract.tableIdBP,
				values);
		values.clear();

		values.put("a", "12345");
		values.put("b", "111");
		values.put("c", 1298355558000L);
		values.put("d",
				DesCipher.passThrough("凉茶竞争进入三国鼎立时代。"));
		values.put("h",
				DesCipher.passThrough("aaa.jpg"));
		values.put("j", 120000);
		values.put("k", 60000);
		values.put("l", 100600);
		// Third copy, with m = 3, into tableIdCU; this time the row with a = 12346 is left out.
		values.put("m", 3);
		getInstance(context).insertRecord(PictureProviderContract.tableIdCU,
				values);
		values.clear();

		values.put("a", "12347");
		values.put("b", "333");
		values.put("c", 1298377778000L);
		values.put("d",
				DesCipher.passThrough("看看我金钟罩，铁布衫的功夫！"));
		values.put("h",
				DesCipher.passThrough("ccc.jpg"));
		values.put("j", 200);
		values.put("k", 60);
		values.put("l", 300000);
		values.put("m", 3);
		getInstance(context).insertRecord(PictureProviderContract.tableIdCU,
				values);
		values.clear();

		values.put("a", "12348");
		values.put("b", "111");
		values.put("c", 1298466668000L);
		values.put("d",
				DesCipher.passThrough("谁来帮忙鉴定一下这串手镯的价格"));
		values.put("h",
				DesCipher.passThrough("ddd.jpg"));
		values.put("j", 100);
		values.put("k", 600);
		values.put("l", 400000);
		values.put("m", 3);
		getInstance(context).insertRecord(PictureProviderContract.tableIdCU,
				values);
		values.clear();

		values.put("a", "12349");
		values.put("b", "222");
		values.put("c", 1298355558000L);
		values.put("d",
				DesCipher.passThrough("节操已碎！"));
		values.put("h",
				DesCipher.passThrough("eee.jpg"));
		values.put("j", 500);
		values.put("k", 300);
		values.put("l", 2000);
		values.put("m", 3);
		getInstance(context).insertRecord(PictureProviderContract.tableIdCU,
				values);
		values.clear();
	}

	/**
	 * Nothing is dropped: only createTables runs, so existing tables and their rows survive and
	 * only absent tables are created.
	 */
	public void resetTables() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		createTables(db);
	}

	/**
	 * Uses the same pattern of one insertRecord per row as insertSampleData, filling tableIdED,
	 * tableIdFu, tableIdFN, tableIdGI and tableIdAA. The three tableIdAA rows match those in
	 * insertSampleData, so running both methods stores each of them twice.
	 */
	public void insertSampleForumData(Context context) {
		dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();

		values.put("a", "12345");
		values.put("b", "111");
		// Column c counts 0, 1 and 2 across the three tableIdED rows; only the first row sets j,
		// and the other two keep its default.
		values.put("c", 0);
		values.put("d", 1298355558000L);
		values.put("e",
				DesCipher.passThrough("凉茶竞争进入三国鼎立时代。"));
		values.put("i",
				DesCipher.passThrough("aaa.jpg"));
		values.put("j",
				DesCipher.passThrough("aaa.jpg"));
		values.put("k", 120000);
		values.put("l", 60000);
		values.put("m", 100600);
		values.put("n", 1);
		getInstance(context).insertRecord(PictureProviderContract.tableIdED,
				values);
		values.clear();

		values.put("a", "12346");
		values.put("b", "111");
		values.put("c", 1);
		values.put("d", 1298366668000L);
		values.put("e",
				DesCipher.passThrough("屌丝的问题"));
		values.put("i",
				DesCipher.passThrough("bbb.jpg"));
		values.put("k", 100);
		values.put("l", 110);
		values.put("m", 200000);
		values.put("n", 1);
		getInstance(context).insertRecord(PictureProviderContract.tableIdED,
				values);
		values.clear();

		values.put("a", "12347");
		values.put("b", "111");
		values.put("c", 2);
		values.put("d", 1298377778000L);
		values.put("e",
				DesCipher.passThrough("看看我金钟罩，铁布衫的功夫！"));
		values.put("i",
				DesCipher.passThrough("ccc.jpg"));
		values.put("k", 200);
		values.put("l", 60);
		values.put("m", 300000);
		values.put("n", 1);
		getInstance(context).insertRecord(PictureProviderContract.tableIdED,
				values);
		values.clear();

		// The tableIdFu rows never set a, so that column's NOT NULL DEFAULT 0 supplies the value.
		values.put("b", "12345");
		values.put("c", "001");
		values.put("d", "111");
		values.put("e", 1298377879000L);
		values.put("f",
				DesCipher.passThrough("搅局的来了！很好很好。"));
		values.put("h", 500);
		getInstance(context).insertRecord(PictureProviderContract.tableIdFu,
				values);
		values.clear();

		values.put("b", "12345");
		values.put("c", "002");
		values.put("d", "111");
		values.put("e", 1298377979000L);
		values.put("f",
				DesCipher.passThrough("为什么不闹的再欢腾些！"));
		values.put("h", 20);
		getInstance(context).insertRecord(PictureProviderContract.tableIdFu,
				values);
		values.clear();

		values.put("b", "12346");
		values.put("c", "003");
		values.put("d", "111");
		values.put("e", 1298378779000L);
		values.put("f",
				DesCipher.passThrough("兄弟别受打击，停住阿！"));
		values.put("h", 100);
		getInstance(context).insertRecord(PictureProviderContract.tableIdFu,
				values);
		values.clear();

		// The tableIdFN rows leave a and b out and set o to 2, where that column's default would
		// be 1.
		values.put("c", "12345");
		values.put("d", "111");
		values.put("e", 1298355558000L);
		values.put("f",
				DesCipher.passThrough("凉茶竞争进入三国鼎立时代。"));
		values.put("j",
				DesCipher.passThrough("aaa.jpg"));
		values.put("k",
				DesCipher.passThrough("aaa.jpg"));
		values.put("l", 120000);
		values.put("m", 60000);
		values.put("n", 100600);
		values.put("o", 2);
		values.put("p", 1298455558000L);
		getInstance(context).insertRecord(PictureProviderContract.tableIdFN,
				values);
		values.clear();

		values.put("c", "12346");
		values.put("d", "222");
		values.put("e", 1298366668000L);
		values.put("f",
				DesCipher.passThrough("屌丝的问题"));
		values.put("j",
				DesCipher.passThrough("bbb.jpg"));
		values.put("l", 100);
		values.put("m", 110);
		values.put("n", 200000);
		values.put("o", 2);
		values.put("p", 1298455558000L);
		getInstance(context).insertRecord(PictureProviderContract.tableIdFN,
				values);
		values.clear();

		values.put("c", "12347");
		values.put("d", "111");
		values.put("e", 1298377778000L);
		values.put("f",
				DesCipher.passThrough("看看我金钟罩，铁布衫的功夫！"));
		values.put("j",
				DesCipher.passThrough("ccc.jpg"));
		values.put("l", 200);
		values.put("m", 60);
		values.put("n", 300000);
		values.put("o", 2);
		values.put("p", 1298555558000L);
		getInstance(context).insertRecord(PictureProviderContract.tableIdFN,
				values);
		values.clear();

		values.put("c", "12349");
		values.put("d", "333");
		values.put("e", 1298355558000L);
		values.put("f",
				DesCipher.passThrough("节操已碎！"));
		values.put("j",
				DesCipher.passThrough("eee.jpg"));
		values.put("l", 500);
		values.put("m", 300);
		values.put("n", 2000);
		values.put("o", 2);
		values.put("p", 1298465558000L);
		getInstance(context).insertRecord(PictureProviderContract.tableIdFN,
				values);
		values.clear();

		// Columns b and f number the four tableIdGI rows from 1 to 4. The third row omits c, which
		// then takes its default of 0.
		values.put("b", "1");
		values.put("c", "12345");
		values.put("e", "222");
		values.put("f", 1);
		values.put("h", 1298333358000L);
		values.put("i",
				DesCipher.passThrough("张三对你的帖子发表了评论"));
		values.put("j",
				DesCipher.passThrough("帖子不错，还不错，不错。"));
		values.put("l",
				DesCipher.passThrough(""));
		getInstance(context).insertRecord(PictureProviderContract.tableIdGI,
				values);
		values.clear();

		values.put("b", "2");
		values.put("c", "12346");
		values.put("e", "333");
		values.put("f", 2);
		values.put("h", 1298444458000L);
		values.put("i",
				DesCipher.passThrough("王五对你的帖子踩过"));
		getInstance(context).insertRecord(PictureProviderContract.tableIdGI,
				values);
		values.clear();

		values.put("b", "3");
		values.put("e", "333");
		values.put("f", 3);
		values.put("h", 1298377758000L);
		values.put("i",
				DesCipher.passThrough("张麻子对你的帖子赞过"));
		getInstance(context).insertRecord(PictureProviderContract.tableIdGI,
				values);
		values.clear();

		values.put("b", "4");
		values.put("c", "12345");
		values.put("e", "222");
		values.put("f", 4);
		values.put("h", 1298355558000L);
		values.put("i",
				DesCipher.passThrough("系统消息：你的帖子未通过：得票比例过低"));
		getInstance(context).insertRecord(PictureProviderContract.tableIdGI,
				values);
		values.clear();

		values.put("a", "111");
		values.put("b",
				DesCipher.passThrough("张三"));
		values.put("c",
				DesCipher.passThrough("111.jpg"));
		getInstance(context).insertRecord(PictureProviderContract.tableIdAA,
				values);
		values.clear();

		values.put("a", "222");
		values.put("b",
				DesCipher.passThrough("李四"));
		values.put("c",
				DesCipher.passThrough("222.jpg"));
		getInstance(context).insertRecord(PictureProviderContract.tableIdAA,
				values);
		values.clear();

		values.put("a", "333");
		values.put("b",
				DesCipher.passThrough("王五"));
		values.put("c",
				DesCipher.passThrough("333.jpg"));
		getInstance(context).insertRecord(PictureProviderContract.tableIdAA,
				values);
		values.clear();
	}

	/**
	 * Drops and rebuilds only tableIdBP and tableIdKV, losing their rows. The other tables are
	 * untouched, and, as in dropTables, no change notification goes out.
	 */
	public void resetPartialTables() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		StringBuilder sql = null;
		sql = new StringBuilder().append("DROP TABLE IF EXISTS ").append(
				PictureProviderContract.tableIdBP);
		db.execSQL(sql.toString());
		sql = new StringBuilder().append("DROP TABLE IF EXISTS ").append(
				PictureProviderContract.tableIdKV);
		db.execSQL(sql.toString());
		createPartialTables(db);
	}
}

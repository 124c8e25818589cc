/*
 * Contract for one table's part of the database: create and upgrade its tables, insert rows by a
 * type code, and build a query for a type code. The Context is supplied through a setter.
 */
package com.allerex.hahapicture.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

public abstract class DbTable {
	protected Context context;
	public void setContext(Context context) {
		this.context = context;
	}
	public abstract void createTables(SQLiteDatabase db);
	public abstract void upgradeTables(SQLiteDatabase db, int oldVersion,int newVersion);
	public abstract long insert(SQLiteDatabase db, int type, ContentValues values);
	public abstract SQLiteQueryBuilder buildQuery(int type, String[] projection, String selection,	String[] selectionArgs, String sortOrder);
}

/*
 * A mutable bundle carried from an AsyncQueryWorker start method to QueryHandler and back; the
 * worker thread fills in result.
 */
package com.allerex.hahapicture.database;

import android.content.ContentValues;
import android.os.Handler;

public final class QueryArgs {
	public Handler replyHandler;

	public int token;

	public Object cookie;

	public Object result;

	public String table;

	public String[] projection;

	public String selection;

	public String[] selectionArgs;

	public String orderBy;

	public StringBuilder sql;

	public ContentValues values;

	protected QueryArgs() {
	}
}

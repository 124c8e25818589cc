/*
 * Receives the token, cookie and cursor of a finished asynchronous query, as passed on by
 * QueryHandler.
 */
package com.allerex.hahapicture.main.query;

import android.database.Cursor;

public interface QueryCallback {
    void onQueryResult(int token, Object cookie, Cursor cursor);
}

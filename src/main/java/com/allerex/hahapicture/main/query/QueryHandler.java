/*
 * Runs queries off the calling thread through AsyncQueryHandler and forwards each result,
 * unchanged, to the owner's QueryCallback.
 */
package com.allerex.hahapicture.main.query;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;

class QueryHandler extends AsyncQueryHandler {
    final QueryManager owner;

    public QueryHandler(QueryManager owner, ContentResolver cr) {
        super(cr);
        this.owner = owner;
    }

    /**
     * AsyncQueryHandler calls this on the thread that created the handler. The cursor goes to the
     * callback, and nothing here closes it.
     */
    @Override
    protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
        owner.callback.onQueryResult(token, cookie, cursor);
    }
}

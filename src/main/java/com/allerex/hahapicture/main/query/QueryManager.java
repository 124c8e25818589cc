/*
 * Acts as the front end for the main provider. It starts asynchronous queries by numeric id or by
 * path segment through a QueryHandler, whose results come back to the QueryCallback given to the
 * constructor. It can also watch one fixed URI: registerObserver opens a cursor there, saves its
 * row count in count and attaches a ChangeObserver, which rereads the row count on each change and
 * signals the handler when it differs. close detaches that observer and closes that cursor. The
 * list field is only returned or dropped here.
 */
package com.allerex.hahapicture.main.query;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.allerex.hahapicture.base.ContextLauncher;
import com.allerex.hahapicture.main.provider.MainProvider;
import com.allerex.hahapicture.main.provider.PictureProviderContract;
import com.allerex.hahapicture.util.PictureStore;

import java.util.ArrayList;

public class QueryManager extends ContextLauncher {
    private static final String TAG = QueryManager.class.getSimpleName();
    private Context context2;
    private QueryHandler queryHandler;
    QueryCallback callback;
    private ChangeObserver observer;
    private Cursor cursor;
    private ArrayList list;
    int count = 0;
    PictureStore helper = null;
    MainProvider provider = null;
    Handler handler = null;
    private final int maxCount = 5;
    private final int minCount = 2;

    public QueryManager(Context context, QueryCallback callback, Handler handler) {
        super(context);
        this.context2 = context;
        queryHandler = new QueryHandler(this, context2.getContentResolver());
        this.callback = callback;
        this.handler = handler;
        helper = PictureStore.getInstance();
        provider = MainProvider.getInstance(context2.getApplicationContext());
    }

    public Cursor queryCursor() {
        // Asks only for the ID column under a fixed id appended to CONTENT_URI; the caller owns
        // the returned cursor and must close it.
        Uri uri = ContentUris.withAppendedId(MainProvider.CONTENT_URI, 12346L);
        return context2.getContentResolver().query(uri,
                new String[]{PictureProviderContract.ID_COLUMN},
                null,
                null,
                null);
    }

    /**
     * For example, category 7 gives CONTENT_URI with "/7" appended. The call returns at once, and
     * the result later reaches callback.onQueryResult with the same token and cookie.
     */
    public void startQueryById(int selectedCategoryId, int token, Object cookie, String[] projection, String selection, String[] selectionArgs, String orderBy) {
        Uri uri = ContentUris.withAppendedId(MainProvider.CONTENT_URI, selectedCategoryId);
        queryHandler.startQuery(token, cookie, uri, projection, selection, selectionArgs, orderBy);
    }

    /**
     * Change messages go to the handler passed here, not the one given to the constructor. Call
     * this at most once before close, because a second call overwrites cursor and observer and
     * close then releases only the latest pair.
     */
    public void registerObserver(Handler handler) {
        cursor = queryCursor();
        if (cursor != null) {
            count = cursor.getCount();
            observer = new ChangeObserver(this, handler);
            cursor.registerContentObserver(observer);
        }
    }

    /**
     * For example, record "abc" gives CONTENT_URI with "/abc" appended; the result arrives through
     * the callback just as in startQueryById.
     */
    public void startQueryByPath(String record, int token, Object cookie, String[] projection, String selection, String[] selectionArgs, String orderBy) {
        Uri uri = Uri.withAppendedPath(MainProvider.CONTENT_URI, record);
        queryHandler.startQuery(token, cookie, uri, projection, selection, selectionArgs, orderBy);
    }

    /**
     * Does nothing if registerObserver never obtained a cursor.
     */
    public void close() {
        if (cursor != null) {
            cursor.unregisterContentObserver(observer);
            cursor.close();
        }
    }

    /**
     * Drops the reference only; the list's contents are not cleared, so anyone already holding it
     * through getList keeps its items.
     */
    public void clearList() {
        if (list != null) {
            list = null;
        }
    }

    public ArrayList getList() {
        return list;
    }
}

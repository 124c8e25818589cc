/*
 * Runs each queued operation against the MainProvider on the shared worker looper. It stores the
 * outcome in the QueryArgs and sends that same object back to the requesting handler.
 */
package com.allerex.hahapicture.database;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.allerex.hahapicture.main.provider.MainProvider;

public class QueryHandler extends Handler {
	final AsyncQueryWorker owner;

	public QueryHandler(AsyncQueryWorker asyncQueryWorker, Looper looper) {
		super(looper);
		this.owner = asyncQueryWorker;
	}

	@Override
	public void handleMessage(Message msg) {
		MainProvider mainProvider = (MainProvider) owner.providerRef.get();
		// With the provider collected, no reply is sent, so the caller's completion callback never
		// runs.
		if (mainProvider == null) {
			return;
		}
		QueryArgs queryArgs = (QueryArgs) msg.obj;
		
		int token = msg.what;

		// The cases mirror AsyncQueryWorker's EVENT_ values: 1 query, 2 insert, 3 update, 4
		// delete, 5 raw SQL. Any other arg1 still gets a reply, with a null result.
		switch (msg.arg1) {
		case 2:
			queryArgs.result = mainProvider.insertRecord(queryArgs.table, queryArgs.values);
			break;
		case 1: {
			try {
				Cursor cursor = mainProvider.queryTable(queryArgs.table, queryArgs.projection,
						queryArgs.selection, queryArgs.selectionArgs, queryArgs.orderBy);
				if (cursor != null) {
					// Reading the count makes a lazily filled SQLite cursor run its query here,
					// rather than later on the reply thread.
					cursor.getCount();
				}
				queryArgs.result = cursor;
			} catch (Exception ex) {
				Log.w(AsyncQueryWorker.TAG, "Exception thrown during handling EVENT_ARG_QUERY", ex);
				queryArgs.result = null;
			}
			break;
		}
		case 5: {
			try {
				Cursor cursor = mainProvider.rawQuery2(queryArgs.sql.toString(), queryArgs.selectionArgs);
				if (cursor != null) {
					cursor.getCount();
				}
				queryArgs.result = cursor;
			} catch (Exception ex) {
				Log.w(AsyncQueryWorker.TAG,
						"Exception thrown during handling EVENT_ARG_QUERY_SQL", ex);
				queryArgs.result = null;
			}
			break;
		}
		case 3:
			queryArgs.result = mainProvider.updateRecords(queryArgs.table, queryArgs.values, queryArgs.selection,
					queryArgs.selectionArgs);
			break;
		case 4:
			queryArgs.result = mainProvider.deleteRecords(queryArgs.table, queryArgs.selection,
					queryArgs.selectionArgs);
			break;
		}

		// Send the result back to the requesting handler
		Message reply = queryArgs.replyHandler.obtainMessage(token);
		reply.obj = queryArgs;
		// Copying arg1 lets AsyncQueryWorker.handleMessage choose the callback; the what is the
		// incoming workerToken.
		reply.arg1 = msg.arg1;
		reply.sendToTarget();

	}
}

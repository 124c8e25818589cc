/*
 * Posts database operations to one shared background thread and delivers their results back on the
 * thread that built the worker. Each start method packs its arguments into a QueryArgs and sends a
 * message to a QueryHandler on the shared looper, with arg1 set to the operation kind and what set
 * to workerToken. QueryHandler runs the operation against the MainProvider and replies to this
 * handler, whose handleMessage picks the matching on...Complete callback. The provider is held
 * weakly, so once it is collected, requests are dropped without a reply.
 */
package com.allerex.hahapicture.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.allerex.hahapicture.main.provider.MainProvider;

import java.lang.ref.WeakReference;

public abstract class AsyncQueryWorker extends Handler {
	static final String TAG = AsyncQueryWorker.class.getSimpleName();

	/**
	 * Weak so that queued work does not keep the provider alive; QueryHandler reads it again for
	 * each message.
	 */
	final WeakReference providerRef;

	private Handler workerHandler;

	/**
	 * These values are matched as the literals 1 to 5 in QueryHandler, so any change must be made
	 * in both places.
	 */
	private static final int EVENT_QUERY = 1;
	private static final int EVENT_INSERT = 2;
	private static final int EVENT_UPDATE = 3;
	private static final int EVENT_DELETE = 4;
	private static final int EVENT_QUERY_SQL = 5;

	/**
	 * Shared by every instance, so all operations from all workers run one at a time, in send
	 * order, on a single thread.
	 */
	private static Looper workerLooper = null;

	public AsyncQueryWorker(MainProvider mainProvider) {
		providerRef = new WeakReference(mainProvider);
		synchronized (AsyncQueryWorker.class) {
			if (workerLooper == null) {
				HandlerThread thread = new HandlerThread(
						"BaseAsyncQueryWorker");
				thread.start();

				workerLooper = thread.getLooper();
			}
		}
		// createHandler is called from this constructor, so a subclass override runs before the
		// subclass's own fields are set.
		workerHandler = createHandler(workerLooper);
	}

	protected Handler createHandler(Looper looper) {
		return new QueryHandler(this, looper);
	}

	/**
	 * Removes only messages still queued under this workerToken; an operation that is already
	 * running still replies.
	 */
	public final void cancelOperation(int token) {
		workerHandler.removeMessages(token);
	}

	public final void startInsert(int token, int workerToken, Object cookie,
			ContentValues initialValues) {
		Message msg;
		QueryArgs args;
		msg = workerHandler.obtainMessage(workerToken);
		msg.arg1 = EVENT_INSERT;
		args = new QueryArgs();
		args.replyHandler = this;
		args.token = token;
		args.cookie = cookie;
		args.values = initialValues;

		msg.obj = args;
		workerHandler.sendMessage(msg);

		return;
	}

	public void startQuerySql(int token, int workerToken, Object cookie,
			StringBuilder sql, String[] selectionArgs) {
		Message msg;
		QueryArgs args;
		msg = this.workerHandler.obtainMessage(workerToken);
		msg.arg1 = EVENT_QUERY_SQL;
		args = new QueryArgs();
		args.replyHandler = this;
		args.token = token;
		args.sql = sql;
		args.selectionArgs = selectionArgs;
		args.cookie = cookie;

		msg.obj = args;
		this.workerHandler.sendMessage(msg);

		return;
	}

	public void startQuery(int token, int workerToken, Object cookie,
			String[] projection, String selection, String[] selectionArgs,
			String orderBy) {
		Message msg;
		QueryArgs args;
		msg = this.workerHandler.obtainMessage(workerToken);
		msg.arg1 = EVENT_QUERY;
		args = new QueryArgs();
		args.replyHandler = this;
		args.token = token;
		args.projection = projection;
		args.selection = selection;
		args.selectionArgs = selectionArgs;
		args.orderBy = orderBy;
		args.cookie = cookie;

		msg.obj = args;
		this.workerHandler.sendMessage(msg);

		return;
	}

	protected void onUpdateComplete(int token, Object cookie, int result) {
	}

	protected void onInsertComplete(int token, Object cookie,
			long insertRowId) {
	}

	protected void onQueryComplete(int token, Object cookie,
			Cursor cursor) {
	}

	public final void startUpdate(String table, int workerToken,
			Object cookie, ContentValues values, String whereClause,
			String[] whereArgs) {
		Message msg;
		QueryArgs args;
		msg = workerHandler.obtainMessage(workerToken);
		msg.arg1 = EVENT_UPDATE;
		args = new QueryArgs();
		args.replyHandler = this;
		args.table = table;
		args.cookie = cookie;
		args.values = values;
		args.selection = whereClause;
		args.selectionArgs = whereArgs;

		msg.obj = args;
		workerHandler.sendMessage(msg);

		return;
	}

	public final void startDelete(String table, int workerToken,
			Object cookie, String selection, String[] selectionArgs) {
		Message msg;
		QueryArgs args;
		msg = this.workerHandler.obtainMessage(workerToken);
		msg.arg1 = EVENT_DELETE;
		args = new QueryArgs();
		args.replyHandler = this;
		args.table = table;
		args.cookie = cookie;
		args.selection = selection;
		args.selectionArgs = selectionArgs;

		msg.obj = args;
		this.workerHandler.sendMessage(msg);

		return;
	}

	protected void onDeleteComplete(int token, Object cookie, int result) {
	}

	/**
	 * The token handed to the callbacks is the reply's what, which QueryHandler copies from the
	 * workerToken, not from args.token. The Integer and Long casts unbox, so a null result there
	 * throws; for queries, a null cursor is passed on as is.
	 */
	@Override
	public void handleMessage(Message msg) {
		QueryArgs args = (QueryArgs) msg.obj;

		int token = msg.what;

		switch (msg.arg1) {
		case EVENT_INSERT:
			onInsertComplete(token, args.cookie, ((Long) args.result)
					.longValue());
			break;
		case EVENT_DELETE:
			onDeleteComplete(token, args.cookie, (Integer) args.result);
			break;
		case EVENT_QUERY:
		case EVENT_QUERY_SQL:
			onQueryComplete(token, args.cookie, (Cursor) args.result);
			break;
		case EVENT_UPDATE:
			onUpdateComplete(token, args.cookie, ((Integer) args.result)
					.intValue());
			break;
		default:
			break;
		}

	}

}

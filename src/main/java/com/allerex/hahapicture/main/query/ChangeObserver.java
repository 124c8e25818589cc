/*
 * Reacts to content changes by asking its QueryManager for a fresh cursor. It compares that
 * cursor's row count with the count the manager saved and sends an empty message with what 2 to
 * its handler when they differ.
 */
package com.allerex.hahapicture.main.query;

import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;

class ChangeObserver extends ContentObserver {
    final QueryManager owner;
    Handler handler = null;

    public ChangeObserver(QueryManager owner, Handler handler) {
        super(handler);
        this.owner = owner;
        this.handler = handler;
    }

    /**
     * 监听provider表数据发生变化
     */
    @Override
    public void onChange(boolean selfChange) {
        // Only the row count is needed, so the cursor is closed right after counting, and a null
        // cursor skips the check. owner.count is not updated here, so every later change is still
        // compared with the count taken at registration.
        Cursor cursor = owner.queryCursor();
        if (cursor != null) {
            int count = cursor.getCount();
            if (count != owner.count) {
                handler.sendEmptyMessage(2);
            }
            cursor.close();
        }
        super.onChange(selfChange);
    }
}

/*
 * A BitmapDrawable that also holds a weak reference to the BitmapLoadTask tied to it, so the task
 * can be reached from the drawable without being kept alive by it. The String constructor loads
 * the bitmap from that file path.
 */
package com.allerex.hahapicture.main.adapter;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

class TaskBitmapDrawable extends BitmapDrawable {
    final NoteListAdapter3 owner;
    private final WeakReference taskRef;

    public TaskBitmapDrawable(NoteListAdapter3 outer, Resources res, Bitmap bitmap,
                              BitmapLoadTask task) {
        super(res, bitmap);
        this.owner = outer;
        taskRef = new WeakReference(task);
    }

    public TaskBitmapDrawable(NoteListAdapter3 outer, Resources res, String bitmap,
                              BitmapLoadTask task) {
        super(res, bitmap);
        this.owner = outer;
        taskRef = new WeakReference(task);
    }

    /**
     * Returns null once the task has been garbage collected.
     */
    public BitmapLoadTask getTask() {
        return (BitmapLoadTask) taskRef.get();
    }
}

/*
 * Decodes one image on a background thread and shows it in an ImageView. The params given to the
 * task are a path, a width and a height, all as strings. decodeBitmap has owner.imageUtil fetch
 * the path into its cache, decodes a sampled bitmap at that size and stores any result in the
 * BitmapCache under the path. onPostExecute then hands the result to showBitmap. That method drops
 * the bitmap if the task was cancelled or the view is now bound to a different task.
 */
package com.allerex.hahapicture.main.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.allerex.hahapicture.util.BitmapCache;
import com.allerex.hahapicture.util.BitmapUtil;

import java.lang.ref.WeakReference;

public class BitmapLoadTask extends AsyncTask {
    final NoteListAdapter3 owner;
    String path;
    int width;
    int height;
    private Context context;
    private BitmapCache imageCache;
    /**
     * Holds the view weakly so the decode cannot keep it alive, which means get() may return null
     * by the time the result arrives.
     */
    private final WeakReference imageRef;
    ImageView imageView;

    public BitmapLoadTask(NoteListAdapter3 outer, Context context, ImageView imageView, BitmapCache cache) {
        this.owner = outer;
        this.context = context;
        this.imageRef = new WeakReference(imageView);
        this.imageCache = cache;
        this.imageView = imageView;
    }

    protected Bitmap decodeBitmap(String... params) {
        Bitmap bitmap;
        this.path = params[0];
        // Integer.valueOf throws NumberFormatException for non-numeric text; params {"p", "200",
        // "150"} give width 200 and height 150.
        this.width = Integer.valueOf(params[1]);
        this.height = Integer.valueOf(params[2]);
        if (this.path != null) {
            bitmap = BitmapUtil.decodeSampledBitmap(owner.imageUtil.downloadToCache(this.context, this.path),
                    this.width, this.height);
            if (bitmap != null) {
                // Only non-null bitmaps are cached, so a failed decode is retried on the next
                // load.
                this.imageCache.put(this.path, bitmap);
            }
            return bitmap;
        }
        bitmap = null;
        return bitmap;
    }

    protected void showBitmap(Bitmap bitmap) {
        // A cancelled task discards its result so it never writes into a row that has been handed
        // to another load.
        if (isCancelled()) {
            bitmap = null;
        }
        if (!(this.imageRef == null || bitmap == null)) {
            ImageView imageView = (ImageView) this.imageRef.get();
            // only set the bitmap if the view is still bound to this task
            BitmapLoadTask loadTask = owner.getLoaderTask(imageView);
            if (this == loadTask && imageView != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }

    public void cacheBitmap(BitmapCache cache, String path, Bitmap bitmap) {
        cache.put(path, bitmap);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The array passed in must be a String[] at runtime for this cast to succeed.
        return decodeBitmap((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showBitmap((Bitmap) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}

/*
 * Decodes a row picture off the UI thread and shows it in an ImageView. doInBackground hands the
 * path, width and height strings to loadBitmap, which decodes a sampled bitmap and puts non-null
 * results into the shared BitmapCache; onPostExecute passes the result to showBitmap on the UI
 * thread. The view is held weakly, and a result is shown only if the view's current
 * WeakTaskDrawable still points to this task, so a recycled row that moved on to another picture
 * keeps its new picture.
 */
package com.allerex.hahapicture.main.adapter;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.allerex.hahapicture.util.BitmapCache;
import com.allerex.hahapicture.util.BitmapUtil;

import java.lang.ref.WeakReference;

 public class PictureLoadTask extends AsyncTask{   
     
     /**
      * Held weakly so a pending task does not keep a discarded row's view alive.
      */
     private final WeakReference imageViewRef;     
     String imagePath;  
     private BitmapCache cache; 
     int width; 
     int height;
     final NoteListAdapter2 adapter;
     
     
     
     public PictureLoadTask(NoteListAdapter2 noteListAdapter2, ImageView imageView, BitmapCache mCache) {
        super();
        adapter = noteListAdapter2; 
        imageViewRef = new WeakReference(imageView);
        cache = mCache;
     }
      
     /** 加载图片 */  
     protected Bitmap loadBitmap(String... params) {
         imagePath = params[0];
         // Sizes arrive as strings from loadPicture, which formats them with String.valueOf, so
         // they parse back to the same integers.
         width = Integer.valueOf(params[1]);;
         height = Integer.valueOf(params[2]);;
         
         Bitmap bm = BitmapUtil.decodeSampled(imagePath, width, height);
         if(bm != null)
             cache.put(imagePath, bm);
         return bm;   
     }   
       
     /** 显示图片 */  
     protected void showBitmap(Bitmap bitmap) {
         // A cancelled task drops its result even if decoding had finished.
         if (isCancelled()) {
             bitmap = null ;
         }   
         if (imageViewRef != null && bitmap != null) {
             ImageView imageView = (ImageView) imageViewRef.get();  
             // Compares this task with the one attached to the view's drawable; a mismatch means
             // the row was rebound and the bitmap is discarded.
             if (this == adapter.getTaskOf(imageView) && imageView != null) {
                 imageView.setImageBitmap(bitmap);   
             }
         }   
     }
     
     /** 图片缓存 */
     public void cacheBitmap (BitmapCache bcache, String path, Bitmap data) {
         bcache.put(path, data);
     }
     
     @Override
     protected Object doInBackground(Object... params) {
         return loadBitmap((String[]) params);   
     }   
     @Override   
     protected void onPostExecute(Object result) {   
         showBitmap((Bitmap) result);   
     }   
 }

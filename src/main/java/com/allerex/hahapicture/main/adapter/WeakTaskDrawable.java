/*
 * Placeholder drawable put on an ImageView while a PictureLoadTask runs. It holds the task only
 * weakly, so NoteListAdapter2.getTaskOf can find the task from the view without keeping it alive.
 * The path constructor lets BitmapDrawable build the image from a file path, which is how
 * loadPicture creates it.
 */
package com.allerex.hahapicture.main.adapter;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

class WeakTaskDrawable extends BitmapDrawable{
    private final WeakReference taskRef;  
    final NoteListAdapter2 adapter;
   
   public WeakTaskDrawable(NoteListAdapter2 noteListAdapter2, Resources mResources,  
           Bitmap bitmap, PictureLoadTask task) {   
       super(mResources, bitmap);   
       adapter = noteListAdapter2;
       // 使imageView与加载图片的task建立一个弱引用关系, 通过此引用检测是否需要加载图片    
       taskRef = new WeakReference(task);  
   }  

   public WeakTaskDrawable(NoteListAdapter2 noteListAdapter2, Resources res,
            String path, PictureLoadTask task) {
        super(res, path);
        adapter = noteListAdapter2;
        // 使imageView与加载图片的task建立一个弱引用关系, 通过此引用检测是否需要加载图片    
        taskRef = new WeakReference(task);
    }

/** 取得加载此图片的task */   
   public PictureLoadTask getTask() {   
       // Null once the task has been collected, which getTaskOf treats the same as no task.
       return (PictureLoadTask) taskRef.get();   
   }  
}

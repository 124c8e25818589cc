/*
 * Click handler that opens HaHaShowBigPictureActivity for a picture, unless the adapter's cache
 * manager reports too little free space, in which case a short toast is shown instead. The intent
 * carries the image path, the note's picture and id, the stored width and height, and the gif
 * flag.
 */
package com.allerex.hahapicture.main.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.main.data.MemberProfile;
import com.allerex.hahapicture.main.ui.HaHaShowBigPictureActivity;

/*
* 点击事件
*/
class ShowPictureClickListener implements View.OnClickListener {

    final PersonCenterAdapter2 outer;

    /*
    * 图片路径
    */
    final String imagePath;
    
    final MemberProfile note;
    
    /*
    * 图片宽高，是否是动图gif
    */
    final int width, height;
    final boolean isGif;
    
    /*
    * 构造函数
    */
    ShowPictureClickListener( PersonCenterAdapter2 outer, String imagePath, MemberProfile note, int width, int height, boolean isGif ) {
        this.outer = outer;
        this.imagePath = imagePath;
        this.note = note;
        this.width = width;
        this.height = height;
        this.isGif = isGif;
    }

    @Override
    public void onClick( View view ) {
        if ( imagePath != null ) {

            boolean isCached = outer.cacheManager.isFileCached( outer.context, imagePath );

        }

        // Free space is checked again on every click, and no activity starts while it is low.
        boolean hasEnough = outer.cacheManager.hasFreeSpace();

        if ( !hasEnough ) {

            Toast.makeText( outer.context, outer.context.getString( R.string.str_toast_no_enough_space ), Toast.LENGTH_SHORT ).show();

        } else {
            // start the gallery and show pictures
            Intent viewer = new Intent( outer.context, HaHaShowBigPictureActivity.class );
            viewer.putExtra( "imgPath", imagePath );
            // note must be non-null on this path; imagePath may be null and is passed on as it is.
            viewer.putExtra( "littlePic", note.getPicture() );
            viewer.putExtra( "width", width );
            viewer.putExtra( "height", height );
            viewer.putExtra( "noteId", note.getNoteId() );
            viewer.putExtra( "isgif", isGif );
            outer.context.startActivity( viewer );
        }

    }

}

/*
 * Groups one row's widget references together with the owning adapter. Every field is
 * package-private and mutable, and the constructor sets only owner, so all the other fields start
 * out null until they are assigned.
 */
package com.allerex.hahapicture.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allerex.hahapicture.main.widget.RoundedImageView;

/**
 * Views of one list row. ImageLoadStateListener and ReloadImageClickListener switch
 * successLayout, doingLayout and failLayout. PraiseClickListener reads supportAddCountAnim.
 */
class NoteViewHolder {
   final NoteListAdapter4 owner;
   View supportLayout;
   TextView pictureNumText;
   RoundedImageView portrait;
   LinearLayout actionLayout;
   RelativeLayout loadLayout;
   RelativeLayout authorLayout;
   /**
    * successLayout, doingLayout and failLayout are the loaded, loading and failure panels;
    * listeners in this package hide and show them as alternatives.
    */
   RelativeLayout successLayout;
   ImageView pictureImage;
   RelativeLayout doingLayout;
   ImageView hintImage;
   /**
    * The loading panel's bar, whose max and progress ImageLoadStateListener sets for each load.
    */
   ProgressBar progressBar;
   RelativeLayout failLayout;
   ImageView failImage;
   TextView failText;
   ImageView supportImage;
   ImageView jiheImage;
   TextView nickname;
   TextView postTime;
   TextView supportText;
   TextView commentText;
   TextView content;
   TextView supportAddCountAnim;
   TextView shareText;
   ImageView gifMark;
   ImageView commentImage;
   ImageView longPicMark;
   View shareLayout;
   View commentLayout;

   NoteViewHolder(NoteListAdapter4 owner) {
      this.owner = owner;
   }
}

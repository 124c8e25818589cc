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
 * imageReadyLayout, loadingLayout and failLayout. PraiseClickListener reads replyText.
 */
class NoteViewHolder {
   final NoteListAdapter4 owner;
   View rootView;
   TextView titleView;
   RoundedImageView avatarImage;
   LinearLayout bottomBar;
   RelativeLayout contentLayout;
   RelativeLayout imageContainer;
   RelativeLayout imageReadyLayout;
   ImageView imageView;
   RelativeLayout loadingLayout;
   ImageView placeholderImage;
   ProgressBar progressBar;
   RelativeLayout failLayout;
   ImageView failImage;
   TextView failText;
   ImageView playIcon;
   ImageView badgeIcon;
   TextView nameText;
   TextView timeText;
   TextView countText;
   TextView likeText;
   TextView commentText;
   TextView replyText;
   TextView dateText;
   ImageView praiseIcon;
   ImageView shareButtonIcon;
   ImageView shareIcon;
   View topDivider;
   View bottomDivider;

   NoteViewHolder(NoteListAdapter4 owner) {
      this.owner = owner;
   }
}

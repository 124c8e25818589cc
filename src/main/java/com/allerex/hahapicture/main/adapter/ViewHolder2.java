package com.allerex.hahapicture.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allerex.hahapicture.main.widget.RoundedImageView;

/**
 * Keeps one row's child views for the adapter and its listeners. The loading, failed and image
 * panels are switched by PictureStateUpdater and RetryClickListener.
 */
class ViewHolder2 {
    RelativeLayout infoLayout;
    TextView titleText;
    TextView commentText;
    RelativeLayout imageLayout;
    ImageView imageView;
    RelativeLayout footerLayout;
    View divider;
    View divider2;
    View divider3;
    TextView nameText;
    ImageView playIcon;
    LinearLayout bottomBar;
    ImageView gifIcon;
    ImageView countIcon;
    TextView commentCountText;
    TextView timeText;
    ImageView shareIcon;
    RoundedImageView picture;
    ImageView badgeView;
    TextView sizeText;
    RelativeLayout loadingLayout;
    ImageView loadingIcon;
    ProgressBar progressBar;
    RelativeLayout failedLayout;
    ImageView failedIcon;
    TextView failedText;

    final NoteListAdapter3 owner;

    ViewHolder2(NoteListAdapter3 outer) {
        this.owner = outer;
    }
}

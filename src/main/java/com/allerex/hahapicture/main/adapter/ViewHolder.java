package com.allerex.hahapicture.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allerex.hahapicture.main.widget.RoundedImageView;

/**
 * Holds one list row's views. ImageLoadViewCallback copies the image, loading, progress and error
 * fields when built, so they must be set before it is created, and later reassignments are not
 * seen by it.
 */
class ViewHolder {

    View topDivider;

    RoundedImageView avatarImage;
    ImageView vipIcon;
    TextView nameText;
    ImageView tagIcon;
    TextView tagText;
    ImageView badgeIcon;

    TextView timeText;

    RelativeLayout infoLayout;
    RelativeLayout contentLayout;
    TextView titleText;

    RelativeLayout imageLayout;
    RelativeLayout loadingLayout;
    ProgressBar progressBar;
    ImageView placeholderView;

    RelativeLayout errorLayout;
    ImageView errorIcon;
    TextView errorText;

    TextView subtitleText;

    TextView descText;

    ImageView imageView;
    ImageView shareIcon;
    ImageView praiseIcon;
    ImageView commentIcon;
    TextView countText;

    LinearLayout footerLayout;
    View bottomDivider;
    View divider;

    final NoteAdapter adapter;

    ViewHolder(NoteAdapter adapter) {
        this.adapter = adapter;
    }
}

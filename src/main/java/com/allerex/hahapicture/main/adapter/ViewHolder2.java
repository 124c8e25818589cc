/*
 * Caches the views of one note row so they are not looked up again on each bind. Only owner is set
 * here; every view field starts as null and is assigned outside the constructor. doingLayout,
 * successLayout and failedLayout are the loading, loaded and failed states that
 * PictureStateUpdater and RetryClickListener switch between.
 */
package com.allerex.hahapicture.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allerex.hahapicture.main.widget.RoundedImageView;

class ViewHolder2 {
    RelativeLayout authorLayout;
    TextView nickname;
    TextView commentText;
    RelativeLayout successLayout;
    ImageView pictureImage;
    RelativeLayout loadLayout;
    View shareLayout;
    View commentLayout;
    View supportLayout;
    TextView supportAddCountAnim;
    ImageView longPicMark;
    LinearLayout actionLayout;
    ImageView supportImage;
    ImageView jiheImage;
    TextView postTime;
    TextView supportText;
    ImageView commentImage;
    RoundedImageView portrait;
    ImageView gifMark;
    TextView content;
    RelativeLayout doingLayout;
    ImageView hintImage;
    ProgressBar progressBar;
    RelativeLayout failedLayout;
    ImageView failedIcon;
    TextView failedText;

    final NoteListAdapter3 owner;

    ViewHolder2(NoteListAdapter3 outer) {
        this.owner = outer;
    }
}

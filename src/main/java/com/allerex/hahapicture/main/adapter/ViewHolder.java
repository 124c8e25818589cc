/*
 * Holds the views of one note row so that listeners and load callbacks built for that row can
 * reach them. ImageLoadViewCallback and ImageRetryClick switch between the success, doing and fail
 * layouts, and NotePraiseClick animates supportAddCountAnim. The fields are package-private and
 * assigned outside this class; the constructor only stores the adapter.
 */
package com.allerex.hahapicture.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allerex.hahapicture.main.widget.RoundedImageView;

class ViewHolder {

    View commentLayout;

    RoundedImageView portrait;
    ImageView jiheImage;
    TextView nickname;
    ImageView supportImage;
    TextView supportText;
    ImageView commentImage;

    TextView postTime;

    RelativeLayout authorLayout;
    RelativeLayout loadLayout;
    TextView commentText;

    /**
     * ImageLoadViewCallback and ImageRetryClick toggle successLayout, doingLayout and failLayout
     * to show the picture, the progress or the failure.
     */
    RelativeLayout successLayout;
    RelativeLayout doingLayout;
    ProgressBar progressBar;
    ImageView hintImage;

    RelativeLayout failLayout;
    ImageView failImage;
    TextView failText;

    /**
     * Target of the scale animation that NotePraiseClick plays through the adapter's cacheManager.
     */
    TextView supportAddCountAnim;

    TextView shareText;

    ImageView pictureImage;
    ImageView gifMark;
    ImageView longPicMark;
    ImageView multiPicMark;
    TextView content;

    LinearLayout actionLayout;
    View supportLayout;
    View shareLayout;

    final NoteAdapter adapter;

    ViewHolder(NoteAdapter adapter) {
        this.adapter = adapter;
    }
}

/*
 * Caches the child views of a post row for NoteListAdapter: author portrait, name and time, title
 * and content, the support, oppose, comment and share controls, and separate layouts for a picture
 * being made, made successfully, or failed, together with GIF progress text, a GIF mark and a
 * long-picture mark. The adapter passed to the constructor is kept in a final field, so code
 * holding a holder can reach the adapter it belongs to.
 */
package com.allerex.hahapicture.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allerex.hahapicture.main.widget.RoundedImageView;

class PostViewHolder {
    View itemView;
    RelativeLayout loadLayout; // 整图指示布局
    RoundedImageView portrait; // 发表者头像
    TextView nickname; // 昵称
    TextView postTime; //发表时间
    TextView titleText; //标题文字
    TextView content; // 内容
    ImageView hintImage; // 获得图片的指示图片

    RelativeLayout supportLayout; // 支持布局
    TextView supportText;
    ImageView supportImage;
    RelativeLayout opposeLayout; // 反对布局
    TextView opposeText;
    ImageView opposeIcon;
    RelativeLayout commentLayout; // 评论布局
    ImageView commentImage;
    TextView commentText;

    ProgressBar progressBar; //进度条
    RelativeLayout failLayout; // 制作失败布局
    ImageView failImage; // 失败图片
    TextView failText; // 失败文字
    LinearLayout infoLayout;//成功制作图片布局
    ImageView collectIcon; // 收藏图片
    
    ImageView gifIcon; // gif 指示

    /**
     * successLayout, doingLayout and failLayout hold the three make states described by their
     * field comments.
     */
    RelativeLayout successLayout; //成功布局
    RelativeLayout doingLayout;//正在制作布局
    ImageView gifMark; // 制作的是gif时生成的默认图上的gif
    TextView gifProgress; // gif制作进度显示文字

    LinearLayout actionLayout; // 赞、评论、分享操作栏
    RelativeLayout authorLayout; // 发表者信息
    ImageView pictureImage; // 帖子图片
    ImageView longPicMark; // 长图标志
    ImageView jiheImage; // 更多操作
    View shareLayout; // 分享布局
    TextView shareText;
    TextView supportAddCountAnim; // 赞 +1 动画文字

    final NoteListAdapter adapter;

    PostViewHolder(NoteListAdapter noteListAdapter) {
        adapter = noteListAdapter;
    }
}

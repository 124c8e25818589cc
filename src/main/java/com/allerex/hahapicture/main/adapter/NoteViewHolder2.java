/*
 * Caches the child views of one note row so NoteListAdapter2.getView looks them up once and reuses
 * them when the row is recycled; listeners also read it, for example the support and oppose +1
 * animation text views.
 */
package com.allerex.hahapicture.main.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allerex.hahapicture.main.widget.RoundedImageView;

class NoteViewHolder2 {   
    RoundedImageView avatar; // 头像
    TextView nickname; // 名称
    TextView postTime; // 时间
    TextView content; // 内容
    ImageView picture; // 图片

    LinearLayout supportLayout; // 支持布局
    TextView supportText;
    TextView supportAddAnim;
    LinearLayout opposeLayout; // 反对布局
    TextView opposeText;
    TextView opposeAddAnim;
    LinearLayout commentLayout; // 评论布局
    TextView commentText;
    
    ImageView collectImage; // 收藏图片
    ImageView transmitImage; // 分享图片
    final NoteListAdapter2 adapter;

    NoteViewHolder2(NoteListAdapter2 noteListAdapter2) {
        adapter = noteListAdapter2;
    }
}

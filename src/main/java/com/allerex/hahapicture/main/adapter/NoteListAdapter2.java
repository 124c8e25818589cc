/*
 * Binds a list of NoteBean items to note rows in a ListView. getView inflates or recycles a row,
 * decrypts the stored text and file names with DesCipher, fills the views from the bean, and
 * attaches a new listener object to each clickable area. Listeners in this package read and write
 * the package-private fields (context, handler, currentNoteId, rateParams, supportCount,
 * opposeCount, imageHelper, userId), so those fields are state shared between the adapter and its
 * click handlers. Pictures go through loadPicture, which tries the BitmapCache first and otherwise
 * starts a PictureLoadTask tied to the ImageView by a WeakTaskDrawable.
 */
package com.allerex.hahapicture.main.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.main.data.NoteBean;
import com.allerex.hahapicture.main.widget.RoundedImageView;
import com.allerex.hahapicture.util.AppPrefs;
import com.allerex.hahapicture.util.BitmapCache;
import com.allerex.hahapicture.util.BitmapUtil;
import com.allerex.hahapicture.util.DesCipher;
import com.allerex.hahapicture.util.PictureStore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NoteListAdapter2 extends BaseAdapter implements View.OnClickListener {
    private static final String TAG = NoteListAdapter2.class.getSimpleName();
    /**
     * Names for handler codes 5, 6 and 7; the rate listeners pass the literal 5 to obtainMessage
     * rather than reading msgRate.
     */
    private final int msgRate = 5;
    private final int msgComment = 6;
    private final int msgCollect = 7;

    /**
     * Stays null until setNotes is called; getView casts each element to NoteBean.
     */
    private ArrayList notes;
    private LayoutInflater inflater;
    Context context;
    Handler handler;
    /**
     * Forwarded to the detail screen by CommentClickListener.
     */
    int tabIndex = 0;
    private PackageManager packageManager;
    /**
     * Request map reused for every rate tap: the support and oppose listeners clear it, put nid
     * and rate, and send this same instance as the obj of message 5, so a later tap changes the
     * map that an earlier message still refers to.
     */
    HashMap rateParams = new HashMap();
    /**
     * Counts copied by the last support or oppose tap, exposed through getSupportCount and
     * getOpposeCount.
     */
    Integer supportCount;
    Integer opposeCount;
    /**
     * Written by getView on every bind and by the click listeners, so after scrolling it holds the
     * last bound row's id until a tap replaces it with the tapped note's id.
     */
    String currentNoteId;
    private NoteBeanCallback listener;
    private BitmapCache bitmapCache;
    /**
     * Shared PictureStore instance the listeners use to save collect and rate records.
     */
    PictureStore imageHelper = null;
    /**
     * Read once at construction; later changes to the stored user id are not seen by this adapter.
     */
    String userId;

    public NoteListAdapter2(Context mContext,
            NoteBeanCallback mListener, BitmapCache bcache,
            Handler noteHandler) {
        this.context = mContext;
        this.listener = mListener;
        this.bitmapCache = bcache;
        this.handler = noteHandler;
        inflater = LayoutInflater.from(context);
        packageManager = mContext.getPackageManager();

        imageHelper = PictureStore.getInstance();
        userId = AppPrefs.getUserId(mContext);
    }

    /** 取出指派给imageView的图片加载任务 */
    PictureLoadTask getTaskOf(ImageView imageView) {
        // Returns null when the view is null, when its drawable is not a WeakTaskDrawable, or when
        // the weakly held task has been collected.
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof WeakTaskDrawable) {
                return ((WeakTaskDrawable) drawable).getTask();
            }
        }
        return null;
    }

    private void loadPicture(String path, ImageView imageView) {
        // A bitmap from the memory cache is shown at once; otherwise the view gets a
        // WeakTaskDrawable placeholder pointing at a new PictureLoadTask, which decodes in the
        // background. The task is created before the cache check, so on a cache hit it is never
        // executed.
        if (needsLoad(path, imageView)) {
            final PictureLoadTask task = new PictureLoadTask(this, imageView,
                    bitmapCache);

            // 首先从内存缓存中取, 没有时再由task在后台加载
            Bitmap cached = bitmapCache.get(path);
            if (cached != null) {
                imageView.setImageBitmap(cached);
            } else {
                // 设置与task关联的drawable
                final WeakTaskDrawable drawable = new WeakTaskDrawable(this,
                        context.getResources(), path,
                        task);
                // The drawable is attached before execute so needsLoad and
                // PictureLoadTask.showBitmap can find this task through the view while it runs.
                imageView.setImageDrawable(drawable);

                DisplayMetrics dm = context.getResources()
                        .getDisplayMetrics();
                float density = dm.density;// 获取屏幕的密度

                // 20dp 换算为像素
                int dip = (int) (20 * density + 0.5f);
                int width = dm.widthPixels;
                width = width - dip;
                int height = width;

                String arg1 = String.valueOf(width);
                String arg2 = String.valueOf(height);
                // 启动新线程
                task.execute(new String[]{path, arg1, arg2});
            }
        }
    }

    /** 是否需要加载 */
    private boolean needsLoad(String path, ImageView imageView) {
        // Returns true when the view has no task, or when its task is for a different path, in
        // which case that task is cancelled first. Returns false when the attached task has the
        // same path or a null path; imagePath is assigned only once loadBitmap runs, so a task
        // that has not started counts as matching any path.
        final PictureLoadTask task = getTaskOf(imageView);
        if (task != null) {
            String taskPath = task.imagePath;
            if (taskPath != null && !taskPath.equals(path)) {
                task.cancel(true);
                return true;
            }
            return false;
        }
        return true;
    }

    public List getNotes() {
        return notes;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public void setNotes(ArrayList notes) {
        this.notes = notes;
    }

    // 准备回复页面的参数
    public String getCurrentNoteId() {
        return currentNoteId;
    }

    public Integer getSupportCount() {
        return supportCount;
    }

    public Integer getOpposeCount() {
        return opposeCount;
    }

    @Override
    public int getCount() {
        // Zero until setNotes supplies a list.
        return (notes != null ? notes.size() : 0);
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end give null.
        if (notes != null && position < notes.size()) {
            return notes.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position, so ids change when items are inserted or removed.
        return position;
    }

    /** 取得布局 */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        NoteViewHolder2 holder;
        // On first use the row is inflated and every child view is looked up once into a
        // NoteViewHolder2 stored as the tag; recycled rows reuse that holder instead of calling
        // findViewById again.
        if (convertView == null) {
            holder = new NoteViewHolder2(this);
            convertView = (LinearLayout) inflater.inflate(
                    R.layout.main_hatu_list_item, null);
            holder.avatar = (RoundedImageView)
                    convertView
                    .findViewById(R.id.haha_note_author_portrait);
            holder.nickname = (TextView)
                    convertView.findViewById(R.id.haha_note_author_nickname);
            holder.postTime = (TextView)
                    convertView.findViewById(R.id.haha_note_author_posttime);
            holder.content = (TextView)
                    convertView.findViewById(R.id.haha_note_content);
            holder.picture = (ImageView)
                    convertView.findViewById(R.id.haha_note_picture);

            holder.supportLayout = (LinearLayout)
                    convertView.findViewById(R.id.haha_note_support_layout);
            holder.supportText = (TextView)
                    convertView.findViewById(R.id.haha_note_support_text);
            holder.supportAddAnim = (TextView)
                    convertView
                    .findViewById(R.id.haha_notesuport_add_count_anim);
            holder.opposeLayout = (LinearLayout)
                    convertView.findViewById(R.id.haha_note_oppose_layout);
            holder.opposeText = (TextView)
                    convertView.findViewById(R.id.haha_note_oppose_text);
            holder.opposeAddAnim = (TextView)
                    convertView
                    .findViewById(R.id.haha_noteoppose_add_count_anim);

            holder.commentLayout = (LinearLayout)
                    convertView.findViewById(R.id.haha_note_comment_layout);
            holder.commentText = (TextView)
                    convertView.findViewById(R.id.haha_note_comment_text);

            holder.transmitImage = (ImageView)
                    convertView.findViewById(R.id.haha_note_transmit_image);
            holder.collectImage = (ImageView)
                    convertView.findViewById(R.id.haha_note_collect_image);

            convertView.setTag(holder);
        } else {
            holder = (NoteViewHolder2) convertView.getTag();
        }

        // Reads notes directly, so position must lie within the count getCount reported.
        NoteBean bean = (NoteBean) notes.get(position);

        // 用户头像处理

        String portrait = bean.getPortrait();
        // The portrait, nickname, content and picture names are stored encrypted in the bean and
        // decrypted here before use.
        portrait = DesCipher.decrypt(portrait);

        File portraitLocalFile = PictureStore.getCacheFile(context, portrait);
        // The default head bitmap is shown when the decrypted name is null or the cached file is
        // missing or empty. A cached file that fails to decode leaves the avatar unchanged, which
        // on a recycled row is the previous note's image.
        if (portrait == null || !portraitLocalFile.exists()
                || portraitLocalFile.length() <= 0) {
            Bitmap bmp;
            bmp = BitmapFactory.decodeResource(context.getResources(),
                            R.drawable.head_default_portrait);
            holder.avatar.setImageBitmap(bmp);
        } else {
            Bitmap bmp = BitmapUtil.decodeFile(portraitLocalFile.getPath());
            if(bmp != null)
                holder.avatar.setImageBitmap(bmp);
        }
        String nickname = bean.getNickname();
        // A null nickname falls back to the str_default_nickname resource; a non-null one is
        // decrypted.
        if (nickname != null) {
            nickname = DesCipher.decrypt(nickname);
        }
        else nickname = context.getResources().getString(
                R.string.str_default_nickname);

        holder.nickname.setText(nickname);

        Long postTime = bean.getPostTime();
        holder.postTime.setText(PictureStore.formatDay(postTime));

        String noteBriefContent = bean.getContent();
        noteBriefContent = DesCipher.decrypt(noteBriefContent);

        holder.content.setText(noteBriefContent);

        Integer support = bean.getSupportCount();
        // Counts are Integer objects, and toString throws NullPointerException if the bean returns
        // null.
        holder.supportText.setText(support.toString());

        Integer oppose = bean.getOpposeCount();
        holder.opposeText.setText(oppose.toString());

        Integer comment = bean.getCommentCount();
        holder.commentText.setText(comment.toString());            
        bean.getTransmitCount();

        String smallName = bean.getLittlePic();
        // 解密smallName   
        smallName = DesCipher.decrypt(smallName);
        // The small picture is looked up in the PictureStore cache; if the file is absent or zero
        // length, the picture view is hidden and no picture listener is attached on this bind.
        File file =PictureStore.getCacheFile(context, smallName);
        String path = file.getPath();
        File f = new File(path);
        if(!f.exists() || f.length() == 0){
            holder.picture.setVisibility(View.GONE);
        }else{
            // 图片加载
            loadPicture(path, holder.picture);
            holder.picture.setVisibility(View.VISIBLE);
            String bigPicture = bean.getBigPicture();
            // 解密bigPicture
            bigPicture = DesCipher.decrypt(bigPicture);
            
            boolean isGif = false;
            // The GIF flag depends only on the .gif suffix of the decrypted big-picture name.
            if (bigPicture.endsWith(".gif")) {
                isGif = true;
            }
            // 指定大图点击事件
            holder.picture.setOnClickListener(new PicClickListener(this, bigPicture, holder, isGif));
        }
        
        String currentNoteId = bean.getNoteId();
        bean.getLittlePic();
        // Each bind overwrites the adapter-wide current note id with this row's note.
        this.currentNoteId = currentNoteId;

        // 指定头像点击事件
         holder.avatar.setOnClickListener(new AvatarClickListener(this));

        // 赞、踩的初始数及状态
        final LinearLayout supportLayout = holder.supportLayout;
        final LinearLayout opposeLayout = holder.opposeLayout;

        // rateStatus 1 highlights support and 2 highlights oppose, and in both cases both buttons
        // are disabled; any other value shows the settable backgrounds and enables both buttons.
        int rateStatus = bean.getRateStatus();
        // 判读赞踩状态
        if (rateStatus == 1) {
            PictureStore.setBackground(supportLayout,
                    R.drawable.haha_support_background_select);
            PictureStore.setBackground(opposeLayout,
                    R.drawable.haha_oppose_background_normal);
            supportLayout.setEnabled(false);
            opposeLayout.setEnabled(false);
        } else if (rateStatus == 2) {
            PictureStore.setBackground(opposeLayout,
                    R.drawable.haha_oppose_background_select);
            PictureStore.setBackground(supportLayout,
                    R.drawable.haha_support_background_normal);
            supportLayout.setEnabled(false);
            opposeLayout.setEnabled(false);
        } else {
            PictureStore.setBackground(supportLayout,
                    R.drawable.haha_support_background_set);
            PictureStore.setBackground(opposeLayout,
                    R.drawable.haha_oppose_background_set);
            supportLayout.setEnabled(true);
            opposeLayout.setEnabled(true);
        }

        // 指定支持点击事件
        supportLayout.setOnClickListener(new SupportClickListener(this, currentNoteId, support, oppose, holder, supportLayout, opposeLayout));
        // 指定反对点击事件
        opposeLayout.setOnClickListener(new OpposeClickListener(this, currentNoteId, support, oppose, holder, supportLayout, opposeLayout));

        // 指定评论点击的事件
        holder.commentLayout.setOnClickListener(new CommentClickListener(this, currentNoteId, comment));

        // 收藏事件
        final ImageView collectImage = holder.collectImage;
        // Flag 0 shows the unfocused icon and any other value shows the focused one;
        // CollectClickListener gets this same flag and sets the opposite icon on a tap.
        int collectFlag = bean.getCollectFlag();
        if (collectFlag == 0) {// 未收藏
            collectImage.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.haha_collect_no_focus_pic));
        } else {// 已收藏
            collectImage
                    .setImageDrawable(context.getResources().getDrawable(
                            R.drawable.haha_collect_focus_pic));
        }

        // 指定收藏的事件
        collectImage.setOnClickListener(new CollectClickListener(this, collectFlag, collectImage, bean, currentNoteId));
        // The transmit icon gets only the network-check listener.
        holder.transmitImage.setOnClickListener(new LoginGuardListener(this));

        return convertView;
    }

    @Override
    public void onClick(View v) {

    }
}

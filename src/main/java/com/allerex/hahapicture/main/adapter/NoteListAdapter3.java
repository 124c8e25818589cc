/*
 * Feeds a ListView of notes for two tabs, tab 0 from allNotes and tab 1 from followNotes, chosen
 * by tabIndex. getView binds each recycled row through a ViewHolder2 and decrypts the nickname,
 * text and picture URLs with DesCipher. It sizes the picture box from the note's stored dimensions
 * and shows the picture as soon as ImageLoader returns it. Every bind attaches fresh click
 * listeners that capture the row position and read shared state back from this adapter: tabIndex,
 * handler, context, currentNoteId and the two popups. getCount, getItem and getView read tabIndex
 * and the lists on each call, so a change shows on the next bind.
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
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.main.data.NoteBean;
import com.allerex.hahapicture.main.widget.RoundedImageView;
import com.allerex.hahapicture.main.ui.NoteActionPopupWindow;
import com.allerex.hahapicture.main.ui.NotePopupWindow;
import com.allerex.hahapicture.util.BitmapCache;
import com.allerex.hahapicture.util.BitmapUtil;
import com.allerex.hahapicture.util.CacheKeyUtil;
import com.allerex.hahapicture.util.DensityUtil;
import com.allerex.hahapicture.util.DesCipher;
import com.allerex.hahapicture.util.ImageLoader;
import com.allerex.hahapicture.util.PictureStore;
import com.allerex.hahapicture.util.TimeFormatter;

import java.util.ArrayList;
import java.util.HashMap;

public class NoteListAdapter3 extends BaseAdapter implements View.OnClickListener {

    private static final String TAG = NoteListAdapter.class.getSimpleName();

    @Override
    public void onClick(View v) {
    }

    private NoteCallback listener;

    // Page info
    private ArrayList allNotes = null;
    private ArrayList followNotes = null;
    /**
     * Written by the click listeners just before they send a message, so it holds the id of the
     * last note whose row sent one.
     */
    String currentNoteId;
    private Integer topCount;
    private Integer bottomCount;
    /**
     * 0 selects allNotes and 1 selects followNotes; any other value gives a count of 0 and null
     * items.
     */
    int tabIndex = 0;
    /**
     * Overwritten on every bind, so it holds the support count of the row bound last.
     */
    private int currentSupportCount;

    /**
     * Shared PictureStore instance; the praise listener uses it to play the count animation.
     */
    PictureStore imageUtil = null;

    public void setTabIndex(int index) {
        this.tabIndex = index;
    }

    public void setDefaultBitmap(Bitmap bitmap) {
        this.defaultBitmap = bitmap;
    }

    /**
     * Target of the message-6 bundles posted by the author, content and action-bar listeners.
     */
    Handler handler;

    public ArrayList getAllNotes() {
        return allNotes;
    }

    public void setAllNotes(ArrayList allNotes) {
        this.allNotes = allNotes;
    }

    public ArrayList getFollowNotes() {
        return followNotes;
    }

    public void setFollowNotes(ArrayList followNotes) {
        this.followNotes = followNotes;
    }

    public String getCurrentNoteId() {
        return currentNoteId;
    }

    public Integer getTopCount() {
        return topCount;
    }

    public Integer getBottomCount() {
        return bottomCount;
    }

    public Bitmap getDefaultBitmap() {
        return defaultBitmap;
    }

    public NoteActionPopupWindow getActionHandler() {
        return actionHandler;
    }

    private HashMap extraCache = new HashMap();
    Context context;
    /**
     * Popup opened by the jihe image through show3.
     */
    NoteActionPopupWindow actionHandler;
    /**
     * Popup shown by the praise listener.
     */
    NotePopupWindow praiseHandler;
    private PackageManager packageManager;
    /**
     * Placeholder decoded in the constructor as a picWidth square; setDefaultBitmap replaces it.
     */
    Bitmap defaultBitmap;
    private LayoutInflater inflater;
    private BitmapCache bitmapCache;
    ListView listView;
    private final int headerPadding = 4;
    private final int footerPadding = 6;
    private final int iconPadding = 7;
    ImageLoader imageLoader;
    /**
     * Width in pixels that row pictures are scaled to: screen width minus 50dp.
     */
    private int picWidth;

    /**
     * The context is later cast to HaHaMainPageActivity by the comment-area listener, so it must
     * be that activity for those taps to work.
     */
    public NoteListAdapter3(Context context, ListView listView,
                            NoteCallback listener, BitmapCache bitmapCache, Handler handler) {
        this.context = context;
        this.listener = listener;
        this.bitmapCache = bitmapCache;
        this.handler = handler;

        inflater = LayoutInflater.from(context);

        packageManager = context.getPackageManager();
        imageUtil = PictureStore.getInstance();
        this.listView = listView;
        imageLoader = new ImageLoader();

        DisplayMetrics dm = this.context.getResources().getDisplayMetrics();
        float scale = dm.density;
        // Example: 1080px wide at density 2 gives 50*2+0.5 = 100.5, truncated to 100, so picWidth
        // is 980.
        picWidth = dm.widthPixels - (int) (50 * scale + 0.5f);
        defaultBitmap = BitmapUtil.decodeScaledBitmap(this.context.getResources(),
                R.drawable.item_default, picWidth, picWidth);

        actionHandler = new NoteActionPopupWindow(context);
        praiseHandler = new NotePopupWindow(context);

    }

    /**
     * Finds the load task bound to an image view through the TaskBitmapDrawable it shows; any
     * other drawable, or a null view, gives null.
     */
    BitmapLoadTask getLoaderTask(ImageView imageView) {
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof TaskBitmapDrawable) {
                TaskBitmapDrawable loadedDrawable = (TaskBitmapDrawable) drawable;
                return loadedDrawable.getTask();
            }
        }
        return null;
    }

    /**
     * A cached bitmap is shown directly. Otherwise a TaskBitmapDrawable holding the new task is
     * set before the task starts, so a later shouldStartLoad on the same view can find and compare
     * it.
     */
    private void loadImage(String path, ImageView imageView) {

        if (shouldStartLoad(path, imageView)) {

            BitmapLoadTask task = new BitmapLoadTask(this, context, imageView,
                    bitmapCache);
            Bitmap bitmap = bitmapCache.get(path);
            if (bitmap != null)
                imageView.setImageBitmap(bitmap);
            else {
                DisplayMetrics dm = context.getResources()
                        .getDisplayMetrics();
                float scale = dm.density;
                // The requested size is a square of screen width minus 20dp: at 1080px and density
                // 3 that is 1080 - 60 = 1020 on each side.
                int width = dm.widthPixels - (int) (10 * 2 * scale + 0.5f);
                int height = width;

                TaskBitmapDrawable loadedDrawable = new TaskBitmapDrawable(this,context.getResources(), path,
                        task);

                imageView.setImageDrawable(loadedDrawable);

                task.execute(path,String.valueOf(width),String.valueOf(height));
            }

        }
    }

    /**
     * 判断是否需要开启图片加载线程
     */
    private boolean shouldStartLoad(String url, ImageView imageView) {
        // A pending task for a different URL is cancelled and a new load allowed. A pending task
        // for the same URL, or one with a null path, blocks a new load. With no task, a load
        // always starts.
        BitmapLoadTask oldTask = getLoaderTask(imageView);
        if (oldTask != null) {
            String oldUrl = oldTask.path;

            if (oldUrl != null && !oldUrl.equals(url)) {
                oldTask.cancel(true);
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public int getCount() {
        int result = 0;
        // Counts the list for the current tab; a null list counts as 0.
        if (tabIndex == 0) {
            if (allNotes != null)
                result = allNotes.size();
            else
                result = 0;
        } else if (tabIndex == 1) {
            if (followNotes != null)
                result = followNotes.size();
            else
                result = 0;
        }
        return result;
    }

    public Object getItem(int position) {
        // A null list, an out-of-range position or an unknown tab gives null, so callers that cast
        // and dereference the result rely on positions below getCount.
        if (tabIndex == 0) {
            if (allNotes != null && position < allNotes.size())
                return allNotes.get(position);
            else
                return null;
        } else if (tabIndex == 1) {
            if (followNotes != null && position < followNotes.size())
                return followNotes.get(position);
            else
                return null;
        }
        return null;
    }

    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot rather than the note when the
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder2 holder;
        // Inflates a row and looks up its child views only once; later binds reuse the holder
        // stored as the view's tag.
        if (convertView == null) {
            holder = new ViewHolder2(this);
            LinearLayout view = null;
            view = (LinearLayout) inflater.inflate(R.layout.main_page_list_item,
                    null);

            holder.actionLayout = (LinearLayout) view.findViewById(R.id.haha_note_action_layout);
            holder.authorLayout = (RelativeLayout) view.findViewById(R.id.haha_note_author_layout);
            holder.portrait = (RoundedImageView) view.findViewById(R.id.haha_note_author_portrait);
            holder.nickname = (TextView) view.findViewById(R.id.haha_note_author_nickname);
            holder.postTime = (TextView) view.findViewById(R.id.haha_note_author_posttime);
            holder.content = (TextView) view.findViewById(R.id.haha_note_content);
            holder.loadLayout = (RelativeLayout) view.findViewById(R.id.haha_picture_load_layout);
            holder.successLayout = (RelativeLayout) view.findViewById(R.id.haha_picture_load_layout_success);
            holder.pictureImage = (ImageView) view.findViewById(R.id.haha_note_picture);
            holder.gifMark = (ImageView) view.findViewById(R.id.gifmark);
            holder.longPicMark = (ImageView) view.findViewById(R.id.haha_note_longpicmark);
            holder.doingLayout = (RelativeLayout) view.findViewById(R.id.haha_picture_load_layout_doing);
            holder.hintImage = (ImageView) view.findViewById(R.id.haha_load_hint_picture);
            holder.progressBar = (ProgressBar) view.findViewById(R.id.haha_note_picture_progress);
            holder.failedLayout = (RelativeLayout) view.findViewById(R.id.haha_picture_load_layout_fail);
            holder.failedIcon = (ImageView) view.findViewById(R.id.haha_load_fail);
            holder.failedText = (TextView) view.findViewById(R.id.haha_fail_content);
            holder.supportImage = (ImageView) view.findViewById(R.id.haha_note_support_image);
            holder.supportText = (TextView) view.findViewById(R.id.haha_note_support_text);
            holder.commentImage = (ImageView) view.findViewById(R.id.haha_note_comment_image);
            holder.commentText = (TextView) view.findViewById(R.id.haha_note_comment_text);
            holder.jiheImage = (ImageView) view.findViewById(R.id.haha_note_jihe);
            holder.shareLayout = view.findViewById(R.id.haha_note_share_layout);
            holder.commentLayout = view.findViewById(R.id.haha_note_comment_layout);
            holder.supportLayout = view.findViewById(R.id.haha_note_support_layout);
            holder.supportAddCountAnim = (TextView) view.findViewById(R.id.note_support_add_count_anim);
            view.setTag(holder);
            convertView = view;
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }

        // Listeners are recreated on every bind because a recycled row may now show a different
        // position.
        convertView.setOnClickListener(new ItemClickListener(this));
        // Any tab other than 0 or 1 falls back to allNotes here, while getCount and getItem treat
        // such a tab as empty.
        ArrayList notes = allNotes;
        if (tabIndex == 0) {
            notes = allNotes;
        } else if (tabIndex == 1) {
            notes = followNotes;
        }

        NoteBean note = (NoteBean) notes.get(position);

        holder.shareLayout.setOnClickListener(new WeChatShareClickListener(this,position));//微信分享
        holder.supportLayout.setOnClickListener(new PraiseClickListener3(this,position,holder));//点赞

        holder.commentLayout.setOnClickListener(new DetailOpenClickListener(this,position));

        DesCipher.decrypt(note.getAuthorPortrait());

        // 设置昵称
        String authorNickname = note.getAuthorNickname();
        // A null nickname shows the default nickname string; any other value is decrypted first.
        String decodeAuthorNickname = authorNickname == null ? context
                .getResources().getString(R.string.str_default_nickname)
                : DesCipher.decrypt(authorNickname);
        holder.nickname.setText(decodeAuthorNickname);

        // 设置日期
        long nt = note.getPostTime();
        holder.postTime.setText(TimeFormatter.format2(context, nt));

        // 设置内容
        String content = note.getContent();
        String decodeContent = DesCipher.decrypt(content);
        // Null or empty decrypted text hides the content view and clears it, so a recycled row
        // keeps no text from its previous note.
        if (decodeContent == null || "".equals(decodeContent)
                || decodeContent.equals("")) {
            holder.content.setVisibility(View.GONE);
            holder.content.setText("");
        } else {
            holder.content.setVisibility(View.VISIBLE);
            holder.content.setText(decodeContent);
        }

        // 设置点赞数
        Integer praiseCount = note.getPraiseCount();
        // praiseCount and, below, commentCount have toString called on them, so both must be
        // non-null.
        holder.supportText.setText(praiseCount.toString());

        // 设置评论数
        Integer commentCount = note.getCommentCount();
        holder.commentText.setText(commentCount.toString());

        note.getPicType();

        int defaultHeight = picWidth;
        int originSize[] = new int[2];
        int picType;
        // A note counts as a long picture when both small dimensions are known and the small
        // height is below the full height. It then uses the small size and the cropped picture.
        boolean isLongPic = note.smallWidth != 0 && note.smallHeight != 0
                && note.smallHeight < note.height;
        if (isLongPic) {
            originSize[0] = note.smallWidth;
            originSize[1] = note.smallHeight;
            picType = 1;
        } else {
            originSize[0] = note.width;
            originSize[1] = note.height;
            picType = 0;
        }
        // With no known size the picture box collapses to 0x0 until a size is read from the cached
        // file below.
        if (originSize[0] == 0 || originSize[1] == 0) {
            LinearLayout.LayoutParams defaultParam = new LinearLayout.LayoutParams(
                    0, 0);
            holder.loadLayout.setLayoutParams(defaultParam);
        } else {
            // Height follows the picture's aspect ratio. Example: picWidth 980 and a 600x900
            // picture give ratio 1.5 and height 1470, and the box then gets 20dp added to its
            // width and 10dp to its height.
            float ratio = (float) originSize[1]
                    / (float) originSize[0];
            if (ratio != 0)
                defaultHeight = Math.round(picWidth * ratio);
            LinearLayout.LayoutParams defaultParam = new LinearLayout.LayoutParams(
                    picWidth
                            + DensityUtil.dipToPx(context, 20.0f),
                    DensityUtil.dipToPx(context, 10.0f)
                            + defaultHeight);
            holder.loadLayout.setLayoutParams(defaultParam);
        }

        // picType picks the URL, the cropped picture for long pictures and the normal one
        // otherwise, and it is decrypted before use.
        String bigPic = picType == 1 ? note.getCropPic() : note.getPic();
        bigPic = DesCipher.decrypt(bigPic);
        // A null or empty URL, or one equal to "0", hides the image view.
        if (bigPic == null || "".equals(bigPic) || bigPic.equals("0")) {
            holder.pictureImage.setVisibility(View.GONE);
        } else {
            // Clearing the bitmap first keeps a recycled row from showing its previous picture
            // while the new one loads.
            holder.pictureImage.setImageBitmap(null);

            holder.pictureImage.setTag("img_" + bigPic);
            holder.progressBar.setTag("prg_" + bigPic);

            holder.doingLayout.setVisibility(View.VISIBLE);
            holder.successLayout.setVisibility(View.GONE);

            PictureStateUpdater updater = new PictureStateUpdater(this, holder);
            // A non-null drawable is shown right away; null leaves the loading layout visible.
            Drawable drawable = imageLoader.loadDrawableWithListener(context, bigPic, updater);

            if (drawable != null) {
                // When the note's size is unknown, it is read from the cached file. The file name
                // is CacheKeyUtil.getKey(bigPic) followed by the text after the URL's last slash.
                if (originSize[0] == 0 || originSize[1] == 0) {
                    int index = bigPic.lastIndexOf("/");
                    if (index == -1) index = 0;
                    String name = bigPic.substring(index + 1);
                    name = CacheKeyUtil.getKey(bigPic) + name;
                    String filePath = PictureStore.getCacheFile(context, name).getPath();

                    BitmapFactory.Options opt = new BitmapFactory.Options();
                    // Bounds-only decoding reads the width and height without allocating pixels. A
                    // failed decode reports negative sizes, which are turned into 0.
                    opt.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(filePath, opt);
                    if (opt.outWidth < 0 || opt.outHeight < 0) {
                        opt.outWidth = 0;
                        opt.outHeight = 0;
                    }
                    // The size found is saved on the note, so later binds of this note take the
                    // sized branch above and skip the file read.
                    if (picType == 1) {
                        note.smallWidth = opt.outWidth;
                        note.smallHeight = opt.outHeight;
                    } else {
                        note.width = opt.outWidth;
                        note.height = opt.outHeight;
                    }

                    if (opt.outHeight != 0
                            && opt.outWidth != 0) {
                        float ratio = (float) opt.outHeight
                                / opt.outWidth;
                        if (ratio != 0)
                            defaultHeight = Math.round(ratio * picWidth);
                        LinearLayout.LayoutParams defaultParam1 = new LinearLayout.LayoutParams(
                                picWidth
                                        + DensityUtil.dipToPx(context, 20.0f),
                                defaultHeight
                                        + DensityUtil.dipToPx(context, 10.0f));
                        holder.loadLayout.setLayoutParams(defaultParam1);
                    } else {
                        // If the file gave no size, the box wraps its content instead.
                        LinearLayout.LayoutParams footerLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        holder.loadLayout.setLayoutParams(footerLayoutParam);
                    }
                }

                holder.doingLayout.setVisibility(View.GONE);
                holder.failedLayout.setVisibility(View.GONE);
                holder.successLayout.setVisibility(View.VISIBLE);
                holder.pictureImage.setImageDrawable(drawable);
                holder.pictureImage.setVisibility(View.VISIBLE);
            } else {
                holder.successLayout.setVisibility(View.GONE);
                holder.doingLayout.setVisibility(View.VISIBLE);
                holder.failedLayout.setVisibility(View.GONE);
            }
            // The retry listener gets the same URL, updater and holder as the first load.
            holder.failedIcon.setOnClickListener(new RetryClickListener(this, bigPic, updater, holder));
            holder.doingLayout.setOnClickListener(new NetworkCheckClickListener(this));

            String noteBigPic = DesCipher.decrypt(note.getBigPic());
            // The gif flag comes from the suffix of the decrypted big picture URL; a null URL
            // counts as not gif.
            boolean isGif = noteBigPic == null ? false : noteBigPic
                    .endsWith(".gif");

            // This local picWidth shadows the field and carries the note's full stored width for
            // the big picture view, not the screen-based width.
            int picWidth = note.width;
            int picHeight = note.height;
            holder.pictureImage.setOnClickListener(new OpenBigPictureListener(this,noteBigPic,note,picWidth,picHeight,isGif));
        }

        String noteId = note.getNoteId();
        // Decrypted again here because rows without a picture skip the block above but still need
        // the flag for their listeners.
        String noteBigPic = DesCipher.decrypt(note.getBigPic());
        boolean isGif = noteBigPic == null ? false : noteBigPic
                .endsWith(".gif");
        holder.portrait
             .setOnClickListener(new CommentClickListener2(this,noteId,commentCount,isGif,position));
        ImageView gifIcon = holder.supportImage;

        int action = note.getPraiseStatus();
        // A praise status of 1 disables the support image, matching PraiseClickListener3, which
        // ignores taps for that status.
        gifIcon.setEnabled(action == 1 ? false : true);

        holder.authorLayout.setOnClickListener(new AuthorClickListener(this,noteId,commentCount,isGif,position));
        DesCipher.decrypt(note.getBgColor());

        currentSupportCount = ((NoteBean) notes.get(position)).getSupportCount();
        holder.actionLayout.setOnClickListener(new NoteBarClickListener(this, noteId,commentCount,isGif,position));

        holder.jiheImage.setOnClickListener(new CollectClickListener2(this,position));

        holder.content.setOnClickListener(new ContentClickListener2(this,noteId,commentCount,isGif,position));

        // The gif mark is set on every bind, including rows without a picture, so a recycled row
        // drops a stale mark.
        holder.gifMark.setVisibility(isGif ? View.VISIBLE : View.GONE);
        // the picture sizes may have been updated above, so check again
        boolean showLongMark = note.smallWidth != 0 && note.smallHeight != 0
                && note.smallHeight < note.height;
        holder.longPicMark.setVisibility(showLongMark ? View.VISIBLE : View.GONE);

        return convertView;
    }

}

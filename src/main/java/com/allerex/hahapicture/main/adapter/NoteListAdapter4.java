/*
 * Binds a list of NoteBean records to ListView rows. Each row shows the author, post time,
 * support, comment and share counts, text content and one picture, and the picture area is sized
 * from the stored image dimensions before the picture arrives. getView inflates a row or reuses a
 * recycled one, keeping its child views in a NoteViewHolder stored as the row's tag. It then reads
 * the note at that position, decrypts its string fields with DesCipher and attaches click
 * listeners, each built with the adapter plus the row position or post id. Pictures come from
 * ImageLoader: a drawable it already holds is shown at once; otherwise the loading layout stays up
 * and an ImageLoadStateListener holding the row's holder receives the result. setNotes must be
 * called before rows are drawn, because getCount and getView read the notes list.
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
import com.allerex.hahapicture.util.BitmapUtil;
import com.allerex.hahapicture.util.CacheKeyUtil;
import com.allerex.hahapicture.util.DensityUtil;
import com.allerex.hahapicture.util.DesCipher;
import com.allerex.hahapicture.util.ImageLoader;
import com.allerex.hahapicture.util.NoteCallback;
import com.allerex.hahapicture.util.PictureStore;
import com.allerex.hahapicture.util.TimeFormatter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Notes adapter
 */
public class NoteListAdapter4 extends BaseAdapter implements View.OnClickListener {
    private static final String TAG = NoteListAdapter4.class.getSimpleName();

    /**
     * Kept apart from notes; getCount, getItem and getView read only notes, while items is just
     * stored and returned by its accessors.
     */
    private ArrayList items = null;
    private ArrayList notes = null;
    int mode = 0;
    PictureStore fileCache = null;
    private final int sizeSmall = 4;
    private final int sizeMedium = 6;
    private final int sizeLarge = 7;
    private HashMap imageSizes = new HashMap();
    /**
     * Set only through the six-argument constructor and 0 otherwise; getView hides the
     * picture-count text when it is 2.
     */
    int listType = 0;
    String keyword;
    /**
     * getView declares a local with the same name, so binding a row does not write this field.
     */
    private Integer supportCount;
    private Integer commentCount;
    /**
     * Overwritten on each getView call, so it holds the note type of the most recently bound row,
     * not of any particular position.
     */
    private int noteType;

    public ArrayList getItems() {
        return items;
    }

    public void setMode(int paramInt) {
        mode = paramInt;
    }

    /**
     * Replaces the placeholder decoded in the constructor.
     */
    public void setDefaultBitmap(Bitmap paramBitmap) {
        mDefaultBitmap = paramBitmap;
    }

    public void setItems(ArrayList paramArrayList) {
        items = paramArrayList;
    }

    /**
     * The Handler passed to the constructor as its background argument.
     */
    Handler handler;
    private LayoutInflater inflater;
    /** Declare a ImageLoader object */
    ImageLoader drawableLoader;
    Context context;
    /** The callback */
    private NoteCallback listener;
    /** The package manager */
    private PackageManager packageManager;
    /** The opened ListView */
    ListView listView;
    /** The default bitmap */
    Bitmap mDefaultBitmap;
    /**
     * Row picture width in pixels, computed once in the constructor from the screen width; every
     * picture height is scaled against it.
     */
    private int imageWidth;
    /** The Popup Window */
    NoteActionPopupWindow animHelper;
    NotePopupWindow actionHelper;

    /**
     * Constructor
     *
     * @param context    The context
     * @param listener   The callback
     * @param mode       The mode in which the adapter is started
     * @param background The handler
     * @param listView   The list view
     */
    public NoteListAdapter4(Context context, NoteCallback listener, int mode,
                            Handler background, ListView listView) {
        // Fields are assigned before the display metrics are read, because those metrics are
        // reached through this.context.
        this.context = context;
        this.listener = listener;
        this.handler = background;
        this.mode = mode;
        // store package manage
        packageManager = context.getPackageManager();
        // store file cache
        fileCache = PictureStore.getInstance();
        // store the list view
        this.listView = listView;
        this.inflater = LayoutInflater.from(context);
        this.drawableLoader = new ImageLoader();

        DisplayMetrics localDisplayMtrics = this.context.getResources()
                .getDisplayMetrics();
        // Screen width minus 50dp, with 0.5 added before the int cast to round. Example: 1080 px
        // at density 3 gives 50 × 3 + 0.5 = 150.5, cast to 150, so imageWidth is 930.
        this.imageWidth = localDisplayMtrics.widthPixels - (int) (localDisplayMtrics.density * 50.0F + 0.5F);
        // The placeholder is decoded scaled to a square of imageWidth on each side, which is why
        // imageWidth has to be computed first.
        this.mDefaultBitmap = BitmapUtil.decodeScaledResource(
                this.context.getResources(), R.drawable.item_default,
                this.imageWidth, this.imageWidth);
        animHelper = new NoteActionPopupWindow(context);
        actionHelper = new NotePopupWindow(context);
    }

    public NoteListAdapter4(Context context, NoteCallback listener, int mode,
                            Handler background, ListView listView, int listType) {
        // Delegates first so all shared setup runs, then replaces the default listType of 0.
        this(context, listener, mode, background, listView);
        this.listType = listType;
    }

    public ArrayList getNotes() {
        return notes;
    }

    public void setNotes(ArrayList paramArrayList) {
        notes = paramArrayList;
    }

    public String getKeyword() {
        return keyword;
    }

    public Integer getSupportCount() {
        return supportCount;
    }

    public Integer getCommentCount() {
        return commentCount;
    }

    public Bitmap getDefaultBitmap() {
        return mDefaultBitmap;
    }

    public NoteActionPopupWindow getAnimHelper() {
        return animHelper;
    }

    public int getCount() {
        // A null list counts as empty, so the ListView draws no rows until setNotes supplies data.
        return notes != null ? notes.size() : 0;
    }

    public Object getItem(int paramInt) {
        // Returns null instead of throwing when the list is null or the position is at or past its
        // end.
        return (notes != null) && (paramInt < notes.size()) ? notes.get(paramInt) : null;
    }

    public long getItemId(int paramInt) {
        // The id is the position itself, so an id follows the slot, not the note, when the list
        // changes.
        return paramInt;
    }

    /**
     * Builds or refreshes one row. Every view state and listener is set on each call, because a
     * recycled row still carries the previous note's text, visibility and listeners.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = null;
        NoteViewHolder holder = null;

        // A fresh row looks up its child views once and stores them in the holder tag; a recycled
        // row reads the holder back from that tag.
        if (convertView == null) {
            holder = new NoteViewHolder(this);
            v = (LinearLayout) inflater.inflate(R.layout.main_good_page_list_item, null);
            holder.actionLayout = (LinearLayout) v
                    .findViewById(R.id.haha_note_action_layout);
            holder.authorLayout = (RelativeLayout) v
                    .findViewById(R.id.haha_note_author_layout);
            holder.portrait = (RoundedImageView) v
                    .findViewById(R.id.haha_note_author_portrait);
            holder.nickname = (TextView) v
                    .findViewById(R.id.haha_note_author_nickname);
            holder.postTime = (TextView) v
                    .findViewById(R.id.haha_note_author_posttime);
            holder.content = (TextView) v
                    .findViewById(R.id.haha_note_content);
            holder.loadLayout = (RelativeLayout) v
                    .findViewById(R.id.haha_picture_load_layout);
            holder.successLayout = (RelativeLayout) v
                    .findViewById(R.id.haha_picture_load_layout_success);
            holder.pictureImage = (ImageView) v
                    .findViewById(R.id.haha_note_picture);
            holder.gifMark = (ImageView) v
                    .findViewById(R.id.gifmark);
            holder.longPicMark = (ImageView) v
                    .findViewById(R.id.haha_note_longpicmark);
            holder.doingLayout = (RelativeLayout) v
                    .findViewById(R.id.haha_picture_load_layout_doing);
            holder.hintImage = (ImageView) v
                    .findViewById(R.id.haha_load_hint_picture);
            holder.progressBar = (ProgressBar) v
                    .findViewById(R.id.haha_note_picture_progress);
            holder.failLayout = (RelativeLayout) v
                    .findViewById(R.id.haha_picture_load_layout_fail);
            holder.failImage = (ImageView) v
                    .findViewById(R.id.haha_load_fail);
            holder.failText = (TextView) v
                    .findViewById(R.id.haha_fail_content);
            holder.supportImage = (ImageView) v
                    .findViewById(R.id.haha_note_support_image);
            holder.supportText = (TextView) v
                    .findViewById(R.id.haha_note_support_text);
            holder.commentImage = (ImageView) v
                    .findViewById(R.id.haha_note_comment_image);
            holder.commentText = (TextView) v
                    .findViewById(R.id.haha_note_comment_text);
            holder.shareText = (TextView) v
                    .findViewById(R.id.haha_note_share_text);
            holder.jiheImage = (ImageView) v
                    .findViewById(R.id.haha_note_jihe);
            holder.shareLayout = v
                    .findViewById(R.id.haha_note_share_layout);
            holder.commentLayout = v
                    .findViewById(R.id.haha_note_comment_layout);
            holder.supportLayout = v
                    .findViewById(R.id.haha_note_support_layout);
            holder.supportAddCountAnim = (TextView) v.findViewById(R.id.note_support_add_count_anim);
            holder.pictureNumText = (TextView) v.findViewById(R.id.haha_note_picture_num);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (NoteViewHolder) v.getTag();
        }
        //设置空的点击事件
        EmptyClickListener paramOnClickListener1 = new EmptyClickListener(this);
        // A new listener replaces the row's click handler on every bind.
        v.setOnClickListener(paramOnClickListener1);

        // Only listType 2 changes this visibility here; other list types leave it as the layout or
        // an earlier bind set it.
        if (listType == 2) {
            holder.pictureNumText.setVisibility(View.GONE);
        }

        NoteBean localNoteModel = (NoteBean) this.notes.get(position);
        String postId = localNoteModel.getPostId();
        // The comment count is kept under this name; it is shown as the comment number and passed
        // as the third argument to each note listener.
        Integer nodeType = localNoteModel.getCommentCount();
        // One is subtracted before formatting. Example: a note with 5 images gets 4 in the
        // picture-count text.
        int imageNum = localNoteModel.getImageCount() - 1;
        String imageNumStr = String.format(context.getString(R.string.str_total_image_num), imageNum);
        holder.pictureNumText.setText(imageNumStr);
        String authorUid = DesCipher.decrypt(localNoteModel.getOriginalPictureUrl());
        // The GIF flag comes from the decrypted original picture URL's suffix; a null decryption
        // gives false, and the check is case-sensitive, so ".GIF" is not matched.
        boolean isGif = authorUid == null ? false : authorUid.endsWith(".gif");
        NoteGifFlagClickListener noteGifFlagClickListener = new NoteGifFlagClickListener(this, postId, nodeType, isGif, position);
        holder.shareLayout.setOnClickListener(noteGifFlagClickListener);
        PraiseClickListener praiseClickListener = new PraiseClickListener(this, position, holder);
        holder.supportLayout.setOnClickListener(praiseClickListener); // add the support
        // count

        OpenDetailClickListener localShareClickListener = new OpenDetailClickListener(this, position);
        holder.commentLayout.setOnClickListener(localShareClickListener);
        String profilePicture = DesCipher.decrypt(localNoteModel.getAuthorPortrait());
        String nickname = localNoteModel.getAuthorNickname();
        // A missing nickname falls back to the default-nickname string; only a present one is
        // decrypted.
        if (nickname != null)
            nickname = DesCipher.decrypt(nickname);
        else
            nickname = context.getResources().getString(R.string.str_default_nickname);
        holder.nickname.setText(nickname);
        long startTime = localNoteModel.getPostTime();
        holder.postTime.setText(TimeFormatter.format(this.context, startTime));
        DesCipher.decrypt(localNoteModel.getAuthorUid());
        //赞数量
        Integer supportCount = localNoteModel.getSupportCount();
        // The support, comment and share counts are converted with toString directly, so each must
        // be non-null.
        holder.supportText.setText(supportCount.toString());
        //评论数量
        Integer cruxThreeCount = nodeType;
        holder.commentText.setText(cruxThreeCount.toString());
        //分享数量
        Integer shareDataCount = localNoteModel.getShareCount();
        holder.shareText.setText(shareDataCount.toString());
        localNoteModel.getImageWidth();
        // A 0×0 size is the fallback used below when the note has no stored dimensions, so the
        // load area takes no space until a size is known.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0);

        String imageUrl = null;
        int cacheImageWidth = 0;
        int cacheImageHeigth = 0;
        // A note counts as long when its small size is known and the small height is below the
        // full height. Example: smallHeight 800 with height 3000 selects the long-picture URL and
        // the small dimensions.
        boolean isLong = localNoteModel.smallWidth != 0 && localNoteModel.smallHeight != 0
                && localNoteModel.smallHeight < localNoteModel.height;
        if (isLong) { // long picture
            imageUrl = DesCipher.decrypt(localNoteModel.getLongPictureUrl());
            cacheImageWidth = localNoteModel.smallWidth;
            cacheImageHeigth = localNoteModel.smallHeight;
        } else {
            imageUrl = DesCipher.decrypt(localNoteModel.getPictureUrl());
            cacheImageWidth = localNoteModel.width;
            cacheImageHeigth = localNoteModel.height;
        }
        // Defaults to a square. Example: stored 600 × 900 gives 900 / 600 = 1.5, so with
        // imageWidth 930 the height is round(1.5 × 930) = 1395, and the layout becomes 930 px +
        // 20dp wide and 1395 px + 10dp tall.
        int realImageHeight = imageWidth;
        if (cacheImageWidth != 0 && cacheImageHeigth != 0) {
            float percent = (float) cacheImageHeigth / cacheImageWidth;
            if (percent != 0) {
                realImageHeight = Math.round(percent * imageWidth);
            }
            params = new LinearLayout.LayoutParams(this.imageWidth + DensityUtil.dpToPx(context, 20.0F), DensityUtil.dpToPx(context, 10.0F) + realImageHeight);
            holder.loadLayout.setLayoutParams(params);
        } else {
            holder.loadLayout.setLayoutParams(params);
        }

        // An empty URL, null or the literal "0" hides the picture view; the loading, success and
        // fail layouts are left as they are.
        if (imageUrl == null || imageUrl.equals("") || imageUrl.equals("0")) {
            holder.pictureImage.setVisibility(View.GONE);
        } else {
            // Clearing the bitmap stops a recycled row from showing the previous note's picture,
            // and the "img_" and "prg_" tags bind both views to this URL.
            holder.pictureImage.setImageBitmap(null);
            holder.pictureImage.setTag("img_" + imageUrl);
            holder.progressBar.setTag("prg_" + imageUrl);
            holder.doingLayout.setVisibility(View.VISIBLE);
            holder.successLayout.setVisibility(View.GONE);

            // 图片加载完成之后要执行的回调
            ImageLoadStateListener loadFinishCallback = new ImageLoadStateListener(this, holder);
            // 加载图片
            Drawable drawable = drawableLoader.loadDrawableWithListener(context,
                    imageUrl,
                    loadFinishCallback);
            if (drawable != null) {  //本地有了缓存
                // Runs only when the note had no stored size. The size is read from the cached
                // file, whose name is the cache key of the URL followed by the text after the last
                // slash. Example: ".../a/b.jpg" gives "b.jpg".
                if (cacheImageWidth == 0 || cacheImageHeigth == 0) {
                    //重新计算图片大小
                    int pos = imageUrl.lastIndexOf("/");
                    if (pos == -1) {
                        pos = 0;
                    }
                    pos++;
                    String fileName = imageUrl.substring(pos);
                    String fileCacheKey = CacheKeyUtil.getCacheKey(imageUrl);
                    String picKeyName = fileCacheKey + fileName;
                    File file = PictureStore.getCacheFile(context, picKeyName);
                    String filePath = file.getPath();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // inJustDecodeBounds fills only outWidth and outHeight without decoding
                    // pixels; a failed decode reports negative values, which are clamped to 0.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(filePath, options);
                    if (options.outWidth < 0 || options.outHeight < 0) {
                        options.outWidth = 0;
                        options.outHeight = 0;
                    }
                    // The measured size is written back into the note, so the next bind of this
                    // note takes the sizing branch above instead of reading the file again.
                    if (isLong) {
                        localNoteModel.smallWidth = options.outWidth;
                        localNoteModel.smallHeight = options.outHeight;
                    } else {
                        localNoteModel.width = options.outWidth;
                        localNoteModel.height = options.outHeight;
                    }
                    if (options.outHeight != 0 && options.outWidth != 0) {
                        float percent = (float) options.outHeight / options.outWidth;
                        if (percent != 0) {
                            realImageHeight = Math.round(percent * imageWidth);
                        }
                        params = new LinearLayout.LayoutParams(this.imageWidth + DensityUtil.dpToPx(context, 20.0F), DensityUtil.dpToPx(context, 10.0F) + realImageHeight);
                        holder.loadLayout.setLayoutParams(params);
                    } else {
                        // With no usable size, the load area wraps its content instead of
                        // collapsing to 0×0.
                        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        holder.loadLayout.setLayoutParams(params);
                    }
                }

                // The success layout is shown and the loading and fail layouts are hidden, so a
                // recycled row does not keep the wrong state.
                holder.doingLayout.setVisibility(View.GONE);
                holder.failLayout.setVisibility(View.GONE);
                holder.successLayout.setVisibility(View.VISIBLE);
                holder.pictureImage.setImageDrawable(drawable);
                holder.pictureImage.setVisibility(View.VISIBLE);
            } else {//本地没有缓存
                // The loading layout stays up until loadFinishCallback is notified with this row's
                // holder.
                holder.successLayout.setVisibility(View.GONE);
                holder.doingLayout.setVisibility(View.VISIBLE);
                holder.failLayout.setVisibility(View.GONE);
            }
            //从失败重新加载
            ReloadImageClickListener reloadImageClickListener = new ReloadImageClickListener(
                    this, imageUrl, loadFinishCallback, holder);
            holder.failImage.setOnClickListener(reloadImageClickListener);

            LoginCheckClickListener loginCheckClickListener = new LoginCheckClickListener(this);
            holder.doingLayout.setOnClickListener(loginCheckClickListener);

            String authorUid1 = DesCipher.decrypt(localNoteModel.getOriginalPictureUrl());
            boolean isGif1 = authorUid1 == null ? false : authorUid1.endsWith(".gif");
            int width = localNoteModel.width;
            int height = localNoteModel.height;
            //图片点击事件
            NoteOpenClickListener localNoteClickListener2 = new NoteOpenClickListener(this, postId, nodeType, isGif1, position);
            holder.pictureImage.setOnClickListener(localNoteClickListener2);
        }
        holder.portrait
                .setOnClickListener(new NoteShareClickListener(this, postId, nodeType, isGif, position));
        ImageView imageView = holder.supportImage;
        // The support image is disabled when the support state is 1 and re-enabled otherwise,
        // resetting whatever a recycled row held.
        if (localNoteModel.getSupportState() == 1) {
            holder.supportImage.setEnabled(false);
        } else {
            holder.supportImage.setEnabled(true);
        }
        NoteInfoClickListener localNoteClickListener3 = new NoteInfoClickListener(
                this, postId, nodeType, isGif, position);
        holder.authorLayout.setOnClickListener(localNoteClickListener3);
        String str = DesCipher.decrypt(localNoteModel.getContent());
        // Null or empty decrypted content hides the text view and also clears it.
        if (str == null || str.equals("")) {
            holder.content.setVisibility(View.GONE);
            holder.content.setText("");
        } else {
            holder.content.setVisibility(View.VISIBLE);
            holder.content.setText(str);
        }

        noteType = ((NoteBean) notes.get(position)).getNoteType();
        NoteCommentClickListener localNoteClickListener4 = new NoteCommentClickListener(this, postId, nodeType, isGif, position);
        holder.actionLayout.setOnClickListener(localNoteClickListener4);
        NoteItemClickListener localNoteClickListener = new NoteItemClickListener(this, position);
        holder.jiheImage.setOnClickListener(localNoteClickListener);
        holder.content.setOnClickListener(new NoteGifClickListener(this, postId, nodeType, isGif, position));
        // The GIF mark is hidden on every row.
        holder.gifMark.setVisibility(View.GONE);
        // 尺寸可能已在上方更新，因此重新判断长图
        boolean isLongMarked = localNoteModel.smallWidth != 0 && localNoteModel.smallHeight != 0
                && localNoteModel.smallHeight < localNoteModel.height;
        // Both branches set visibility, so a mark left from the row's previous note never stays.
        // The check uses the note's fields after the cache read above may have filled them.
        if (isLongMarked) {
            holder.longPicMark.setVisibility(View.VISIBLE);
        } else {
            holder.longPicMark.setVisibility(View.GONE);
        }
        // 返回视图界面
        return v;
    }

    public void onClick(View paramView) {
    }

}

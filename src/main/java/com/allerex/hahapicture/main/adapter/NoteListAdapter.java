/*
 * List adapter that shows notes from one of two lists picked by tabIndex: 0 uses recommendNotes
 * and 1 uses followNotes. getView fills a recycled PostViewHolder row with decrypted nickname,
 * content and picture addresses, and sizes the picture area from the note's stored or measured
 * dimensions. It then starts an image load whose NoteImageCallback tracks the row through view
 * tags. It creates fresh click listeners bound to the row's position on each bind. Those listeners
 * read shared state back from the adapter: context, handler, tabIndex, currentNoteId, the image
 * loader and the popup windows.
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
import com.allerex.hahapicture.main.ui.NotePopupWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class NoteListAdapter extends BaseAdapter implements View.OnClickListener
{
    private static final String TAG = NoteListAdapter.class.getSimpleName();
    private LayoutInflater inflater;

    /**
     * followNotes backs tab 1 and recommendNotes backs tab 0. Either may be null, which counts as
     * empty.
     */
    private ArrayList followNotes = null;
    private ArrayList recommendNotes = null;

    /**
     * Read by getCount, getItem and getView and by every listener at click time, so changing it
     * changes what position means.
     */
    int tabIndex = 0;
    /**
     * Set by the click listeners that post message 6.
     */
    String currentNoteId = null;
    private Integer commentCount;
    private Integer supportCount;
    Context context;

    /**
     * Target of the message 6 sent by CommentButtonListener, ContentClickListener and
     * NoteMessageClickListener.
     */
    Handler handler;
    /**
     * PictureStore singleton; PraiseClickListener2 uses it to play the support count animation.
     */
    com.allerex.hahapicture.util.PictureStore imageCache = null;
    private PackageManager packageManager;
    private HashMap typeCache = new HashMap();
    /**
     * Picture area width in pixels: the screen width minus 50dp. At 1080px and density 3 that
     * gives 1080 - (int)(150.5) = 930.
     */
    private int contentWidth;
    Bitmap defaultBitmap;
    private NoteSelectListener callback;
    private int noteStatus;

    public ArrayList getFollowNotes() {
        return followNotes;
    }

    com.allerex.hahapicture.util.ImageLoader imageLoader;

    /**
     * Only 0 and 1 pick a list. Any other value makes getCount return 0 and getItem return null.
     */
    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public void setDefaultBitmap(Bitmap defautLoadBitmap) {
        this.defaultBitmap = defautLoadBitmap;
    }

    public void setFollowNotes(ArrayList followNotes) {
        this.followNotes = followNotes;
    }

    public ArrayList getRecommendNotes() {
        return recommendNotes;
    }

    public void setRecommendNotes(ArrayList recommendNotes) {
        this.recommendNotes = recommendNotes;
    }


    public String getCurrentNoteId() {
        return currentNoteId;
    }

    public Integer getCommentCount() {
        return commentCount;
    }

    public Integer getSupportCount() {
        return supportCount;
    }

    public Bitmap getDefaultBitmap() {
        return defaultBitmap;
    }

    public com.allerex.hahapicture.main.ui.NoteActionPopupWindow getNoteActionMenu() {
        return noteActionMenu;
    }

    /**
     * Shared action popup; ShareClickListener shows it for the clicked note.
     */
    com.allerex.hahapicture.main.ui.NoteActionPopupWindow noteActionMenu;
    private ListView recommendListView;
    private ListView followListView;
    /**
     * Set by getView to the ListView of the tab being bound. NoteImageCallback searches it for the
     * row's tags.
     */
    ListView currentListView;

    /**
     * contentWidth has to be computed before defaultBitmap is decoded, since it supplies the
     * decode bounds.
     */
    public NoteListAdapter(Context context, NoteSelectListener note_select_callback, int selectedTabIndex, Handler mHandler, ListView recommendListView, ListView followListView) {
        this.context = context;
        this.callback = note_select_callback;
        handler = mHandler;
        tabIndex = selectedTabIndex;
        inflater = LayoutInflater.from(context);
        packageManager = context.getPackageManager();
        imageCache = com.allerex.hahapicture.util.PictureStore.getInstance();
        this.recommendListView = recommendListView;
        this.followListView = followListView;
        imageLoader = new com.allerex.hahapicture.util.ImageLoader();
        DisplayMetrics displayMetrics = this.context.getResources().getDisplayMetrics();
        // The + 0.5F rounds the 50dp margin to the nearest pixel before the cast.
        contentWidth = (displayMetrics.widthPixels - (int) (displayMetrics.density * 50.0F + 0.5F));
        defaultBitmap = com.allerex.hahapicture.util.BitmapUtil.decodeSampledBitmap(this.context.getResources(), com.allerex.hahapicture.R.drawable.item_default, contentWidth, contentWidth);
        noteActionMenu = new com.allerex.hahapicture.main.ui.NoteActionPopupWindow(context);
        praiseAnimator = new NotePopupWindow(context);
    }

    /**
     * Popup shown by PraiseClickListener2 when a note is praised.
     */
    NotePopupWindow praiseAnimator;

    /**
     * Returns the size of the current tab's list, or 0 when that list is null or the tab is
     * neither 0 nor 1.
     */
    @Override
    public int getCount() {
        int count = 0;
        if (tabIndex == 1) {
            if (followNotes != null) {
                count = followNotes.size();
            }
        } else if (tabIndex == 0) {
            if (recommendNotes != null) {
                count = recommendNotes.size();
            }
        }
        return count;
    }

    /**
     * Returns null instead of throwing when the list is null, the index is at or past its end, or
     * the tab is unknown.
     */
    @Override
    public Object getItem(int i) {
        if (tabIndex == 1) {
            if (followNotes != null && i < followNotes.size()) {
                return followNotes.get(i);
            } else {
                return null;
            }
        } else if (tabIndex == 0) {
            if (recommendNotes != null && i < recommendNotes.size()) {
                return recommendNotes.get(i);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * The position is the id, so ids do not stay attached to a note when a list changes.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        PostViewHolder holder;

        // A new row is inflated and its child views are cached in a holder stored as the row's
        // tag. A recycled row reuses that holder.
        if (view == null) {
            holder = new PostViewHolder(this);
            LinearLayout layout = (LinearLayout) inflater.inflate(com.allerex.hahapicture.R.layout.main_page_list_item, null);

            holder.actionLayout = (LinearLayout) layout.findViewById(R.id.haha_note_action_layout);
            holder.authorLayout = (RelativeLayout) layout.findViewById(R.id.haha_note_author_layout);
            holder.portrait = (RoundedImageView) layout.findViewById(R.id.haha_note_author_portrait);
            holder.nickname = (TextView) layout.findViewById(R.id.haha_note_author_nickname);
            holder.postTime = (TextView) layout.findViewById(R.id.haha_note_author_posttime);

            holder.content = (TextView) layout.findViewById(R.id.haha_note_content);

            holder.loadLayout = (RelativeLayout) layout.findViewById(R.id.haha_picture_load_layout);
            holder.successLayout = (RelativeLayout) layout.findViewById(R.id.haha_picture_load_layout_success);
            holder.pictureImage = (ImageView) layout.findViewById(R.id.haha_note_picture);
            holder.gifMark = (ImageView) layout.findViewById(R.id.gifmark);
            holder.longPicMark = (ImageView) layout.findViewById(R.id.haha_note_longpicmark);

            holder.doingLayout = (RelativeLayout) layout.findViewById(R.id.haha_picture_load_layout_doing);
            holder.hintImage = (ImageView) layout.findViewById(R.id.haha_load_hint_picture);
            holder.progressBar = (ProgressBar) layout.findViewById(R.id.haha_note_picture_progress);

            holder.failLayout = (RelativeLayout) layout.findViewById(R.id.haha_picture_load_layout_fail);
            holder.failImage = (ImageView) layout.findViewById(R.id.haha_load_fail);
            holder.failText = (TextView) layout.findViewById(R.id.haha_fail_content);

            holder.supportImage = (ImageView) layout.findViewById(R.id.haha_note_support_image);
            holder.supportText = (TextView) layout.findViewById(R.id.haha_note_support_text);
            holder.commentImage = (ImageView) layout.findViewById(R.id.haha_note_comment_image);
            holder.commentText = (TextView) layout.findViewById(R.id.haha_note_comment_text);
            holder.shareText = (TextView) layout.findViewById(R.id.haha_note_share_text);
            holder.jiheImage = (ImageView) layout.findViewById(R.id.haha_note_jihe);
            holder.shareLayout = layout.findViewById(R.id.haha_note_share_layout);
            holder.commentLayout = layout.findViewById(R.id.haha_note_comment_layout);
            holder.itemView = layout.findViewById(R.id.haha_note_support_layout);

            holder.supportAddCountAnim = (TextView) layout.findViewById(R.id.note_support_add_count_anim);
            layout.setTag(holder);
            view = layout;
        } else {
            holder = (PostViewHolder) view.getTag();
        }
        // Listeners are created again on every bind so that each one captures the position being
        // bound now, not one from an earlier use of the recycled row.
        view.setOnClickListener(new NoteItemClickListener2(this));
        // notes starts as followNotes. A tab other than 0 or 1 therefore binds from followNotes
        // and leaves currentListView as it was.
        ArrayList notes = followNotes;
        if (tabIndex == 1) {
            currentListView = followListView;
            notes = followNotes;
        } else if (tabIndex == 0) {
            currentListView = recommendListView;
            notes = recommendNotes;
        }
        final NoteBean noteBean = (NoteBean) notes.get(i);
        holder.shareLayout.setOnClickListener(new WeChatShareListener(this, i));
        holder.itemView.setOnClickListener(new PraiseClickListener2(this, i, holder));
        holder.commentLayout.setOnClickListener(new OpenDetailListener(this, i));

        String authorId = com.allerex.hahapicture.util.DesCipher.decrypt(noteBean.getAuthorId());
        String nickName = noteBean.getNickname();
        // A null nickname falls back to the default nickname string resource instead of being
        // decrypted.
        if (nickName != null) {
            nickName = com.allerex.hahapicture.util.DesCipher.decrypt(nickName);
        } else {
            nickName = context.getResources().getString(com.allerex.hahapicture.R.string.str_default_nickname);
        }

        holder.nickname.setText(nickName);
        long postTime = noteBean.getPostTime();
        holder.postTime.setText(com.allerex.hahapicture.util.TimeFormatter.format2(context, postTime));

        String content = noteBean.getContent();
        content = com.allerex.hahapicture.util.DesCipher.decrypt(content);
        // Empty content hides the text view and also clears it, so a recycled row cannot show the
        // text of an earlier note.
        if (content == null || content.equals("")) {
            holder.content.setVisibility(View.GONE);
            holder.content.setText("");
        } else {
            holder.content.setVisibility(View.VISIBLE);
            holder.content.setText(content);
        }

        // Each count is turned into text with toString, so it must be non-null.
        Integer supportCount = noteBean.getSupportCount();
        holder.supportText.setText(supportCount.toString());

        Integer commentCount = noteBean.getCommentCount();
        holder.commentText.setText(commentCount.toString());

        Integer forwardCount = noteBean.getForwardCount();
        holder.shareText.setText(forwardCount.toString());

        String area = noteBean.getArea();
        int picWidth = contentWidth;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, 0);

        int imgFlag = 0;
        int noteWidth = 0;
        int noteHeight = 0;

        // A cropped picture lower than the full one is shown for long pictures
        if (noteBean.smallWidth != 0 && noteBean.smallHeight != 0 && noteBean.smallHeight < noteBean.height) {
            noteWidth = noteBean.smallWidth;
            noteHeight = noteBean.smallHeight;
            imgFlag = 1;
        } else {
            noteWidth = noteBean.width;
            noteHeight = noteBean.height;
            imgFlag = 0;
        }

        // Height over width. For a 600x900 picture the ratio is 1.5.
        float ratio = 0;
        if (noteWidth != 0 && noteHeight != 0) {
            ratio = (float) noteHeight / noteWidth;
        }

        if (ratio != 0) {
            // Despite its name, picWidth ends up holding the scaled height. With contentWidth 930
            // and ratio 1.5 it becomes round(1395.0) = 1395.
            picWidth = Math.round(contentWidth * ratio);
        }

        // If the size is unknown the load area is sized 0x0 for now. Otherwise it is contentWidth
        // + 20dp wide and scaled height + 10dp tall.
        if (noteWidth == 0 || noteHeight == 0) {
            layoutParams = new LinearLayout.LayoutParams(0, 0);
        } else {
            layoutParams = new LinearLayout.LayoutParams(contentWidth + com.allerex.hahapicture.util.DensityUtil.dip2px(context, 20.0F), picWidth + com.allerex.hahapicture.util.DensityUtil.dip2px(context, 10.0F));
        }
        holder.loadLayout.setLayoutParams(layoutParams);

        // The cropped picture is used when the first branch above chose the small size; otherwise
        // the default picture is used.
        String noteDefaultPic = null;
        if (imgFlag == 1) {
            noteDefaultPic = com.allerex.hahapicture.util.DesCipher.decrypt(noteBean.getCroppedPic());
        } else {
            noteDefaultPic = com.allerex.hahapicture.util.DesCipher.decrypt(noteBean.getDefaultPic());
        }

        int pos = i;
        // A missing address, an empty one or "0" hides the picture view and starts no load.
        if (noteDefaultPic == null || noteDefaultPic.equals("") || noteDefaultPic.equals("0")) {
            holder.pictureImage.setVisibility(View.GONE);
        } else {
            // The old bitmap is cleared before retagging, so a recycled row does not briefly show
            // the previous note's picture.
            holder.pictureImage.setImageBitmap(null);
            // These tags are what NoteImageCallback looks up. Once a recycled row is retagged for
            // a new path, callbacks for the old path no longer find their views.
            holder.pictureImage.setTag("img_" + noteDefaultPic);
            holder.progressBar.setTag("prg_" + noteDefaultPic);

            holder.doingLayout.setVisibility(View.VISIBLE);
            holder.successLayout.setVisibility(View.GONE);

            NoteImageCallback callback = new NoteImageCallback(this, holder);
            // A non-null result is shown right away. A null result leaves the loading layout
            // shown, and updates then come only through the callback.
            Drawable defaultDrawable = imageLoader.loadDrawableWithListener(context, noteDefaultPic, callback);
            if (defaultDrawable != null) {
                // The note has no stored size, so the cached file's dimensions are read. Its name
                // is built as in ImageRetryListener: generateKey(path) plus the text after the
                // last '/'.
                if (noteWidth == 0 || noteHeight == 0) {
                    int index = noteDefaultPic.lastIndexOf("/") + 1;
                    String filename = noteDefaultPic.substring(index);
                    filename = com.allerex.hahapicture.util.CacheKeyUtil.generateKey(noteDefaultPic) + filename;

                    File imgFile = com.allerex.hahapicture.util.PictureStore.getCacheFile(context, filename);
                    String filePath = imgFile.getPath();

                    // Only read the bounds of the cached file to learn its size
                    BitmapFactory.Options newOpts = new BitmapFactory.Options();
                    newOpts.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(filePath, newOpts);
                    // BitmapFactory reports a failed bounds decode with negative sizes. These are
                    // turned into 0 so the zero-size branch below handles them.
                    if (newOpts.outWidth < 0 || newOpts.outHeight < 0) {
                        newOpts.outWidth = 0;
                        newOpts.outHeight = 0;
                    }
                    // The measured size is written back to the bean. Later binds of this note then
                    // take the known-size path and skip reading the file.
                    if (imgFlag == 1) {
                        noteBean.smallWidth = newOpts.outWidth;
                        noteBean.smallHeight = newOpts.outHeight;
                    } else {
                        noteBean.width = newOpts.outWidth;
                        noteBean.height = newOpts.outHeight;
                    }

                    // If no size could be read, the load area wraps its content instead of taking
                    // a computed size.
                    if (newOpts.outHeight == 0 || newOpts.outWidth == 0) {
                        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        holder.loadLayout.setLayoutParams(layoutParams);
                    } else {
                        // Same formula as above. A 400x300 file with contentWidth 930 gives
                        // round(0.75 × 930) = 698, and the area is 698 + 10dp tall.
                        float imgRatio = (float) newOpts.outHeight / newOpts.outWidth;
                        int imgWidth = contentWidth;
                        if (imgRatio != 0) {
                            imgWidth = Math.round(imgRatio * imgWidth);
                        }

                        layoutParams = new LinearLayout.LayoutParams(contentWidth + com.allerex.hahapicture.util.DensityUtil.dip2px(context, 20.0F), imgWidth + com.allerex.hahapicture.util.DensityUtil.dip2px(context, 10.0F));
                        holder.loadLayout.setLayoutParams(layoutParams);
                    }
                }
                holder.doingLayout.setVisibility(View.GONE);
                holder.failLayout.setVisibility(View.GONE);

                holder.successLayout.setVisibility(View.VISIBLE);
                holder.pictureImage.setImageDrawable(defaultDrawable);
                holder.pictureImage.setVisibility(View.VISIBLE);

            } else {
                holder.successLayout.setVisibility(View.GONE);
                holder.doingLayout.setVisibility(View.VISIBLE);
                holder.failLayout.setVisibility(View.GONE);
            }

            // The retry listener gets the same path and callback, so a retried load reports to
            // this row.
            holder.failImage.setOnClickListener(new ImageRetryListener(this, noteDefaultPic, callback, holder));
            holder.doingLayout.setOnClickListener(new OtherLoginGuardListener(this));

            // The gif test is a ".gif" suffix on the decrypted big picture address; a null address
            // counts as not a gif.
            String noteBigPic = com.allerex.hahapicture.util.DesCipher.decrypt(noteBean.getBigPic());
            boolean isGif = false;
            if (noteBigPic != null) {
                isGif = noteBigPic.endsWith(".gif");
            }
            // Gets noteBean.width and height, which may have just been filled in from the cached
            // file.
            holder.pictureImage.setOnClickListener(new BigPictureClickListener(this, noteBigPic, noteBean, noteBean.width, noteBean.height, isGif));
        }

        final String currentNoteId = noteBean.getNoteId();
        // Computed again outside the picture branch so that rows without a picture still give the
        // listeners below a gif flag.
        boolean isGif = false;
        String noteBigPic = com.allerex.hahapicture.util.DesCipher.decrypt(noteBean.getBigPic());
        if (noteBigPic != null) {
            isGif = noteBigPic.endsWith(".gif");
        }
        holder.portrait.setOnClickListener(new CommentOpenListener(this, currentNoteId, commentCount, isGif, i));
        int praiseStatus = noteBean.getPraiseStatus();
        // Only status 1 disables the support image. Every other value enables it again, so a
        // recycled row does not keep the previous note's state.
        if (praiseStatus == 1) {
            holder.supportImage.setEnabled(false);
        } else {
            holder.supportImage.setEnabled(true);
        }

        holder.authorLayout.setOnClickListener(new NoteMessageClickListener(this, currentNoteId, commentCount, isGif, pos));
        String jiheStatus = noteBean.getJiheStatus();
        jiheStatus = com.allerex.hahapicture.util.DesCipher.decrypt(jiheStatus);

        // A single field, overwritten on every bind, so it holds the status of whichever row was
        // bound last.
        noteStatus = ((NoteBean) notes.get(pos)).getNoteStatus();
        // The action layout, the content text and the author layout, via NoteMessageClickListener
        // above, each post the same message 6 for this note.
        holder.actionLayout.setOnClickListener(new CommentButtonListener(this, currentNoteId, commentCount, isGif, pos));
        holder.jiheImage.setOnClickListener(new ShareClickListener(this, pos));
        holder.content.setOnClickListener(new ContentClickListener(this, currentNoteId, commentCount, isGif, pos));
        holder.gifMark.setVisibility(isGif ? View.VISIBLE : View.GONE);
        // Uses the same test that chose the cropped picture, checked after the sizes may have been
        // updated above. smallWidth 600, smallHeight 800 and height 3000 give 1, so the mark is
        // shown.
        int longPicFlag = (noteBean.smallWidth != 0 && noteBean.smallHeight != 0 && noteBean.smallHeight < noteBean.height) ? 1 : 0;
        holder.longPicMark.setVisibility(longPicFlag == 1 ? View.VISIBLE : View.GONE);

        return view;
    }

    /**
     * The adapter's own click handler leaves every click unhandled.
     */
    @Override
    public void onClick(View view) {
    }

    private final int visibleLimit = 4;
    private final int pageLimit = 6;
    private final int batchLimit = 7;
}

/*
 * Feeds a ListView that shows one of four lists (message board, forum posts, collections and
 * notes), chosen by the shared pageType field. The constructor inflates two scrolling headers and
 * a footer, wires tab listeners on them and on a pinned tab bar passed in from outside, adds them
 * to the list and computes the picture width from the screen. getView dispatches on pageType to a
 * row builder. Each builder inflates a row, fills it from the matching data object, sizes the
 * picture frame from stored crop or normal dimensions and attaches click listeners. When no size
 * is stored, the builder reads the bounds of the cached file and writes them back into the item.
 * getCount, getItem, getView and the footer texts all read pageType, so a tab change shows only
 * after pageType is set and the list is redrawn. Network fetches start a new thread only when
 * NetworkUtils reports a connection, and "load more" is handed to the Handler as a message code.
 */
package com.allerex.hahapicture.main.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.main.data.GroupInfo;
import com.allerex.hahapicture.main.data.ItemBean;
import com.allerex.hahapicture.main.data.MemberProfile;
import com.allerex.hahapicture.main.data.NoteRecord;
import com.allerex.hahapicture.main.widget.GestureCallback;
import com.allerex.hahapicture.main.widget.RoundedImageView;
import com.allerex.hahapicture.network.NetworkUtils;
import com.allerex.hahapicture.util.BitmapCache;
import com.allerex.hahapicture.util.BitmapUtil;
import com.allerex.hahapicture.util.CacheKeyUtil;
import com.allerex.hahapicture.util.DensityUtil;
import com.allerex.hahapicture.util.DesCipher;
import com.allerex.hahapicture.util.ImageLoader;
import com.allerex.hahapicture.util.PictureStore;
import com.allerex.hahapicture.util.TimeFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the list's adapter, as the click target of the footer's load-more text, as the scroll
 * listener that shows or hides the pinned tab bar, and as a GestureCallback whose release event
 * refreshes the tab state.
 */
public class PersonCenterAdapter2 extends BaseAdapter implements View.OnClickListener, AbsListView.OnScrollListener, GestureCallback {
    // 头部视图
    private View headerView;
    /**
     * Second header holding the tab row. It and fixedHeaderView contain views with the same IDs,
     * and updateTabState and updateTagState set both sets together, so the scrolling and pinned
     * tab rows show the same selection.
     */
    private View secondHeaderView;
    /**
     * Footer added below the rows. showLoading, showLoadingFooter and updateEmptyState switch it
     * between a spinner, the load-more text, an empty-list text and hidden.
     */
    private View footerView;
    // 切换Tab
    private ImageView secondTabImage1;
    private TextView secondTabText1;
    private ImageView secondTabImage2;
    private TextView secondTabText2;
    private ImageView secondTabImage3;
    private TextView secondTabText3;
    private ImageView secondTabImage4;
    private ImageView secondTagImage1;
    private ImageView secondTagImage2;
    private ImageView secondTagImage3;
    private ImageView secondTagImage4;
    private ImageView fixedTagImage1;
    private ImageView fixedTagImage2;
    private ImageView fixedTagImage3;
    private ImageView fixedTagImage4;
    private TextView secondTabText4;
    private ImageView fixedTabImage1;
    private TextView fixedTabText1;
    private ImageView fixedTabImage2;
    private TextView fixedTabText2;
    private RoundedImageView writeNoteView;
    private ImageView fixedTabImage3;
    private TextView fixedTabText3;
    private ImageView fixedTabImage4;
    private TextView fixedTabText4;
    // 切换下滑线
    private ImageView secondArrow;
    private ImageView fixedArrow;
    /**
     * Pixel width of the tab underline bitmap, measured in initViews by decoding the resource; it
     * is one input to the underline offset arithmetic there.
     */
    private int tabLineWidth;
    // FootCenter加载数据item
    private LinearLayout loadingLayout;
    /**
     * Loading area of the footer: a spinner plus a text that shows either the generic loading
     * string or the empty-list string of the current tab.
     */
    private ProgressBar loadingProgress;
    private TextView loadingText;
    /**
     * Clickable load-more text; its listener is this adapter, whose onClick sends a Handler
     * message chosen by pageType.
     */
    private TextView loadMoreText;
    // 切换下滑线偏移量
    private int tabOffset1 = 0;
    private int tabOffset2 = 0;
    private int tabOffset3 = 0;
    private int tabOffset4 = 0;
    /*** 0&留言板 1&论坛，2&收藏，3&我的笔记 */
    int pageType = 0;
    // 留言板
    private List messages = new ArrayList();
    // 论坛主题
    private List posts = new ArrayList();
    // 收藏数据
    private List collections = new ArrayList();
    // 笔记记录
    private List notes = new ArrayList();
    // 笔记
    public int notePageSize = 300;
    /**
     * Page size, loaded count and total for each tab. showLoadingFooter takes one count/total pair
     * and shows load-more when the count is positive, the empty text when both are 0, and hides
     * the footer otherwise.
     */
    public int noteCount = 0;
    public int noteTotal = 0;
    // 论坛
    public int postPageSize = 300;
    public int postCount = 0;
    public int postTotal = 0;
    // 收藏
    public int collectionPageSize = 300;
    public int collectionCount = 0;
    public int collectionTotal = 0;
    // 留言板
    public int messagePageSize = 300;
    public int messageCount = 0;
    public int messageTotal = 0;
    /**
     * PictureStore singleton fetched in the constructor; the row builders get cache file paths
     * through the static PictureStore.getCacheFile.
     */
    PictureStore cacheManager = null;
    private static final String TAG = PersonCenterAdapter2.class.getSimpleName();

    /**
     * Handler message codes; onClick sends 5, 6, 7 or 8 to ask for the next page of the message
     * board, forum, collection or note tab.
     */
    private final int actionCode1 = 1;
    private final int actionCode2 = 2;
    private final int actionCode3 = 3;
    private final int actionCode4 = 4;
    private final int actionCode5 = 5;
    private final int actionCode6 = 6;
    private final int actionCode7 = 7;
    private final int actionCode8 = 8;
    private final int actionCode13 = 13;
    // 上下文
    Context context;
    // 窗体管理器
    private WindowManager windowManager;
    // 渲染器
    private LayoutInflater inflater;
    // 消息管理器
    Handler handler;
    // 头部信息（切换前）
    private View fixedHeaderView;
    // 线性列表
    ListView listView;
    /**
     * Loader shared by all rows, for avatars (loadDrawableAsync) and row pictures
     * (loadDrawableWithListener). A non-null return is shown at once; on null the row keeps its
     * placeholder or progress state, and the listener object handed over is its only link back to
     * the row.
     */
    ImageLoader drawableLoader;
    // 图片显示题目宽度
    private int contentWidth;
    /**
     * Placeholder decoded once in the constructor as a contentWidth-square sample; it is exposed
     * through getDefaultBitmap and setDefaultBitmap.
     */
    private Bitmap defaultBitmap;
    /**
     * Header views looked up in bindHeaderViews and kept public so the owner can fill them with
     * profile data; showUserViews makes the name, signature and sex views visible.
     */
    public ImageView backgroundImage;
    public RoundedImageView headImage;
    public TextView nameText;
    public TextView signText;
    public ImageView sexIcon;
    public String userId;
    public String nickName;
    public Long timestamp;
    public String headUrl;
    /**
     * Bitmap cache created in initViews. loadImageInto checks it before starting an ImageLoadTask,
     * so it must exist before that method runs; the constructor ensures this by calling initViews
     * first.
     */
    private BitmapCache bitmapCache;

    /**
     * Order matters here. First the fields that initViews reads are assigned (context,
     * windowManager, inflater, fixedHeaderView, listView). Then initViews builds and attaches the
     * headers and footer. Then the pinned header's tab row gets the same four listeners that
     * initViews gave the second header.
     */
    public PersonCenterAdapter2(Context context, WindowManager windowManager, Handler handler, View fixedHeaderView, ListView listView) {
        this.context = context;
        this.windowManager = windowManager;
        inflater = LayoutInflater.from(this.context);
        this.handler = handler;
        this.fixedHeaderView = fixedHeaderView;
        this.listView = listView;
        this.cacheManager = PictureStore.getInstance();
        this.initViews();
        this.bindTabListeners(fixedHeaderView);
        drawableLoader = new ImageLoader();
        // 初始化数据
        DisplayMetrics d = this.context.getResources().getDisplayMetrics();
        // Rows draw pictures this wide: the screen width minus 50dp, rounded. At 1080 px and
        // density 3, 50 * 3 + 0.5 = 150.5 truncates to 150, giving a contentWidth of 930.
        contentWidth = d.widthPixels - (int) (50 * d.density + 0.5f);
        // 默认图片
        defaultBitmap = BitmapUtil.decodeSampledResource(this.context.getResources(), R.drawable.item_default, contentWidth, contentWidth);
    }

    /**
     * 画留言板视图
     */
    private View getMessageView(int position, View convertView) {
        // 取得题目元素
        convertView = inflater.inflate(R.layout.myinfo_center_list_item, null);
        // The message, post, note and collection builders share the row layout and MixedItemHolder
        // fields. The holder is looked up by the view tag and, when missing, filled by the
        // findViewById block and stored back on the row.
        MixedItemHolder holder = (MixedItemHolder) convertView.getTag();
        if (holder == null) {
            holder = new MixedItemHolder(this);
            holder.authorLayout = (RelativeLayout) convertView.findViewById(R.id.myinfo_center_author_layout);
            holder.actionLayout = (RelativeLayout) convertView.findViewById(R.id.myinfo_center_action_layout);

            holder.infoActionLayout = (LinearLayout) convertView.findViewById(R.id.myinfo_center_info_action);
            holder.menuActionLayout = (LinearLayout) convertView.findViewById(R.id.myinfo_center_menu_action);
            holder.portrait = (RoundedImageView) convertView.findViewById(R.id.myinfo_center_author_portrait);
            holder.nickname = (TextView) convertView.findViewById(R.id.myinfo_center_author_nickname);
            holder.postTime = (TextView) convertView.findViewById(R.id.myinfo_center_author_posttime);
            holder.content = (TextView) convertView.findViewById(R.id.myinfo_center_content);
            holder.supportImage = (ImageView) convertView.findViewById(R.id.myinfo_center_support_image);
            holder.supportText = (TextView) convertView.findViewById(R.id.myinfo_center_support_text);
            holder.commentImage = (ImageView) convertView.findViewById(R.id.myinfo_center_comment_image);
            holder.commentText = (TextView) convertView.findViewById(R.id.myinfo_center_comment_text);
            holder.tagImage = (ImageView) convertView.findViewById(R.id.myinfo_center_tag_image);
            holder.divider = convertView.findViewById(R.id.content_divider);
            holder.loadLayout = (RelativeLayout) convertView.findViewById(R.id.myinfo_picture_load_layout);
            holder.successLayout = (RelativeLayout) convertView.findViewById(R.id.myinfo_picture_load_layout_success);
            holder.pictureImage = (ImageView) convertView.findViewById(R.id.myinfo_center_picture);
            holder.gifMark = (ImageView) convertView.findViewById(R.id.gifmark);
            holder.longPicMark = (ImageView) convertView.findViewById(R.id.myinfo_note_longpicmark);
            holder.doingLayout = (RelativeLayout) convertView.findViewById(R.id.myinfo_picture_load_layout_doing);
            holder.hintImage = (ImageView) convertView.findViewById(R.id.myinfo_load_hint_picture);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.myinfo_note_picture_progress);
            holder.failLayout = (RelativeLayout) convertView.findViewById(R.id.myinfo_picture_load_layout_fail);
            holder.failImage = (ImageView) convertView.findViewById(R.id.myinfo_load_fail);
            holder.failText = (TextView) convertView.findViewById(R.id.myinfo_fail_content);
            convertView.setTag(holder);
        }

        // Reset the per-row marks before the item is read; gifMark is set again once the
        // big-picture URL is known.
        holder.gifMark.setVisibility(View.GONE);
        holder.divider.setVisibility(View.GONE);
        MemberProfile message = (MemberProfile) getItem(position);
        // getItem returns null for an out-of-range index, and the null is passed back through
        // getView to the list.
        if (message == null) {
            return null;
        }
        holder.tagImage.setVisibility(View.GONE);

        DesCipher.decrypt(message.getNoteId());
        // 设置头像
        holder.portrait.setImageResource(R.drawable.app_logo72);

        // 设置头像类型
        holder.portrait.setShapeType(-1);
        // 作者昵称
        String nickname = message.getAuthorNickname();
        // The nickname is always the manager string, so the authorNickname read above is overwritten.
        nickname = this.context.getResources().getString(R.string.str_nickname_manager);
        holder.nickname.setText(nickname);
        // 添加时间
        Long timestamp = message.getCreatedTime();
        holder.postTime.setText(TimeFormatter.format2(this.context, timestamp));
        // 主题内容
        String content = message.getText();
        String text = DesCipher.decrypt(content);
        // Types 4 and 5 wrap the decrypted text in a fixed upgrade notice or network-link notice
        // and always show the view, even when the text is empty. Other types show the text only
        // when it is non-null and non-empty, and hide the view otherwise.
        if (message.type == 4) {
            String notice = "您有最新版本 " + text + " 可以升级！";
            holder.content.setVisibility(View.VISIBLE);
            holder.content.setText(notice);
        } else if (message.type == 5) {
            String notice = "您有网络连接 " + text + " 可以点击！";
            holder.content.setVisibility(View.VISIBLE);
            holder.content.setText(notice);
        } else if (text != null && !text.equals("")) {
            holder.content.setVisibility(View.VISIBLE);
            holder.content.setText(text);
        } else {
            holder.content.setVisibility(View.GONE);
        }
        // 点赞数
        Integer likeCount = message.getUpCount();
        holder.supportText.setText(likeCount.toString());
        // 评论数量
        Integer commentCount = message.getCommentCount();
        holder.commentText.setText(commentCount.toString());
        // 系统标签
        String tag = message.getNoteId();
        // 设置图片
        int displayHeight = contentWidth;
        LinearLayout.LayoutParams dd = new LinearLayout.LayoutParams(0, 0);
        int width;
        int height;
        int big = 0;
        // Choose the picture and its size. The cropped version (big = 1) is used only when both
        // crop sides are set and the crop is shorter than the normal picture. Example: a 600x800
        // crop against a normal height of 2400 picks the crop; a crop height of 2400 against a
        // normal height of 2400 falls back to the normal size.
        if (message.cropWidth != 0 && message.cropHeight != 0) {
            if (message.cropHeight < message.normalHeight) {
                width = message.cropWidth;
                height = message.cropHeight;
                big = 1;
            } else {
                width = message.normalWidth;
                height = message.normalHeight;
            }
        } else {
            width = message.normalWidth;
            height = message.normalHeight;
        }
        // With an unknown size, the frame gets 0x0 params so it takes no space until a drawable
        // arrives and the size is measured below.
        if (width == 0 || height == 0) {
            holder.loadLayout.setLayoutParams(dd);
        } else {
            float ra = 0;
            // Scale the frame to contentWidth, keeping the aspect ratio. For 600x900, ra is 1.5
            // and a contentWidth of 930 gives a displayHeight of 1395. The frame then adds 20dp to
            // the width and 10dp to the height around the picture.
            ra = (float) height / width;
            if (ra != 0) {
                displayHeight = Math.round(contentWidth * ra);
            }

            LinearLayout.LayoutParams d = new LinearLayout.LayoutParams(contentWidth + DensityUtil.dip2px(context, 20), DensityUtil.dip2px(context, 10) + displayHeight);
            holder.loadLayout.setLayoutParams(d);
        }
        // The thumbnail URL follows the same choice as the size (the crop picture when big is 1),
        // so the frame's aspect ratio matches the image loaded into it.
        String url = (big == 1) ? message.getCropPicture() : message.getPicture();
        url = DesCipher.decrypt(url);
        //大图
        String url1 = DesCipher.decrypt(message.getBigPicture());
        boolean isGif = false;
        // Only the big-picture URL's suffix marks a row as GIF; an empty or null URL leaves isGif
        // false.
        if (!TextUtils.isEmpty(url1))
            isGif = url1.endsWith(".gif");
        holder.gifMark.setVisibility(isGif ? View.VISIBLE : View.GONE);
        // Null, empty and the literal "0" all count as no picture; the picture view is hidden
        // instead of loaded.
        if (url != null && !url.equals("") && !url.equals("0")) {
            // Clear the previous image, key the picture and progress views with a prefix plus the
            // URL so their tags differ for the same URL, and show the in-progress layout until a
            // drawable is available.
            holder.pictureImage.setImageBitmap(null);
            holder.pictureImage.setTag("img_" + url);
            holder.progressBar.setTag("prg_" + url);
            holder.doingLayout.setVisibility(View.VISIBLE);
            holder.successLayout.setVisibility(View.GONE);
            final ProgressImageCallback cb = new ProgressImageCallback(this, holder);
            // A non-null drawable means the loader answered at once. On null, the row stays in the
            // doing state, and the callback holding this row's holder is what the loader is given
            // to report to.
            Drawable drawable = drawableLoader.loadDrawableWithListener(this.context, url, cb);
            if (drawable != null) {
                // The cache file is measured only when no size was stored. The cache name is
                // CacheKeyUtil.getKey(url) followed by the URL's last path segment, so for a URL
                // ending in /pics/a.jpg the file-name part is a.jpg.
                if (width == 0 || height == 0) {
                    // 从缓存文件读取图片尺寸
                    int ii = url.lastIndexOf("/");
                    if (ii == -1) ii = 0;
                    String fileName = url.substring(ii + 1);
                    String pre = CacheKeyUtil.getKey(url);
                    String cacheName = pre + fileName;
                    String filePath = PictureStore.getCacheFile(this.context, cacheName).getPath();
                    BitmapFactory.Options op = new BitmapFactory.Options();
                    // inJustDecodeBounds fills outWidth and outHeight without allocating pixels.
                    // BitmapFactory reports -1 for a file it cannot decode, and the check below
                    // clamps that to 0.
                    op.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(filePath, op); // 只读取尺寸，不返回bitmap
                    if (op.outWidth < 0 || op.outHeight < 0) {
                        op.outWidth = 0;
                        op.outHeight = 0;
                    }
                    // Write the measured size back into the item, so later binds of this row take
                    // the stored-size branch and skip the file read. The write goes to the crop
                    // fields or the normal fields to match the URL chosen.
                    if (big == 1) {
                        message.cropWidth = op.outWidth;
                        message.cropHeight = op.outHeight;
                    } else {
                        message.normalWidth = op.outWidth;
                        message.normalHeight = op.outHeight;
                    }
                    // An unreadable file leaves the frame at WRAP_CONTENT; a readable one gets the
                    // same aspect-scaled frame as the stored-size path.
                    if (op.outHeight == 0 || op.outWidth == 0) {
                        LinearLayout.LayoutParams d = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        holder.loadLayout.setLayoutParams(d);
                    } else {
                        float ra = (float) op.outHeight / op.outWidth;
                        int displayH = (ra != 0) ? Math.round(ra * contentWidth) : displayHeight;

                        LinearLayout.LayoutParams d = new LinearLayout.LayoutParams(contentWidth + DensityUtil.dip2px(context, 20), displayH + DensityUtil.dip2px(context, 10));
                        holder.loadLayout.setLayoutParams(d);
                    }
                }
                // Success state: hide the progress and failure layouts and show the drawable in
                // the picture view.
                holder.doingLayout.setVisibility(View.GONE);
                holder.failLayout.setVisibility(View.GONE);
                holder.successLayout.setVisibility(View.VISIBLE);
                holder.pictureImage.setImageDrawable(drawable);
                holder.pictureImage.setVisibility(View.VISIBLE);
            } else {
                holder.successLayout.setVisibility(View.GONE);
                holder.doingLayout.setVisibility(View.VISIBLE);
                holder.failLayout.setVisibility(View.GONE);
            }

            // The failure image's listener is built from this URL, callback and holder, so its
            // action is tied to this row. The picture's listener gets the big URL and the normal
            // dimensions, which include any size just measured from the cache file.
            holder.failImage.setOnClickListener(new ImageLoadClickListener(this, url, cb, holder));
            holder.doingLayout.setOnClickListener(new NetworkCheckClickListener3(this));
            int norWidth = message.normalWidth;
            int norHeight = message.normalHeight;
            ImageView ivv = holder.pictureImage;
            holder.pictureImage.setOnClickListener(new ShowPictureClickListener(this, url1, message, norWidth, norHeight, isGif));
        } else {
            // With no thumbnail URL only the picture view is hidden; the frame keeps the params
            // set above.
            holder.pictureImage.setVisibility(View.GONE);
        }

        // 作者信息事件

        int type = message.getType();
        // The author-area and content listeners receive the raw content (before decryption), the
        // big URL, the note ID as tag and the comment count.
        holder.authorLayout.setOnClickListener(new ActionClickListener(this, type, content, url1, tag, commentCount, isGif));
        String value = message.getMessageId();
        // The action area's listener also gets the row position, the creation time, the message ID
        // and the item ID.
        holder.actionLayout.setOnClickListener(new DeleteClickListener(this, tag, position, timestamp, value, type, message.getId()));
        holder.infoActionLayout.setVisibility(View.GONE);
        holder.menuActionLayout.setVisibility(View.VISIBLE);
        // 主题内容事件
        holder.content.setOnClickListener(new UrlActionClickListener(this, message, type, content, url1, tag, commentCount));
        // 长图标记
        boolean big1 = false;
        // The long-picture mark uses the same crop-shorter-than-normal test as the picture choice,
        // read again after any write-back above.
        if (message.cropWidth != 0 && message.cropHeight != 0 && message.cropHeight < message.normalHeight)
            big1 = true;
        holder.longPicMark.setVisibility((big1 == true) ? View.VISIBLE : View.GONE);
        return convertView;
    }

    /**
     * Returns the ImageLoadTask attached to an ImageView through a WeakBitmapDrawable placeholder.
     * It returns null when the view is null or holds any other drawable; shouldLoad uses it to
     * find an earlier load on the same view.
     */
    ImageLoadTask getLoadTask(ImageView imageView) {
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof WeakBitmapDrawable) {
                return ((WeakBitmapDrawable) drawable).getTask();
            }
        }
        return null;
    }

    /**
     * 初始化头部视图
     */
    private void bindHeaderViews(View headerView) {
        // lookup views
        backgroundImage = (ImageView) this.headerView.findViewById(R.id.person_center_background);
        // Views are looked up in this.headerView, which initViews inflates before calling this
        // method. The background, avatar, write-note and name views each get their own click
        // listener.
        backgroundImage.setOnClickListener(new NoopClickListener(this));

        // 创建头像
        headImage = (RoundedImageView) this.headerView.findViewById(R.id.person_center_head);
        headImage.setOnClickListener(new LoginOrProfileClickListener(this));
        //写新帖
        writeNoteView = (RoundedImageView) this.headerView.findViewById(R.id.haha_write_note_view);
        writeNoteView.setOnClickListener(new PublishClickListener(this));
        nameText = (TextView) this.headerView.findViewById(R.id.person_center_name);
        nameText.setOnClickListener(new LoginClickListener(this));
        signText = (TextView) this.headerView.findViewById(R.id.person_center_sign_name);
        sexIcon = (ImageView) this.headerView.findViewById(R.id.person_center_sex);
    }

    /**
     * Shows the name, signature and sex views of a signed-in user's header before they are filled.
     */
    public void showUserViews() {
        nameText.setVisibility(View.VISIBLE);
        signText.setVisibility(View.VISIBLE);
        sexIcon.setVisibility(View.VISIBLE);
    }

    /**
     * When NetworkUtils reports a connection, starts a new thread running TopicDetailLoader for
     * the user. When offline it does nothing. Each call starts its own thread.
     */
    void requestUserInfo(String userId) {
        if (NetworkUtils.checkConnected(context)) {
            Thread t = new Thread(new TopicDetailLoader(this, userId));
            t.start();
        }
    }

    /**
     * Loads url into iv through bitmapCache. A cached bitmap is set directly. Otherwise a
     * WeakBitmapDrawable tying iv to the new task is set first, so getLoadTask can find the task,
     * and then the task runs with the URL, width and height as strings.
     */
    private void loadImageInto(String url, ImageView iv) {
        if (shouldLoad(url, iv)) {
            ImageLoadTask task = new ImageLoadTask(this, iv, this.bitmapCache);
            Bitmap bitmap = this.bitmapCache.get(url);
            if (bitmap != null) {
                iv.setImageBitmap(bitmap);
            } else {
                iv.setImageDrawable(new WeakBitmapDrawable(this, context.getResources(), url, task));
                DisplayMetrics d = context.getResources().getDisplayMetrics();
                // The target size is the screen width minus 20dp, as a square: 1080 px at density
                // 3 gives 1080 - 60 = 1020 for both sides.
                int width = d.widthPixels - (int) (20 * d.density + 0.5f);
                int height = width;
                String[] v = {url, String.valueOf(width), String.valueOf(height)};
                task.execute(v);
            }
        }
    }

    /**
     * 加载论坛主题信息
     */
    final void loadPageData(String topicId, String userId, int page, boolean more) {
        // Same guard as requestUserInfo. With a connection, a new thread runs PicTopicDetailLoader
        // with the page number and the more flag; without one the request is dropped.
        if (NetworkUtils.checkConnected(context)) {
            Thread t = new Thread(new PicTopicDetailLoader(this, userId, topicId, page, more));
            t.start();
        }
    }

    /**
     * 画论坛主题视图
     */
    private View getPostView(int position, View convertView) {
        // 取得题目元素
        convertView = inflater.inflate(R.layout.myinfo_center_list_item, null);
        MixedItemHolder holder = (MixedItemHolder) convertView.getTag();
        if (holder == null) {
            holder = new MixedItemHolder(this);
            holder.authorLayout = (RelativeLayout) convertView.findViewById(R.id.myinfo_center_author_layout);
            holder.actionLayout = (RelativeLayout) convertView.findViewById(R.id.myinfo_center_action_layout);

            holder.infoActionLayout = (LinearLayout) convertView.findViewById(R.id.myinfo_center_info_action);
            holder.menuActionLayout = (LinearLayout) convertView.findViewById(R.id.myinfo_center_menu_action);
            holder.portrait = (RoundedImageView) convertView.findViewById(R.id.myinfo_center_author_portrait);
            holder.nickname = (TextView) convertView.findViewById(R.id.myinfo_center_author_nickname);
            holder.postTime = (TextView) convertView.findViewById(R.id.myinfo_center_author_posttime);
            holder.content = (TextView) convertView.findViewById(R.id.myinfo_center_content);
            holder.supportImage = (ImageView) convertView.findViewById(R.id.myinfo_center_support_image);
            holder.supportText = (TextView) convertView.findViewById(R.id.myinfo_center_support_text);
            holder.commentImage = (ImageView) convertView.findViewById(R.id.myinfo_center_comment_image);
            holder.commentText = (TextView) convertView.findViewById(R.id.myinfo_center_comment_text);
            holder.tagImage = (ImageView) convertView.findViewById(R.id.myinfo_center_tag_image);
            holder.divider = convertView.findViewById(R.id.content_divider);
            holder.loadLayout = (RelativeLayout) convertView.findViewById(R.id.myinfo_picture_load_layout);
            holder.successLayout = (RelativeLayout) convertView.findViewById(R.id.myinfo_picture_load_layout_success);
            holder.pictureImage = (ImageView) convertView.findViewById(R.id.myinfo_center_picture);
            holder.gifMark = (ImageView) convertView.findViewById(R.id.gifmark);
            holder.longPicMark = (ImageView) convertView.findViewById(R.id.myinfo_note_longpicmark);
            holder.doingLayout = (RelativeLayout) convertView.findViewById(R.id.myinfo_picture_load_layout_doing);
            holder.hintImage = (ImageView) convertView.findViewById(R.id.myinfo_load_hint_picture);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.myinfo_note_picture_progress);
            holder.failLayout = (RelativeLayout) convertView.findViewById(R.id.myinfo_picture_load_layout_fail);
            holder.failImage = (ImageView) convertView.findViewById(R.id.myinfo_load_fail);
            holder.failText = (TextView) convertView.findViewById(R.id.myinfo_fail_content);
            convertView.setTag(holder);
        }
        // Forum rows never show a picture. The load frame and picture view are hidden and the
        // divider is shown, unlike the other three row kinds.
        holder.loadLayout.setVisibility(View.GONE);
        holder.gifMark.setVisibility(View.GONE);
        holder.divider.setVisibility(View.VISIBLE);
        ItemBean post = (ItemBean) getItem(position);
        if (post == null) {
            return null;
        }
        holder.tagImage.setVisibility(View.GONE);
        holder.pictureImage.setVisibility(View.GONE);
        // 作者头像
        String portrait = post.getUrl();
        portrait = DesCipher.decrypt(portrait);
        portrait = (portrait == null || portrait.equals("") || portrait.equals("0")) ? null : portrait;
        if (portrait != null) {
            holder.portrait.setTag("head_" + portrait);
            int width = holder.portrait.getLayoutParams().width;
            Drawable drawable = drawableLoader.loadDrawableAsync(context, portrait, new HeadImageListener(this));
            if (drawable != null) {
                holder.portrait.setImageDrawable(drawable);
            } else {
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.head_default_portrait);
                holder.portrait.setImageBitmap(bitmap);
            }
        } else {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.head_default_portrait);
            holder.portrait.setImageBitmap(bitmap);
        }

        // 设置头像类型
        holder.portrait.setShapeType(-1);
        // 作者昵称
        String nickname = post.getImage();
        if (nickname != null)
            nickname = DesCipher.decrypt(nickname);
        else {
            nickname = context.getResources().getString(R.string.str_default_nickname);
        }
        holder.nickname.setText(nickname);
        // 添加时间
        Long timestamp = post.getTimestamp();
        holder.postTime.setText(TimeFormatter.format2(context, timestamp));
        // 主题内容
        String content = post.getLabel();
        content = DesCipher.decrypt(content);
        if (content != null && !content.equals("")) {
            holder.content.setVisibility(View.VISIBLE);
            holder.content.setText(content);
        } else {
            holder.content.setVisibility(View.GONE);
        }
        // Tag
        String tag = post.getName();
        String url = post.getKey();

        // 作者信息事件
        holder.authorLayout.setOnClickListener(new TagClickListener(this, tag));
        //delete post
        holder.actionLayout.setOnClickListener(new DeleteMenuClickListener(this, tag, position, url, post.getId()));
        holder.infoActionLayout.setVisibility(View.GONE);
        holder.menuActionLayout.setVisibility(View.VISIBLE);
        // 主题内容事件
        holder.content.setOnClickListener(new ForwardClickListener(this, tag));
        return convertView;
    }

    /**
     * Attaches the four tab listeners to whichever header is passed. It is called for the pinned
     * header in the constructor and for the second header in initViews, so both tab rows react the
     * same way.
     */
    private void bindTabListeners(View headerView) {
        // 绑定切换监听
        ((LinearLayout) headerView.findViewById(R.id.person_center_tab_layout1))
                .setOnClickListener(new TopicFirstTabClickListener(this));
        ((LinearLayout) headerView.findViewById(R.id.person_center_tab_layout2))
                .setOnClickListener(new TopicSecondTabClickListener(this));
        ((LinearLayout) headerView.findViewById(R.id.person_center_tab_layout3))
                .setOnClickListener(new TopicThirdTabClickListener(this));
        ((LinearLayout) headerView.findViewById(R.id.person_center_tab_layout4))
                .setOnClickListener(new TopicFourthTabClickListener(this));
    }

    /**
     * Decides whether loadImageInto should start a task. With no task on the view it returns true.
     * With a task bound to a different URL it cancels that task and returns true. With a task for
     * the same URL, or a task whose URL is null, it returns false and the running load is kept.
     */
    private boolean shouldLoad(String url, ImageView iv) {
        ImageLoadTask task = getLoadTask(iv);
        if (task != null) {
            String bound = task.url;
            if (bound != null && !bound.equals(url)) {
                task.cancel(true);
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * 画我的笔记视图
     */
    private View getNoteView(int position, View convertView) {
        // 取得题目元素
        convertView = inflater.inflate(R.layout.myinfo_center_list_item, null);
        MixedItemHolder holder = (MixedItemHolder) convertView.getTag();
        if (holder == null) {
            holder = new MixedItemHolder(this);
            holder.authorLayout = (RelativeLayout) convertView.findViewById(R.id.myinfo_center_author_layout);
            holder.actionLayout = (RelativeLayout) convertView.findViewById(R.id.myinfo_center_action_layout);
            holder.infoActionLayout = (LinearLayout) convertView.findViewById(R.id.myinfo_center_info_action);
            holder.menuActionLayout = (LinearLayout) convertView.findViewById(R.id.myinfo_center_menu_action);
            holder.portrait = (RoundedImageView) convertView.findViewById(R.id.myinfo_center_author_portrait);
            holder.nickname = (TextView) convertView.findViewById(R.id.myinfo_center_author_nickname);
            holder.postTime = (TextView) convertView.findViewById(R.id.myinfo_center_author_posttime);
            holder.content = (TextView) convertView.findViewById(R.id.myinfo_center_content);
            holder.supportImage = (ImageView) convertView.findViewById(R.id.myinfo_center_support_image);
            holder.supportText = (TextView) convertView.findViewById(R.id.myinfo_center_support_text);
            holder.commentImage = (ImageView) convertView.findViewById(R.id.myinfo_center_comment_image);
            holder.commentText = (TextView) convertView.findViewById(R.id.myinfo_center_comment_text);
            holder.tagImage = (ImageView) convertView.findViewById(R.id.myinfo_center_tag_image);
            holder.divider = convertView.findViewById(R.id.content_divider);
            holder.loadLayout = (RelativeLayout) convertView.findViewById(R.id.myinfo_picture_load_layout);
            holder.successLayout = (RelativeLayout) convertView.findViewById(R.id.myinfo_picture_load_layout_success);
            holder.pictureImage = (ImageView) convertView.findViewById(R.id.myinfo_center_picture);
            holder.gifMark = (ImageView) convertView.findViewById(R.id.gifmark);
            holder.longPicMark = (ImageView) convertView.findViewById(R.id.myinfo_note_longpicmark);
            holder.doingLayout = (RelativeLayout) convertView.findViewById(R.id.myinfo_picture_load_layout_doing);
            holder.hintImage = (ImageView) convertView.findViewById(R.id.myinfo_load_hint_picture);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.myinfo_note_picture_progress);
            holder.failLayout = (RelativeLayout) convertView.findViewById(R.id.myinfo_picture_load_layout_fail);
            holder.failImage = (ImageView) convertView.findViewById(R.id.myinfo_load_fail);
            holder.failText = (TextView) convertView.findViewById(R.id.myinfo_fail_content);
            convertView.setTag(holder);
        }

        holder.divider.setVisibility(View.GONE);
        // Note rows add a status badge and a like state on top of the same picture handling as
        // message rows; the data comes from GroupInfo.
        GroupInfo notedetail = (GroupInfo) getItem(position);
        if (notedetail == null) {
            return null;
        }

        // The status picks the badge: 1 or 2 is published, 4 or 5 is not passed, any other value
        // needs checking. The badge is hidden again below when the note has no picture.
        int kind = notedetail.getStatus();
        holder.tagImage.setVisibility(View.VISIBLE);
        Bitmap bitmap;
        if (kind == 1 || kind == 2) {
            bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.person_center_tag_published);
            holder.tagImage.setImageBitmap(bitmap);
        } else if (kind == 4 || kind == 5) {
            bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.person_center_tag_no_pass);
            holder.tagImage.setImageBitmap(bitmap);
        } else {
            bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.person_center_tag_need_check);
            holder.tagImage.setImageBitmap(bitmap);
        }

        // 作者头像
        String portrait = notedetail.getSummary();
        portrait = DesCipher.decrypt(portrait);
        portrait = (portrait == null || portrait.equals("") || portrait.equals("0")) ? null : portrait;
        if (portrait != null) {
            holder.portrait.setTag("head_" + portrait);
            int width = holder.portrait.getLayoutParams().width;
            Drawable drawable = drawableLoader.loadDrawableAsync(context, portrait, new AvatarImageListener(this));
            if (drawable != null) {
                holder.portrait.setImageDrawable(drawable);
            } else {
                Bitmap bitmap1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.head_default_portrait);
                holder.portrait.setImageBitmap(bitmap1);
            }

        } else {
            Bitmap bitmap1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.head_default_portrait);
            holder.portrait.setImageBitmap(bitmap1);
        }
        // 作者昵称
        String nickname = notedetail.getTitle();
        if (nickname != null)
            nickname = DesCipher.decrypt(nickname);
        else
            nickname = context.getResources().getString(R.string.str_default_nickname);
        holder.nickname.setText(nickname);
        // 添加时间
        Long timestamp = notedetail.getTimestamp();
        holder.postTime.setText(TimeFormatter.format2(context, timestamp));
        // 主题内容
        String content = notedetail.getTag();
        content = DesCipher.decrypt(content);
        if (content != null && !content.equals("")) {
            holder.content.setVisibility(View.VISIBLE);
            holder.content.setText(content);
        } else {
            holder.content.setVisibility(View.GONE);
        }
        // 点赞数
        Integer likeCount = notedetail.getRank1();
        holder.supportText.setText(likeCount.toString());
        // 评论数量
        Integer commentCount = notedetail.getRank3();
        holder.commentText.setText(commentCount.toString());
        // 系统标签
        String tag = notedetail.getName();
        int width = notedetail.getWidth();

        // 设置图片
        int displayHeight = contentWidth;
        LinearLayout.LayoutParams dd = new LinearLayout.LayoutParams(0, 0);
        int height;
        int big = 0;
        // Same crop-or-normal choice as the message rows: the crop is used only when both crop
        // sides are set and the crop is shorter.
        if (notedetail.cropWidth != 0 && notedetail.cropHeight != 0) {
            if (notedetail.cropHeight < notedetail.normalHeight) {
                width = notedetail.cropWidth;
                height = notedetail.cropHeight;
                big = 1;
            } else {
                width = notedetail.normalWidth;
                height = notedetail.normalHeight;
            }
        } else {
            width = notedetail.normalWidth;
            height = notedetail.normalHeight;
        }
        if (width == 0 || height == 0) {
            holder.loadLayout.setLayoutParams(dd);

        } else {
            float ra = (float) height / width;
            if (ra != 0) {
                displayHeight = Math.round(contentWidth * ra);
            }

            LinearLayout.LayoutParams d = new LinearLayout.LayoutParams(contentWidth + DensityUtil.dip2px(context, 20), DensityUtil.dip2px(context, 10) + displayHeight);
            holder.loadLayout.setLayoutParams(d);

        }
        // getIcon gives the crop thumbnail and getLogo the normal one; getBanner gives the big
        // picture used for the GIF test and the full view.
        String url = (big == 1) ? notedetail.getIcon() : notedetail.getLogo();
        url = DesCipher.decrypt(url);
        //大图
        String url1 = DesCipher.decrypt(notedetail.getBanner());
        boolean isGif = false;
        if (!TextUtils.isEmpty(url1))
            isGif = url1.endsWith(".gif");

        holder.gifMark.setVisibility(isGif ? View.VISIBLE : View.GONE);
        if (url != null && !url.equals("") && !url.equals("0")) {
            holder.pictureImage.setImageBitmap(null);
            holder.pictureImage.setTag("img_" + url);
            holder.progressBar.setTag("prg_" + url);
            holder.doingLayout.setVisibility(View.VISIBLE);
            holder.successLayout.setVisibility(View.GONE);
            final ThumbnailTagListener cb = new ThumbnailTagListener(this, holder);
            Drawable drawable = drawableLoader.loadDrawableWithListener(this.context, url, cb);
            if (drawable != null) {
                // When no size is stored, the cached file is measured exactly as in the message
                // rows and the result is stored on the GroupInfo.
                if (width == 0 || height == 0) {
                    // 从缓存文件读取图片尺寸
                    int ii = url.lastIndexOf("/");
                    if (ii == -1) ii = 0;
                    String fileName = url.substring(ii + 1);
                    String pre = CacheKeyUtil.getKey(url);
                    String cacheName = pre + fileName;
                    String filePath = PictureStore.getCacheFile(this.context, cacheName).getPath();
                    BitmapFactory.Options op = new BitmapFactory.Options();
                    op.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(filePath, op); // 只读取尺寸，不返回bitmap
                    if (op.outWidth < 0 || op.outHeight < 0) {
                        op.outWidth = 0;
                        op.outHeight = 0;
                    }
                    if (big == 1) {
                        notedetail.cropWidth = op.outWidth;
                        notedetail.cropHeight = op.outHeight;
                    } else {
                        notedetail.normalWidth = op.outWidth;
                        notedetail.normalHeight = op.outHeight;
                    }
                    if (op.outHeight == 0 || op.outWidth == 0) {
                        LinearLayout.LayoutParams d = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        holder.loadLayout.setLayoutParams(d);
                    } else {
                        float ra = (float) op.outHeight / op.outWidth;
                        int displayH = (ra != 0) ? Math.round(ra * contentWidth) : displayHeight;

                        LinearLayout.LayoutParams d = new LinearLayout.LayoutParams(contentWidth + DensityUtil.dip2px(context, 20), displayH + DensityUtil.dip2px(context, 10));
                        holder.loadLayout.setLayoutParams(d);
                    }
                }
                holder.doingLayout.setVisibility(View.GONE);
                holder.failLayout.setVisibility(View.GONE);
                holder.successLayout.setVisibility(View.VISIBLE);
                holder.pictureImage.setImageDrawable(drawable);
                holder.pictureImage.setVisibility(View.VISIBLE);
            } else {
                holder.successLayout.setVisibility(View.GONE);
                holder.doingLayout.setVisibility(View.VISIBLE);
                holder.failLayout.setVisibility(View.GONE);
            }
            // The failure-image and picture listeners are bound to this row's URL, callback,
            // holder and the normal size; the doing layout gets a network-check listener.
            holder.failImage.setOnClickListener(new ReloadThumbnailClickListener(this, url, cb, holder));
            holder.doingLayout.setOnClickListener(new NetworkCheckClickListener2(this));
            ImageView ivv = holder.pictureImage;
            int norWidth = notedetail.normalWidth;
            int norHeight = notedetail.normalHeight;
            holder.pictureImage.setOnClickListener(new OpenPictureClickListener(this, url1, notedetail, norWidth, norHeight, isGif));
        } else {
            // Without a thumbnail, the status badge set above is hidden too.
            holder.pictureImage.setVisibility(View.GONE);
            holder.tagImage.setVisibility(View.GONE);
        }

        // Support
        holder.portrait.setShapeType(-1);
        ImageView iv = holder.supportImage;
        // getHeight serves as the like flag. A value of 1 shows the selected support icon and
        // disables it; any other value shows the default icon and enables it.
        int like = notedetail.getHeight(); // 1-已支持
        if (like == 1) {
            iv.setImageResource(R.drawable.main_page_support_selected);
            iv.setEnabled(false);
        } else {
            iv.setImageResource(R.drawable.main_page_support_default);
            iv.setEnabled(true);
        }

        // 作者信息事件
        holder.authorLayout.setOnClickListener(new CheckedNoteViewClickListener(this, kind, position, tag, commentCount, isGif));
        String value = notedetail.getKind();
        value = DesCipher.decrypt(value);
        int mcu = notedetail.getDepth();

        // The delete listener gets the tag, the position, getDepth, the comment count, the GIF
        // flag and the item ID.
        holder.actionLayout.setOnClickListener(new DeleteNoteClickListener(this, tag, position, mcu, commentCount, isGif, notedetail.getId()));
        holder.infoActionLayout.setVisibility(View.GONE);
        holder.menuActionLayout.setVisibility(View.VISIBLE);
        // 主题内容事件
        holder.content.setOnClickListener(new CheckedNoteViewDuplicateListener(this, kind, position, tag, commentCount, isGif));

        // 长图标记
        boolean big1 = false;
        // Same long-picture test as the message rows, made after any size write-back.
        if (notedetail.cropWidth != 0 && notedetail.cropHeight != 0 && notedetail.cropHeight < notedetail.normalHeight)
            big1 = true;
        holder.longPicMark.setVisibility((big1 == true) ? View.VISIBLE : View.GONE);
        return convertView;
    }

    /**
     * 画收藏视图
     */
    private View getCollectionView(int position, View convertView) {
        // 取得题目元素
        convertView = inflater.inflate(R.layout.myinfo_center_list_item, null);
        MixedItemHolder holder = (MixedItemHolder) convertView.getTag();
        if (holder == null) {
            holder = new MixedItemHolder(this);
            holder.authorLayout = (RelativeLayout) convertView.findViewById(R.id.myinfo_center_author_layout);
            holder.actionLayout = (RelativeLayout) convertView.findViewById(R.id.myinfo_center_action_layout);
            holder.infoActionLayout = (LinearLayout) convertView.findViewById(R.id.myinfo_center_info_action);
            holder.menuActionLayout = (LinearLayout) convertView.findViewById(R.id.myinfo_center_menu_action);
            holder.portrait = (RoundedImageView) convertView.findViewById(R.id.myinfo_center_author_portrait);
            holder.nickname = (TextView) convertView.findViewById(R.id.myinfo_center_author_nickname);
            holder.postTime = (TextView) convertView.findViewById(R.id.myinfo_center_author_posttime);
            holder.content = (TextView) convertView.findViewById(R.id.myinfo_center_content);
            holder.pictureImage = (ImageView) convertView.findViewById(R.id.myinfo_center_picture);
            holder.supportImage = (ImageView) convertView.findViewById(R.id.myinfo_center_support_image);
            holder.supportText = (TextView) convertView.findViewById(R.id.myinfo_center_support_text);
            holder.commentImage = (ImageView) convertView.findViewById(R.id.myinfo_center_comment_image);
            holder.commentText = (TextView) convertView.findViewById(R.id.myinfo_center_comment_text);
            holder.tagImage = (ImageView) convertView.findViewById(R.id.myinfo_center_tag_image);
            holder.gifMark = (ImageView) convertView.findViewById(R.id.gifmark);
            holder.divider = convertView.findViewById(R.id.content_divider);
            holder.loadLayout = (RelativeLayout) convertView.findViewById(R.id.myinfo_picture_load_layout);
            holder.successLayout = (RelativeLayout) convertView.findViewById(R.id.myinfo_picture_load_layout_success);
            holder.pictureImage = (ImageView) convertView.findViewById(R.id.myinfo_center_picture);
            holder.gifMark = (ImageView) convertView.findViewById(R.id.gifmark);
            holder.longPicMark = (ImageView) convertView.findViewById(R.id.myinfo_note_longpicmark);
            holder.doingLayout = (RelativeLayout) convertView.findViewById(R.id.myinfo_picture_load_layout_doing);
            holder.hintImage = (ImageView) convertView.findViewById(R.id.myinfo_load_hint_picture);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.myinfo_note_picture_progress);
            holder.failLayout = (RelativeLayout) convertView.findViewById(R.id.myinfo_picture_load_layout_fail);
            holder.failImage = (ImageView) convertView.findViewById(R.id.myinfo_load_fail);
            holder.failText = (TextView) convertView.findViewById(R.id.myinfo_fail_content);
            convertView.setTag(holder);
        }

        holder.divider.setVisibility(View.GONE);
        // Collection rows come from NoteRecord: no status badge, the avatar from getPortrait, the
        // nickname from getNickname, and the same picture sizing and cache measurement as the note
        // rows.
        NoteRecord collection = (NoteRecord) getItem(position);
        if (collection == null) {
            return null;
        }
        holder.tagImage.setVisibility(View.GONE);

        // 作者头像
        String portrait = collection.getPortrait();
        portrait = DesCipher.decrypt(portrait);
        portrait = (portrait == null || portrait.equals("") || portrait.equals("0")) ? null : portrait;
        if (portrait != null) {
            holder.portrait.setTag("head_" + portrait);
            int width = holder.portrait.getLayoutParams().width;
            Drawable drawable = drawableLoader.loadDrawableAsync(context, portrait, new HeadImageCallback(this));
            if (drawable != null) {
                holder.portrait.setImageDrawable(drawable);
            } else {
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.head_default_portrait);
                holder.portrait.setImageBitmap(bitmap);
            }
        } else {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.head_default_portrait);
            holder.portrait.setImageBitmap(bitmap);
        }

        // 设置头像类型
        holder.portrait.setShapeType(-1);
        // 作者昵称
        String nickname = collection.getNickname();
        if (nickname != null)
            nickname = DesCipher.decrypt(nickname);
        else
            nickname = context.getResources().getString(R.string.str_default_nickname);
        holder.nickname.setText(nickname);
        // 添加时间
        Long timestamp = collection.getTimestamp();
        holder.postTime.setText(TimeFormatter.format2(context, timestamp));
        // 主题内容
        String content = DesCipher.decrypt(collection.getContent());
        if (content != null && !content.equals("")) {
            holder.content.setVisibility(View.VISIBLE);
            holder.content.setText(content);
        } else {
            holder.content.setVisibility(View.GONE);
        }
        // 点赞数
        Integer likeCount = collection.getSupportCount();
        holder.supportText.setText(likeCount.toString());
        // 评论数量
        Integer commentCount = collection.getCommentCount();
        holder.commentText.setText(commentCount.toString());
        // 系统标签
        String tag = collection.getTag();
        collection.getWidth();

        // 设置图片
        int displayHeight = contentWidth;
        LinearLayout.LayoutParams dd = new LinearLayout.LayoutParams(0, 0);
        int width;
        int height;
        int big = 0;
        // Crop is used only when both crop sides are set and the crop is shorter than the normal
        // height; otherwise the normal size is used.
        if (collection.cropWidth != 0 && collection.cropHeight != 0) {
            if (collection.cropHeight < collection.normalHeight) {
                width = collection.cropWidth;
                height = collection.cropHeight;
                big = 1;
            } else {
                width = collection.normalWidth;
                height = collection.normalHeight;
            }
        } else {
            width = collection.normalWidth;
            height = collection.normalHeight;
        }
        if (width == 0 || height == 0) {
            holder.loadLayout.setLayoutParams(dd);
        } else {
            float ra = (float) height / width;
            if (ra != 0) {
                displayHeight = Math.round(contentWidth * ra);
            }

            LinearLayout.LayoutParams d = new LinearLayout.LayoutParams(contentWidth + DensityUtil.dip2px(context, 20), DensityUtil.dip2px(context, 10) + displayHeight);
            holder.loadLayout.setLayoutParams(d);
        }
        // getIcon gives the crop thumbnail and getLogo the normal one, matching the size chosen
        // above so the frame ratio fits the image.
        String url = (big == 1) ? collection.getIcon() : collection.getLogo();
        url = DesCipher.decrypt(url);
        //大图
        String url1 = DesCipher.decrypt(collection.getBanner());
        boolean isGif = false;
        if (!TextUtils.isEmpty(url1))
            isGif = url1.endsWith(".gif");

        holder.gifMark.setVisibility(isGif ? View.VISIBLE : View.GONE);
        if (url != null && !url.equals("") && !url.equals("0")) {
            holder.pictureImage.setImageBitmap(null);
            holder.pictureImage.setTag("img_" + url);
            holder.progressBar.setTag("prg_" + url);
            holder.doingLayout.setVisibility(View.VISIBLE);
            holder.successLayout.setVisibility(View.GONE);
            final ThumbnailLoadListener cb = new ThumbnailLoadListener(this, holder);
            Drawable drawable = drawableLoader.loadDrawableWithListener(this.context, url, cb);
            if (drawable != null) {
                // When no size is stored, the cached file's bounds are read and written into the
                // NoteRecord's crop or normal fields.
                if (width == 0 || height == 0) {
                    // 从缓存文件读取图片尺寸
                    int ii = url.lastIndexOf("/");
                    if (ii == -1) ii = 0;
                    String fileName = url.substring(ii + 1);
                    String pre = CacheKeyUtil.getKey(url);
                    String cacheName = pre + fileName;
                    String filePath = PictureStore.getCacheFile(this.context, cacheName).getPath();
                    BitmapFactory.Options op = new BitmapFactory.Options();
                    op.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(filePath, op); // 只读取尺寸，不返回bitmap
                    if (op.outWidth < 0 || op.outHeight < 0) {
                        op.outWidth = 0;
                        op.outHeight = 0;
                    }
                    if (big == 1) {
                        collection.cropWidth = op.outWidth;
                        collection.cropHeight = op.outHeight;
                    } else {
                        collection.normalWidth = op.outWidth;
                        collection.normalHeight = op.outHeight;
                    }
                    if (op.outHeight == 0 || op.outWidth == 0) {
                        LinearLayout.LayoutParams d = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        holder.loadLayout.setLayoutParams(d);
                    } else {
                        float ra = (float) op.outHeight / op.outWidth;
                        int displayH = (ra != 0) ? Math.round(ra * contentWidth) : displayHeight;

                        LinearLayout.LayoutParams d = new LinearLayout.LayoutParams(contentWidth + DensityUtil.dip2px(context, 20), displayH + DensityUtil.dip2px(context, 10));
                        holder.loadLayout.setLayoutParams(d);
                    }
                }
                holder.doingLayout.setVisibility(View.GONE);
                holder.failLayout.setVisibility(View.GONE);
                holder.successLayout.setVisibility(View.VISIBLE);
                holder.pictureImage.setImageDrawable(drawable);
                holder.pictureImage.setVisibility(View.VISIBLE);
            } else {
                holder.successLayout.setVisibility(View.GONE);
                holder.doingLayout.setVisibility(View.VISIBLE);
                holder.failLayout.setVisibility(View.GONE);
            }
            // The failure image gets a listener bound to this row's URL, callback and holder, the
            // doing layout a network gate listener, and the picture the big URL, the item, the
            // normal size and the GIF flag.
            holder.failImage.setOnClickListener(new LoadImageClickListener(this, url, cb, holder));
            holder.doingLayout.setOnClickListener(new NetworkGateClickListener(this));
            int norWidth = collection.normalWidth;
            int norHeight = collection.normalHeight;
            ImageView ivv = holder.pictureImage;
            holder.pictureImage.setOnClickListener(new OpenGifPictureClickListener(this, url1, collection, norWidth, norHeight, isGif));
        } else {
            holder.pictureImage.setVisibility(View.GONE);
        }

        // 作者信息事件
        holder.authorLayout.setOnClickListener(new NoteViewClickListener(this, position, tag, commentCount, isGif));
        DesCipher.decrypt(collection.getKind());
        int depth = collection.getDepth();
        holder.actionLayout.setOnClickListener(new CancelCollectClickListener(this, tag, position, depth, commentCount, isGif, collection.getId()));
        holder.infoActionLayout.setVisibility(View.GONE);
        holder.menuActionLayout.setVisibility(View.VISIBLE);
        // 主题内容事件
        holder.content.setOnClickListener(new GifAwareNoteClickListener(this, collection, tag, commentCount));

        // 长图标记
        boolean big1 = false;
        if (collection.cropWidth != 0 && collection.cropHeight != 0 && collection.cropHeight < collection.normalHeight)
            big1 = true;
        holder.longPicMark.setVisibility((big1 == true) ? View.VISIBLE : View.GONE);
        return convertView;
    }

    // 初始化头部、底部和Tab视图
    private void initViews() {
        // Inflates the scrolling header, the second (tab) header and the footer. The pinned header
        // was passed in, so tab views are looked up in both the second header and the pinned one.
        headerView = inflater.inflate(R.layout.haha_person_center_first_header, null);
        secondHeaderView = inflater.inflate(R.layout.haha_person_center_second_header, null);
        footerView = inflater.inflate(R.layout.person_center_list_foot, null);
        loadingLayout = (LinearLayout) footerView.findViewById(R.id.person_center_loading_layout);
        loadingProgress = (ProgressBar) footerView.findViewById(R.id.person_center_loading_image);
        loadingText = (TextView) footerView.findViewById(R.id.person_center_loading_text);
        // 加载更多
        loadMoreText = (TextView) footerView.findViewById(R.id.person_center_loading_more_text);
        loadMoreText.setOnClickListener(this);
        // Tab
        secondTabImage1 = (ImageView) secondHeaderView.findViewById(R.id.person_center_tab1_image);
        secondTabImage2 = (ImageView) secondHeaderView.findViewById(R.id.person_center_tab2_image);
        secondTabImage3 = (ImageView) secondHeaderView.findViewById(R.id.person_center_tab3_image);
        secondTabImage4 = (ImageView) secondHeaderView.findViewById(R.id.person_center_tab4_image);
        secondTagImage1 = (ImageView) secondHeaderView.findViewById(R.id.iv_tag1);
        secondTagImage2 = (ImageView) secondHeaderView.findViewById(R.id.iv_tag2);
        secondTagImage3 = (ImageView) secondHeaderView.findViewById(R.id.iv_tag3);
        secondTagImage4 = (ImageView) secondHeaderView.findViewById(R.id.iv_tag4);
        secondTabText1 = (TextView) secondHeaderView.findViewById(R.id.person_center_tab1_text);
        secondTabText2 = (TextView) secondHeaderView.findViewById(R.id.person_center_tab2_text);
        secondTabText3 = (TextView) secondHeaderView.findViewById(R.id.person_center_tab3_text);
        secondTabText4 = (TextView) secondHeaderView.findViewById(R.id.person_center_tab4_text);
        fixedTabImage1 = (ImageView) fixedHeaderView.findViewById(R.id.person_center_tab1_image);
        fixedTabImage2 = (ImageView) fixedHeaderView.findViewById(R.id.person_center_tab2_image);
        fixedTabImage3 = (ImageView) fixedHeaderView.findViewById(R.id.person_center_tab3_image);
        fixedTabImage4 = (ImageView) fixedHeaderView.findViewById(R.id.person_center_tab4_image);
        fixedTagImage1 = (ImageView) fixedHeaderView.findViewById(R.id.iv_tag1);
        fixedTagImage2 = (ImageView) fixedHeaderView.findViewById(R.id.iv_tag2);
        fixedTagImage3 = (ImageView) fixedHeaderView.findViewById(R.id.iv_tag3);
        fixedTagImage4 = (ImageView) fixedHeaderView.findViewById(R.id.iv_tag4);
        fixedTabText1 = (TextView) fixedHeaderView.findViewById(R.id.person_center_tab1_text);
        fixedTabText2 = (TextView) fixedHeaderView.findViewById(R.id.person_center_tab2_text);
        fixedTabText3 = (TextView) fixedHeaderView.findViewById(R.id.person_center_tab3_text);
        fixedTabText4 = (TextView) fixedHeaderView.findViewById(R.id.person_center_tab4_text);
        // 初始化背景元素
        updateTabState(0);
        // 初始化下滑线效果
        LinearLayout layout = (LinearLayout) secondHeaderView.findViewById(R.id.person_center_tab_layout);
        // Underline placement splits the row's inner width into four slots and centres the line in
        // each. With a 1080 px screen, padding 0 and 0, and a 90 px line: slot 270, offset (270 -
        // 90) / 2 = 90, tabOffset1 90, tabOffset2 90 * 2 + 90 = 270, tabOffset3 540, tabOffset4
        // 810.
        int cursorOffset = layout.getPaddingLeft();
        int paddingRight = layout.getPaddingRight();
        secondArrow = (ImageView) secondHeaderView.findViewById(R.id.person_center_arrow);
        fixedArrow = (ImageView) fixedHeaderView.findViewById(R.id.person_center_arrow);
        // The line width comes from decoding the resource bitmap in full and reading its width.
        tabLineWidth = BitmapFactory.decodeResource(context.getResources(), R.drawable.global_title_tab_select_line).getWidth();
        DisplayMetrics dm = new DisplayMetrics();
        // The screen width here comes from the WindowManager's default display, while contentWidth
        // uses the resource display metrics.
        windowManager.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int offset = (screenWidth - cursorOffset - paddingRight) / 4;
        offset = (offset - tabLineWidth) / 2;
        tabOffset1 = offset + cursorOffset;
        tabOffset2 = offset * 2 + tabLineWidth;
        tabOffset3 = tabOffset2 * 2;
        tabOffset4 = tabOffset2 * 3;
        // Both underlines start under the first tab, matching the pageType 0 state applied by
        // updateTabState(0) above.
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset + cursorOffset, 0);
        secondArrow.setImageMatrix(matrix);
        fixedArrow.setImageMatrix(matrix);
        // 其它业务逻辑
        showLoading();
        bitmapCache = new BitmapCache();
        this.bindHeaderViews(headerView);
        this.bindTabListeners(secondHeaderView);
        // 加入顶部和底部
        listView.addHeaderView(headerView);
        listView.addHeaderView(secondHeaderView);
        if (pageType == 0) {
            this.showLoadingFooter(this.messageCount, this.messageTotal);
        } else if (pageType == 1) {
            this.showLoadingFooter(this.postCount, this.postTotal);
        } else if (pageType == 2) {
            this.showLoadingFooter(this.collectionCount, this.collectionTotal);
        } else if (pageType == 3) {
            this.showLoadingFooter(this.noteCount, this.noteTotal);
        }
        listView.addFooterView(footerView);
        listView.setOnItemClickListener(new NoOpItemClickListener(this));
    }

    /**
     * Refreshes the tab and tag enabled states from the current pageType without touching the
     * data; onItemReleased calls it.
     */
    private void reloadCurrentTab() {
        updateTabState(pageType);
    }

    @Override
    public void onClick(View view) {
        // Only the load-more text is handled. The code sent matches the visible tab (5 message
        // board, 6 forum, 7 collections, 8 notes), and the footer then switches to the loading
        // state.
        switch (view.getId()) {
            case R.id.person_center_loading_more_text:
                // 父窗体重载
                if (this.pageType == 0) {
                    handler.sendEmptyMessage(actionCode5);
                } else if (this.pageType == 1) {
                    handler.sendEmptyMessage(actionCode6);
                } else if (this.pageType == 2) {
                    handler.sendEmptyMessage(actionCode7);
                } else if (this.pageType == 3) {
                    handler.sendEmptyMessage(actionCode8);
                }
                // The loading state is shown even when pageType is outside 0 to 3 and no message
                // was sent.
                this.showLoading();
                break;
            default:
                break;
        }
    }

    /**
     * 更新Tab状态
     */
    public void updateTabState(int pageType) {
        // The selected tab is the disabled one: setEnabled(pageType != n) is false only for tab n.
        // For pageType 2, the third image and text in both headers are disabled and the rest
        // enabled; a value outside 0 to 3 enables all.
        secondTabImage1.setEnabled(pageType != 0);
        secondTabImage2.setEnabled(pageType != 1);
        secondTabImage3.setEnabled(pageType != 2);
        secondTabImage4.setEnabled(pageType != 3);
        fixedTabImage1.setEnabled(pageType != 0);
        fixedTabImage2.setEnabled(pageType != 1);
        fixedTabImage3.setEnabled(pageType != 2);
        fixedTabImage4.setEnabled(pageType != 3);

        secondTabText1.setEnabled(pageType != 0);
        secondTabText2.setEnabled(pageType != 1);
        secondTabText3.setEnabled(pageType != 2);
        secondTabText4.setEnabled(pageType != 3);
        fixedTabText1.setEnabled(pageType != 0);
        fixedTabText2.setEnabled(pageType != 1);
        fixedTabText3.setEnabled(pageType != 2);
        fixedTabText4.setEnabled(pageType != 3);

        // 下划线图
        updateTagState(pageType);
    }

    /**
     * 更新Tag状态
     */
    public void updateTagState(int pageType) {
        // Same rule for the tag images of both headers: only the tag of the selected tab is
        // disabled.
        fixedTagImage1.setEnabled(pageType != 0);
        fixedTagImage2.setEnabled(pageType != 1);
        fixedTagImage3.setEnabled(pageType != 2);
        fixedTagImage4.setEnabled(pageType != 3);
        secondTagImage1.setEnabled(pageType != 0);
        secondTagImage2.setEnabled(pageType != 1);
        secondTagImage3.setEnabled(pageType != 2);
        secondTagImage4.setEnabled(pageType != 3);
    }

    /**
     * Three cases. A count above 0 shows the load-more text formatted with the count; for example,
     * count 20 on the collection tab formats str_loading_more_collect with 20. A count of 0 or
     * less with totalCount 0 shows the empty-list text with no spinner. Any other combination
     * hides the footer.
     */
    public void showLoadingFooter(int count, int totalCount) {
        if (count > 0) {

            footerView.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            loadMoreText.setVisibility(View.VISIBLE);
            // The generic text is set first so a pageType outside 0 to 3 still gets a load-more
            // label.
            String text = String.format(this.context.getString(R.string.str_loading_more_text), count);
            if (this.pageType == 0) {
                text = String.format(this.context.getString(R.string.str_loading_more_message), count);
            } else if (this.pageType == 1) {
                text = String.format(this.context.getString(R.string.str_loading_more_text), count);
            } else if (this.pageType == 2) {
                text = String.format(this.context.getString(R.string.str_loading_more_collect), count);
            } else if (this.pageType == 3) {
                text = String.format(this.context.getString(R.string.str_loading_more_note), count);
            }
            this.loadMoreText.setText(text);
        } else if (totalCount == 0) {
            footerView.setVisibility(View.VISIBLE);
            loadMoreText.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            loadingProgress.setVisibility(View.GONE);
            loadingText.setVisibility(View.VISIBLE);

            if (this.pageType == 0) {
                String text = this.context.getString(R.string.str_loading_message_nothing_text);
                loadingText.setText(text);
            } else if (this.pageType == 1) {
                String text = this.context.getString(R.string.str_loading_nothing_text);
                loadingText.setText(text);
            } else if (this.pageType == 2) {
                String text = this.context.getString(R.string.str_loading_collect_nothing_text);
                loadingText.setText(text);
            } else if (this.pageType == 3) {
                String text = this.context.getString(R.string.str_loading_note_nothing_text);
                loadingText.setText(text);
            }
        } else {
            footerView.setVisibility(View.GONE);
        }
    }

    /**
     * Looks only at count: 0 shows the empty text of the current tab, anything else hides the
     * footer. It does not change loadMoreText or loadingLayout, so they keep their previous
     * visibility.
     */
    public void updateEmptyState(int count) {
        if (count == 0) {
            footerView.setVisibility(View.VISIBLE);
            loadingProgress.setVisibility(View.GONE);
            loadingText.setVisibility(View.VISIBLE);
            if (this.pageType == 0) {
                String text = this.context.getString(R.string.str_loading_message_nothing_text);
                loadingText.setText(text);
            } else if (this.pageType == 1) {
                String text = this.context.getString(R.string.str_loading_nothing_text);
                loadingText.setText(text);
            } else if (this.pageType == 2) {
                String text = this.context.getString(R.string.str_loading_collect_nothing_text);
                loadingText.setText(text);
            } else if (this.pageType == 3) {
                String text = this.context.getString(R.string.str_loading_note_nothing_text);
                loadingText.setText(text);
            }
        } else {
            footerView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the footer with the spinner and the generic loading text; loadMoreText and
     * loadingLayout keep their previous visibility.
     */
    public void showLoading() {
        footerView.setVisibility(View.VISIBLE);
        loadingProgress.setVisibility(View.VISIBLE);
        loadingText.setVisibility(View.VISIBLE);
        String text = this.context.getString(R.string.str_loading_text);
        loadingText.setText(text);
    }

    @Override
    public int getCount() {
        // Size of the current tab's list. A null list or an unknown pageType gives 0, so setting a
        // list to null shows no rows.
        if (this.pageType == 0) {
            return (this.messages != null) ? this.messages.size() : 0;
        } else if (this.pageType == 1) {
            return (this.posts != null) ? this.posts.size() : 0;
        } else if (this.pageType == 2) {
            return (this.collections != null) ? this.collections.size() : 0;
        } else if (this.pageType == 3) {
            return (this.notes != null) ? this.notes.size() : 0;
        }
        return 0;
    }

    @Override
    public Object getItem(int index) {
        // The bounds check against getCount makes an index equal to the size (for example 3 with
        // three items) return null instead of throwing.
        if (index < 0 || index >= this.getCount()) return null;
        if (this.pageType == 0) {
            return (this.messages != null) ? this.messages.get(index) : null;
        } else if (this.pageType == 1) {
            return (this.posts != null) ? this.posts.get(index) : null;
        } else if (this.pageType == 2) {
            return (this.collections != null) ? this.collections.get(index) : null;
        } else if (this.pageType == 3) {
            return (this.notes != null) ? this.notes.get(index) : null;
        }
        return null;
    }

    @Override
    public long getItemId(int idx) {
        // The row position doubles as the item ID.
        return idx;
    }

    @Override
    public void notifyDataSetChanged() {
        // After the normal refresh, the list and the footer request focus from touch.
        super.notifyDataSetChanged();
        this.listView.requestFocusFromTouch();
        this.footerView.requestFocusFromTouch();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Dispatches on pageType to the matching builder, each of which inflates its own row; for
        // a pageType outside 0 to 3 the given convertView is returned unchanged.
        if (this.pageType == 0) {
            convertView = this.getMessageView(position, convertView);
        } else if (this.pageType == 1) {
            convertView = this.getPostView(position, convertView);
        } else if (this.pageType == 2) {
            convertView = this.getCollectionView(position, convertView);
        } else if (pageType == 3) {
            convertView = this.getNoteView(position, convertView);
        }
        return convertView;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Positions 0 and 1 are the two headers. Once the first header has scrolled away
        // (firstVisibleItem 1 or more), the pinned tab bar is shown; at position 0 it is hidden.
        fixedHeaderView.setVisibility((firstVisibleItem >= 1) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    public Bitmap getDefaultBitmap() {
        return this.defaultBitmap;
    }

    public void setDefaultBitmap(Bitmap defaultBitmap) {
        this.defaultBitmap = defaultBitmap;
    }

    public List getMessages() {
        return messages;
    }

    /**
     * The setters keep the caller's list object itself, and getCount and getItem read it directly,
     * so later changes to that list appear on the next redraw.
     */
    public void setMessages(List messages) {
        this.messages = messages;
    }

    public List getPosts() {
        return posts;
    }

    public void setPosts(List posts) {
        this.posts = posts;
    }

    public List getCollections() {
        return collections;
    }

    public void setCollections(List collections) {
        this.collections = collections;
    }

    public List getNotes() {
        return notes;
    }

    public void setNotes(List notes) {
        this.notes = notes;
    }

    public int getPageType() {
        return pageType;
    }

    /**
     * Only stores the value; the tab visuals change through updateTabState, and the rows and
     * footer text change on their next call.
     */
    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public void onRefresh() {
    }

    @Override
    public void onItemPressed(View convertView, int position, int scrollY) {
    }

    @Override
    public void onItemReleased(View convertView, int position, int scrollY) {
        // Releasing a gesture item re-applies the enabled states of the current tab in both
        // headers.
        this.reloadCurrentTab();
    }

    @Override
    public int getItemLayout(int position) {
        // Every position reports layout 1.
        return 1;
    }

    @Override
    public int getItemState(int position) {
        // Returns 0 for an empty adapter and for any position other than 0, and 2 for position 0
        // when there are items.
        if (this.getCount() == 0) return 0;
        if (position < 0 || position > 0) return 0;
        if (position == 0) return 2;
        return 1;
    }
}

/*
 * Shows one post's detail screen as a list whose header holds the post (avatar, nickname, time,
 * text, picture, support, oppose and comment counts, collect state) and whose footer shows a
 * load-more prompt or an empty notice. onCreate reads the post id, tab index and comment count
 * from the intent, resets the loaded and remaining counters, then calls initViews to wire the
 * widgets and initData to set up the shared PictureStore and MainProvider and start the loader
 * thread. Loading, refreshing and rating run on new threads through Runnables that receive this
 * activity. The package-visible fields and methods are what those Runnables can reach. Both cursor
 * fields are closed in onDestroy.
 */
package com.allerex.hahapicture.main.ui;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.baseactivity.BaseActivity;
import com.allerex.hahapicture.main.adapter.CommentAdapter;
import com.allerex.hahapicture.main.data.ItemBean;
import com.allerex.hahapicture.main.provider.MainProvider;
import com.allerex.hahapicture.network.NetworkUtils;
import com.allerex.hahapicture.util.AppPrefs;
import com.allerex.hahapicture.util.BitmapUtil;
import com.allerex.hahapicture.util.DesCipher;
import com.allerex.hahapicture.util.PictureStore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 详情界面
 */

public class HaHaDetailNoteActivity extends BaseActivity implements AdapterView.OnItemClickListener
{
    private static final String TAG = HaHaDetailNoteActivity.class.getSimpleName();
    private final int index0 = 0x00;
    private final int index1 = 0x01;
    private final int index2 = 0x02;
    private final int index3 = 0x03;
    private final int index4 = 0x04;
    private final int index5 = 0x05;
    private final int index6 = 0x06;
    private final int index7 = 0x07;
    private final int index8 = 0x08;
    private final int index9 = 0x09;
    private static final int MODE_ONE = 1;
    private static final int MODE_TWO = 2;
    private static final int MODE_THREE = 3;
    private static final int MODE_FOUR = 4;
    // 当前的帖子id
    String noteId;
    String pendingText;
    // 评论查询类型
    String queryType;
    Integer pendingCount;
    HashMap extraParams;
    // 列表
    ListView listView;
    // 头部区域
    View headView;
    // 尾部区域
    View footView;
    // 适配器
    CommentAdapter adapter;
    private LayoutInflater inflater;
    // 评论头部图片
    private ImageView commentHeadImage;
    String userId;
    // 标题
    private TextView titleText;
    // 反馈文字
    TextView actionText;
    // 图片
    private ImageView pictureImage;
    // 昵称
    private TextView nicknameText;
    // 发布时间
    private TextView postTimeText;
    // 帖子内容
    private TextView contentText;
    // 占位头像
    private ImageView avatarImage;
    // 支持
    private LinearLayout supportLayout;
    // 支持数
    private TextView supportText;
    // 支持+1的效果
    private TextView supportAddAnim;
    // 反对
    private LinearLayout opposeLayout;
    // 反对数
    private TextView opposeText;
    private TextView opposeAddAnim;
    // 评论
    private LinearLayout commentLayout;
    // 评论数
    private TextView commentText;
    // 加载提示
    LinearLayout detailLoadingLayout;
    // 尾部加载布局
    private LinearLayout footLoadingLayout;
    // 加载进度
    private ProgressBar footProgress;
    // 提示文字
    private TextView footText;
    // 加载更多
    private TextView footMoreText;
    private LinearLayout actionLayout;
    private LinearLayout collectLayout;
    private ImageView collectImage;
    private ImageView shareImage;
    private LinearLayout shareLayout;

    // 点赞请求参数
    HashMap params = new HashMap();
    // 点赞数
    Integer supportCount = 0;
    // 反对数
    Integer opposeCount = 0;
    // 收藏标记（0：未收藏；否则收藏）
    private int collectFlag = 0;
    /**
     * Cursors kept by the activity; onDestroy closes each one that is non-null and clears it.
     */
    Cursor noteCursor = null, commentCursor = null;
    // 通用组件
    MainProvider provider = null;
    int pageSize = 10;
    int maxCount = 20;
    private int defaultCount = 300;
    // 图片
    PictureStore pictureStore = null;
    // 列表索引值
    int tabIndex = 0;
    // 评论数
    Integer commentCount = 300;
    // 剩余个数
    Integer remainingCount = 0;
    // 已加载数
    Integer loadedCount = 0;
    // 大图路径
    private String imagePath;
    /**
     * Handed to CommentAdapter in initViews, so the adapter and this activity share one handler
     * bound to this activity.
     */
    Handler handler = new DetailNoteHandler(this);

    private void initViews()
    {
        // This only works because onCreate calls requestWindowFeature(FEATURE_CUSTOM_TITLE) before
        // setContentView; Android rejects that request after the content is set.
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.sui_common_title); // 自定义标题
        findViewById(R.id.BTN_TITLE_back).setOnClickListener(this);
        // 标题文本
        titleText = (TextView)findViewById(R.id.sui_common_title_text);
        titleText.setText(R.string.title_detail_info);
        actionText = (TextView)findViewById(R.id.BTN_TITLE_action);
        actionText.setOnClickListener(this);
        actionText.setOnTouchListener(new DetailNoteTouchListener(this));
        // 加载模版图层
        inflater = LayoutInflater.from(this);
        listView = (ListView)findViewById(R.id.detail_pull_down_list);
        // 获取列表的头部信息
        headView = inflater.inflate(R.layout.detail_comment_list_head, listView, false);
        // Header and footer are added before setAdapter below; older Android versions do not allow
        // addHeaderView or addFooterView after an adapter is set.
        listView.addHeaderView(headView);
        // 获取列表的尾部信息
        footView = inflater.inflate(R.layout.detail_comment_list_foot, listView, false);
        listView.addFooterView(footView);
        // The footer stays hidden until showEmptyState or updateLoadMore makes it visible.
        footView.setVisibility(View.GONE);
        adapter = new CommentAdapter(this, handler, listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // At this point commentCount holds the intent value from onCreate, so the adapter's page
        // size is the post's comment count, or 0 if the extra was absent.
        adapter.setPageSize(commentCount);
        // noteId is null when the intent had no current_noteid extra.
        adapter.setNoteId(noteId);
        // 配置头部控件信息

        // 图片
        pictureImage = (ImageView)headView.findViewById(R.id.detail_note_picture);
        // 昵称
        nicknameText = (TextView)headView.findViewById(R.id.detail_note_author_nickname);
        // 发帖时间
        postTimeText = (TextView)headView.findViewById(R.id.detail_note_author_posttime);
        // 帖子内容
        contentText = (TextView)headView.findViewById(R.id.detail_note_content);
        // 占位头像
        avatarImage = (ImageView)headView.findViewById(R.id.detail_note_author_portrait);
        // 支持
        supportLayout = (LinearLayout)findViewById(R.id.detail_note_support_number_layout);
        supportText = (TextView)findViewById(R.id.detail_note_support_text);
        supportAddAnim = (TextView)findViewById(R.id.detail_note_support_add_count_anim);
        // 反对
        opposeLayout = (LinearLayout)findViewById(R.id.detail_note_oppose_number_layout);
        opposeText = (TextView)findViewById(R.id.detail_note_oppose_text);
        // 评论
        commentLayout = (LinearLayout)findViewById(R.id.detail_note_comment_number_layout);
        commentText = (TextView)findViewById(R.id.detail_note_comment_text);
        // 操作栏、收藏和分享
        actionLayout = (LinearLayout)findViewById(R.id.detail_note_action_layout);
        collectLayout = (LinearLayout)findViewById(R.id.detail_note_collect_layout);
        collectImage = (ImageView)findViewById(R.id.detail_note_collect_image);
        shareLayout = (LinearLayout)findViewById(R.id.detail_note_share_layout);

        // 获取列表的尾部信息
        footLoadingLayout = (LinearLayout)footView.findViewById(R.id.foot_detail_loading_layout);
        footProgress = (ProgressBar)footView.findViewById(R.id.foot_detail_loading_image);
        footText = (TextView)footView.findViewById(R.id.foot_detail_loading_text);
        footMoreText = (TextView)footView.findViewById(R.id.foot_detail_loading_more_text);
        // 添加"加载更多"功能
        footMoreText.setOnClickListener(this);

        detailLoadingLayout = (LinearLayout)findViewById(R.id.detail_loading_layout);

        commentHeadImage = (ImageView)findViewById(R.id.detail_note_comment_head_image);
        commentHeadImage.setOnClickListener(this);

        // This activity is the listener for every view below; each id is handled, or ignored by
        // default, in the switch in onClickEvent.
        avatarImage.setOnClickListener(this);
        pictureImage.setOnClickListener(this);
        supportLayout.setOnClickListener(this);
        opposeLayout.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        actionLayout.setOnClickListener(this);
        collectLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
    }

    /**
     * 绑定数据
     */
    final void bindNoteDetail(Cursor cursor)
    {
        // A null cursor leaves the header untouched.
        if (cursor != null)
        {
            int count = cursor.getCount();
            // With length fixed at 1, the loop binds at most one row: the one after the cursor's
            // current position, which is the first row for a fresh cursor.
            int length = 1, i = 0;
            String avatar = null;
            File file = null;
            Bitmap bitmap = null;
            while (cursor.moveToNext() && i < length)
            {
                i++;
                // 从数据库中取数据，并绑定到头部控件
                avatar = DesCipher.decrypt(cursor.getString(4));
                file = PictureStore.getCacheFile(this, avatar);
                // The default portrait is shown when there is no avatar or no cached file for it;
                // if a cached file fails to decode, the avatar view keeps whatever image it had.
                if (avatar == null || !file.exists())
                { // 不存在就是用默认的
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.head_default_portrait);
                    avatarImage.setImageBitmap(bitmap);
                }
                else
                {
                    bitmap = BitmapUtil.decodeFile(file.getPath());
                    if (bitmap != null)
                    {
                        avatarImage.setImageBitmap(bitmap);
                    }
                }
                // 用户昵称
                String nickname = DesCipher.decrypt(cursor.getString(3));
                nicknameText.setText(nickname);
                // 发布时间转换
                Long timestamp = cursor.getLong(5);
                String timeLabel = PictureStore.formatDay(timestamp);
                postTimeText.setText(timeLabel);
                // 帖子内容
                String contentLabel = DesCipher.decrypt(cursor.getString(6));
                contentText.setText(contentLabel);
                // 支持数
                supportCount = cursor.getInt(8);
                String supportLabel = supportCount.toString();
                supportText.setText(supportLabel);
                // 反对数
                opposeCount = cursor.getInt(9);
                String opposeLabel = opposeCount.toString();
                opposeText.setText(opposeLabel);
                // 支持和反对的控制区域
                LinearLayout llSupport = supportLayout;
                LinearLayout llOppose = opposeLayout;
                // 点赞状态
                Integer rate = cursor.getInt(12);
                // 添加对支持、反对、评论的显示判断
                if (rate == 1)
                { // 点过赞
                    pictureStore.setBackgroundKeepPadding(llSupport, R.drawable.haha_support_background_select);
                    pictureStore.setBackgroundKeepPadding(llOppose, R.drawable.haha_oppose_background_normal);
                    llSupport.setEnabled(false);
                    llOppose.setEnabled(false);
                }
                else if (rate == 2)
                { // 踩过
                    pictureStore.setBackgroundKeepPadding(llOppose, R.drawable.haha_oppose_background_select);
                    pictureStore.setBackgroundKeepPadding(llSupport, R.drawable.haha_support_background_normal);
                    llSupport.setEnabled(false);
                    llOppose.setEnabled(false);
                }
                else
                { // 默认值
                    pictureStore.setBackgroundKeepPadding(llSupport, R.drawable.haha_support_background_set);
                    pictureStore.setBackgroundKeepPadding(llOppose, R.drawable.haha_oppose_background_set);
                    llSupport.setEnabled(true);
                    llOppose.setEnabled(true);
                }
                // Disabling the comment count area means its taps no longer reach onClickEvent, so
                // after binding only the comment head image opens the comment screen.
                commentLayout.setEnabled(false);
                // This local variable shadows the field, so the field keeps the value from the
                // intent.
                Integer commentCount = cursor.getInt(10);
                String commentString = commentCount.toString();
                commentText.setText(commentString);
                // 图片数据 - 小图
                imagePath = DesCipher.decrypt(cursor.getString(7));
                file = PictureStore.getCacheFile(this, imagePath);
                String path = file.getPath();
                // The picture is shown only if its cached file already exists; nothing is
                // downloaded here.
                if (!new File(path).exists())
                {
                    pictureImage.setVisibility(View.GONE);
                }
                else
                {
                    pictureImage.setVisibility(View.VISIBLE);
                    // 缩放
                    DisplayMetrics dm = this.getResources().getDisplayMetrics();
                    float density = dm.density;// 密度不同得到宽高也不同
                    // Width is the screen width minus 20dp, rounded: at density 2.0 and 720 pixels
                    // wide, 20 * 2.0 + 0.5 = 40.5 truncates to 40, giving 680, and the file is
                    // decoded to fit 680 by 680.
                    int width = dm.widthPixels - (int)(density * 20 + 0.5f);
                    bitmap = BitmapUtil.decodeScaledFile(path, width, width);
                    pictureImage.setImageBitmap(bitmap);
                }

                // 收藏的状态
                collectFlag = cursor.getInt(13);
                if (0 == collectFlag)
                {
                    collectImage.setImageDrawable(getResources().getDrawable(R.drawable.haha_collect_no_focus_pic));
                }
                else
                {
                    collectImage.setImageDrawable(getResources().getDrawable(R.drawable.haha_collect_focus_pic));
                }

            }
        }
    }

    /**
     * Returns null for a null cursor; otherwise returns one ItemBean per row, read from columns 0
     * to 9, starting at the first row.
     */
    final ArrayList cursorToItems(Cursor cursor)
    {
        ArrayList dataPool = null;
        if (cursor == null)
        {
            return dataPool;
        }
        else
        {
            dataPool = new ArrayList();
            ItemBean item = null;
            int count = 0;
            // On an empty cursor, moveToFirst fails and isAfterLast is already true, so an empty
            // list is returned; the cursor is left after its last row either way.
            cursor.moveToFirst();
            while (!cursor.isAfterLast())
            {
                count++;
                item = new ItemBean();
                item.id = cursor.getInt(0);
                item.key = cursor.getString(1);
                item.name = cursor.getString(2);
                item.image = cursor.getString(3);
                item.timestamp = cursor.getLong(4);
                item.label = cursor.getString(5);
                item.kind = cursor.getInt(6);
                item.url = cursor.getString(7);
                item.picture = cursor.getString(8);
                item.status = cursor.getInt(9);
                dataPool.add(item);
                cursor.moveToNext();
            }
            return dataPool;
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
    }

    private void initData()
    {
        // pictureStore must be set before the loader thread starts, because bindNoteDetail calls
        // it for the vote backgrounds.
        pictureStore = PictureStore.getInstance();
        provider = new MainProvider(getApplicationContext());
        userId = AppPrefs.getUserId(this);
        loadNoteDetail();
    }

    /**
     * 显示空数据状态
     */
    final void showEmptyState()
    {
        // Does nothing once any comment has loaded; otherwise it swaps the full-screen loading
        // layout for the list and shows the footer with the nothing-loaded text and no spinner.
        if (loadedCount == 0)
        {
            listView.setVisibility(View.VISIBLE);
            detailLoadingLayout.setVisibility(View.GONE);

            footView.setVisibility(View.VISIBLE);
            footProgress.setVisibility(View.GONE);
            footText.setVisibility(View.VISIBLE);
            String nothingString = getString(R.string.str_loading_nothing_text);
            footText.setText(nothingString);
        }
    }

    /**
     * remainingCount is reset to 0 in onCreate, so it is never null when unboxed here.
     */
    final void updateLoadMore()
    {
        // 更新加载更多的数据
        if (remainingCount > 0)
        {
            footView.setVisibility(View.VISIBLE);
            footLoadingLayout.setVisibility(View.GONE);
            footMoreText.setVisibility(View.VISIBLE);
            // The remaining count fills the format string, so with 15 left the footer offers to
            // load those 15.
            String moreString = String.format(getString(R.string.str_loading_more_text), remainingCount);
            footMoreText.setText(moreString);
        }
        else
        {
            // 已经加载完全部内容，关闭更多加载提示
            footView.setVisibility(View.GONE);
        }
    }

    /**
     * 加载帖子详情
     */
    private void loadNoteDetail()
    {
        // Each call starts a new thread; nothing here stops two loads from running at once.
        new Thread(new DetailNoteLoader(this)).start();
    }

    /**
     * 加载更多评论数据
     */
    private synchronized void loadMoreComments()
    {
        // The lock covers only starting the thread, not the load itself. The load-more case in
        // onClickEvent hides footMoreText before calling this, so it cannot be tapped again until
        // updateLoadMore shows it.
        new Thread(new DetailNoteRefresher(this)).start();
    }

    final void loadJsonDetail()
    {
        new Thread(new DetailNoteJsonLoader(this)).start();
    }

    private synchronized void rateNote()
    {
        // Starts the rate request on its own thread; it runs after onClickEvent has filled params.
        new Thread(new NoteDetailLoader(this)).start();
    }

    @Override
    public void onClickEvent(View v)
    {
        switch (v.getId())
        {
        case R.id.BTN_TITLE_back:
            finish();
            break;
        case R.id.BTN_TITLE_action:
            // Opens the report screen without passing the post id.
            Intent reportIntent = new Intent(this, HaHaReportActivity.class);
            startActivity(reportIntent);
            break;
        case R.id.foot_detail_loading_more_text:
            // 调用自动获取更多的数据操作
            // 显示正在加载
            footLoadingLayout.setVisibility(View.VISIBLE);
            footMoreText.setVisibility(View.GONE);
            loadMoreComments();
            break;
        case R.id.detail_note_picture:
            // 放大显示
            Intent i = new Intent(this, HaHaShowBigPictureActivity.class);
            // imagePath is the decrypted picture path set in bindNoteDetail, or null if no post
            // was bound yet.
            i.putExtra("imgPath", imagePath);
            // 传递有关图片的信息，比如宽度、高度、是否是gif
            i.putExtra("width", pictureImage.getWidth());
            i.putExtra("height", pictureImage.getHeight());
            i.putExtra("isgif", false);
            startActivity(i);
            break;
        case R.id.detail_note_support_number_layout:
            // 网络判断
            if (NetworkUtils.checkConnected(this))
            {
                // 网络准备好了
                if (params == null)
                {
                    params = new HashMap();
                }
                else
                {
                    params.clear();
                }
                params.put("nid", noteId);
                params.put("cid", "0");
                params.put("type", "node");
                params.put("rate", "1");
                // 添加+1的动画效果
                pictureStore.playScaleAnimation(this, supportAddAnim);
                // 点击就会上报给后台操作
                rateNote();
                // 支持和反对的控制区域
                LinearLayout llSupport = supportLayout;
                LinearLayout llOppose = opposeLayout;
                // 点过赞
                pictureStore.setBackgroundKeepPadding(llSupport, R.drawable.haha_support_background_select);
                pictureStore.setBackgroundKeepPadding(llOppose, R.drawable.haha_oppose_background_normal);
                // Both buttons are disabled, matching vote state 1 in bindNoteDetail, so the post
                // cannot be voted on again from this screen.
                llSupport.setEnabled(false);
                llOppose.setEnabled(false);
            }

            break;
        case R.id.detail_note_comment_number_layout:
            // Forwards to the comment head image so both controls open the same comment screen.
            commentHeadImage.performClick();
            break;
        case R.id.detail_note_comment_head_image:
            // 前往评论界面
            Intent commentIntent = new Intent(this, HaHaPublishCommentActivity.class);
            // Uses the same extra key that onCreate reads, so the comment screen gets the post id
            // the same way this screen does.
            commentIntent.putExtra("current_noteid", noteId);
            startActivity(commentIntent);
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, and initViews must run after both, since it installs
        // the custom title layout.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.main_detail_info_display);
        // 获取传递过来的nid
        Intent intent = getIntent();
        // The post id stays null and the counts keep their field defaults if there is no intent.
        if (intent != null)
        {
            noteId = intent.getStringExtra("current_noteid");
            tabIndex = intent.getIntExtra("current_tabindex", 0);
            commentCount = intent.getIntExtra("current_commentcount", 0);
        }
        // 置0 处理
        loadedCount = 0;
        remainingCount = 0;
        initViews();
        initData();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Each cursor is cleared after closing, so it is not closed twice.
        if (noteCursor != null)
        {
            noteCursor.close();
            noteCursor = null;
        }
        if (commentCursor != null)
        {
            commentCursor.close();
            commentCursor = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

}

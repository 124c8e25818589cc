/*
 * Shows one note in detail, with its author, text, pictures, counters and comment list, and
 * handles rating, commenting, collecting and sharing it. onCreate reads the note id, tab index,
 * initial comment count and GIF flag from the launching intent, builds the views in initViews,
 * then initData starts the first background load. bindNoteData turns the note and picture cursors
 * into beans through PictureStore and fills the header and bottom-bar views from the first note.
 * onClickEvent dispatches every click, and the rating, collect and comment-publish actions update
 * shared fields such as actionValue, collectState, collectCount and commentCount. Both back paths
 * return those fields to the caller as the activity result.
 */
package com.allerex.hahapicture.main.ui;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.baseactivity.BaseActivity;
import com.allerex.hahapicture.main.adapter.CommentAdapter;
import com.allerex.hahapicture.main.adapter.PictureAdapter;
import com.allerex.hahapicture.main.data.FolderRecord;
import com.allerex.hahapicture.main.data.ImageRecord;
import com.allerex.hahapicture.main.data.ItemBean;
import com.allerex.hahapicture.main.data.MediaItem;
import com.allerex.hahapicture.main.data.NoteBean;
import com.allerex.hahapicture.main.data.UserProfile;
import com.allerex.hahapicture.main.provider.MainProvider;
import com.allerex.hahapicture.main.widget.RoundedImageView;
import com.allerex.hahapicture.network.NetworkUtils;
import com.allerex.hahapicture.util.AppPrefs;
import com.allerex.hahapicture.util.AsyncImageLoader3;
import com.allerex.hahapicture.util.BitmapUtil;
import com.allerex.hahapicture.util.DesCipher;
import com.allerex.hahapicture.util.PictureStore;
import com.allerex.hahapicture.util.ShareKeys;
import com.allerex.hahapicture.util.TimeFormatter;
import com.allerex.hahapicture.wxapi.WXEntryActivity;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

/*
 * 笔记详情
 */
public class HaHaPageDetailNoteActivity extends BaseActivity implements
        AdapterView.OnItemClickListener {

    /**
     * Intent extra key that onActivityResult sets to false on this activity's own intent after a
     * comment is published, just before the note is reloaded.
     */
    public static final String EXTRA_IS2_COMMENT_VIEW = "is2CommentView";

    /**
     * Request code for HaHaPublishCommentActivity; a RESULT_OK answer reloads the note and its
     * comments in onActivityResult.
     */
    private static final int REQUEST_COMMENT = 1;// 发表评论

    /**
     * Request code for HaHaLoginActivity; a RESULT_OK answer re-reads the user id and retries the
     * collect toggle.
     */
    private static final int REQUEST_LOGIN = 2;// 登录

    private static final String TAG = HaHaPageDetailNoteActivity.class
            .getSimpleName();

    private TextView titleText;

    TextView titleActionText;

    private View commentNumberLayout;

    private LinearLayout collectLayout;

    ImageView collectImage;

    private ImageView shareImage;

    private View shareLayout;// 分享布局

    ListView commentList;

    CommentAdapter commentAdapter;

    RoundedImageView authorPortrait;

    private TextView contentText;

    private TextView authorNickname;

    private TextView postTimeText;

    private ImageView supportImage;

    private TextView supportCountText;

    private TextView supportAnimView;

    private View supportLayout;

    private ImageView opposeImage;

    private TextView opposeText;

    private TextView opposeAnimView;

    private ImageView commentHeadImage;

    private TextView commentCountText;

    /**
     * Rebuilt on each support or oppose click with the keys nid, cid, type and rate, where rate is
     * "1" for support and "-1" for oppose.
     */
    HashMap requestParams = new HashMap();// 顶、踩请求参数

    Integer supportCount = 0;

    private Integer pendingCount = 0;

    int collectState = 0;// 收藏状态：0为未收藏，-1为本地收藏，大于0为已有收藏记录

    private int commentCount = 0;

    /**
     * Closed and cleared in onDestroy together with commentCursor, so any cursor stored in these
     * two fields is owned by this activity.
     */
    Cursor noteCursor = null;

    Cursor commentCursor = null;

    private TextView shareCountText;

    private TextView collectCountText;

    private Integer collectCount;

    /**
     * Read from AppPrefs in initData and again after a successful login; the value "0" is treated
     * as not logged in, and both collect controls then open the login page instead.
     */
    String userId;

    /**
     * Taken from the "current_noteid" extra and sent back under "note_id" in the result intent, so
     * the caller can match the result to its list entry.
     */
    String noteId;

    private String littlePicPath;

    private String bigPicPath;

    View commentHeaderView;

    View commentFooterView;

    MainProvider dataProvider = null;

    String noteLink;

    String sessionName;

    String sessionId;

    String authorId;

    private int pageSize = 10;

    int commentPageSize = 20;

    private ListView pictureList;

    private PictureAdapter pictureAdapter;

    private int thumbSize = 300;

    PictureStore noteDataManager = null;

    /**
     * From the "current_tabindex" extra, default 0. Tabs 0 and 1 show the note's pictures in the
     * nested list, and any other tab loads a single image.
     */
    int tabIndex = 0;

    /**
     * The 300 set here never reaches the adapter, because onCreate replaces it with the
     * "current_commentcount" extra (default 0) before initViews passes it to setPageSize.
     */
    Integer initialCommentCount = 300;

    /**
     * From the "current_ISGIF" extra; 1 makes bindNoteData load the big picture URL and makes the
     * big-picture page open in GIF mode.
     */
    private int isGif = 0;

    /**
     * A value above zero shows the "load more" footer text with this count formatted in; zero or
     * less hides the footer.
     */
    Integer loadMoreCount = 0;

    /**
     * Reset to 0 in onCreate; showEmptyComments only changes the views while this is still 0, that
     * is, on the first page.
     */
    Integer pageIndex = 0;

    private int actionValue = -1;// 页面返回时笔记操作类型：-1为无操作，1为顶，2为踩

    private Long lastUpdateTime;

    HashMap extraParams;

    int currentPage = 1;

    private static final int STATE_THREE = 3;

    private static final int STATE_FOUR = 4;

    private static final int STATE_FIVE = 5;

    private static final int STATE_SIX = 6;

    private static final int STATE_SEVEN = 7;

    /**
     * Either this flag or fromToast set makes onCreate cancel the notification with id 20000.
     */
    boolean fromNotification = false;

    boolean fromToast = false;

    private boolean isVerticalPic = false;// 是否为长图标识

    private final int VIEW_TYPE_0 = 0;

    private final int VIEW_TYPE_1 = 1;

    private final int VIEW_TYPE_2 = 2;

    private final int VIEW_TYPE_3 = 3;

    private final int VIEW_TYPE_4 = 4;

    private final int VIEW_TYPE_5 = 5;

    private final int VIEW_TYPE_6 = 6;

    private final int VIEW_TYPE_7 = 7;

    private final int VIEW_TYPE_8 = 8;

    private final int VIEW_TYPE_9 = 9;

    private final int MODE_ONE = 1;

    private final int MODE_TWO = 2;

    private final int MODE_TEN = 10;

    private TextView loadMoreText;

    private LayoutInflater inflater;

    private AsyncImageLoader3 imageLoader;

    /**
     * Stays null until bindNoteData binds the first note, so click handlers that run early check
     * it or fall back to an empty string.
     */
    NoteBean currentNote;

    /**
     * From the "noteBigPic" extra and forwarded unchanged as "notePic" to the comment publish
     * page.
     */
    String notePicPath;

    /**
     * While this progress bar is shown, taps on the picture do nothing, so the big-picture page is
     * never opened during a load.
     */
    ProgressBar headerProgress;

    LinearLayout loadingLayout;

    private LinearLayout footLoadingLayout;

    private ProgressBar footProgress;

    private TextView footLoadingText;

    Cursor unusedCursor;

    private ListView listView;

    /**
     * Built when the activity is constructed and handed to CommentAdapter and PictureAdapter, so
     * both adapters post to the same handler.
     */
    Handler detailHandler = new NoteDetailHandler(this);

    String unusedKey;

    Integer unusedCount;


    // 解析数据库会话记录
    ArrayList parseNotes(Cursor cursor) {
        // Returns null for a null cursor and an empty list for a cursor with no rows. Columns are
        // read by position 0 to 9, so the cursor's projection must keep this order. The cursor is
        // left after its last row and is not closed here.
        ArrayList sessions = null;
        if (cursor != null) {
            sessions = new ArrayList();
            int index = 0;
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                index++;

                ItemBean session = new ItemBean();
                session.id = cursor.getInt(0);
                session.name = cursor.getString(1);
                session.text = cursor.getString(2);
                session.key = cursor.getString(3);
                session.timestamp = cursor.getLong(4);
                session.label = cursor.getString(5);
                session.kind = cursor.getInt(6);
                session.image = cursor.getString(7);
                session.url = cursor.getString(8);
                session.status = cursor.getInt(9);
                sessions.add(session);
                cursor.moveToNext();
            }
        }
        return sessions;
    }

    /**
     * Each call starts a new thread that runs a PraiseCommentTask built from this activity and the
     * page number i.
     */
    void loadCommentPage(int i) {
        Thread detailLoader = new Thread(new PraiseCommentTask(this, i));
        detailLoader.start();
    }

    /**
     * Reads notes from the first cursor and, for tabs 0 and 1, the pictures from the second, then
     * fills the header and bottom-bar views from the first note only. It touches views, so it has
     * to run on the UI thread, and with a null first cursor it does nothing.
     */
    void bindNoteData(Cursor sessions, Cursor commentList) {
        if (sessions != null) {
            sessions.getCount();
            ArrayList notes = null, comments = null;
            // Tabs 0 and 1 parse the note and then its pictures using the first note. Any other
            // tab parses the notes only and leaves comments null. Tabs 0 and 1 need at least
            // one row, because notes.get(0) is read.
            if (tabIndex == 1) {
                notes = noteDataManager.parseNotes(sessions);
                comments = noteDataManager
                        .parsePictures(commentList, (NoteBean) notes.get(0));
            } else if (tabIndex == 0) {

                notes = noteDataManager.parseNotes(sessions);
                comments = noteDataManager
                        .parsePictures(commentList, (NoteBean) notes.get(0));

            } else {
                notes = noteDataManager.parseNotes(sessions);
            }

            // The loop body runs at most once, for index 0. If that note is null, the method
            // returns before any view is changed.
            for (int i = 0; notes != null && i < 1; i++) {
                currentNote = (NoteBean) notes.get(i);

                if (currentNote == null) {
                    return;
                }

                // The picture counts as tall only when its width is below its height. For example,
                // 400x900 gives true, and 900x900 gives false.
                isVerticalPic = currentNote.width < currentNote.height ? true : false;// 图片长宽比判断

                // 加笔记配图
                if (tabIndex == 0 || tabIndex == 1) {

                    // The nested picture list is sized by adjustListHeight after its adapter is
                    // set, because that method reads the adapter back from the list and returns
                    // early without one.
                    pictureAdapter = new PictureAdapter(this, comments,
                            detailHandler);
                    int i2 = pictureAdapter.getCount();
                    Log.i("qq", "size------" + i2);
                    pictureList.setAdapter(pictureAdapter);
                    adjustListHeight(pictureList, comments);
                } else {
                    // Outside tabs 0 and 1, a GIF note loads its big picture URL through the
                    // progress callback, and any other note loads its little picture URL.
                    if (isGif == 1) {
                        loadDetailPicture(currentNote.getBigPicUrl());
                    } else {
                        loadNoteImage(currentNote.getLittlePicUrl());
                    }
                }

                noteLink = currentNote.getNoteLink();
                // 加笔记作者头像
                String avatarUrl = DesCipher.decrypt(currentNote.getAvatar());// avatar
                                                                        // URL

                if (avatarUrl != null) {
                    // The default portrait is shown first. A non-null bitmap from the loader
                    // replaces it at once; otherwise the default stays in place and the
                    // NoteImageCallback passed in is left to handle the result.
                    Bitmap image = BitmapFactory.decodeResource(getResources(),
                            R.drawable.head_default_portrait);
                    authorPortrait.setImageBitmap(image);
                    
                    // The layout width is used for both requested sides, so the avatar is asked
                    // for as a square.
                    int edge = authorPortrait.getLayoutParams().width;

                    int size = edge;
                    image = imageLoader.loadBitmap(this, avatarUrl, size, edge,
                            new NoteImageCallback(this));

                    if (image != null) {

                        authorPortrait.setImageBitmap(image);
                    }
                } else {
                    Bitmap image = BitmapFactory.decodeResource(getResources(),
                            R.drawable.head_default_portrait);
                    authorPortrait.setImageBitmap(image);
                }
                // The int -1 is 0xFFFFFFFF, an opaque white border.
                authorPortrait.setBorderColor(-1);
                authorId = currentNote.authorId;
                // One listener serves the nickname, the portrait and the post time, so tapping any
                // of the three acts on the same authorId.
                UserAvatarClickListener pcl = new UserAvatarClickListener(this,
                        authorId);
                authorNickname.setOnClickListener(pcl);
                authorPortrait.setOnClickListener(pcl);
                postTimeText.setOnClickListener(pcl);
                // 作者昵称
                String nickname = DesCipher.decrypt(currentNote.getNickname());
                authorNickname.setText(nickname);
                // 发表时间
                Long time = currentNote.getPostTime();

                String postTime = TimeFormatter
                        .format2(HaHaPageDetailNoteActivity.this, time);
                postTimeText.setText(postTime);

                // 文字信息
                String contentInfo = DesCipher.decrypt(currentNote.getContent());
                contentText.setText(contentInfo);
                // A null or empty decrypted text hides the content view, so no blank gap is left.
                int gone = TextUtils.isEmpty(contentInfo) ? View.GONE
                        : View.VISIBLE;
                contentText.setVisibility(gone);

                // 顶次数
                supportCount = currentNote.getSupportCount();// supportCount
                supportCountText.setText(supportCount.toString());
                // 藏次数
                collectCount = currentNote.getCollectCount();// collectCount
                collectCountText.setText(collectCount.toString());
                // 享次数
                Integer shareCount = currentNote.getShareCount();// shareCount
                shareCountText.setText(shareCount.toString());

                // Rate state 1 means the note was already rated, so both buttons are disabled; any
                // other value enables them. The images are the same in both branches.
                int noteKind = currentNote.getRateState();

                ImageView supportView = supportImage;
                ImageView opposeView = opposeImage;
                if (noteKind == 1) {
                    supportView.setImageResource(R.drawable.notedetail_zan01_set);
                    opposeView
                            .setImageResource(R.drawable.page_oppose_background_normal);
                    supportView.setEnabled(false);
                    opposeView.setEnabled(false);
                } else {
                    supportView.setImageResource(R.drawable.notedetail_zan01_set);
                    opposeView
                            .setImageResource(R.drawable.page_oppose_background_normal);
                    supportView.setEnabled(true);
                    opposeView.setEnabled(true);
                }
                // Kept in a field because both back paths return it as "comment_value".
                commentCount = currentNote.getCommentCount();
                commentCountText.setText(String.valueOf(commentCount));// 评论次数

                littlePicPath = DesCipher.decrypt(currentNote.getLittlePicUrl());

                // 0 shows the plain collect icon. Any other value, whether -1 for a local collect
                // or a positive record count, shows the pressed icon.
                collectState = currentNote.getCollectState();
                if (collectState == 0) {
                    Drawable collectDrawable = getResources().getDrawable(
                            R.drawable.notedetail_shouchang_set);
                    collectImage.setImageDrawable(collectDrawable);

                } else {
                    Drawable collectPressedDrawable = getResources().getDrawable(
                            R.drawable.notedetail_shouchang_pressed);
                    collectImage.setImageDrawable(collectPressedDrawable);

                }

                bigPicPath = DesCipher.decrypt(currentNote.getBigPicUrl());

            }

        }

    }


    
    /**
     * Every view registered in initViews uses this activity as its listener, so each click arrives
     * here and is dispatched by view id.
     */
    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.BTN_TITLE_back: {
                Intent intent = new Intent();
                
                intent.putExtra("note_id", noteId);
                intent.putExtra("action_value", actionValue);
                intent.putExtra("collect_value", collectState);
                intent.putExtra("comment_value", commentCount);

                // The caller receives the note id, the rate action (-1, 1 or 2),
                // the collect state and the comment count. The back key in onKeyDown builds the
                // same result, so the two must stay in step.
                setResult(RESULT_OK, intent);
                finish();
                
            }
                break;
            case R.id.BTN_TITLE_action: {
                Intent intent = new Intent(this, HaHaReportActivity.class);
                intent.putExtra("current_noteid", noteId);
                startActivity(intent);
            }
                break;
            //顶
            case R.id.detail_note_support_image: {// 赞操作
                // Rating needs a connection; offline, the click does nothing. The parameters are
                // rebuilt before refreshComments starts its loader thread, and both buttons are
                // then disabled so the note is rated at most once on this page.
                if (NetworkUtils.checkConnected(this)) {

                    if(requestParams == null){
                        requestParams = new HashMap();
                    }else{
                        requestParams.clear();
                    }
                    // Sent back to the caller as "action_value"; 1 here means supported.
                    actionValue = 1;
                    requestParams.put("nid", noteId);
                    requestParams.put("cid", "0");
                    requestParams.put("type", "node");
                    requestParams.put("rate", "1");
                    
                    noteDataManager.playScaleAnimation(this,supportAnimView);
                    // The last argument matches actionValue: 1 for support here and 2 for oppose
                    // below.
                    noteDataManager.saveNoteLink(this, noteId, userId, 1);
                    refreshComments();

                    supportImage.setEnabled(false);
                    opposeImage.setEnabled(false);
                    
                    if(currentNote != null){
			        	com.b.a.a_2.a(this, "praise", ShareKeys.combine(currentNote.getId(), userId), 1);
                    }
                    
                    

                }
            }
                break;
            // 踩
            case R.id.detail_note_oppose_image: {// 踩操作
                if (NetworkUtils.checkConnected(this)) {

                    if(requestParams == null){
                        requestParams = new HashMap();
                    }else{
                        requestParams.clear();
                    }
                    // Mirrors the support case with rate "-1" and action value 2, and also
                    // disables both buttons afterwards.
                    actionValue = 2;
                    requestParams.put("nid", noteId);
                    requestParams.put("cid", "0");
                    requestParams.put("type", "node");
                    requestParams.put("rate", "-1");

                    noteDataManager.playScaleAnimation(this,opposeAnimView);
                    noteDataManager.saveNoteLink(this, noteId, userId, 2);
                    refreshComments();

                    supportImage.setEnabled(false);
                    opposeImage.setEnabled(false);
                    
                    
                }
            }
                break;
            // 评论数
            case R.id.detail_note_comment_number_layout:

            {
                // Forwards to the comment button, so the counter and the button share one path to
                // the publish page.
                commentHeadImage.performClick();

            }

                break;
            // 评论按钮
            case R.id.detail_note_comment_head_image: {
                    // Opens the publish page for a top-level comment: the reply flag is false and
                    // every reply field is empty. The note's little picture is sent as "" if no
                    // note has been bound yet.
                    Intent intent = new Intent(this,
                            HaHaPublishCommentActivity.class);
                    intent.putExtra("current_noteid", noteId);
                    intent.putExtra("comment_reply_content", "");
                    intent.putExtra("note_userid", authorId);
                    intent.putExtra("comment_reply_flag", false);
                    intent.putExtra("cur_commentid", "");
                    intent.putExtra("comment_userid", "");
                    intent.putExtra("comment_nickname", "");
                    intent.putExtra("notePic", notePicPath);
                    intent.putExtra(
                            "noteLittlePic",
                            currentNote == null ? "" : currentNote.getLittlePicUrl() );
                    startActivityForResult(intent, REQUEST_COMMENT);
            }

                break;
            // 收藏数
            case R.id.detail_note_collect_layout:
            	// For a user id of "0", the login page opens and the collect toggle waits for
            	// onActivityResult; otherwise the toggle runs at once. The collect image case
            	// below follows the same rule.
            	if(userId.equals("0"))
            	{
            		Intent i = new Intent(this, HaHaLoginActivity.class);
            		startActivityForResult(i, REQUEST_LOGIN);
            		break;
            	}else
            		toggleCollect();
            break;
            // 收藏按钮
            case R.id.detail_note_collect_image:{
            	if(userId.equals("0"))
            	{
            		Intent i = new Intent(this, HaHaLoginActivity.class);
            		startActivityForResult(i, REQUEST_LOGIN);
            		break;
            	}else
            		toggleCollect();

            }
                break;
            // 分享数
            case R.id.detail_note_share_layout:

            {
                // Forwards to the share button, so both controls run the same connection check.
                shareImage.performClick();

            }

                break;
            // 享按钮
            case R.id.detail_note_share_image: {
                if (NetworkUtils.checkConnected(this)) {
                    WXEntryActivity.share(this, currentNote, 102);
                }

            }
                break;
            case R.id.detail_note_support_number_first_layout: {
                // Forwards only while the support button is still enabled, so a note that was
                // already rated cannot be rated again through its count.
                if (supportImage.isEnabled()) {
                    supportImage.performClick();
                }

            }
                break;
           
            case R.id.gifview:
            case R.id.detail_note_picture: {
                // The big-picture page opens when the big file is already cached or a connection
                // is up. With no big path, only the connection counts. The note's size and the GIF
                // flag go with it.
                if (!headerProgress.isShown()) {

                    boolean isExists = bigPicPath != null ? noteDataManager
                            .isFileCached(this, bigPicPath) : false;
                    boolean isConnectioned = NetworkUtils
                            .checkConnected(HaHaPageDetailNoteActivity.this);

                    if (isExists || isConnectioned) {
                        int imgWidth = currentNote.width;
                        int imgHeight = currentNote.height;
                        Intent intent = new Intent(this,
                                HaHaShowBigPictureActivity.class);
                        intent.putExtra("imgPath", bigPicPath);
                        intent.putExtra("littlePic", littlePicPath);
                        intent.putExtra("width", imgWidth);
                        intent.putExtra("height", imgHeight);
                        intent.putExtra("isgif", isGif == 1 ? true : false);
                        this.startActivity(intent);
                    }
                }
            }

                break;
            // 加载更多
            case R.id.foot_detail_loading_more_text: {
                // The footer swaps its text for the loading layout before the next page is
                // requested, which hides the text for as long as the load runs.
                footLoadingLayout.setVisibility(View.VISIBLE);
                loadMoreText.setVisibility(View.GONE);
                loadNextPage();
            }

                break;
            default:
                break;
        }
    }

    /**
	 * 藏笔记，并更新藏数
	 */
	private synchronized void increaseCollectCount(String nid) {

		// The count is raised and redrawn at once, before the CollectNoteTask thread runs. The
		// method is synchronized on the activity, like the other thread starters here.
		collectCount++;
		collectCountText.setText(collectCount.toString());// 修改藏次数
		Thread collectTask = new Thread(new CollectNoteTask(this));
		collectTask.start();


	}

	/**
	 * 取消收藏笔记并修改收藏数
	 */
	private synchronized void decreaseCollectCount() {
		// Mirrors increaseCollectCount: the count drops and is redrawn at once, then
		// CancelCollectNoteTask runs on its own thread.
		collectCount--;
		collectCountText.setText(collectCount.toString());// 修改藏次数
		Thread collectTask = new Thread(new CancelCollectNoteTask(this));
		collectTask.start();


	}

	/**
	 * 加载笔记数据
	 */
	private synchronized void loadFirstPage() {
		// Starts the LoadNoteDataTask thread; it is used for both the first load and the reload
		// after a comment is published.
		Thread loader = new Thread(new LoadNoteDataTask(this));
		loader.start();
	}
	
	
	/**
	 * 处理下一页信息
	 */
	private synchronized void loadNextPage() {
		// Starts the LoadMoreCommentsTask thread for the next page of comments.
		Thread loader = new Thread(new LoadMoreCommentsTask(this));
		loader.start();

	}


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK answer from the publish page triggers a reload; a cancelled publish
        // leaves the page as it is.
        if (requestCode == REQUEST_COMMENT) {// 评论页返回
            if (resultCode == RESULT_OK) {
                // 添加评论查询任务
                Intent intent = getIntent();
                if (intent != null) {
                    intent.putExtra(EXTRA_IS2_COMMENT_VIEW, false);
                }
                loadFirstPage();
            }
        }
        if(requestCode == REQUEST_LOGIN){
        	if(resultCode == RESULT_OK){
        		// The user id is read again because the login page may have changed the stored
        		// user, and toggleCollect then runs with the new id.
        		userId = AppPrefs.getUserId(this);
        		toggleCollect();
        	}
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

		/**
		 * Started right after a support or oppose click, once the request parameters have been
		 * filled.
		 */
		private synchronized void refreshComments() {

			Thread loader = new Thread(new NoteDetailLoader3(this));
			loader.start();
		}


    /**
	 * 藏/取消收藏处理
	 */
	private void toggleCollect() {
		// With no active network, the collect is handled locally through PictureStore records and
		// a local toast. With a network, it goes to the background collect or cancel tasks
		// instead.
		if(!NetworkUtils.hasActiveNetwork(this)){
			
		MediaItem userInfo  = null;
		if(userId != null && !userId.equals("0")){
			userInfo = noteDataManager.queryUserInfo(this, userId);
		}
			// The session name and id come from the locally stored user row of the current
			// userId. They are copied into the records written below. Callers only get here once
			// userId is no longer "0", either after the check in onClickEvent or after a
			// successful login.
			sessionName = userInfo.sessionName;
			sessionId = userInfo.sessionId;
			// When collecting, a stored ImageRecord with a count above 0 gives that count as the
			// new collectState. Otherwise the state becomes -1. The count shown always rises by
			// one.
			if (collectState == 0) {
				collectCount++;
				
				ImageRecord record = noteDataManager.findRecord(this, userId, noteId);
				if(record != null && record.count > 0){
					collectState = record.count;
					noteDataManager.saveRecord(this, noteId, userId, collectState);
					noteDataManager.deleteRecords(this, noteId, userId);
				}else{
					// -1 marks a collect made only on this device. The extra record below keeps
					// the user, note, session name and id and note link together for it.
					collectState = -1;
					noteDataManager.saveRecord(this, noteId, userId, collectState);
				
				FolderRecord auxRecord = new FolderRecord();
				auxRecord.name = userId;
				auxRecord.key = noteId;
				auxRecord.path = sessionId;
				auxRecord.url = sessionName;
				auxRecord.thumb = noteLink;
				
				noteDataManager.saveAuxRecord(this, auxRecord);
				
				noteDataManager.deleteRecords(this, noteId, userId);
				}
				collectCountText.setText(collectCount.toString());
				Drawable collectPressedDrawable = getResources().getDrawable(
						R.drawable.notedetail_shouchang_pressed);
				collectImage.setImageDrawable(collectPressedDrawable);
				Toast.makeText(this, R.string.str_local_collect_success, Toast.LENGTH_SHORT).show();
			} else {//取消收藏
				// A local-only collect (-1) is cleared by saving 0 and deleting its related rows.
				// A collect with a positive record also writes an ImageRecord that carries the old
				// count with the session name and id.
				if(collectState == -1)
					{
					
					collectState = 0;
					noteDataManager.saveRecord(this, noteId, userId, collectState);
					noteDataManager.deleteByKeys(this, noteId, userId);//删除关联数据
					}else
					{
						noteDataManager.saveRecord(this, noteId, userId, 0);
						ImageRecord iRecord = new ImageRecord();
						iRecord.name = userId;
						iRecord.key = noteId;
						// The old collectState is copied into the record before it is reset to 0
						// further down; swapping these steps would store 0 instead.
						iRecord.count = collectState;
						iRecord.cover = sessionName;
						iRecord.image = sessionId;
						noteDataManager.saveExtraRecord(this, iRecord);
						noteDataManager.deleteByKeys(this, noteId, userId);
						
						collectState = 0;
					}
				collectCount--;
				
				collectCountText.setText(collectCount.toString());
				Drawable collectDrawable = getResources().getDrawable(
						R.drawable.notedetail_shouchang_set);
				collectImage.setImageDrawable(collectDrawable);
				Toast.makeText(this, R.string.str_cancel_local_collect_success, Toast.LENGTH_SHORT).show();
			}
		
		}else{
			// Online, only the counter and the background task run here. A collectState of 0
			// collects, and any other value cancels.
			if (collectState == 0) {
				increaseCollectCount(noteId);
				
			} else {
				decreaseCollectCount();
			}
		}
	}
    

   

   
	/*   
	 * 动态设置ListView的高度  
	 */  
	public void adjustListHeight(ListView listView,ArrayList list_one) {       
	    
		 // The adapter must already be set on the list, and list_one must hold a UserProfile for
		 // each adapter position. The total height is the measured item heights, plus extra lines
		 // for long titles, plus dividers.
		 ListAdapter adapter = listView.getAdapter();      
		    if (adapter == null || list_one == null) {  
		            return;  
		    }  
		    
		    DisplayMetrics dm=this.getResources().getDisplayMetrics();
		    float scaleDensity=dm.density;
		    int contentMaxWidth = dm.widthPixels;
		   
	        int totalHeight = 0;     
	        int name_height = 19;
	        for (int i = 0; i < adapter.getCount(); i++) {     
	                View listItem = adapter.getView(i, null, listView);  
	                UserProfile content = (UserProfile) list_one.get(i);   
	                // Measuring with 0 for both specs is MeasureSpec.UNSPECIFIED, so each item
	                // reports its natural height instead of a height fitted to the list.
	                listItem.measure(0, 0); 
	                
	                if(!TextUtils.isEmpty(content.getTitle()))
	                {
	                	// Each title adds one extra 19dp line per 21 characters, with one line
	                	// taken off from two onward. For example, 50 characters gives 50/21+1 = 3,
	                	// reduced to 2 lines, which at density 2 adds 2*19*2 = 76 px. Any length
	                	// from 1 to 41 gives 1 line.
	                	int lines = content.getTitle().length() / 21 + 1;
	                	if (lines >= 2) {
	                		lines--;
	                	}
	                	totalHeight += (int)(lines * name_height * scaleDensity + 0.5f) + listItem.getMeasuredHeight();  
	                
	                }else 
	                {
	                	totalHeight += listItem.getMeasuredHeight();  
	                }
	         }    
	         ViewGroup.LayoutParams params = listView.getLayoutParams();     
	         // One divider is counted per item plus one. For example, 3 items with a 2 px divider
	         // add 8 px.
	         params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() + 1));     
	         listView.setLayoutParams(params);     
	    
	}
	
	/**
	 * Opens the bundled raw resource testgif, hands the stream to
	 * HaHaShowBigPictureActivity.readStream, then closes it with closeQuietly.
	 */
	public void showBigPicture(String picUrl){
		
		String strUri = "file://"+picUrl;
		InputStream is = getResources().openRawResource(R.raw.testgif);
		HaHaShowBigPictureActivity.readStream(is);
		PictureStore.closeQuietly(is);
}
	/**
	 * 加载笔记图片
	 */
    private void loadNoteImage(String imgUrl){    	
    	 
    	// Passes the URL as given to the async loader and leaves the result to a
    	// BitmapDownloadCallback built from this activity.
    	imageLoader.downloadImage(this, imgUrl, new BitmapDownloadCallback(this));
    }
    /**
     * Checks the top activity of the first task from getRunningTasks(2) against this class's full
     * name, held as a string literal, so renaming or moving the class means updating that literal.
     */
    public boolean isCurrentActivityOnTop(){
        ActivityManager am = (ActivityManager) this.getSystemService(
        Context.ACTIVITY_SERVICE);
        ComponentName cn = am.getRunningTasks(2).get(0).topActivity;
        if(cn!=null){
            if("com.allerex.hahapicture.main.ui.HaHaPageDetailNoteActivity".equals(cn.getClassName()))
                return true;
            else{
            	return false;
            }
        }
        return false;
    }
    /**
	 * 加载gif图
	 */
    public void loadDetailPicture(String gifUrl){    	
    	 
    	// Same as loadNoteImage, but the result goes to a ProgressDownloadCallback.
    	imageLoader.downloadImage(this, gifUrl, new ProgressDownloadCallback(this));
    }
        
    /**
     * Registered on the comment list in initViews, but row clicks do nothing here.
     */
    @Override
    public void onItemClick(AdapterView parent, View view,
            int position, long id) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key returns the same result as the title back button. Returning true
        // stops the default back handling, so finish is called only from here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("note_id", noteId);
            intent.putExtra("action_value", actionValue);
            intent.putExtra("collect_value", collectState);
            intent.putExtra("comment_value", commentCount);
            setResult(RESULT_OK, intent);
            this.finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }            

    /**
     * defaultBitmap is decoded in initViews, and onDestroy recycles both bitmaps whenever they are
     * non-null.
     */
    private Bitmap defaultBitmap, secondaryBitmap;

    /**
     * The screen width minus 20 dp, rounded. For example, 1080 px at density 3 gives 1080 - 60 =
     * 1020 px.
     */
    private int picWidth;

    /**
	 * 数据初始化
	 */
    private void initData() {

        // The store, the provider and userId are set before loadFirstPage starts its thread, and
        // onCreate calls this only after initViews has created the views.
        noteDataManager = PictureStore.getInstance();
        dataProvider = new MainProvider(getApplicationContext());
        userId = AppPrefs.getUserId(this);
        loadFirstPage();
       
    }

    /**
	 * 初始化视图
	 */
    private void initViews() {
        // Header views such as the portrait, text and picture list are found in the inflated
        // commentHeaderView, while the bottom-bar controls come from the activity layout.
        findViewById(R.id.BTN_TITLE_back).setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.sui_common_title_text);
        titleText.setText(R.string.title_detail_info);
        titleActionText = (TextView) findViewById(R.id.BTN_TITLE_action);
        titleActionText.setOnClickListener(this);
        titleActionText.setOnTouchListener(new PageDetailNoteTouchListener(this));
        inflater = LayoutInflater.from(HaHaPageDetailNoteActivity.this);
        commentList = (ListView) findViewById(R.id.detail_pull_down_list);
        commentHeaderView = inflater.inflate(
                R.layout.detail_comment_newest_list_head, this.commentList,
                false);

        commentHeaderView.setOnClickListener(new EmptyClickListener2(this));
        // The header and footer are added before setAdapter, so the list shows them around the
        // comments.
        this.commentList.addHeaderView(commentHeaderView);

        commentFooterView = inflater.inflate(R.layout.detail_comment_list_foot,
                this.commentList, false);// 底部加载视图
        this.commentList.addFooterView(commentFooterView);
        // The footer stays hidden until updateLoadMoreState or showEmptyComments shows it.
        commentFooterView.setVisibility(View.GONE);
        commentAdapter = new CommentAdapter(this, this.detailHandler, this.commentList);// 评论列表适配器

        commentList.setAdapter(commentAdapter);
        commentList.setOnItemClickListener(this);
        commentList.setDividerHeight(0);

        // noteId and initialCommentCount have already been read from the intent in onCreate, so
        // the adapter gets the real values here.
        commentAdapter.setPageSize(this.initialCommentCount);
        commentAdapter.setNoteId(this.noteId);

        authorPortrait = (RoundedImageView) commentHeaderView
                .findViewById(R.id.detail_note_author_portrait);
        authorNickname = (TextView) commentHeaderView
                .findViewById(R.id.detail_note_author_nickname);
        postTimeText = (TextView) commentHeaderView
                .findViewById(R.id.detail_note_author_posttime);
        contentText = (TextView) commentHeaderView
                .findViewById(R.id.detail_note_content);

        pictureList = (ListView) commentHeaderView
                .findViewById(R.id.detail_note_picture1);
        supportImage = (ImageView) findViewById(R.id.detail_note_support_image);
        supportCountText = (TextView) findViewById(R.id.detail_note_support_text);
        supportAnimView = (TextView) findViewById(R.id.detail_note_support_add_count_anim);
        supportLayout = findViewById(R.id.detail_note_support_number_first_layout);
        collectImage = (ImageView) findViewById(R.id.detail_note_collect_image);
        shareImage = (ImageView) findViewById(R.id.detail_note_share_image);
        shareLayout = findViewById(R.id.detail_note_share_layout);
        collectCountText = (TextView) findViewById(R.id.detail_note_collect_text);
        shareCountText = (TextView) findViewById(R.id.detail_note_share_text);
        opposeImage = (ImageView) findViewById(R.id.detail_note_oppose_image);
        opposeText = (TextView) findViewById(R.id.detail_note_oppose_text);
        opposeAnimView = (TextView) findViewById(R.id.detail_note_oppose_add_count_anim);
        commentHeadImage = (ImageView) findViewById(R.id.detail_note_comment_head_image);
        commentCountText = (TextView) findViewById(R.id.detail_note_comment_text);

        headerProgress = (ProgressBar) commentHeaderView
                .findViewById(R.id.gifprogressBar);
        footLoadingLayout = (LinearLayout) this.commentFooterView
                .findViewById(R.id.foot_detail_loading_layout);
        footProgress = (ProgressBar) this.commentFooterView
                .findViewById(R.id.foot_detail_loading_image);
        footLoadingText = (TextView) this.commentFooterView
                .findViewById(R.id.foot_detail_loading_text);
        loadMoreText = (TextView) this.commentFooterView
                .findViewById(R.id.foot_detail_loading_more_text);
        loadMoreText.setOnClickListener(this);

        loadingLayout = (LinearLayout) findViewById(R.id.detail_loading_layout);
        collectLayout = (LinearLayout) findViewById(R.id.detail_note_collect_layout);
        commentNumberLayout = findViewById(R.id.detail_note_comment_number_layout);
        // 点击事件
        supportImage.setOnClickListener(this);
        opposeImage.setOnClickListener(this);
        commentHeadImage.setOnClickListener(this);
        collectImage.setOnClickListener(this);
        shareImage.setOnClickListener(this);
        collectLayout.setOnClickListener(this);
        commentNumberLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        supportLayout.setOnClickListener(this);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        float scaleDensity = dm.density;
        picWidth = dm.widthPixels - (int) (20 * scaleDensity + 0.5f);
        // Decoded scaled to picWidth on both sides, and recycled in onDestroy.
        defaultBitmap = BitmapUtil.decodeScaledBitmap(getResources(),
                R.drawable.item_default, picWidth, picWidth);
        
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main_detail_info_display);

        // The image loader is created before initViews and initData, because bindNoteData and the
        // picture loaders use it.
        imageLoader = new AsyncImageLoader3();

        Intent intent = getIntent();
        notePicPath = intent.getStringExtra("noteBigPic");// 大图
        noteId = intent.getStringExtra("current_noteid");// ID
        tabIndex = intent.getIntExtra("current_tabindex", 0);
        // With no extra, the count becomes 0 instead of the field's initial 300.
        initialCommentCount = intent.getIntExtra("current_commentcount", 0);
        isGif = intent.getIntExtra("current_ISGIF", 0);// 0或1
        fromNotification = intent.getBooleanExtra("fromnotification", false);// 查看是否有推送，还是正常首页进入详情
        fromToast = intent.getBooleanExtra("frompertoast", false);//头部推送
        // Opening from a push notification or the top toast cancels the notification with id
        // 20000.
        if(fromNotification ||fromToast){
        	NotificationManager mNm = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        	mNm.cancel(20000);
        }

        pageIndex = 0;
        loadMoreCount = 0;

        // initViews must run first, because bindNoteData and the footer methods rely on the views
        // it sets.
        initViews();
        initData();
        
        }

    @Override
    protected void onDestroy() {
        // Cursors are closed and cleared, and the bitmaps are recycled, before super.onDestroy.
        if (noteCursor != null) {
            noteCursor.close();
            noteCursor = null;
        }
        if (commentCursor != null) {
            commentCursor.close();
            commentCursor = null;
        }

        if (defaultBitmap != null) {
            defaultBitmap.recycle();
            System.gc();
        }

        if (secondaryBitmap != null) {
            secondaryBitmap.recycle();
            System.gc();
        }

        if (pictureAdapter != null) {
            pictureAdapter = null;
        }
        
        if (unusedCursor != null) {
            unusedCursor = null;
        }

        super.onDestroy();
    }
    @Override
    protected void onResume() {
        super.onResume();
 
    }
    
    /**
     * Acts only on the first page. It shows the list, hides the full-screen loading layout, and
     * turns the footer into a "nothing loaded" message with no spinner.
     */
    final void showEmptyComments() {
        if (pageIndex == 0) {
            this.commentList.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            this.commentFooterView.setVisibility(View.VISIBLE);
            this.footProgress.setVisibility(View.GONE);
            this.footLoadingText.setVisibility(View.VISIBLE);

            this.footLoadingText
                    .setText(getString(R.string.str_loading_nothing_text));
        }
    }
    final void updateLoadMoreState() {
        // For example, a loadMoreCount of 15 is formatted into the load-more string and shown with
        // the spinner hidden; 0 or less hides the whole footer.
        if (this.loadMoreCount > 0) {
            this.commentFooterView.setVisibility(View.VISIBLE);
            this.footLoadingLayout.setVisibility(View.GONE);
            this.loadMoreText.setVisibility(View.VISIBLE);
            String message = String.format(
                    getString(R.string.str_loading_more_text), this.loadMoreCount);
            this.loadMoreText.setText(message);
        } else {
            this.commentFooterView.setVisibility(View.GONE);
        }
    }
}

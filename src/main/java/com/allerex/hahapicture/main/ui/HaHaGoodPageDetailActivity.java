/*
 * Shows the detail screen for one note: a header with the note's text, pictures and support,
 * oppose, collect, share and comment counters, and below it a comment list with a load-more
 * footer. onCreate reads the launch extras first, then builds the views, then starts a background
 * note loader. bindNoteData fills the header from the first parsed note. The header buttons post
 * ratings, toggle the collect state and open the compose, login, report and big-picture screens.
 * Collecting uses local records when there is no network and network tasks otherwise. The back
 * button and the back key both return the note id, last action, collect state, comment count and
 * share count to the caller.
 */
package com.allerex.hahapicture.main.ui;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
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
import com.allerex.hahapicture.model.PictureItem;
import com.allerex.hahapicture.network.HttpRequester;
import com.allerex.hahapicture.network.NetworkUtils;
import com.allerex.hahapicture.util.AppPrefs;
import com.allerex.hahapicture.util.AsyncImageLoader3;
import com.allerex.hahapicture.util.BitmapUtil;
import com.allerex.hahapicture.util.DesCipher;
import com.allerex.hahapicture.util.PictureStore;
import com.allerex.hahapicture.util.ShareKeys;
import com.allerex.hahapicture.wxapi.WXEntryActivity;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Views register this activity as their click listener, and onClickEvent holds the handling for
 * each view id. onItemClick is implemented but does nothing.
 */
public class HaHaGoodPageDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener {

  private static final String TAG = HaHaGoodPageDetailActivity.class.getSimpleName();
  /**
   * Extra key that onActivityResult sets to false on this activity's own launch intent after a
   * comment is published.
   */
  public static final String COMMENT_VIEW_EXTRA = "is2CommentView";

  private static final int MSG_LOAD_NOTE = 1;
  private static final int MSG_LOAD_COMMENTS = 2;
  private static final int MSG_SUPPORT = 3;
  private static final int MSG_COLLECT = 4;
  private static final int MSG_SHARE = 5;
  private static final int MSG_COMMENT = 6;
  private static final int MSG_RELOAD = 7;

  /**
   * Outer list of the screen: headerView carries the note itself, the rows are comments from
   * detailAdapter, and footerView carries the load-more and nothing-loaded states.
   */
  ListView pullDownList;

  CommentAdapter detailAdapter;

  private LayoutInflater inflater;

  String noteId;
  String noteTitle;
  private String littlePicPath;
  private String bigPicPath;
  String noteSummary;
  private AsyncImageLoader3 imageLoader;
  NoteBean note;
  String notePicUrl;

  ListView recommendList;
  RecommendAdapter listLoader;

  Cursor cachedCursor;
  private ListView picturesList;
  private PictureAdapter pictureAdapter;

  private TextView collectCountText;
  private TextView shareCountText;
  /**
   * Set from the note in bindNoteData, then raised or lowered by one on each collect toggle.
   * Unboxing it for arithmetic needs it to be non-null.
   */
  private Integer collectCount;
  Integer commentTotal;

  private Bitmap defaultBitmap;
  private Bitmap thumbBitmap;

  private int itemWidth;

  private Long categoryId;

  HashMap extraParams;

  String userId;
  String userAvatar;
  String userNickname;
  String noteAuthorId;
  View headerView;
  View footerView;

  private TextView titleText;
  TextView actionButton;
  private TextView contentText;
  private ImageView supportImage;
  private TextView supportText;
  private TextView supportAnimText;
  private View supportLayout;

  private ImageView opposeImage;
  private TextView opposeText;
  private TextView opposeAnimText;

  private ImageView commentHeadImage;
  private TextView commentText;

  ProgressBar gifProgress;
  LinearLayout loadingLayout;
  private LinearLayout footLoadingLayout;
  private ProgressBar footLoadingProgress;
  private TextView footLoadingText;
  private TextView footLoadingMoreText;
  private LinearLayout collectLayout;
  private View commentLayout;
  private View shareLayout;
  ImageView collectImage;
  private ImageView shareImage;
  /**
   * Request parameters for a rating. The support and oppose handlers clear and refill this map
   * just before postRating starts its thread.
   */
  HashMap paramMap = new HashMap();
  Integer supportCount = Integer.valueOf(0);
  private Integer replyCount = Integer.valueOf(0);
  /**
   * 0 means not collected. -1 means collected offline with no earlier record. A positive value is
   * the count taken from an existing ImageRecord. The value is returned to the caller as
   * collect_value.
   */
  int collectState = 0;
  private int commentCount = 0;
  Cursor noteCursor = null;
  Cursor commentCursor = null;
  MainProvider provider = null;
  private int pageSize = 10;
  int commentPageSize = 20;
  private int maxItems = 300;

  PictureStore noteHelper = null;

  /**
   * Comes from the current_tabindex extra, 0 by default. In bindNoteData, 0 selects the
   * picture-list layout and other values select a single image.
   */
  int tabIndex = 0;
  /**
   * The 300 here is replaced in onCreate by the current_commentcount extra (0 by default) before
   * initViews hands it to the adapter as page size.
   */
  Integer commentCountHint = Integer.valueOf(300);

  /**
   * 1 loads the big picture with a progress listener and marks the big-picture intent as a GIF.
   * Any other value loads the little picture.
   */
  private int isGif = 0;

  Integer moreCount = Integer.valueOf(0);
  Integer emptyCount = Integer.valueOf(0);

  /**
   * Last rating chosen on this screen: -1 for none, 1 for support, 2 for oppose. It is returned to
   * the caller as action_value.
   */
  private int actionValue = -1;

  /**
   * Starts at 1.
   */
  int pageIndex = 1;

  boolean fromNotification = false;

  boolean fromPush = false;

  private boolean isPortrait = false;
  private final int STATE_IDLE = 0;
  private final int STATE_LOADING = 1;
  private final int STATE_SUCCESS = 2;
  private final int STATE_FAILED = 3;
  private final int STATE_EMPTY = 4;
  private final int STATE_RETRY = 5;
  private final int STATE_SHARE = 6;
  private final int STATE_COMMENT = 7;
  private final int STATE_EXPIRED = 8;
  private final int STATE_CLOSED = 9;
  private final int STATE_FIRST = 1;
  private final int STATE_SECOND = 2;
  private final int STATE_LIMIT = 10;

  /**
   * Copies each cursor row into an ItemBean by fixed column positions 0 to 9, so the query's
   * column order must match. A null cursor gives null and an empty cursor gives an empty list.
   * Afterwards the cursor is left after its last row.
   */
  ArrayList parseNotes(Cursor cursor) {
    ArrayList noteList = new ArrayList();
    ItemBean itembean = null;
    if (cursor == null) {
      noteList = null;
    } else {
      for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
        itembean = new ItemBean();
        itembean.id = cursor.getInt(0);
        itembean.name = cursor.getString(1);
        itembean.text = cursor.getString(2);
        itembean.key = cursor.getString(3);
        itembean.timestamp = cursor.getLong(4);
        itembean.label = cursor.getString(5);
        itembean.kind = cursor.getInt(6);
        itembean.image = cursor.getString(7);
        itembean.url = cursor.getString(8);
        itembean.status = cursor.getInt(9);
        noteList.add(itembean);
        itembean = null;
      }
    }
    return noteList;
  }

  /**
   * Each call starts a new thread running a PraiseTask with the given type. Nothing stops two
   * calls from running at once.
   */
  void startLoad(int threadtype) {
    (new Thread(new PraiseTask(this, threadtype))).start();
  }

  /**
   * Only the first note parsed from the cursor is bound to the header. A null cursor leaves every
   * view as it was.
   */
  @SuppressWarnings("ResultOfMethodCallIgnored")
  void bindNoteData(Cursor cursor, Cursor cursor1) {
    if (cursor != null) {
      cursor.getCount();
      ArrayList arraylist = null;
      ArrayList arraylist1 = null;
      // tabIndex picks the parser: 1 parses notes, 0 also pairs the comment cursor with the first
      // note for the picture list, and any other value parses the notes only.
      if (tabIndex == 1) {
        arraylist1 = noteHelper.parseNotes(cursor);
      } else if (tabIndex == 0) {
        arraylist1 = noteHelper.parseNotes(cursor);
        // Only tab 0 fills arraylist, pairing the second cursor's pictures with the first parsed
        // note. The picture adapter below is the only reader of that list.
        arraylist = noteHelper.parsePictures(cursor1, (NoteBean) arraylist1.get(0));
      } else {
        arraylist1 = noteHelper.parseNotes(cursor);
      }
      // The bound i < 1 makes the loop run at most once. A null note list skips binding entirely.
      for (int i = 0;
           arraylist1 != null && i < 1;
           i++) {
        note = (NoteBean) arraylist1.get(i);
        if (note == null) {
          return;
        }
        // The note counts as portrait only when width is strictly less than height. Equal
        // sides count as landscape.
        isPortrait = note.width < note.height;
        // picturesList lives inside pullDownList's header, so after the adapter is set its height
        // is fixed explicitly from the measured rows.
        if (tabIndex == 0) {
          pictureAdapter = new PictureAdapter(this, arraylist, uiHandler);
          Log.i("qq", "size------" + pictureAdapter.getCount());
          picturesList.setAdapter(pictureAdapter);
          fitListViewHeight(picturesList, arraylist);
        } else if (isGif == 1) {
          loadGifPicture(note.getBigPic());
        } else {
          loadPicture(note.getLittlePic());
        }
        noteTitle = note.getTitle();
        DesCipher.decrypt(note.getSummary());
        String s = noteAuthorId = note.authorId;
        new AuthorClickListener(this, s);
        // Content is stored encrypted and shown decrypted. An empty result hides the view (8 is
        // View.GONE, 0 is View.VISIBLE).
        String s1 = DesCipher.decrypt(note.getContent());
        contentText.setText(s1);
        contentText.setVisibility(TextUtils.isEmpty(s1) ? 8 : 0);
        Integer integer = supportCount = note.getSupportCount();
        supportText.setText(integer.toString());
        Integer integer1 = collectCount = note.getCollectCount();
        collectCountText.setText(integer1.toString());
        Integer integer2 = note.getShareNum();
        shareCountText.setText(integer2.toString());
        ImageView imageview = supportImage;
        ImageView imageview1 = opposeImage;
        // A rate state of 1 disables both support and oppose, so a note that has already been
        // rated cannot be rated again here.
        if (note.getRateState() == 1) {
          imageview.setImageResource(R.drawable.notedetail_zan01_set);
          imageview1.setImageResource(R.drawable.page_oppose_background_normal);
          imageview.setEnabled(false);
          imageview1.setEnabled(false);
        } else {
          imageview.setImageResource(R.drawable.notedetail_zan01_set);
          imageview1.setImageResource(R.drawable.page_oppose_background_normal);
          imageview.setEnabled(true);
          imageview1.setEnabled(true);
        }
        Integer integer3 = note.getCommentCount();
        commentCount = integer3;
        commentText.setText(integer3.toString());
        // Both picture paths are kept decrypted because onClickEvent passes them as they are to
        // the big-picture screen.
        littlePicPath = DesCipher.decrypt(note.getLittlePic());
        collectState = note.getCollectState();
        // Only state 0 shows the not-collected icon. Both -1 and positive states show the pressed
        // icon.
        if (collectState == 0) {
          collectImage.setImageDrawable(getResources().getDrawable(R.drawable.notedetail_shouchang_set));
        } else {
          collectImage.setImageDrawable(getResources().getDrawable(R.drawable.notedetail_shouchang_pressed));
        }
        bigPicPath = DesCipher.decrypt(note.getBigPic());
      }

    }
  }

  /**
   * The header and footer are added before setAdapter because older Android versions only accept
   * header and footer views before an adapter is attached. The footer stays hidden until
   * showEmptyState or updateFootLoading shows it.
   */
  private void initViews() {
    findViewById(R.id.BTN_TITLE_back).setOnClickListener(this);
    titleText = (TextView) findViewById(R.id.sui_common_title_text);
    titleText.setText(R.string.title_detail_info);
    actionButton = (TextView) findViewById(R.id.BTN_TITLE_action);
    actionButton.setOnClickListener(this);
    actionButton.setOnTouchListener(new TitleTouchListener2(this));
    actionButton.setVisibility(View.GONE);
    inflater = LayoutInflater.from(this);

    pullDownList = ((ListView) findViewById(R.id.detail_pull_down_list));
    headerView = inflater.inflate(R.layout.detail_comment_good_list_head, pullDownList, false);
    pullDownList.addHeaderView(headerView);
    headerView.setOnClickListener(new EmptyClickListener(this));

    footerView = inflater.inflate(R.layout.detail_comment_list_foot, pullDownList, false);
    pullDownList.addFooterView(footerView);
    footerView.setVisibility(View.GONE);

    detailAdapter = new CommentAdapter(this, uiHandler, pullDownList);
    pullDownList.setAdapter(detailAdapter);
    pullDownList.setOnItemClickListener(this);
    pullDownList.setDividerHeight(0);
    detailAdapter.setPageSize(commentCountHint);
    detailAdapter.setNoteId(noteId);
    // Content, pictures, recommendations and GIF progress are looked up inside headerView. The
    // counter bar widgets are looked up on the activity layout.
    contentText = (TextView) headerView.findViewById(R.id.detail_note_content);
    picturesList = ((ListView) headerView.findViewById(R.id.detail_note_picture1));
    recommendList = ((ListView) headerView.findViewById(R.id.haha_recommend_list));

    supportImage = (ImageView) findViewById(R.id.detail_note_support_image);
    supportText = (TextView) findViewById(R.id.detail_note_support_text);
    supportAnimText = (TextView) findViewById(R.id.detail_note_support_add_count_anim);
    supportLayout = findViewById(R.id.detail_note_support_number_first_layout);

    collectImage = (ImageView) findViewById(R.id.detail_note_collect_image);
    shareImage = (ImageView) findViewById(R.id.detail_note_share_image);
    shareLayout = findViewById(R.id.detail_note_share_layout);
    collectCountText = (TextView) findViewById(R.id.detail_note_collect_text);
    shareCountText = (TextView) findViewById(R.id.detail_note_share_text);

    opposeImage = (ImageView) findViewById(R.id.detail_note_oppose_image);
    opposeText = (TextView) findViewById(R.id.detail_note_oppose_text);
    opposeAnimText = (TextView) findViewById(R.id.detail_note_oppose_add_count_anim);

    commentHeadImage = (ImageView) findViewById(R.id.detail_note_comment_head_image);
    commentText = (TextView) findViewById(R.id.detail_note_comment_text);

    gifProgress = (ProgressBar) headerView.findViewById(R.id.gifprogressBar);

    footLoadingLayout = ((LinearLayout) footerView.findViewById(R.id.foot_detail_loading_layout));
    footLoadingProgress = ((ProgressBar) footerView.findViewById(R.id.foot_detail_loading_image));
    footLoadingText = ((TextView) footerView.findViewById(R.id.foot_detail_loading_text));
    footLoadingMoreText = ((TextView) footerView.findViewById(R.id.foot_detail_loading_more_text));
    footLoadingMoreText.setOnClickListener(this);

    loadingLayout = ((LinearLayout) findViewById(R.id.detail_loading_layout));

    collectLayout = ((LinearLayout) findViewById(R.id.detail_note_collect_layout));
    commentLayout = findViewById(R.id.detail_note_comment_number_layout);
    supportImage.setOnClickListener(this);
    opposeImage.setOnClickListener(this);
    commentHeadImage.setOnClickListener(this);
    collectImage.setOnClickListener(this);
    shareImage.setOnClickListener(this);
    collectLayout.setOnClickListener(this);
    commentLayout.setOnClickListener(this);
    shareLayout.setOnClickListener(this);
    supportLayout.setOnClickListener(this);

    DisplayMetrics dm = getResources().getDisplayMetrics();
    float density = dm.density;
    // Screen width minus 20dp, rounded. Example: width 1080 at density 3 gives 20 × 3 + 0.5 =
    // 60.5, which truncates to 60, so itemWidth is 1020.
    itemWidth = dm.widthPixels - (int) (density * 20.0F + 0.5F);
    // Placeholder decoded at itemWidth square. onDestroy recycles it.
    defaultBitmap = BitmapUtil.decodeResource(getResources(), R.drawable.item_default, itemWidth, itemWidth);
  }

  /**
   * noteHelper, provider and userId are assigned before loadNoteDetail starts its thread, so the
   * loader is built after they are set.
   */
  private void initData() {
    noteHelper = PictureStore.getInstance();
    provider = new MainProvider(getApplicationContext());
    userId = AppPrefs.getUserId(this);
    loadNoteDetail();
  }

  /**
   * The counter is raised and shown at once, and GoodPageStatsLoader then runs on a new thread.
   * The method is synchronized on the activity, the same lock used by the other loader starters.
   */
  private synchronized void addCollectCount(String noteId) {
    Integer tempInteger = collectCount;
    collectCount = collectCount + 1;
    collectCountText.setText(collectCount.toString());
    new Thread(new GoodPageStatsLoader(this)).start();
  }

  /**
   * Applies only while emptyCount is 0. It shows the list, hides the full-screen loading layout
   * and turns the footer into a plain nothing-loaded message without a spinner.
   */
  final void showEmptyState() {
    if (emptyCount == 0) {
      pullDownList.setVisibility(View.VISIBLE);
      loadingLayout.setVisibility(View.GONE);
      footerView.setVisibility(View.VISIBLE);
      footLoadingProgress.setVisibility(View.GONE);
      footLoadingText.setVisibility(View.VISIBLE);
      footLoadingText.setText(getString(R.string.str_loading_nothing_text));
    }
  }

  /**
   * Fetches the image asynchronously, and ImageDownloadListener receives the result.
   */
  private void loadPicture(String strTmp) {

    imageLoader.loadImage(this, strTmp, new ImageDownloadListener(this));

  }

  /**
   * Example: with moreCount 12, the footer shows the load-more text formatted with 12 and hides
   * its spinner layout. A count of 0 or less hides the whole footer.
   */
  final void updateFootLoading() {
    if (moreCount > 0) {
      footerView.setVisibility(View.VISIBLE);
      footLoadingLayout.setVisibility(View.GONE);
      footLoadingMoreText.setVisibility(View.VISIBLE);
      String loadingMoreText = String.format(getString(R.string.str_loading_more_text), moreCount);
      footLoadingMoreText.setText(loadingMoreText);
    } else {
      footerView.setVisibility(View.GONE);
    }
  }

  /**
   * Every call starts a fresh NoteDataLoader thread. It runs from initData and again after a
   * comment is published.
   */
  private synchronized void loadNoteDetail() {
    new Thread(new NoteDataLoader(this)).start();
  }

  /**
   * Started from the footer's load-more text after that text has swapped itself for the spinner.
   */
  private synchronized void loadMoreComments() {
    new Thread(new CommentLoadTask(this)).start();
  }

  /**
   * paramMap must be filled before this runs, since the loader thread is started with no separate
   * arguments.
   */
  @SuppressWarnings("unchecked")
  private synchronized void postRating() {
    new Thread(new GoodPageDetailLoader(this)).start();
  }

  /**
   * Mirrors addCollectCount: the counter is lowered and shown first, then GoodPageUncollectTask
   * runs on a new thread.
   */
  private synchronized void removeCollectCount() {
    Integer tempInteger = collectCount;
    collectCount = collectCount - 1;
    collectCountText.setText(collectCount.toString());
    new Thread(new GoodPageUncollectTask(this)).start();
  }

  /**
   * Without an active network, the collect state changes only in local records through noteHelper.
   * With a network it goes to addCollectCount or removeCollectCount depending on whether the state
   * is 0.
   */
  private void toggleLocalCollect() {
    if (!NetworkUtils.hasActiveNetwork(this)) {

      MediaItem userInfo = null;
      // The user lookup runs only for a logged-in id, one that is not "0". Its nickname and avatar
      // are stored with the local records.
      if (userId != null && !userId.equals("0"))
        userInfo = noteHelper.queryUserInfo(this, userId);
      userNickname = userInfo.nickname;
      userAvatar = userInfo.avatarUrl;
      if (collectState == 0) {
        Integer tempInteger = collectCount;
        collectCount = collectCount + 1;
        // An earlier record with a positive count restores that count as the state. Otherwise the
        // state becomes -1 and a FolderRecord stores the user, avatar, nickname and note title.
        // Both branches then delete the records for this note and user pair.
        ImageRecord record = noteHelper.findRecord(this, userId, noteId);
        if ((record != null) && (record.count.intValue() > 0)) {
          collectState = record.count;
          noteHelper.saveRecord(this, noteId, userId, collectState);
          noteHelper.deleteRecords(this, noteId, userId);
        } else {
          collectState = -1;
          noteHelper.saveRecord(this, noteId, userId, collectState);
          FolderRecord itemRecord = new FolderRecord();
          itemRecord.name = userId;
          itemRecord.key = noteId;
          itemRecord.url = userAvatar;
          itemRecord.path = userNickname;
          itemRecord.thumb = noteTitle;

          noteHelper.saveAuxRecord(this, itemRecord);
          noteHelper.deleteRecords(this, noteId, userId);
        }
        collectCountText.setText(collectCount.toString());
        collectImage.setImageDrawable(getResources().getDrawable(R.drawable.notedetail_shouchang_pressed));
        Toast.makeText(this, R.string.str_local_collect_success, Toast.LENGTH_SHORT).show();
      } else {
        // Undoing a -1 collect only resets to 0. A positive state is first written into an
        // ImageRecord with the nickname and avatar. Example: state 5 saves a record with count 5,
        // then the state becomes 0 and the counter drops by one.
        if (collectState == -1) {
          collectState = 0;
          noteHelper.saveRecord(this, noteId, userId, collectState);
          noteHelper.deleteByKeys(this, noteId, userId);
        } else {
          noteHelper.saveRecord(this, noteId, userId, 0);
          ImageRecord extraRecord = new ImageRecord();
          extraRecord.name = userId;
          extraRecord.key = noteId;
          extraRecord.count = collectState;
          extraRecord.image = userNickname;
          extraRecord.cover = userAvatar;
          noteHelper.saveExtraRecord(this, extraRecord);
          noteHelper.deleteByKeys(this, noteId, userId);
          collectState = 0;
        }
        Integer tempInteger = collectCount;
        collectCount = collectCount - 1;
        collectCountText.setText(collectCount.toString());
        collectImage.setImageDrawable(getResources().getDrawable(R.drawable.notedetail_shouchang_set));
        Toast.makeText(this, R.string.str_cancel_local_collect_success, Toast.LENGTH_SHORT).show();
      }
    } else if (collectState == 0) {
      addCollectCount(noteId);
    } else {
      removeCollectCount();
    }
  }

  /**
   * Initialized with the fields, before onCreate runs. The same handler is passed to
   * CommentAdapter and PictureAdapter.
   */
  Handler uiHandler = new DetailMessageHandler(this);

  @SuppressWarnings({"unused"})
  final ArrayList fetchRecommendNotes() {
    JSONArray jsonArray = null;
    ArrayList recommendNotes = null;
    noteHelper = PictureStore.getInstance();
    HttpRequester httprequester;
    httprequester = new HttpRequester(this,
        "http://www.service.example/my_service/node?type=topic&nid=30624&clientRandom=CLIENT_RANDOM_PLACEHOLDER&version=2.1");
    String responseText = httprequester.getText();
    if (responseText != null) {
      recommendNotes = new ArrayList();
      try {
        jsonArray = new JSONArray(responseText);
        int l = jsonArray.length();
        if (l != 0) {
          ArrayList pItemArray = new ArrayList(l);
          ArrayList nItemArray = new ArrayList();
          for (int i0 = 0; i0 < l; i0++) {
            pItemArray.add(PictureItem.fromJson(jsonArray.getJSONObject(i0), nItemArray));
          }
          int resultCode = noteHelper.mergeNotes(pItemArray, recommendNotes, 0);
          if (resultCode != 0)
            return recommendNotes;
        }
      } catch (JSONException jsonexception) {
        jsonexception.printStackTrace();
      }
    }
    return null;
  }

  /**
   * Sets the list height to the sum of its rows so that it shows in full inside the outer list's
   * header. The list's items must be UserProfile objects, at least as many as the adapter's rows.
   */
  public void fitListViewHeight(ListView listview, ArrayList arraylistShell) {
    ListAdapter listadapter = listview.getAdapter();
    if (listadapter == null || arraylistShell == null) {
      return;
    }
    DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
    float f = displaymetrics.density;
    int screenWidth = displaymetrics.widthPixels;
    int zongHeight = 0;
    for (int i = 0;
         i < listadapter.getCount();
         i++) {
      View listitem = listadapter.getView(i, null, listview);
      UserProfile userprofile = (UserProfile) arraylistShell.get(i);
      listitem.measure(0, 0);
      // A non-empty title always adds at least one 19dp line. Example at density 2: a 10-character
      // title gives hs 1, which adds (int)(38.5) = 38px. A 50-character title gives 50/21 + 1 = 3,
      // which adds 2 × 19 × 2 rounded, also 76px.
      if (!TextUtils.isEmpty(userprofile.getTitle())) {
        // one extra text line of 19dp per 21 characters, the first line is already measured
        int hs = (userprofile.getTitle().length() / 21) + 1;
        if (hs < 2) {
          zongHeight = zongHeight + (int) (19 * f + 0.5f)
              + listitem.getMeasuredHeight();
        } else {
          zongHeight = zongHeight + (int) ((hs - 1) * 19 * f + 0.5f)
              + listitem.getMeasuredHeight();
        }
      } else {
        zongHeight = zongHeight + listitem.getMeasuredHeight();
      }
    }
    android.view.ViewGroup.LayoutParams layoutparams = listview.getLayoutParams();
    // Dividers are counted once more than the rows, on top of the summed row heights.
    layoutparams.height = zongHeight + (listview.getDividerHeight() * (listadapter.getCount() + 1));
    listview.setLayoutParams(layoutparams);
  }

  // 浏览大图
  public void showBigPicture(String bigPicPath) {
    // Reads the bundled raw testgif resource through HaHaShowBigPictureActivity.readStream, then
    // closes the stream quietly.
    String tempPath = "file://" + bigPicPath;
    InputStream is = getResources().openRawResource(R.raw.testgif);
    HaHaShowBigPictureActivity.readStream(is);
    PictureStore.closeQuietly(is);
  }

  /**
   * Compares the class name of the top activity in the first running task with this activity's
   * class.
   */
  public boolean isTopActivityDetailNote() {
    ActivityManager amManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
    List<ActivityManager.RunningTaskInfo> taskInfo = amManager.getRunningTasks(2);
    ComponentName componentName = taskInfo.get(0).topActivity;
    if (componentName != null
        && "com.allerex.hahapicture.main.ui.HaHaGoodPageDetailActivity".equals(componentName.getClassName())) {
      return true;
    }
    return false;
  }

  /**
   * The GIF path takes the big picture with DownloadProgressListener, which is the counterpart of
   * loadPicture's listener.
   */
  public void loadGifPicture(String strTmp) {
    imageLoader.loadImage(this, strTmp, new DownloadProgressListener(this));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.main_detail_info_display);
    imageLoader = new AsyncImageLoader3();
    Intent intent = getIntent();
    notePicUrl = intent.getStringExtra("noteBigPic");
    noteId = intent.getStringExtra("current_noteid");
    tabIndex = intent.getIntExtra("current_tabindex", 0);
    commentCountHint = Integer.valueOf(intent.getIntExtra("current_commentcount", 0));
    isGif = intent.getIntExtra("current_ISGIF", 0);
    fromNotification = intent.getBooleanExtra("fromnotification", false);
    fromPush = intent.getBooleanExtra("frompertoast", false);
    // When the screen was opened from a notification or a push, the notification with the fixed id
    // 20000 is cancelled.
    if (fromNotification || fromPush) {
      NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
      notificationManager.cancel(20000);
    }
    // Both footer counters start at 0, so showEmptyState can act and updateFootLoading hides the
    // footer until a loader changes them.
    emptyCount = 0;
    moreCount = 0;
    initViews();
    initData();
  }

  @Override
  protected void onDestroy() {
    // Cursors are closed and set to null. Bitmaps are recycled, so nothing may draw them after
    // this point.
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
    if (thumbBitmap != null) {
      thumbBitmap.recycle();
      System.gc();
    }
    if (pictureAdapter != null) {
      pictureAdapter = null;
    }
    if (cachedCursor != null) {
      cachedCursor = null;
    }
    super.onDestroy();
  }

  @Override
  public void onClickEvent(View view) {
    switch (view.getId()) {
      case R.id.detail_note_picture:
      case R.id.gifview: {
        // Taps are ignored while the GIF progress bar is showing.
        if (gifProgress.isShown())
          break;
        boolean flgPicture0 = false;
        if (bigPicPath != null) {
          flgPicture0 = noteHelper.isFileCached(this, bigPicPath);
        }
        boolean flgConnected=NetworkUtils.checkConnected(this);
        // The big picture opens when its file is already cached or the device is connected.
        // Otherwise the tap does nothing. It reads the bound note's size, so it relies on
        // bindNoteData having run.
        if (!flgPicture0 && !flgConnected) {
        }else{
          int width = note.width;
          int height = note.height;
          Intent intent = new Intent(this, HaHaShowBigPictureActivity.class);
          intent.putExtra("imgPath", bigPicPath);
          intent.putExtra("littlePic", littlePicPath);
          intent.putExtra("width", width);
          intent.putExtra("height", height);
          intent.putExtra("isgif", isGif == 1);
          startActivity(intent);
        }
      }
      break;
      case R.id.foot_detail_loading_more_text:
        // Shows the footer spinner in place of the load-more text while the next page loads.
        footLoadingLayout.setVisibility(View.VISIBLE);
        footLoadingMoreText.setVisibility(View.GONE);
        loadMoreComments();
        break;
      case R.id.BTN_TITLE_back: {
        // Builds the same result as onKeyDown for the back key. Both must change together so the
        // caller gets one shape of result.
        Intent intent = new Intent();
        intent.putExtra("note_id", noteId);
        intent.putExtra("action_value", actionValue);
        intent.putExtra("collect_value", collectState);
        intent.putExtra("comment_value", commentCount);
        if (note != null)
          intent.putExtra("sharenum", note.shareNum);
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
      case R.id.detail_note_support_number_first_layout:
        // Forwards the tap only while support is enabled, so a note that has already been rated
        // ignores the layout tap.
        if (supportImage.isEnabled()) {
          supportImage.performClick();
        }
        break;
      case R.id.detail_note_support_image: {
        if (!NetworkUtils.checkConnected(this))
          break;
        if (paramMap == null) {
          paramMap = new HashMap();
        } else {
          paramMap.clear();
        }
        // Support records action 1 and rate "1", while oppose records action 2 and rate "-1". The
        // local link is saved before the request starts. Both buttons are then disabled for the
        // rest of the visit.
        actionValue = 1;
        paramMap.put("nid", noteId);
        paramMap.put("cid", "0");
        paramMap.put("type", "node");
        paramMap.put("rate", "1");
        PictureStore.playScaleAnimation(this, supportAnimText);
        noteHelper.saveNoteLink(this, noteId, userId, 1);
        postRating();
        supportImage.setEnabled(false);
        opposeImage.setEnabled(false);
        if (note != null)
          com.b.a.a_2.a(this, "praise", ShareKeys.combine(note.getId(), userId), 1);
      }
      break;
      case R.id.detail_note_oppose_image: {
        if (!NetworkUtils.checkConnected(this))
          break;
        if (paramMap == null) {
          paramMap = new HashMap();
        } else {
          paramMap.clear();
        }
        actionValue = 2;
        paramMap.put("nid", noteId);
        paramMap.put("cid", "0");
        paramMap.put("type", "node");
        paramMap.put("rate", "-1");
        PictureStore.playScaleAnimation(this, opposeAnimText);
        noteHelper.saveNoteLink(this, noteId, userId, 2);
        postRating();
        supportImage.setEnabled(false);
        opposeImage.setEnabled(false);
      }
      break;
      case R.id.detail_note_comment_number_layout:
        commentHeadImage.performClick();
        break;
      case R.id.detail_note_comment_head_image: {
        // Opens the compose screen with every reply field empty, so the new comment is on the note
        // itself. Request code 1 reloads the detail when it returns OK.
        Intent intent = new Intent(this, HaHaPublishCommentActivity.class);
        intent.putExtra("current_noteid", noteId);
        intent.putExtra("comment_reply_content", "");
        intent.putExtra("note_userid", noteAuthorId);
        intent.putExtra("comment_reply_flag", false);
        intent.putExtra("cur_commentid", "");
        intent.putExtra("comment_userid", "");
        intent.putExtra("comment_nickname", "");
        intent.putExtra("notePic", notePicUrl);
        intent.putExtra("noteLittlePic", note == null ? "" : note.getLittlePic());
        startActivityForResult(intent, 1);
      }
      break;
      case R.id.detail_note_collect_layout:
      case R.id.detail_note_collect_image:
        // A user id of "0" opens the login screen with request code 2. A successful login
        // refreshes userId and retries the collect toggle in onActivityResult.
        if (userId.equals("0")) {
          Intent intent = new Intent(this, HaHaLoginActivity.class);
          startActivityForResult(intent, 2);
        } else {
          toggleLocalCollect();
        }
        break;
      case R.id.detail_note_share_layout:
        shareImage.performClick();
        break;
      case R.id.detail_note_share_image:
        if (NetworkUtils.checkConnected(this)) {
          // Sharing starts only when the device is connected. The note is handed over as it is,
          // with the fixed code 102.
          WXEntryActivity.share(this, note, 102);
        }
        break;
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
    // After a published comment, the comment-view flag on the launch intent is cleared and the
    // note and counters reload.
    if (requestCode == 1 && resultCode == RESULT_OK) {
      final Intent composeIntent = this.getIntent();
      if (composeIntent != null) {
        composeIntent.putExtra(HaHaGoodPageDetailActivity.COMMENT_VIEW_EXTRA, false);
      }
      loadNoteDetail();
    }

    if (requestCode == 2 && resultCode == RESULT_OK) {
      userId = AppPrefs.getUserId(this);
      toggleLocalCollect();
    }
    super.onActivityResult(requestCode, resultCode, data);
  }


  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Only the back key is taken over. It returns the same result as the title back button, and
    // every other key goes to the superclass.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      Intent intent = new Intent();
      intent.putExtra("note_id", noteId);
      intent.putExtra("action_value", actionValue);
      intent.putExtra("collect_value", collectState);
      intent.putExtra("comment_value", commentCount);
      if (note != null)
        intent.putExtra("sharenum", note.shareNum);
      setResult(RESULT_OK, intent);
      finish();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

}

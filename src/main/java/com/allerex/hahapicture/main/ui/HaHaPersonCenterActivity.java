/*
 * Shows the signed-in user's personal center: a list driven by PersonCenterAdapter2 with a pinned
 * second header, plus title-bar back and settings buttons. onCreate builds the views, then reads
 * the user id and builds a SQL filter, and each onResume calls loadPosts. Loading and remote
 * actions run as runnables that receive this activity and start on new threads. Results reach the
 * UI as Messages to the shared handler, whose what code names the payload and whose obj carries
 * it. The read* methods turn cursor rows into data objects by fixed column positions, and
 * fetchProfile pulls the profile JSON into PictureStore.
 */
package com.allerex.hahapicture.main.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.baseactivity.BaseActivity;
import com.allerex.hahapicture.error.ErrorCode;
import com.allerex.hahapicture.main.adapter.PersonCenterAdapter2;
import com.allerex.hahapicture.main.data.GroupInfo;
import com.allerex.hahapicture.main.data.ItemBean;
import com.allerex.hahapicture.main.data.MediaItem;
import com.allerex.hahapicture.main.data.MemberProfile;
import com.allerex.hahapicture.main.data.NoteRecord;
import com.allerex.hahapicture.main.provider.MainProvider;
import com.allerex.hahapicture.main.provider.PictureProviderContract;
import com.allerex.hahapicture.main.widget.RoundedImageView;
import com.allerex.hahapicture.network.HttpRequester;
import com.allerex.hahapicture.util.AppPrefs;
import com.allerex.hahapicture.util.DesCipher;
import com.allerex.hahapicture.util.PictureStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HaHaPersonCenterActivity extends BaseActivity {

  /**
   * onActivityResult reacts only to this request code: RESULT_OK rereads the user id and reloads
   * profile data, and result 100 closes the activity.
   */
  public static final int REQUEST_CODE = 1;
  /**
   * Message what codes for the handler: TYPE_00 carries a MediaItem user, while TYPE_09 to TYPE_12
   * replay the cached posts, comments, favorites and follows lists.
   */
  private final int TYPE_00 = 0;
  private final int TYPE_01 = 1;
  private final int TYPE_02 = 2;
  private final int TYPE_03 = 3;
  private final int TYPE_04 = 4;
  private final int TYPE_05 = 5;
  private final int TYPE_06 = 6;
  private final int TYPE_07 = 7;
  private final int TYPE_08 = 8;
  private final int TYPE_09 = 9;
  private final int TYPE_10 = 10;
  private final int TYPE_11 = 11;

  private RoundedImageView actionImage;

  private View secondHeader;
  private ListView listView;
  private TextView tipText;

  private final int TYPE_12 = 12;
  private final int TYPE_13 = 13;
  private final int TYPE_14 = 14;
  private final int TYPE_15 = 15;
  private final int TAB_1 = 1;
  private final int TAB_2 = 2;
  private final int TAB_3 = 3;
  private final int TAB_4 = 4;
  private final int TAB_5 = 5;
  private final int TYPE_17 = 17;
  private final int TYPE_18 = 18;
  private final int TYPE_19 = 19;
  private final int TYPE_20 = 20;
  private final int TYPE_21 = 21;
  private final int TYPE_16 = 16;
  Dialog progressDialog;

  private int mode = 1;

  PersonCenterAdapter2 adapter;
  private static final String TAG = HaHaPersonCenterActivity.class.getSimpleName();
  int listType = 1;
  int viewMode = 1;
  int sortType = 1;
  boolean loading = false;

  String pendingUrl = null;

  boolean dirty = false;

  /**
   * Cached tab lists, each paired with a loaded flag below; a load* method replays a list only
   * when its flag is true and the list is non-null.
   */
  private String cachedKey = null;
  List postList = null;
  List commentList = null;
  List favoriteList = null;
  List followList = null;

  /**
   * initData resets all four flags to false, so the first load of each tab after creation starts a
   * thread.
   */
  boolean postsLoaded = false;
  boolean commentsLoaded = false;
  boolean favoritesLoaded = false;
  boolean followsLoaded = false;
  MainProvider provider = null;
  PictureStore userStore = null;
  /**
   * Credentials for authenticated requests, filled from the stored user in fetchProfile and kept
   * between calls.
   */
  String sessionName;
  String sessionId;

  /**
   * Single handler shared with the adapter and every task; messages sent from worker threads are
   * delivered to it.
   */
  Handler handler = new PersonCenterHandler(this);

  String userId;

  private TextView titleText;

  boolean hasMore = false;

  String lastTitle = null;

  boolean loadFinished = false;

  String lastAvatar = null;

  boolean dataLoaded = false;

  /**
   * Built once in initData from the current userId; loadCachedUser uses it to count rows in the
   * fourth-tab table.
   */
  String whereClause = null;

  /**
   * Copies every row, first to last, into a MemberProfile by fixed column index, so the order must
   * match the query's projection. A null cursor gives null and an empty cursor gives an empty
   * list. The cursor's position moves, but it is not closed here.
   */
  ArrayList readPersons(Cursor cursor) {
    ArrayList<Object> personList = null;
    if (cursor != null) {
      personList = new ArrayList<Object>();
      cursor.moveToFirst();

      int recordCount = 0;

      while (!cursor.isAfterLast()) {
        recordCount++;
        MemberProfile person = new MemberProfile();
        person.id = cursor.getInt(0);
        person.phone = cursor.getString(2);
        person.noteId = cursor.getString(3);
        person.messageId = cursor.getString(1);
        person.commentId = cursor.getString(4);
        person.userId = cursor.getString(6);
        person.text = cursor.getString(7);
        person.type = cursor.getInt(5);
        person.createdTime = cursor.getLong(8);
        person.cropPicture = cursor.getString(9);
        person.picture = cursor.getString(10);
        person.bigPicture = cursor.getString(11);
        person.sourceId = cursor.getString(12);
        person.commentCount = cursor.getInt(14);
        person.upCount = cursor.getInt(13);
        person.extra = cursor.getString(19);
        person.text = cursor.getString(7);
        person.authorNickname = cursor.getString(22);
        person.score = cursor.getInt(20);
        person.rank = cursor.getInt(21);
        person.cropWidth = cursor.getInt(15);
        person.cropHeight = cursor.getInt(16);
        person.normalWidth = cursor.getInt(17);
        person.normalHeight = cursor.getInt(18);
        person.updatedTime = cursor.getLong(23);
        personList.add(person);
        cursor.moveToNext();
      }
    }
    return personList;
  }

  /**
   * The adapter gets the window manager, handler, second header and list view, and it also serves
   * as the list's scroll listener.
   */
  private void initViews() {
    listView = (ListView) findViewById(R.id.pinned_listview);
    secondHeader = findViewById(R.id.person_center_second_header);

    adapter = new PersonCenterAdapter2(this, getWindowManager(), handler, secondHeader, listView);
    // The "未登录" placeholder is written only while the adapter's name view is enabled.
    if (adapter.nameText.isEnabled()) adapter.nameText.setText("未登录");

    listView.setAdapter(adapter);
    listView.setOnScrollListener(adapter);
    listView.setDividerHeight(0);

    titleText = (TextView) findViewById(R.id.sui_common_title_text);
    titleText.setText(R.string.str_person_center_title);

    actionImage = (RoundedImageView) findViewById(R.id.BTN_TITLE_action);
    // Both title buttons use this activity as listener; onClickEvent branches on their ids.
    actionImage.setOnClickListener(this);
    findViewById(R.id.BTN_TITLE_back).setOnClickListener(this);

    // Created here but not shown here; onDestroy dismisses it if it is still showing.
    progressDialog = new Dialog(this, R.style.SuiDialogTheme);
    progressDialog.setContentView(R.layout.sui_dialog_progress);
  }

  /**
   * synchronized covers only creating and starting the thread; the PersonCenterDeleteNoteTask body
   * runs unlocked and can overlap with other calls.
   */
  final synchronized void loadUserPage(String itemId, int position, int fromTab) {
    new Thread(new PersonCenterDeleteNoteTask(this, position, itemId, fromTab)).start();
  }

  /**
   * Arguments go to PersonCenterMoveItemTask in a different order, with position passed last.
   */
  final synchronized void postComment(String content, String parentId, long itemId, int position, int type, int act) {
    new Thread(new PersonCenterMoveItemTask(this, content, parentId, itemId, type, act, position)).start();
  }

  /**
   * Fills one GroupInfo per row from columns 0 to 21, in the same way as readPersons: null cursor
   * gives null, empty cursor gives an empty list.
   */
  ArrayList readPosts(Cursor cursor) {
    ArrayList<Object> postList = null;
    if (cursor != null) {
      postList = new ArrayList<Object>();
      cursor.moveToFirst();
      int recordCount = 0;

      while (!cursor.isAfterLast()) {
        recordCount++;

        GroupInfo post;

        post = new GroupInfo();

        post.id = cursor.getInt(0);
        post.name = cursor.getString(1);
        post.title = cursor.getString(2);
        post.status = cursor.getInt(3);
        post.tag = cursor.getString(4);
        post.logo = cursor.getString(5);

        post.timestamp = cursor.getLong(6);

        post.code = cursor.getString(7);
        post.title = cursor.getString(8);
        post.summary = cursor.getString(9);
        post.rank3 = cursor.getInt(10);
        post.rank2 = cursor.getInt(11);
        post.rank1 = cursor.getInt(12);
        post.count = cursor.getInt(13);
        post.banner = cursor.getString(14);
        post.icon = cursor.getString(15);
        post.normalWidth = cursor.getInt(16);
        post.normalHeight = cursor.getInt(17);
        post.depth = cursor.getInt(18);
        post.height = cursor.getInt(19);
        post.shared = cursor.getInt(20);
        post.state = cursor.getInt(21);

        postList.add(post);

        cursor.moveToNext();
      }
    }
    return postList;
  }

  /**
   * Must run before anything that reads provider, userStore, userId or whereClause.
   */
  private void initData() {

    postsLoaded = false;
    commentsLoaded = false;
    favoritesLoaded = false;
    followsLoaded = false;
    provider = MainProvider.getInstance(getApplicationContext());
    provider.getReadDatabase();

    userStore = PictureStore.getInstance();

    // userId can be null or "0"; the other methods treat both as no signed-in user.
    userId = AppPrefs.getUserId(this);

    // rows of this user in state 2 or 3, plus all rows in state 1, 4 or 5
    whereClause = "(" + PictureProviderContract.COLUMN_USER_ID + " = " + userId + " and (" + PictureProviderContract.COLUMN_STATE + "= 2 or " + PictureProviderContract.COLUMN_STATE + "= 3" + " )) or " + PictureProviderContract.COLUMN_STATE + "= 1 or " + PictureProviderContract.COLUMN_STATE + "= 4 or " + PictureProviderContract.COLUMN_STATE + "= 5";
  }

  final synchronized void loadProfile(String nodeId, int position) {
    new Thread(new PersonCenterDeleteByNameTask(this, nodeId, position)).start();
  }

  /**
   * The id is appended as it is, without URL encoding.
   */
  String buildUserUrl(String clientId) {
    return "http://www.photo-service.example/my_service/user/" + clientId;
  }

  /**
   * Maps columns 0 to 8 into ItemBean objects, with the same null and empty handling as the other
   * readers.
   */
  ArrayList readPictures(Cursor cursor) {
    ArrayList<Object> pictureList = null;
    if (cursor != null) {
      pictureList = new ArrayList<Object>();
      cursor.moveToFirst();
      int recordCount = 0;

      while (!cursor.isAfterLast()) {
        recordCount++;
        ItemBean picture = new ItemBean();
        picture.id = cursor.getInt(0);
        picture.name = cursor.getString(1);
        picture.label = cursor.getString(3);
        picture.text = cursor.getString(2);
        picture.timestamp = cursor.getLong(6);
        picture.replyTo = cursor.getString(7);
        picture.status = cursor.getInt(8);
        picture.image = cursor.getString(4);
        picture.key = cursor.getString(5);
        pictureList.add(picture);
        cursor.moveToNext();
      }
    }
    return pictureList;
  }

  /**
   * Copies the stored user's three tab totals into both the count and page-size fields of the
   * adapter. It counts fourth-tab rows through whereClause even without a user. Any exception is
   * printed and skipped, and a TYPE_00 message with arg1 0 is still sent, with obj possibly null.
   */
  private void loadCachedUser() {
    MediaItem user = null;
    try {
      if (userId != null && !userId.equals("0")) {
        user = userStore.queryUserInfo(this, userId);
        if (user != null) {
          adapter.noteCount = user.getFirstTabCount();
          adapter.notePageSize = user.getFirstTabCount();
          adapter.collectionCount = user.getSecondTabCount();
          adapter.collectionPageSize = user.getSecondTabCount();
          adapter.postCount = user.getThirdTabCount();
          adapter.postPageSize = user.getThirdTabCount();
        }
      }
      // This runs even when userId is null or "0"; in that case whereClause holds the literal text
      // null or 0.
      adapter.messageCount = userStore.countRowsWhere(this, PictureProviderContract.TABLE_FOURTH_TAB, whereClause);
      adapter.messagePageSize = adapter.messageCount;
    } catch (Exception e) {
      e.printStackTrace();
    }
    Message msg = handler.obtainMessage(TYPE_00);
    msg.obj = user;
    msg.arg1 = 0;
    msg.sendToTarget();
  }

  private String buildCommentUrl(String clientId) {
    return "http://www.photo-service.example/my_service/comment/" + clientId;
  }

  /**
   * Fills NoteRecord from columns 0 to 23. Column 5 becomes timestamp and column 8 becomes
   * updatedTime, so the order differs from the field order.
   */
  ArrayList readComments(Cursor cursor) {
    ArrayList<Object> commentList = null;
    if (cursor != null) {
      commentList = new ArrayList<Object>();
      cursor.moveToFirst();
      int recordCount = 0;

      while (!cursor.isAfterLast()) {
        recordCount++;
        NoteRecord comment = new NoteRecord();
        comment.id = cursor.getInt(0);
        comment.code = cursor.getString(1);

        comment.level = cursor.getInt(2);
        comment.tag = cursor.getString(3);
        comment.name = cursor.getString(4);
        comment.updatedTime = cursor.getLong(8);
        comment.content = cursor.getString(6);
        comment.banner = cursor.getString(7);

        comment.imageUrl = cursor.getString(9);
        comment.thumbUrl = cursor.getString(10);
        comment.author = cursor.getString(11);
        comment.likeCount = cursor.getInt(12);
        comment.commentCount = cursor.getInt(13);
        comment.collectCount = cursor.getInt(14);
        comment.flag = cursor.getInt(15);
        comment.timestamp = cursor.getLong(5);
        comment.authorAvatar = cursor.getString(16);
        comment.summary = cursor.getString(17);
        comment.normalWidth = cursor.getInt(18);
        comment.normalHeight = cursor.getInt(19);
        comment.cropWidth = cursor.getInt(20);
        comment.cropHeight = cursor.getInt(21);
        comment.count = cursor.getInt(22);
        comment.scale = cursor.getInt(23);

        commentList.add(comment);
        cursor.moveToNext();
      }
    }
    return commentList;
  }

  private void refreshAll() {
    new Thread(new PersonCenterRefresh(this)).start();
  }

  /**
   * On the first call after creation postsLoaded is false, so the method rereads userId and starts
   * InitialLoadTask. Once postsLoaded is true and postList is set, it posts the cached list as
   * TYPE_09 with no thread.
   */
  final synchronized void loadPosts() {
    if (postsLoaded && postList != null) {
      Message msg = handler.obtainMessage(TYPE_09);
      msg.obj = postList;
      msg.sendToTarget();
    } else {
      userId = AppPrefs.getUserId(this);

      new Thread(new InitialLoadTask(this)).start();
    }
  }

  /**
   * Always starts a new LoadMoreTask2 thread, whatever the cache holds.
   */
  final synchronized void refreshPosts() {
    new Thread(new LoadMoreTask2(this)).start();
  }

  /**
   * Follows use TYPE_12 for the cached replay; otherwise LoadVideosTask starts.
   */
  final synchronized void loadFollows() {
    if (followsLoaded && followList != null) {
      Message msg = handler.obtainMessage(TYPE_12);
      msg.obj = followList;
      msg.sendToTarget();
    } else {
      new Thread(new LoadVideosTask(this)).start();
    }
  }

  final synchronized void refreshFollows() {
    new Thread(new LoadMoreVideosTask(this)).start();
  }

  /**
   * Favorites replay as TYPE_11; otherwise LoadArticlesTask starts.
   */
  final synchronized void loadFavorites() {
    if (favoritesLoaded && favoriteList != null) {
      Message msg = handler.obtainMessage(TYPE_11);
      msg.obj = favoriteList;
      msg.sendToTarget();
    } else {
      new Thread(new LoadArticlesTask(this)).start();
    }
  }

  final synchronized void refreshFavorites() {
    new Thread(new PersonCenterLoadMoreTask(this)).start();
  }

  /**
   * Comments replay as TYPE_10; otherwise PersonCenterLoadTask starts.
   */
  final synchronized void loadComments() {
    if (commentsLoaded && commentList != null) {
      Message msg = handler.obtainMessage(TYPE_10);
      msg.obj = commentList;
      msg.sendToTarget();
    } else {
      new Thread(new PersonCenterLoadTask(this)).start();
    }
  }

  final synchronized void refreshComments() {
    new Thread(new PersonCenterLoader(this)).start();
  }

  /**
   * Used after a successful login result.
   */
  private void refreshUserInfo() {
    new Thread(new PersonCenterLoadUserTask(this)).start();
  }

  /**
   * Runs on the calling thread and does nothing once dataLoaded is true or when no user is signed
   * in. All four tab counts come from full-table row counts, and the fourth table is counted
   * without whereClause. It then posts the stored user as TYPE_00 with arg1 0.
   */
  final void loadLocalInfo() {
    if (!dataLoaded && userId != null && !userId.equals("0")) {
      adapter.noteCount = userStore.countRows(this, PictureProviderContract.TABLE_FIRST_TAB);
      adapter.notePageSize = adapter.noteCount;
      adapter.collectionCount = userStore.countRows(this, PictureProviderContract.TABLE_SECOND_TAB);
      adapter.collectionPageSize = adapter.collectionCount;
      adapter.postCount = userStore.countRows(this, PictureProviderContract.TABLE_THIRD_TAB);
      adapter.postPageSize = adapter.postCount;
      adapter.messageCount = userStore.countRows(this, PictureProviderContract.TABLE_FOURTH_TAB);
      adapter.messagePageSize = adapter.messageCount;
      MediaItem user = userStore.queryUserInfo(this, userId);
      Message msg = handler.obtainMessage(TYPE_00);
      msg.obj = user;
      msg.arg1 = 0;
      msg.sendToTarget();
    }
  }

  /**
   * Returns 1 when the response is ERR_NONE and parses, and 5 on any other status or any
   * exception. A missing JSON key makes getString or getInt throw, which gives 5.
   */
  public Integer fetchProfile(String uid) {
    Integer status = 1;
    MediaItem user = null;
    try {
      String url = buildUserUrl(uid);
      HttpRequester helper = new HttpRequester(this, url);
      String entityString = null;

      if (userId != null && !userId.equals("0")) {
        user = userStore.queryUserInfo(this, userId);
        if (user != null) {
          sessionName = user.sessionName;
          sessionId = user.sessionId;
        }
      }

      // Sends an unauthenticated request when either credential is empty or "0"; sessionName and
      // sessionId are fields, so values from an earlier call stay in use when no stored user is
      // found.
      if (TextUtils.isEmpty(sessionName) || TextUtils.isEmpty(sessionId) || sessionName.equals("0") || sessionId.equals("0"))
        entityString = helper.getText();
      else
        entityString = helper.getWithCookie(sessionName, sessionId);

      // Status of the request just made, read after the text body.
      ErrorCode responseCode = helper.getStatus();

      switch (responseCode) {
        case ERR_NONE: {
          // A null body becomes the text "null" here, which JSONObject rejects; the exception is
          // caught and the status is 5.
          JSONObject json = new JSONObject(String.valueOf(entityString));

          String nickname = json.getString("nickname");
          String gender = json.getString("gender");
          String signature = json.getString("signature");
          String photoURL = json.getString("avatar");

          if (photoURL != null) {
            // drop the query part of the avatar address
            photoURL = photoURL.substring(0, photoURL.lastIndexOf("?") == -1 ? photoURL.length() : photoURL.lastIndexOf("?"));
            photoURL = DesCipher.passThrough(photoURL);
          }
          int nodeCount = json.getInt("nodes_num");
          int collectionCount = json.getInt("favorites_num");
          int commentCount = json.getInt("comments_num");
          int active = json.getInt("active");
          user = new MediaItem();
          user.uid = uid;
          user.nickname = nickname;
          user.avatarUrl = photoURL;
          // Gender mapping: empty or "null" gives 0, "male" or "男" gives 1, "female" or "女" gives
          // 2, and any other value leaves gender unassigned.
          if (TextUtils.isEmpty(gender) || "null".equalsIgnoreCase(gender)) user.gender = 0;
          else if (gender.equals("male") || gender.equals("男")) user.gender = 1;
          else if (gender != null && (gender.equals("female") || gender.equals("女"))) user.gender = 2;
          user.signature = signature;
          user.noteCount = nodeCount;
          user.favoriteCount = collectionCount;
          user.commentCount = commentCount;
          user.active = active;
          // bind is read only when the key is present and not JSON null, but bindAccounts below
          // runs either way.
          if (!json.isNull("bind")) user.bind = json.getString("bind");

          PictureStore.bindAccounts(user.bind, this);

          // The parsed profile is stored before the avatar download starts, so stored counts are
          // updated even if the download fails.
          userStore.saveNote(this, user);
          if (photoURL != null) userStore.downloadToCache(this, photoURL);
          status = 1;
          break;
        }
        default:
          status = 5;
          break;
      }
    } catch (Exception e) {
      e.printStackTrace();
      status = 5;
    }
    return status;
  }

  public void fetchPage(String nodeId, int position) {
    new Thread(new PersonCenterRemoveItemTask(this, nodeId, position)).start();
  }

  /**
   * Calls fetchProfile on the calling thread, including its network request, and ignores its
   * status; it then reads whatever user is stored.
   */
  public void reloadLocal(String nodeId) {

    MediaItem user = null;
    fetchProfile(userId);
    try {
      if (userId != null && !userId.equals("0")) {
        user = userStore.queryUserInfo(this, userId);
        if (user != null) {
          // what is still to load: the profile's totals less what each tab holds
          adapter.noteCount = user.getFirstTabCount() - adapter.noteTotal;
          adapter.collectionCount = user.getSecondTabCount() - adapter.collectionTotal;
          adapter.postCount = user.getThirdTabCount() - adapter.postTotal;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    Message msg = handler.obtainMessage(TYPE_00);
    msg.obj = user;
    // arg1 1 marks this as a reload; the initial loads send 0.
    msg.arg1 = 1;
    msg.sendToTarget();
  }

  /**
   * When requestCode is REQUEST_CODE and resultCode is 100, the activity finishes. Other codes
   * fall through to the superclass call, which runs in every case.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    switch (requestCode) {
      case REQUEST_CODE: {
        switch (resultCode) {
          case Activity.RESULT_OK: {
            userId = AppPrefs.getUserId(this);
            refreshUserInfo();
            break;
          }
          case 100: {
            finish();
          }
        }
      }
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onClickEvent(View v) {
    switch (v.getId()) {
      case R.id.BTN_TITLE_back:
        finish();
        break;
      case R.id.BTN_TITLE_action:
        startActivity(new Intent(this, HaHaAppSettingActivity.class));
        break;
    }
  }

  /**
   * The layout must be set before initViews looks up views, and the adapter exists before onResume
   * calls loadPosts.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.haha_person_center);
    initViews();
    initData();
  }

  /**
   * After this the adapter's default bitmap is recycled and can no longer be drawn.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    if (adapter.getDefaultBitmap() != null) {
      adapter.getDefaultBitmap().recycle();
      System.gc();
    }
  }

  /**
   * Each resume goes through loadPosts, which starts a thread until the cached list is marked
   * loaded.
   */
  @Override
  protected void onResume() {
    super.onResume();
    loadPosts();
  }
}

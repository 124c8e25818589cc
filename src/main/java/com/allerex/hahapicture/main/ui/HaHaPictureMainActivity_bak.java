/*
 * Builds a home screen with a slide-out settings menu and three swipeable tabs, each tab holding
 * its own pull-down list of notes. onCreate inflates the menu and display views into a
 * FlipperLayout, then runs bindTitleAndSettingViews, initTabs, initPullDownLists and initProviders
 * in that order, because each step reads views the previous one created. Each tab owns a
 * PullDownView listener, a BitmapCache, an adapter and a QueryManager, and all of them share
 * messageHandler for results coming back from background threads. loadImage picks the cache of the
 * current tab and uses a placeholder drawable to remember the pending load on its ImageView. Touch
 * and back-key handling both check the menu's flip state first.
 */
package com.allerex.hahapicture.main.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.baseactivity.BaseActivity;
import com.allerex.hahapicture.main.data.NoteBean;
import com.allerex.hahapicture.main.query.QueryManager;
import com.allerex.hahapicture.main.provider.MainProvider;
import com.allerex.hahapicture.main.widget.FlipperLayout;
import com.allerex.hahapicture.main.widget.PullDownView;
import com.allerex.hahapicture.main.widget.RoundedImageView;
import com.allerex.hahapicture.network.NetworkUtils;
import com.allerex.hahapicture.util.AppPrefs;
import com.allerex.hahapicture.util.AssetInstaller;
import com.allerex.hahapicture.util.BitmapCache;
import com.allerex.hahapicture.util.PictureStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HaHaPictureMainActivity_bak
    extends BaseActivity
    implements DialogInterface.OnClickListener,
    View.OnTouchListener,AdapterView.OnItemClickListener{

  private static final String TAG = HaHaPictureMainActivity.class.getSimpleName();
  /**
   * Message codes for messageHandler; in the code here, loadNotes posts msgNetworkError with arg1
   * set to 1 and obj set to null.
   */
  private final int msgNetworkError = 10;
  private final int msgLoadStart = 11;
  private final int msgLoadDone = 12;
  private final int msgRefreshStart = 20;
  private final int msgRefreshDone = 21;
  private final int msgCacheHit = 22;
  private final int msgTabSwitch = 30;
  private final int msgTabReload = 31;
  private final int msgTabDone = 32;
  private final int tabFirst = 1,tabThird = 3,tabFourth = 4,tabFifth = 5,tabSixth = 6,tabSeventh = 7,tabEighth = 8;
  private RelativeLayout firstListLayout,secondListLayout,thirdListLayout;
  TextView firstEmptyText,secondEmptyText,thirdEmptyText;
  private QueryManager firstNoteManager,secondNoteManager,thirdNoteManager;
  private FrameLayout contentFrame;
  private ImageView offlineButton,writeNoteButton,infoButton,settingButton;
  private RoundedImageView profilePicture;
  private TextView profileName;
  TextView tabTitle1,tabTitle2,tabTitle3;
  /**
   * cursorWidth is the pixel width of the tab underline bitmap, cursorOffset is the left margin
   * that centres it within one third of the screen, and currentTabIndex (0 to 2) chooses the image
   * cache in loadImage.
   */
  int cursorWidth,cursorOffset = 0,currentTabIndex = 0;
  ImageView cursorImage;
  private ViewPager tabViewPager;
  private List tabViews;//用于Tablayout的View list
  private View firstTabView,secondTabView,thirdTabView;//Tablayout更换的第一个view
  private View settingView,displayView;//侧滑菜单的放置的View
  private FlipperLayout flipperLayout;//侧滑的总布局
  private ListView firstListView;//tablayout显示一个三个listview
  ListView secondListView,thirdListView;
  MainProvider mainProvider = null;
  Cursor notesCursor = null;
  Cursor picturesCursor = null;
  Cursor favoritesCursor = null;
  PictureStore configManager = null;
  String pendingImageUrl = null;
  Integer firstPageNumber=0,secondPageNumber=0;
  int pageCount = 0;
  String lastUserKey = null;
  String userId;
  PullDownView firstPullDownView,secondPullDownView,thirdPullDownView;
  com.allerex.hahapicture.main.adapter.NoteListAdapter2 firstAdapter,secondAdapter,thirdAdapter;
  private BitmapCache firstImageCache,secondImageCache,thirdImageCache;
  /**
   * Created at field initialisation, so the handler already exists when the adapters and query
   * managers built in initPullDownLists receive it.
   */
  Handler messageHandler = new UiMessageHandler(this);
  int pageState;
  HashMap imageMap;
  /**
   * Built in initPullDownLists; the empty-list refresh button shows it before calling loadNotes
   * again.
   */
  Dialog progressDialog;
  /**
   * 根据ImageView的Drawable实例来返回最新的BitmapLoadTask引用.<Br>
   * <p>
   * 该Drawable可能是AsyncBitmapDrawable实例(未获取到bitmap), 也可能是一个正常的BitmapDrawable实例(以获取到bitmap)
   * @param iv 传入ImageView实例应用
   * @return BitmapLoadTask对象
   */
  private BitmapLoadTask getImageLoadTask(ImageView iv) {
    if (null != iv) {
      Drawable drawable = iv.getDrawable();
      // Only an AsyncBitmapDrawable carries a task, so a view showing a finished bitmap, a view
      // with no drawable, or a null view all yield null, meaning no load is pending.
      if (drawable instanceof AsyncBitmapDrawable) {
        return ((AsyncBitmapDrawable)drawable).getTask();
      }
    }

    return null;
  }

  /**
   * Turns every row of the cursor into a NoteBean by fixed column position, so the query must
   * supply columns 0 to 14 in this order. Column 1 fills both name and displayName, and column 2
   * is not read. A null cursor returns null, while a cursor with no rows returns an empty list.
   */
  private ArrayList cursorToNoteList(Cursor cursor) {
    ArrayList list = null;
    if (cursor == null) {
      return list;
    }
    else {
      list = new ArrayList();
    }

    int counter = 0;
    // Rewinds the cursor, which changes its position for any other reader; on an empty cursor
    // isAfterLast is then already true, so the loop body never runs.
    cursor.moveToFirst();
    while (!cursor.isAfterLast()) {
      counter++;
      NoteBean info = new NoteBean();
      info.id = cursor.getInt(0);
      info.name = cursor.getString(1);
      info.displayName = cursor.getString(1);
      info.content = cursor.getString(3);
      info.title = cursor.getString(4);
      info.timeStamp = cursor.getLong(5);
      info.key = cursor.getString(6);
      info.url = cursor.getString(7);
      info.folderId = cursor.getString(14);
      info.width = cursor.getInt(8);
      info.height = cursor.getInt(9);
      info.likes = cursor.getInt(10);
      info.unlikes = cursor.getInt(11);
      info.comments = cursor.getInt(12);
      info.downs = cursor.getInt(13);
      list.add(info);
      cursor.moveToNext();
    }

    return list;
  }

  /**
   * 后台异步加载图片， 并进行显示到ImageView上.<Br>
   * 加载图片前， 首先确认要加载的图片与ImageView原有的图片是否相同：<br>
   * 如果新的图片和原有的图片相同，则放弃加载新的图片;<br>
   * 如果新的图片与原有图片不同，先取消ImageView原有的图片任务，然后创建新的图片加载任务来加载新的图片
   * @param url 图片url
   * @param view 准备显示的ImageView
   */
  final void loadImage(String url, ImageView view) {
    // Falls back to the first tab's cache if currentTabIndex holds any value other than 0, 1 or 2.
    BitmapCache requestCache = firstImageCache;
    if (currentTabIndex == 0){
      requestCache = firstImageCache;
    }else if (currentTabIndex == 1){
      requestCache = secondImageCache;
    }else if (currentTabIndex == 2){
      requestCache = thirdImageCache;
    }
    // Does nothing when the view is already loading this same url.
    if (shouldReloadImage(url, view)) {
      // The task is created before the cache lookup, but it is only started on a cache miss.
      BitmapLoadTask task = new BitmapLoadTask(this, view, requestCache);
      Bitmap bitmap = requestCache.get(url);
      if (bitmap != null) {
        view.setImageBitmap(bitmap);
      }
      else {
        // The placeholder drawable ties the task to the view, which lets a later call to
        // getImageLoadTask find it and then cancel it or skip the load.
        AsyncBitmapDrawable drawable = new AsyncBitmapDrawable(this, getResources(), url, task);
        view.setImageDrawable(drawable);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        float density = dm.density;
        // Decode width is the screen width minus 10dp on each side, rounded. For example, at
        // 1080px and density 3 this gives 3*10*2+0.5 = 60.5, truncated to 60, so width is 1020.
        // The same value is passed as both size arguments.
        int width = dm.widthPixels - (int)(density * 10 * 2 + 0.5f);
        task.execute(url, String.valueOf(width), String.valueOf(width));
      }
    }
  }

  /**
   * Returns true when the view has no pending task, or when it has one for a different url; in
   * that second case the old task is cancelled with interruption first. It returns false only when
   * the pending task already targets this url.
   */
  private boolean shouldReloadImage(String url, ImageView view) {
    boolean reload = true;
    BitmapLoadTask task = getImageLoadTask(view);
    if (null != task) {
      if (!task.url.equals(url)) {
        // 取消一个加载过程
        task.cancel(true);
      }
      else {
        // 相同的图片，跳过加载
        reload = false;
      }
    }

    return reload;
  }

  /**
   * Must run after displayView and settingView are inflated. The null checks guard tabTitle2 and
   * tabTitle3, which this method does not assign.
   */
  private void bindTitleAndSettingViews() {
    offlineButton = (ImageView)displayView.findViewById(R.id.haha_title_btn_offline);
    tabTitle1 = (TextView)displayView.findViewById(R.id.haha_tab_layout1);//这里设置了view的占位

    profilePicture = (RoundedImageView)settingView.findViewById(R.id.setting_my_picture);
    profileName = (TextView)settingView.findViewById(R.id.setting_my_name);
    writeNoteButton = (ImageView)settingView.findViewById(R.id.setting_my_writenote);
    infoButton = (ImageView)settingView.findViewById(R.id.setting_my_info);
    settingButton = (ImageView)settingView.findViewById(R.id.setting_my_setting);

    offlineButton.setOnClickListener(this);
    tabTitle1.setOnClickListener(this);
    if (tabTitle2 != null) {
      tabTitle2.setOnClickListener(this);
    }
    if (tabTitle3 != null) {
      tabTitle3.setOnClickListener(this);
    }
    profilePicture.setOnClickListener(this);
    writeNoteButton.setOnClickListener(this);
    infoButton.setOnClickListener(this);
    settingButton.setOnClickListener(this);
  }

  /**
   * Needs tabTitle1 from bindTitleAndSettingViews. Pages are added in the order first, second,
   * third, and that order matches the 0 to 2 values used by currentTabIndex.
   */
  private void initTabs() {
    cursorImage = (ImageView)displayView.findViewById(R.id.cursor);
    // 动画图片宽度
    cursorWidth = BitmapFactory.decodeResource(getResources(), R.drawable.global_title_tab_select_line).getWidth();
    DisplayMetrics dm = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(dm);
    int windowWidth = dm.widthPixels;
    int tabWidth = windowWidth / 3;
    // Worked example: a 1080px window gives tabWidth 360; with a 120px underline, cursorOffset =
    // (360 - 120) / 2 = 120. The division is integer division, so odd remainders are dropped.
    cursorOffset = (tabWidth - cursorWidth) / 2;
    Matrix matrix = new Matrix();
    matrix.postTranslate(cursorOffset, 0);
    // image moves to initial position
    cursorImage.setImageMatrix(matrix);

    tabViewPager = (ViewPager)findViewById(R.id.haha_tab_viewpager);
    tabViews = new ArrayList();
    LayoutInflater layoutInflater = getLayoutInflater();
    firstTabView = layoutInflater.inflate(R.layout.haha_main_tab_title_lay1, null);
    tabViews.add(firstTabView);//这里是放列表information的
    secondTabView = layoutInflater.inflate(R.layout.haha_main_tab_title_lay3, null);
    tabViews.add(secondTabView);
    thirdTabView = layoutInflater.inflate(R.layout.haha_main_tab_title_lay4, null);
    tabViews.add(thirdTabView);

    tabViewPager.setAdapter(new TabPagerAdapter(this, tabViews));//给ViewPager设置适配器
    tabViewPager.setCurrentItem(0);//默认选中第一个
    tabTitle1.setTextColor(getResources().getColor(R.color.haha_title_background));
    tabViewPager.setOnPageChangeListener(new TabPageChangeListener4(this));

  }

  /**
   * Needs the three tab views from initTabs. Each tab gets its own pull-down callback,
   * BitmapCache, adapter and QueryManager, while messageHandler is shared among them. It ends by
   * starting loadNotes, so the first load begins before initProviders has run.
   */
  private void initPullDownLists() {
    firstPullDownView = (PullDownView)firstTabView.findViewById(R.id.pull_down_view1);
    firstPullDownView.setOnPullDownListener(new NetworkNoteListCallback(this));
    firstImageCache = new BitmapCache();
    firstAdapter = new com.allerex.hahapicture.main.adapter.NoteListAdapter2(this, new NoopNoteListenerOne(this), firstImageCache, messageHandler);
    firstListView = firstPullDownView.getListView();
    firstListView.setAdapter(firstAdapter);
    firstListView.setOnItemClickListener(this);
    firstPullDownView.enableAutoFetchMore(true, 1);//动态判断是否是下拉加载更多,判断滑动至listview的顶部
    firstListLayout = (RelativeLayout) firstTabView.findViewById(R.id.pull_down_list_layout1);
    firstEmptyText = (TextView) firstTabView.findViewById(R.id.pull_down_empty_text1);
    // Only the first tab has a refresh button; the field is declared further down the class.
    firstFreshButton = (Button) firstTabView.findViewById(R.id.BTN_down_empty_fresh1);
    firstFreshButton.setOnClickListener(this);
    firstNoteManager = new QueryManager(this, new NoteCursorListener(this), messageHandler);
    firstNoteManager.setHandler(messageHandler);

    secondPullDownView = (PullDownView)secondTabView.findViewById(R.id.pull_down_view3);
    secondPullDownView.setOnPullDownListener(new NoteListCallback(this));
    secondImageCache = new BitmapCache();
    secondAdapter = new com.allerex.hahapicture.main.adapter.NoteListAdapter2(this, new NoopNoteListenerTwo(this), secondImageCache, messageHandler);
    secondListView = secondPullDownView.getListView();
    secondListView.setAdapter(secondAdapter);
    secondListView.setOnItemClickListener(this);
    secondPullDownView.enableAutoFetchMore(true, 1);//动态判断是否是下拉加载更多,判断滑动至listview的顶部
    secondListLayout = (RelativeLayout) firstTabView.findViewById(R.id.pull_down_list_layout3);
    secondEmptyText = (TextView) secondTabView.findViewById(R.id.pull_down_empty_text3);
    secondNoteManager = new QueryManager(this, new MainActivityCursorCallback(this), messageHandler);

    thirdPullDownView = (PullDownView)thirdTabView.findViewById(R.id.pull_down_view4);
    thirdPullDownView.setOnPullDownListener(new MainPageLoader2(this));
    thirdImageCache = new BitmapCache();
    thirdAdapter = new com.allerex.hahapicture.main.adapter.NoteListAdapter2(this, new NoopNoteListenerThree(this), thirdImageCache, messageHandler);
    thirdListView = thirdPullDownView.getListView();
    thirdListView.setAdapter(thirdAdapter);
    thirdListView.setOnItemClickListener(this);
    thirdPullDownView.enableAutoFetchMore(true, 1);//动态判断是否是下拉加载更多,判断滑动至listview的顶部
    thirdListLayout = (RelativeLayout) firstTabView.findViewById(R.id.pull_down_list_layout4);
    thirdEmptyText = (TextView) thirdTabView.findViewById(R.id.pull_down_empty_text4);
    thirdNoteManager = new QueryManager(this, new MainActivityCursorCallbackCopy(this), messageHandler);

    // The dialog is created before loadNotes so it already exists if the refresh button path later
    // shows it.
    progressDialog = new Dialog(this, R.style.SuiDialogTheme);
    progressDialog.setContentView(R.layout.sui_dialog_progress);
    loadNotes();
  }

  private void initProviders() {
    mainProvider = com.allerex.hahapicture.main.provider.MainProvider.getInstance(getApplicationContext());
    // Called only for its side effect; the returned database is discarded.
    mainProvider.getReadDatabase();
    AssetInstaller.initAssets(this);
    configManager = PictureStore.getInstance();
  }

  /**
   * Affects only the first tab. firstListLayout is not null-checked, so this must not run before
   * initPullDownLists.
   */
  final void showEmptyState() {
    if (firstEmptyText != null) {
      firstEmptyText.setVisibility(View.VISIBLE);
    }
    if (firstFreshButton != null) {
      firstFreshButton.setVisibility(View.VISIBLE);
    }
    firstListLayout.setVisibility(View.GONE);
  }

  /**
   * Reverses showEmptyState and has the same precondition on firstListLayout.
   */
  final void hideEmptyState() {
    if (firstEmptyText != null) {
      firstEmptyText.setVisibility(View.GONE);
    }
    if (firstFreshButton != null) {
      firstFreshButton.setVisibility(View.GONE);
    }
    firstListLayout.setVisibility(View.VISIBLE);
  }

  private void startPreload() {
    // Starts a new plain thread on every call, with no pooling and no handle kept.
    new Thread(new IdleRunnable(this)).start();
  }

  /**
   * 加载首页主视图中的列表信息
   */
  private synchronized void loadNotes() {
    // synchronized covers only this check and the thread start; the load itself runs on
    // InitialLoadRunnable's own thread, so overlapping loads are still possible. When offline, the
    // message goes to messageHandler, which handles it on the UI side.
    if (!NetworkUtils.checkConnected(this)) {
      Message msg = messageHandler.obtainMessage(msgNetworkError);
      msg.obj = null;
      msg.arg1 = 1;
      msg.sendToTarget();
    }
    else {
      new Thread(new InitialLoadRunnable(this)).start();
    }

  }

  //关闭左边工具栏
  public void closeMenuIfOpen() {
    // State 1 is the one flipBack reverses, and 0 is the one onClickEvent opens from with flip().
    if (flipperLayout.getFlipState() == 1) {
      flipperLayout.flipBack();
    }
  }

  public FlipperLayout getFlipperLayout() {
    return flipperLayout;
  }

  /**
   * 刷新首页列表
   */
  public synchronized void refreshNotes() {
    // Each call starts another LoadMoreRunnable thread, so two quick calls produce two concurrent
    // runs.
    new Thread(new LoadMoreRunnable(this)).start();
  }

  /*************************************
   全局UI按钮事件监听
   *************************************/
  @Override
  public void onClickEvent(View v) {
    // Dispatches by view id. The menu button only opens the menu when it is closed, and the
    // refresh button does nothing while offline; when connected, it shows progressDialog and then
    // calls loadNotes.
    switch (v.getId()) {
      case R.id.haha_title_btn_offline://Set左边侧滑栏的开关
        if (flipperLayout.getFlipState() == 0) {
          flipperLayout.flip();
        }
        break;
      case R.id.haha_tab_layout1:
        tabViewPager.setCurrentItem(0);
        break;
      case R.id.setting_my_picture:
        Intent pictureIntent = new Intent(this,HaHaPersonDataSetActivity.class);
        startActivity(pictureIntent);
        break;
      case R.id.setting_my_writenote:
        Intent writeNoteIntent = new Intent(this,HaHaPublishNoteActivity.class);
        startActivity(writeNoteIntent);
        break;
      case R.id.setting_my_info:
        Intent infoIntent = new Intent(this,HaHaPersonCenterActivity.class);
        startActivity(infoIntent);
        break;
      case R.id.setting_my_setting:
        Intent settingIntent = new Intent(this,HaHaAppSettingActivity.class);
        startActivity(settingIntent);
        break;
      case R.id.BTN_down_empty_fresh1:
        if (NetworkUtils.checkConnected(this)) {
          progressDialog.show();
          loadNotes();
        }
        break;
      default:
        break;
    }
  }

  private Button firstFreshButton;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must come before setContentView, because Android rejects window features once content has
    // been added.
    requestWindowFeature(Window.FEATURE_NO_TITLE);

    LayoutInflater inflater = LayoutInflater.from(this);
    flipperLayout = (FlipperLayout)inflater.inflate(R.layout.demo_main_lay, null);
    ViewGroup.LayoutParams flipperParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
    flipperLayout.setLayoutParams(flipperParams);
    settingView = inflater.inflate(R.layout.haha_main_setting, null);
    displayView = inflater.inflate(R.layout.haha_main_display, null);

    contentFrame = new FrameLayout(this);//侧滑视图的主布局

    // settingView is added before contentFrame, so the menu view is the first child of the
    // FlipperLayout and the main content is the second.
    flipperLayout.addView(settingView, flipperParams);//为华丽的侧滑视图添加左边的视图组
    flipperLayout.addView(contentFrame, flipperParams);//为华丽的侧滑视图添加右边的侧滑视图
    contentFrame.addView(displayView, flipperParams);//添加主视图

    setContentView(flipperLayout);

    // The order matters: each init step reads views created by the previous one.
    bindTitleAndSettingViews();//绑定按钮的事件监听
    initTabs();//初始化左右滑动的tabView
    initPullDownLists();//初始化PullListView
    initProviders();//初始化数据库提供者

  }

  @Override
  protected void onDestroy() {
    // Closes the first query manager and clears its list, then closes and nulls whichever of the
    // three cursors are open.
    firstNoteManager.close();
    firstNoteManager.clearList();
    if (notesCursor != null) {
      notesCursor.close();
      notesCursor = null;
    }
    if (picturesCursor != null) {
      picturesCursor.close();
      picturesCursor = null;
    }
    if (favoritesCursor != null) {
      favoritesCursor.close();
      favoritesCursor = null;
    }
    super.onDestroy();
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {

  }

  @Override
  public boolean onTouch(View mView, MotionEvent event) {
    // While the menu is open (state 1), down, up and move events are all consumed so nothing
    // underneath reacts. Otherwise the event goes to displayView if it is visible, or to
    // settingView if not.
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        if (flipperLayout.getFlipState() == 1) {
          return true;
        }
        break;
      case MotionEvent.ACTION_UP:
        if (flipperLayout.getFlipState() == 1) {
          return true;
        }
        break;
      case MotionEvent.ACTION_MOVE:
        if (flipperLayout.getFlipState() == 1) {
          return true;
        }
        break;
      default:
        break;
    }
    return displayView.getVisibility() == View.VISIBLE ? displayView
        .onTouchEvent(event) : settingView.onTouchEvent(event);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean ret = true;
    // Back closes an open menu instead of leaving; with the menu closed it finishes the activity.
    // In both cases it returns true so the system takes no further action. Other keys get the
    // default handling.
    if (keyCode == KeyEvent.KEYCODE_BACK) {

      if (flipperLayout.getFlipState() == 1) {

        flipperLayout.flipBack();

      } else {
        finish();
      }

    } else {
      ret = super.onKeyDown(keyCode, event);
    }
    return ret;
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    if (flipperLayout.getFlipState() == 0) {

    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Re-read on every resume, so a user id changed while another screen was in front is picked up
    // on return.
    userId = AppPrefs.getUserId(this);
  }
}

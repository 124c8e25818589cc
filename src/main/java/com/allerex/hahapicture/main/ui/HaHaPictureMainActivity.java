/*
 * Runs the app's main screen: a two-tab ViewPager of note lists, a left drawer with account and
 * settings entries, a scrolling tip area, and broadcast receivers for login, push tips,
 * notifications, share counts and drawer closing. onCreate handles notification extras and then
 * builds the views in a fixed order (title views, tab pager, lists, data), because each step uses
 * widgets created by the one before. Note lists are loaded either from the local PictureStore or
 * from the network on background threads that report back through mainHandler. Results from the
 * detail and action pages update the in-memory notes, and a second back press kills the process.
 */
package com.allerex.hahapicture.main.ui;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.update.UpdateManager;
import com.allerex.hahapicture.baseactivity.BaseActivity;
import com.allerex.hahapicture.main.adapter.ClassifyAdapter;
import com.allerex.hahapicture.main.adapter.NoteAdapter;
import com.allerex.hahapicture.main.adapter.NoteListAdapter4;
import com.allerex.hahapicture.main.adapter.NoteListAdapter;
import com.allerex.hahapicture.main.data.NoteBean;
import com.allerex.hahapicture.main.provider.MainProvider;
import com.allerex.hahapicture.main.widget.MarqueeTextView;
import com.allerex.hahapicture.main.widget.PullDownView;
import com.allerex.hahapicture.main.widget.RoundedImageView;
import com.allerex.hahapicture.main.widget.ScrollTextViewLayout;
import com.allerex.hahapicture.network.NetworkUtils;
import com.allerex.hahapicture.util.AnimationHelper;
import com.allerex.hahapicture.util.AppPrefs;
import com.allerex.hahapicture.util.AssetInstaller;
import com.allerex.hahapicture.util.AsyncImageLoader3;
import com.allerex.hahapicture.util.PictureStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 主Activity.
 */
public class HaHaPictureMainActivity extends BaseActivity implements
		View.OnTouchListener {
	public final int TAB_JINGHUA = 0;
	public final int TAB_COUNT = 3;

	/**
	 * adapter1 backs listView1 on tab 0 and adapter2 backs listView2 on tab 1; updateNoteState and
	 * onActivityResult choose between them by currentTab.
	 */
	public NoteListAdapter4 adapter1;
	public NoteAdapter adapter2;

	static final String TAG = HaHaPictureMainActivity.class
			.getSimpleName();
	/** 图文详情的请求码 */
	public static final int REQUEST_DETAIL_PAGE = 1;
	/** 图文动作的请求码 */
	public static final int REQUEST_ACTION_PAGE = 2;
	/**
	 * Request code 3, which onActivityResult checks for the offline return, is written as a
	 * literal and has no constant of its own.
	 */
	public static final int REQUEST_LOGIN = 4;

	/** 无任何行为 */
	public final int ACTION_NONE = -1;
	/**
	 * These negative result codes are compared with resultCode in onActivityResult.
	 * RESULT_CANCEL_NOTE from the action page reopens the detail page, and RESULT_OFFLINE goes
	 * with request code 3.
	 */
	public final int RESULT_CANCEL_NOTE = -2;
	public final int RESULT_DELETE_NOTE = -3;
	public final int RESULT_OFFLINE = -4;

	private final int stateCode1 = 1;
	private final int stateCode2 = 2;
	private final int stateCode3 = 3;

	// 是否从通知点进来
	boolean fromNotification = false;
	/**
	 * Read from the "servieNotifi" extra, spelled as the sender writes it; when true, the offline
	 * page opens and notification 20001 is cancelled.
	 */
	private boolean fromServiceNotification = false;
	private String pendingNoteId;
	private NotificationManager notificationManager;

	/**
	 * pendingRemaining is reset to 0 whenever a tip click empties the message list; jumpToNote is
	 * set before a tip's note detail is loaded.
	 */
	int pendingRemaining = 0;
	boolean jumpToNote = false;

	// 顶部按钮
	private ImageView classifyButton;
	ImageView refreshButton;
	private ImageView offlineButton;
	private ImageView titleLogo;

	// 顶部两个tab的文本
	TextView tabText1;
	TextView tabText2;

	private Button emptyRefreshButton1;
	/**
	 * These are message codes for mainHandler. This class posts stateCode4 (value 1) for tab 1 and
	 * stateCode11 (value 8) for tab 0 when it finds no network; both messages carry obj null and
	 * arg1 1.
	 */
	private final int stateCode4 = 1;
	private final int stateCode5 = 2;
	private final int stateCode6 = 3;
	private final int stateCode7 = 4;
	private final int stateCode8 = 5;
	private final int stateCode9 = 6;
	private final int stateCode10 = 7;
	private final int stateCode11 = 8;
	private final int stateCode12 = 9;
	private final int stateCode13 = 10;
	private final int stateCode14 = 11;
	private final int stateCode15 = 12;
	/**
	 * Created in the constructor, so it exists before onCreate passes it to both adapters and
	 * background threads post to it.
	 */
	Handler mainHandler;
	private Long lastTime;
	private NotificationActionReceiver receiver;
	private LoginSuccessReceiver loginReceiver;
	private PushMessageReceiver2 toastReceiver;

	private RelativeLayout listLayout1;

	private RelativeLayout listLayout2;

	private ListView listView1;
	private ListView listView2;
	private NoteListAdapter pictureListAdapter;
	private View drawerHeader;
	private HomeKeyReceiver closedrawerlayoutReciver;
	ListView classifyListView;
	ClassifyAdapter classifyAdapter;
	// 分组抽屉页
	private DrawerLayout mDrawerLayout;
	private ActionBarDrawerToggle drawerToggle;
	private LinearLayout myInfoLayout;
	private ImageView classifyReturnButton;
	RoundedImageView portraitImage;
	TextView nameText;

	TextView emptyText2;
	private Button emptyRefreshButton2;
	TextView emptyText1;

	private NoteRefreshController pullDownListener;

	String userId;
	/**
	 * All three cursors are closed and set to null in onDestroy.
	 */
	Cursor noteCursor = null;
	Cursor cachedCursor2 = null;
	Cursor cachedCursor1;

	HashMap cacheMap;

	// 提示信息结构
	private String pendingTitle = null;
	private String pendingMessage = null;
	String pendingVersion = null;
	String pendingUrl = null;
	private PullDownView classifyPullDownView;

	Dialog progressDialog;

	ArrayList toastQueue = new ArrayList();
	ScrollTextViewLayout tipLayout;
	MarqueeTextView tipMarqueeText;
	TextView tipPermanentText;

	AsyncImageLoader3 appUtils;

	// 屏幕宽度
	int screenWidth;
	// 屏幕高度
	int screenHeight;
	/**
	 * Counts back presses; onBackPressed exits the app when it reaches exactly 2.
	 */
	int backPressCount;
	private Toast exitToast;
	/** 图文管理类 */
	PictureStore noteDataManager = null;
	MainProvider dataProvider = null;

	// 当前选中的图文ID
	String currentNoteId = null;
	private Integer likeCount = 0;
	private Integer dislikeCount = 0;
	Integer commentCount = 0;

	private View tabView2;
	private View tabView1;

	/** tab的容器 */
	private List tabViews;

	/** view切换容器 */
	private ViewPager tabViewPager;

	ImageView cursorImage;

	/** Cursor偏移量 */
	int cursorStartX = 0;

	/** 当前选中的Tab */
	int currentTab = 0;

	boolean isLoading = false;
	boolean isRefreshing = false;

	/**
	 * Page indexes start at 1 and page counts at 0, one pair per tab.
	 */
	int pageIndex1 = 1;
	int pageIndex2 = 1;

	int pageCount1 = 0;
	int pageCount2 = 0;

	/**
	 * Set to 0 in initTabPager, so the cursor takes exactly half the screen width.
	 */
	int tabPadding;

	/**
	 * Set only on return from the offline page when the returned tab is 0.
	 */
	private boolean selectOffline = false;
	private int pageCounter = 0;
	private ShareNumReceiver shareNumReceiver;

	PullDownView pullDownView1;
	PullDownView pullDownView2;

	/**
	 * Building the handler and the refresh controller here means both exist before initListViews
	 * registers pullDownListener on the two pull-down views.
	 */
	public HaHaPictureMainActivity() {
		this.mainHandler = new MainHandler(this);
		this.pullDownListener = new NoteRefreshController(this);
	}

	/**
	 * Dispatches by view id the clicks of every view this activity registers with
	 * setOnClickListener(this).
	 */
	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		// 分类
		case R.id.haha_title_btn_classify:// 分类按钮
			mDrawerLayout.openDrawer(Gravity.LEFT);
			break;
		// 刷新
		case R.id.haha_title_logo:
		case R.id.haha_title_btn_refresh:// 刷新按钮
			// With no network the refresh icon's animation is cleared and its static image
			// restored, so it does not keep spinning; no refresh starts.
			if (!NetworkUtils.checkConnected(HaHaPictureMainActivity.this)) {
				if (refreshButton != null) {
					refreshButton.clearAnimation();
					refreshButton.setImageResource(R.drawable.main_page_title_refresh);
				}
				break;
			}
			// Scrolls the visible list to the top, shows its refresh header, then calls the shared
			// controller. A currentTab other than 0 or 1 does nothing.
			if (currentTab == 0) {
				listView1.setSelection(0);
				pullDownView1.showRefreshing();
				pullDownListener.onRefresh();
			} else if (currentTab == 1) {
				listView2.setSelection(0);
				pullDownView2.showRefreshing();
				pullDownListener.onRefresh();
			}
			break;
		// 离线
		case R.id.haha_title_btn_offline:// 转到离线页面
			openOfflineActivity();
			break;
		case R.id.haha_tab_layout1:// 第一个tab
			tabViewPager.setCurrentItem(0);
			break;
		case R.id.haha_tab_layout2:// 第二个tab
			tabViewPager.setCurrentItem(1);
			break;
		// 跑马灯每行的点击
		case R.id.pull_down_toast_permanent_text:
			{
				// With no queued tip messages, a click on the tip text does nothing.
				int count = tipLayout.getMessageCount();
				if (count != 0) {
					// Offline, the method returns without removing the message, so it remains
					// available to click again later.
					if (!NetworkUtils.checkConnected(HaHaPictureMainActivity.this)) {
						return;
					}

					ArrayList list = tipLayout.getMessages();
					int previousIndex = tipLayout.getPreviousIndex();
					// Acts on the entry at getPreviousIndex(). Each branch below removes that
					// entry, or clears the whole list when it was the last one.
					HashMap map = (HashMap) list.get(previousIndex);
					try {
						if (map == null) {
							// 消息为空时直接移除
							list.remove(previousIndex);
							tipLayout.showMessage(previousIndex);
							break;
						}

						String msgType = (String) map.get("msg");
						if ("jjhahatip".equals(msgType)) {// 图文消息行点击
							String noteid = (String) map.get("noteid");
							Log.i(TAG, "pull_down_toast_permanent_text noteid---- "+noteid);

							jumpToNote = true;
							loadNoteDetail(noteid);
							// Example: with count 3 and previousIndex 1, entry 1 is removed and
							// showMessage(1) displays the entry that used to be at index 2. With
							// count 1 everything is cleared instead.
							if (count - 1 == 0) {
								pendingRemaining = 0;
								list.clear();
								tipLayout.clearMessages();
							} else {
								list.remove(previousIndex);
								tipLayout.showMessage(previousIndex);
							}
						}
						else if ("jjhahaupdate".equals(msgType)) {// 升级消息行点击
							String version = (String) map.get("vercode");
							String versionname = (String) map.get("vername");

							if (count - 1 == 0) {
								pendingRemaining = 0;
								list.clear();
								tipLayout.clearMessages();
							} else {
								list.remove(previousIndex);
								tipLayout.showMessage(previousIndex);
							}

							// Integer.valueOf throws on a null or non-numeric "vercode", and the
							// catch below handles it. Example: vercode "12" against installed
							// version 10 starts the update check and cancels notification 20000.
							int cvc = Integer.valueOf(version).intValue();
							int vc = UpdateManager.getVersionCode(this);
							if(cvc > vc){
								UpdateManager.getInstance(this).setContext(this);
								UpdateManager.getInstance(this).checkUpdate(false, null, false, true);
								((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(20000);
							}

						} else if ("jjhahahref".equals(msgType)) { // 外部链接

							String mapUrl = (String) map.get("url");

							if (count - 1 == 0) {
								pendingRemaining = 0;
								list.clear();
								tipLayout.clearMessages();
							} else {
								list.remove(previousIndex);
								tipLayout.showMessage(previousIndex);
							}

							// 这里启动浏览器
							Uri uri = Uri.parse(mapUrl);

							Intent intent = new Intent(Intent.ACTION_VIEW, uri);

							try {
								startActivity(intent);
							} catch (ActivityNotFoundException ex) {
								Intent in = new Intent(Intent.ACTION_VIEW, uri);

								in.setClassName("com.android.browser",
										"com.android.browser.BrowserActivity");
								try {
									startActivity(in);
								} catch (Exception e) {
									// 选择浏览器
									startActivity(Intent.createChooser(intent,
											"\u8bf7\u9009\u62e9\u6d4f\u89c8\u5668\uff1a"));
								}
							}

							NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
							notificationManager.cancel(20000);
						}
						else if ("jjmessage".equals(msgType)) {// 图文行点击
							// This message type keeps its note id under "nid", not "noteid". An
							// empty id skips the detail load, but the entry is still removed.
							String mapnid = (String) map.get("nid");
							Log.i(TAG, "pull_down_toast_permanent_text nid---- "+mapnid);
							if(!TextUtils.isEmpty(mapnid)){
								loadNoteDetail(mapnid);
							}

							if (count - 1 == 0) {
								pendingRemaining = 0;
								list.clear();
								tipLayout.clearMessages();
							} else {
								list.remove(previousIndex);
								tipLayout.showMessage(previousIndex);
							}

							NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
							notificationManager.cancel(20000);
						}
					} catch (Exception ex) {
						ex.printStackTrace();
						if (previousIndex < list.size() && list.get(previousIndex) == map) {
							list.remove(previousIndex);
							tipLayout.showMessage(previousIndex);
						}
					}
				}
			}
			break;

		// 分组抽屉页
		case R.id.haha_classify_return:// 分组抽屉页，返回按钮
			if (mDrawerLayout != null) {
				mDrawerLayout.closeDrawers();
			}
			break;
		// Opens the person center and closes the drawer only if it is open.
		case R.id.haha_classify_image_portrait:// 分组抽屉页，头像
			startActivity(new Intent(HaHaPictureMainActivity.this,
					HaHaPersonCenterActivity.class));
			if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
				mDrawerLayout.closeDrawers();
			}
			break;
		case R.id.setting_my_picture:
			startActivity(new Intent(HaHaPictureMainActivity.this,
					HaHaPersonDataSetActivity.class));
			break;
		case R.id.setting_my_writenote:// 我要写图文
			startActivity(new Intent(HaHaPictureMainActivity.this,
					HaHaPublishNoteActivity.class));
			break;
		case R.id.setting_my_info:// 个人设置
			startActivity(new Intent(HaHaPictureMainActivity.this,
					HaHaPersonCenterActivity.class));
			break;
		case R.id.setting_my_setting:// 软件设置
			startActivity(new Intent(HaHaPictureMainActivity.this,
					HaHaAppSettingActivity.class));
			break;

		// 空按钮
		case R.id.BTN_down_empty_fresh1:
		// Both empty-state buttons show the progress dialog and refresh from the server. Offline,
		// they only reset the refresh icon.
		case R.id.BTN_down_empty_fresh2:
			if (NetworkUtils.checkConnected(HaHaPictureMainActivity.this)) {
				progressDialog.show();
				refreshNotesFromServer();
			}else{
				if (refreshButton != null) {
					refreshButton.clearAnimation();
					refreshButton.setImageResource(R.drawable.main_page_title_refresh);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to be called before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater.from(this);
		setContentView(R.layout.demo_main_lay);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerToggle = new DrawerToggle(this, this, mDrawerLayout,
				R.drawable.main_page_title_refresh, R.string.tab_title_jinghua,
				R.string.tab_title_chuanyue);
		mDrawerLayout.setDrawerListener(drawerToggle);
		// Handles a launch from a notification. loadNoteDetail fetches PictureStore itself, so it
		// can run here before initData has set the store up.
		Intent intent = this.getIntent();
		if (intent != null) {
			NotificationManager notificationManager = (NotificationManager)
					HaHaPictureMainActivity.this.getSystemService(Context.NOTIFICATION_SERVICE);
			fromServiceNotification = intent.getBooleanExtra("servieNotifi", false);
			if (fromServiceNotification) {
				openOfflineActivity();
				notificationManager.cancel(20001);
			}
			fromNotification = intent.getBooleanExtra("fromnotification", false);
			pendingNoteId = intent.getStringExtra("noteid");
			// The note is loaded and notification 20000 cancelled only when the flag is set and
			// the note id is non-empty.
			if (fromNotification && !TextUtils.isEmpty(pendingNoteId)) {
				loadNoteDetail(pendingNoteId);
				notificationManager.cancel(20000);
			}
		}
		// 初始化控件
		initTitleViews();
		initTabPager();
		initListViews();
		initData();
	}

	/** 初始化顶部按钮，顶部TAB文本，抽屉页 */
	private void initTitleViews() {
		// 顶部按钮
		classifyButton = (ImageView) findViewById(R.id.haha_title_btn_classify);
		refreshButton = (ImageView) findViewById(R.id.haha_title_btn_refresh);
		offlineButton = (ImageView) findViewById(R.id.haha_title_btn_offline);
		titleLogo = (ImageView) findViewById(R.id.haha_title_logo);

		// 顶部TAB文本
		tabText1 = (TextView) findViewById(R.id.haha_tab_layout1);
		tabText2 = (TextView) findViewById(R.id.haha_tab_layout2);

		classifyListView = (ListView) findViewById(R.id.haha_classify_listview);
		// The header is inflated against the list for its layout params but not attached, then
		// added as a header view before setAdapter is called.
		drawerHeader = LayoutInflater.from(this)
				.inflate(R.layout.haha_main_drawerlayout, classifyListView, false);
		classifyListView.addHeaderView(drawerHeader);
		classifyListView.setAdapter(classifyAdapter);

		myInfoLayout = (LinearLayout) drawerHeader
				.findViewById(R.id.haha_classify_myinfo_layout);
		classifyReturnButton = (ImageView) findViewById(R.id.haha_classify_return);
		portraitImage = (RoundedImageView) drawerHeader
				.findViewById(R.id.haha_classify_image_portrait);
		nameText = (TextView) findViewById(R.id.haha_classify_name);

		classifyPullDownView = (PullDownView) findViewById(R.id.haha_classify_pulldown_listview);
		tipLayout = (ScrollTextViewLayout) findViewById(R.id.pull_down_mutil_text_layout);
		tipMarqueeText = (MarqueeTextView) findViewById(R.id.pull_down_toast_temp_text);
		tipPermanentText = (TextView) findViewById(R.id.pull_down_toast_permanent_text);
		tipPermanentText.setOnClickListener(this);

		myInfoLayout.setOnClickListener(this);

		classifyButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
		offlineButton.setOnClickListener(this);
		titleLogo.setOnClickListener(this);

		tabText1.setOnClickListener(this);
		tabText2.setOnClickListener(this);

		classifyReturnButton.setOnClickListener(this);
		portraitImage.setOnClickListener(this);
	}

	/** 初始化控件Tab，Cursor，ViewPager */
	private void initTabPager() {
		// 初始化cursor的状态
		cursorImage = (ImageView) findViewById(R.id.cursor);
		tabPadding = 0;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		// Example: with a 1080 px wide screen and tabPadding 0, cursorStartX = (540 - 0) / 2 = 270
		// and the cursor width is 540.
		cursorStartX = (screenW / 2 - tabPadding) / 2;

		Matrix matrix = new Matrix();
		matrix.postTranslate(cursorStartX, 0);
		ViewGroup.LayoutParams params = cursorImage.getLayoutParams();
		params.width = (screenW / 2) - (tabPadding);
		cursorImage.setLayoutParams(params);
		cursorImage.setImageMatrix(matrix);
		tabViewPager = (ViewPager) findViewById(R.id.haha_tab_viewpager);

		tabViews = new ArrayList();
		LayoutInflater inflater = getLayoutInflater();
		tabView1 = inflater.inflate(R.layout.haha_main_tab_title_lay1,
				null);
		tabViews.add(tabView1);
		tabView2 = inflater.inflate(R.layout.haha_main_tab_title_lay2,
				null);
		tabViews.add(tabView2);
		tabViewPager
				.setAdapter(new NoteViewPagerAdapter(this, tabViews));
		tabViewPager.setCurrentItem(0);
		tabViewPager.setOnPageChangeListener(new TabPageChangeListener2(this));

		// The first tab starts highlighted to match setCurrentItem(0) above.
		tabText1.setTextColor(getResources().getColor(R.color.haha_title_background));

	}

	/**
	 * 初始化两个列表
	 */
	private void initListViews() {
		pullDownView1 = (PullDownView) tabView1
				.findViewById(R.id.pull_down_view1);
		// One NoteRefreshController instance serves both pull-down views.
		pullDownView1.setRefreshListener(pullDownListener);
		pullDownView2 = (PullDownView) tabView2
				.findViewById(R.id.pull_down_view2);
		pullDownView2.setRefreshListener(pullDownListener);
		listView1 = pullDownView1.getListView();
		listView2 = pullDownView2.getListView();

		// Both adapters are built with currentTab, which is 0 at this point, together with the
		// shared handler and their own list.
		adapter1 = new NoteListAdapter4(this, new NoteChangeListener2(this),
				currentTab, mainHandler, listView1);
		adapter2 = new NoteAdapter(this, new ActivityNoteListener(this),
				currentTab, mainHandler, listView2);

		listView1.setAdapter(adapter1);
		listView1.setDividerHeight(0);
		pullDownView1.setAutoLoadMore(true, 1);

		listView2.setAdapter(adapter2);
		listView2.setDividerHeight(0);
		pullDownView2.setAutoLoadMore(true, 1);

		listLayout1 = (RelativeLayout) tabView1.findViewById(R.id.pull_down_list_layout1);
		emptyText1 = (TextView) tabView1.findViewById(R.id.pull_down_empty_text1);
		emptyRefreshButton1 = (Button) tabView1.findViewById(R.id.BTN_down_empty_fresh1);
		emptyRefreshButton1.setOnClickListener(this);

		listLayout2 = (RelativeLayout) tabView2
				.findViewById(R.id.pull_down_list_layout2);
		emptyText2 = (TextView) tabView2.findViewById(R.id.pull_down_empty_text2);
		emptyRefreshButton2 = (Button) tabView2.findViewById(R.id.BTN_down_empty_fresh2);
		emptyRefreshButton2.setOnClickListener(this);
	}

	/**
	 * Sets up the provider, the store and userId before loadData, which reads all three.
	 * resetTables runs on every creation of the activity.
	 */
	private void initData() {
		dataProvider = MainProvider.getInstance(
				getApplicationContext());
		dataProvider.getReadDatabase();
		dataProvider.resetTables();
		noteDataManager = PictureStore.getInstance();

		lastTime = new Long(0L);

		userId = AppPrefs.getUserId(this);

		// This dialog is shown by the empty-state refresh buttons and by the offline return on tab
		// 1.
		progressDialog = new Dialog(this, R.style.SuiDialogTheme);
		progressDialog.setContentView(R.layout.sui_dialog_progress);

		// 获得整个手机屏幕的宽度
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;

		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		appUtils = new AsyncImageLoader3();

		AssetInstaller.initAssets(this);
		UpdateManager.getInstance(this).setContext(this);
		// Startup checks for an update with a first argument of true; the tip click path passes
		// false.
		UpdateManager.getInstance(this).checkUpdate(true, null, false, true);
		loadInitialData();
		// 登陆成功
		loginReceiver = new LoginSuccessReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.allerex.hahapicture.action.LOGIN_SUCCESS");
		this.registerReceiver(loginReceiver, intentFilter);
		toastReceiver = new PushMessageReceiver2(this);
		IntentFilter toastintentFilter = new IntentFilter();
		toastintentFilter.addAction("com.allerex.hahapicture.action.show.per.toast");
		this.registerReceiver(toastReceiver, toastintentFilter);

		receiver = new NotificationActionReceiver(HaHaPictureMainActivity.this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.allerex.hahapicture.action.notification.send");
		registerReceiver(receiver, filter);

		closedrawerlayoutReciver = new HomeKeyReceiver(this);
		IntentFilter intentfilterReceiver = new IntentFilter();
		intentfilterReceiver.addAction("hahapicture.com.action.close.drawerlayout");
		// The system sends CLOSE_SYSTEM_DIALOGS for events such as a home key press, so this
		// receiver hears both that and the app's own close action.
		intentfilterReceiver.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
		this.registerReceiver(closedrawerlayoutReciver, intentfilterReceiver);

		shareNumReceiver = new ShareNumReceiver(this);
		IntentFilter intentFilterShareNum = new IntentFilter();
		intentFilterShareNum.addAction("com.hahapicture.Intent.ACTION.SHARENUM");
		this.registerReceiver(shareNumReceiver, intentFilterShareNum);

		loadData();
	}

	/**
	 * The texts and buttons are null-checked but listLayout1 is not, so these four methods assume
	 * initListViews has already run.
	 */
	final void showEmptyView1() {
		if (emptyText1 != null)
			emptyText1.setVisibility(View.VISIBLE);
		if (emptyRefreshButton1 != null)
			emptyRefreshButton1.setVisibility(View.VISIBLE);

		listLayout1.setVisibility(View.GONE);

	}

	final void hideEmptyView1() {
		if (emptyText1 != null)
			emptyText1.setVisibility(View.GONE);
		if (emptyRefreshButton1 != null)
			emptyRefreshButton1.setVisibility(View.GONE);

		listLayout1.setVisibility(View.VISIBLE);
	}

	final void showEmptyView2() {
		if (emptyText2 != null)
			emptyText2.setVisibility(View.VISIBLE);
		if (emptyRefreshButton2 != null)
			emptyRefreshButton2.setVisibility(View.VISIBLE);

		listLayout2.setVisibility(View.GONE);
	}

	final void hideEmptyView2() {
		if (emptyText2 != null)
			emptyText2.setVisibility(View.GONE);
		if (emptyRefreshButton2 != null)
			emptyRefreshButton2.setVisibility(View.GONE);

		listLayout2.setVisibility(View.VISIBLE);
	}

	/**
	 * Offline, this posts the tab's no-network message first; then, in both cases, it starts
	 * InitialNoteListRunnable on a new thread.
	 */
	private synchronized void refreshCurrentTab() {
		if (!NetworkUtils.checkConnected(HaHaPictureMainActivity.this)) {
			if (currentTab == 1) {
				Message msg = mainHandler
						.obtainMessage(stateCode4);
				msg.obj = null;
				msg.arg1 = 1;
				msg.sendToTarget();
			} else {
				Message msg = mainHandler
						.obtainMessage(stateCode11);
				msg.obj = null;
				msg.arg1 = 1;
				msg.sendToTarget();
			}
		}

		Thread t = new Thread(new InitialNoteListRunnable(this));
		t.start();
	}

	private synchronized void loadLocalNotes() {
		Thread t = new Thread(new NoteListReloadRunnable(HaHaPictureMainActivity.this));

		t.start();
	}

	/**
	 * Counts stored notes of currentTab's type for userId. Example: 12 notes stored gives a local
	 * reload; 0 gives a network load.
	 */
	final synchronized void loadData() {
		int count = noteDataManager.countNodesByType(this, currentTab, userId);
		// 本地有数据则读本地，否则从网络获取
		if (count > 0) {
			loadLocalNotes();

		} else {
			refreshCurrentTab();
		}
	}

	private void openOfflineActivity() {
		// 跳转到 离线列表
		Intent intent = new Intent(this, HaHaPictureOfflineActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.zoomout, 0);
	}

	public synchronized void loadMoreNotes() {
		Thread t = new Thread(new NoteListFetchRunnable(this));
		t.start();
	}

	/**
	 * Sends the same offline signal as refreshCurrentTab but runs LoadNotesTask.
	 */
	private synchronized void refreshNotesFromServer() {
		if (!NetworkUtils.checkConnected(HaHaPictureMainActivity.this)) {
			if (currentTab == 1) {
				Message msg = mainHandler
						.obtainMessage(stateCode4);
				msg.obj = null;
				msg.arg1 = 1;
				msg.sendToTarget();
			} else {
				Message msg = mainHandler
						.obtainMessage(stateCode11);
				msg.obj = null;
				msg.arg1 = 1;
				msg.sendToTarget();
			}
		}

		Thread t = new Thread(new LoadNotesTask(this));
		t.start();
	}

	final synchronized void syncNoteList() {
		// Connectivity is checked on the calling thread and the result passed to NoteLoader.
		boolean networkConnected = NetworkUtils.checkConnected(HaHaPictureMainActivity.this);
		//启动sync线程
		Thread t = new Thread(new NoteLoader(this, networkConnected));
		t.start();
	}

	private void reloadUserInfo() {
		// userId is read again before the thread starts.
		userId = AppPrefs.getUserId(HaHaPictureMainActivity.this);
		Thread t = new Thread(new LoadDetailTask(this));
		t.start();
	}


	public void loadInitialData() {
		new StartupConfigTask(this).execute();
	}

	/**
	 * 退出应用
	 */
	public void exitApp() {
		// Cancels the update notification, finishes, then kills its own process; nothing after
		// killProcess runs.
		if (notificationManager != null) {
			notificationManager.cancel(UpdateManager.NOTIFICATION_ID);
		}
		finish();

		android.os.Process.killProcess(android.os.Process.myPid()); // 杀死该应用进程

	}

	public void closeDrawer() {
		if (null != mDrawerLayout && mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
			mDrawerLayout.closeDrawers();
		}
	}

	/**
	 * 更新Item点赞/收藏/评论数/分享数
	 *
	 * @param noteID
	 *            图文ID
	 * @param action
	 *            赞为1 踩为2 无为-1
	 * @param comment
	 *            评论数 默认为-1
	 */
	private synchronized boolean updateNoteState(String noteID, int action, int collect,
			int comment, int shareNum) {
		// Scans the current tab's notes for noteID and changes the first match that differs. An
		// action of -1 means unchanged; 1 raises upCount and 2 raises downCount. collect is always
		// compared. A comment of -1 is ignored. Any shareNum other than -1 overwrites the value
		// and counts as a change even when equal. Example: action 1 on a note with actionValue -1
		// sets it to 1, adds one to upCount and returns true. A match with no change lets the scan
		// go on to later notes. A currentTab other than 0 or 1 returns false.
		boolean result = false;

		List<NoteBean> notes = null;
		if (currentTab == 0)
			notes = adapter1.getNotes();
		else if (currentTab == 1) {
			notes = adapter2.getNotes();
		}
		if (notes != null) {
			Iterator<NoteBean> it = notes.iterator();

			while (it.hasNext() && !result) {
				NoteBean note = it.next();
				if (noteID != null && noteID.equals(note.noteId)) {
					if (action != -1 && action != note.actionValue) {
						note.actionValue = action;
						if (action == 1) {
							note.upCount++;
						} else if (action == 2) {
							note.downCount++;
						}
						result = true;
					}
					if (collect != note.collectValue) {
						note.collectValue = collect;
						result = true;
					}
					if (comment != -1 && comment != note.commentCount.intValue()) {
						note.commentCount = comment;
						result = true;
					}
					if (shareNum != -1) {
						note.shareNum = shareNum;
						result = true;
					}
					if (result) {
						return result;
					}
				}
			}
		}
		return result;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A successful login is passed on to the current tab's animation helper (tab 0) or share
		// menu (tab 1), if those exist.
		if (requestCode == REQUEST_LOGIN && resultCode == RESULT_OK) {
			if (currentTab == 0) {
				if (adapter1 != null && adapter1.getAnimHelper() != null) {
					adapter1.getAnimHelper().notifyResult();
				}
			} else if (currentTab == 1) {
				if (adapter2 != null && adapter2.getShareMenu() != null) {
					adapter2.getShareMenu().notifyResult();
				}
			}
		} else if (requestCode == REQUEST_DETAIL_PAGE
				&& resultCode == RESULT_OK) {
			// 修改图文的赞/收藏/评论数等
			if (data != null) {
				String noteID = data.getStringExtra("note_id");
				int action = data.getIntExtra("action_value", -1);
				// A missing "collect_value" extra defaults to 0, so updateNoteState compares it
				// and can clear a collected flag.
				int collect = data.getIntExtra("collect_value", 0);
				int comment = data.getIntExtra("comment_value", -1);
				int shareNum = data.getIntExtra("sharenum", -1);
				boolean result = updateNoteState(noteID, action, collect, comment,
						shareNum);
				if (result) {
					if (currentTab == 0) {
						if (adapter1 != null) {
							adapter1.setMode(currentTab);
							adapter1.notifyDataSetChanged();
							// The early returns skip the branches below and
							// super.onActivityResult.
							return;
						}
					} else if (currentTab == 1) {
						if (adapter2 != null) {
							adapter2.setMode(currentTab);
							adapter2.notifyDataSetChanged();
							return;
						}
					}
				}
			}
		}

		// 请求图文动作页的返回
		if (requestCode == REQUEST_ACTION_PAGE
				&& resultCode == RESULT_CANCEL_NOTE) {
			Intent detailIntent = new Intent(this,
					HaHaPageDetailNoteActivity.class);
			detailIntent.putExtra("current_noteid", currentNoteId);
			detailIntent.putExtra("current_tabindex", currentTab);
			detailIntent.putExtra("current_commentcount", commentCount);
			startActivityForResult(detailIntent, REQUEST_DETAIL_PAGE);
		}

		// 从二级页返回
		if (requestCode == REQUEST_ACTION_PAGE && resultCode == RESULT_OK) {
			if (data != null) {
				String noteID = data.getStringExtra("note_id");
				int action = data.getIntExtra("action_value", -1);
				int collect = data.getIntExtra("collect_value", 0);
				int shareNum = data.getIntExtra("sharenum", -1);
				// The comment count is passed as -1 so this path never changes it; unlike the
				// detail path, it does not call setMode.
				boolean result = updateNoteState(noteID, action, collect, -1,
						shareNum);
				if (result) {
					if (currentTab == 0) {
						if (adapter1 != null) {
							adapter1.notifyDataSetChanged();
							return;
						}
					} else if (currentTab == 1) {
						if (adapter2 != null) {
							adapter2.notifyDataSetChanged();
							return;
						}
					}
				}
			}
		}

		// 离线阅读返回的处理
		if (requestCode == 3 && resultCode == RESULT_OFFLINE) {
			if (data != null) {

				currentTab = data.getIntExtra("current_tabindex", 0);
				if (currentTab == 0) {
					selectOffline = data.getBooleanExtra("select_offline",
							false);
				} else if (currentTab == 1) {
					progressDialog.show();
					refreshCurrentTab();
				}
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// The first press shows the toast and posts ResetTabIndexRunnable after 2000 ms; a second
		// press while the count is 2 exits.
		backPressCount += 1;
		if (backPressCount == 2) {
			this.exitApp();
		} else {
			if (exitToast == null) {
				exitToast = Toast.makeText(HaHaPictureMainActivity.this,
						R.string.exit_on_the_second_back_key_pressed,
						Toast.LENGTH_LONG);
				exitToast.setDuration(2000);
			}
			exitToast.show();

			// A Handler made here binds to the main thread's looper, so the runnable runs on the
			// UI thread.
			new Handler().postDelayed(new ResetTabIndexRunnable(this), 2000);

		}
	}

	@Override
	protected void onDestroy() {
		if (noteCursor != null) {
			noteCursor.close();
			noteCursor = null;
		}

		if (cachedCursor2 != null) {
			cachedCursor2.close();
			cachedCursor2 = null;
		}

		if (cachedCursor1 != null) {
			cachedCursor1.close();
			cachedCursor1 = null;
		}

		// Each adapter's default bitmap is recycled when present; adapter1 and adapter2 are
		// dereferenced directly.
		if (adapter1.getDefaultBitmap() != null) {
			adapter1.getDefaultBitmap().recycle();
			System.gc();
		}
		if (adapter2.getDefaultBitmap() != null) {
			adapter2.getDefaultBitmap().recycle();
			System.gc();
		}

		unregisterReceiver(loginReceiver);
		unregisterReceiver(toastReceiver);
		unregisterReceiver(receiver);
		unregisterReceiver(closedrawerlayoutReciver);
		unregisterReceiver(shareNumReceiver);
		if (notificationManager != null) {
			notificationManager.cancel(UpdateManager.NOTIFICATION_ID);
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Log.i("shen", "mDrawerLayout.isDrawerOpen(Gravity.LEFT) is "
					+ mDrawerLayout.isDrawerOpen(Gravity.LEFT));
			Log.i("shen", "Enter here, KeyEvent.KEYCODE_BACK");
			// Back with the drawer open only closes it and consumes the key. Otherwise the base
			// class handles it, which leads to onBackPressed.
			if (null != mDrawerLayout && mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
				mDrawerLayout.closeDrawers();
			} else {
				return super.onKeyDown(keyCode, event);
			}
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			// 屏蔽菜单键
		} else {
			return super.onKeyDown(keyCode, event);
		}
		// Returning true consumes the key; for the menu key this means nothing else reacts to it.
		return true;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this intent instead of the launching one.
		setIntent(intent);
		if(getIntent()!= null){
			NotificationManager notificationManager = (NotificationManager) HaHaPictureMainActivity.this
	                .getSystemService(Context.NOTIFICATION_SERVICE);
			if(getIntent().getBooleanExtra("servieNotifi", false)){
				openOfflineActivity();
				notificationManager.cancel(20001);
			}

		fromNotification = getIntent().getBooleanExtra("fromnotification", false);
		pendingNoteId = getIntent().getStringExtra("noteid");
		if(fromNotification && !TextUtils.isEmpty(pendingNoteId)){
			loadNoteDetail(pendingNoteId);
			notificationManager.cancel(20000);
			// Also removes the tip entry that matches this push's msg, noteid and title.
			resetNewPushNoteToast(getIntent());
		}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Re-read on every resume so the user-info reload and the sync use the current account.
		userId = AppPrefs.getUserId(this);

		// 从后台返回 重新查询用户信息
		reloadUserInfo();

		syncNoteList();
		// The sync thread starts before startSync is called on the store.
		noteDataManager.startSync(this);

	}

	/**
	 * 有网络时在后台线程获取图文信息
	 *
	 * @param clientid 消息图文ID
	 */
	private void loadNoteDetail(final String clientid) {
		// Offline, nothing is loaded and nothing is reported.
		if (NetworkUtils.checkConnected(this) == true) {
			noteDataManager = PictureStore
					.getInstance();
			Thread t = new Thread(new NoteDetailInfoRunnable(this, clientid));
			t.start();
		}
	}

	private void resetNewPushNoteToast(Intent intent){
		String msg = intent.getStringExtra("msg");
		String noteid = intent.getStringExtra("noteid");
		String title = intent.getStringExtra("title");
		Log.i(TAG,"resetNewPushNoteToast msg---- "+msg);
		Log.i(TAG, "resetNewPushNoteToast noteid---- "+noteid);
		Log.i(TAG, "resetNewPushNoteToast title---- "+title);
		ArrayList<HashMap> list = tipLayout.getMessages();
		int len = list.size();
		if(len > 0){
			HashMap map;
			//从后面开始删除
			for(int i=len-1; i>=0; i--){
				map = list.get(i);
				if(((String)map.get("msg")).equals(msg)){
					if(((String)map.get("noteid")).equals(noteid)){
						if(((String)map.get("title")).equals(title)){
							if(len == 1){
								list.clear();
								tipLayout.clearMessages();
							}else{
								list.remove(i);
								tipLayout.showMessage(i);
							}
						}
					}
					// The scan stops at the first entry with a matching msg, even if its noteid or
					// title differ and nothing was removed.
					break;
				}
			}
		}

	}

	/**
	 * 替换消息列表，如果是唯一消息，则以固定文本显示并使其获得焦点，否则替换多行文本
	 *
	 * @param Messages
	 *            : 消息数组
	 * @param type
	 *            : 唯一消息时显示的文本
	 */
	final void replaceToastMessages(ArrayList Messages, String type) {
		// A single message is shown as the fixed text, made focusable and stored with setMessages;
		// longer lists replace the scrolling content instead.
		if (Messages.size() == 1) {
			AnimationHelper.showTextNoListener(this, tipPermanentText, type);
			tipPermanentText.setFocusable(true);
			tipLayout.setMessages(Messages);
		} else {
			tipLayout.replaceMessages(Messages);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Hands the event to the activity's own onTouchEvent and returns its result.
		return super.onTouchEvent(event);
	}
}

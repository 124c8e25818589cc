/*
 * Shows two swipeable tabs of picture notes, each a pull-down list with an empty-state view, under
 * a title bar with a refresh button and a scrolling notice bar. onCreate builds the views in a
 * fixed order: title views first, then the pager and its two tab views, then the lists and
 * adapters inflated from those tab views, and finally the data components, whose reload starts the
 * first background load. tabIndex is the shared state that picks which list, adapter and pull-down
 * view a refresh, a login result or a detail/action-page result touches. Results coming back from
 * the detail and action pages are merged into the current tab's NoteBean list by updateNoteState
 * before that adapter is redrawn. Taps on the notice bar are dispatched by each entry's "msg"
 * type.
 */
package com.allerex.hahapicture.main.ui;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.baseactivity.BaseActivity;
import com.allerex.hahapicture.main.adapter.NoteAdapter;
import com.allerex.hahapicture.main.adapter.NoteListAdapter4;
import com.allerex.hahapicture.main.data.NoteBean;
import com.allerex.hahapicture.main.provider.MainProvider;
import com.allerex.hahapicture.main.widget.MarqueeTextView;
import com.allerex.hahapicture.main.widget.PullDownView;
import com.allerex.hahapicture.main.widget.ScrollTextViewLayout;
import com.allerex.hahapicture.network.NetworkUtils;
import com.allerex.hahapicture.update.UpdateManager;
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
 * Touches reaching this activity as a View.OnTouchListener are forwarded to the activity's own
 * onTouchEvent.
 */
public class HaHaPictureRandomActivity extends BaseActivity implements View.OnTouchListener{

	/** 搞笑随机页 */
	private static final String TAG = HaHaPictureRandomActivity.class
			.getSimpleName();


	/** 默认没有Action和状态 */
	public final int STATE_NONE = 0;
	public final int TAB_COUNT = 3;
	
	/**
	 * Negative codes compared against resultCode in onActivityResult; ACTION_DETAIL_BACK from the
	 * action page reopens the detail page, and ACTION_TAB_SWITCH arrives with request code 3.
	 */
	public final int ACTION_NONE = -1;
	public final int ACTION_DETAIL_BACK = -2;
	public final int ACTION_FAILED = -3;
	/** Tab切换的Action */
	public final int ACTION_TAB_SWITCH = -4;

	/** 标题栏返回按钮 */
	private ImageView returnButton;
	/** 标题栏刷新按钮 */
	ImageView refreshButton;
	TextView tabOneText;
	TextView tabTwoText;
	private PullDownView classifyPullDown;
	/** 用来从左到右滑动切换Tab图片的那个值 */
	int cursorOffsetX=0;
	/** 存放Tab图标的ImageView */
	ImageView cursorImage;
	/**
	 * Kept at 0 by initTabs, so the tab cursor is exactly half the screen wide.
	 */
	int cursorBaseOffset;
	/** Tab页 */
	private ViewPager viewPager;
	/** 第一个页面的View */
	private View firstTabView;
	/** 第二个页面的View */
	private View secondTabView;
	/** 所有标签页的View */
	private List tabViews;
	private ListView firstList;
	private ListView secondList;
	PullDownView firstPullDown;
	PullDownView secondPullDown;
	private RelativeLayout firstListLayout;
	TextView firstEmptyText;
	private RelativeLayout secondListLayout;
	TextView secondEmptyText;
	private Button firstEmptyButton;
	private Button secondEmptyButton;
	/** 左边的页面 */
	public NoteListAdapter4 firstTabAdapter;
	/** 右边的页面 */
	public NoteAdapter secondTabAdapter;
	/** 当前Tab下标 (0或1) */
	int tabIndex = 0;
	private Long sentinelId;
	Dialog progressDialog;
	String currentUserId;
	ScrollTextViewLayout toastLayout;
	MarqueeTextView tempToastText;
	TextView permanentToastText;
	private View placeholderView;
	HashMap noticeMap;
	Integer commentCount = 0;

	int firstPageNo = 1;
	int secondPageNo = 1;
	int firstTabOffset = 0;
	int secondTabOffset = 0;
	boolean isLoadingFirst = false;
	boolean isLoadingSecond = false;
	Cursor firstCursor = null;
	Cursor secondCursor = null;
	int firstScrollPos = 0;
	int secondScrollPos = 0;
	private String pendingNoteId = null;
	private String pendingTitle = null;
	String currentTitle = null;
	String currentMsg = null;
	private Toast toast;
	MainProvider mainProvider = null;
	PictureStore pushManager = null;
	String currentNoteId = null;
	private int screenWidth;
	private int screenHeight;
	private NotificationManager notificationManager;
	private Integer firstCount = 0;
	private Integer secondCount = 0;
	private int pendingTipCount = 0;
	/**
	 * Created at field initialisation, so it exists before initListViews hands it to both adapters
	 * and before loadNotes posts its offline messages to it.
	 */
	Handler messageHandler = new RandomPictureHandler(HaHaPictureRandomActivity.this);
	
	private final int STATE_LOADING = 1;
	private final int STATE_ERROR = 2;
	private final int STATE_EMPTY = 3;
	private AsyncImageLoader3 sessionHelper;
	
	private int pendingCount = 0;
	boolean tipHandled = false;

	private final int TYPE_TIP = 1;
	private final int TYPE_UPDATE = 2;
	private final int TYPE_REFRESH = 3;
	private final int TYPE_MESSAGE = 4;
	private final int TYPE_EXTRA_5 = 5;
	private final int TYPE_EXTRA_6= 6;
	private final int TYPE_EXTRA_7 = 7;
	private final int TYPE_EXTRA_8 = 8;
	private final int TYPE_EXTRA_9 = 9;
	private final int TYPE_EXTRA_10 = 10;
	/**
	 * One instance serves both pull-down views, and the title refresh button calls its onRefresh
	 * directly.
	 */
	private TitleRefreshListener pullDownListener = new TitleRefreshListener(HaHaPictureRandomActivity.this);
	/**
	 * Request codes for startActivityForResult; the tab-switch result is matched against the
	 * literal 3 instead of a constant.
	 */
	public static final int REQUEST_DETAIL = 1;
	public static final int REQUEST_ACTION_PAGE = 2;
	public static final int REQUEST_LOGIN = 4;
	
	private int tabTouchState = 0;
	
	/**
	 * Scans the notice list from the end toward the start and stops at the first entry whose "msg"
	 * equals the intent's msg. That entry is removed only if its noteid and title also match;
	 * otherwise nothing changes. size is taken before removal, so a single matching entry clears
	 * the whole bar, while, for example, a match at index 2 of 3 removes it and shows index 2.
	 */
	private void resetNewPushNoteToast(Intent intent) {
		String msg = intent.getStringExtra("msg");
		String noteid = intent.getStringExtra("noteid");
		String title = intent.getStringExtra("title");

		Log.i(TAG, "resetNewPushNoteToast msg---- " + msg);
		Log.i(TAG, "resetNewPushNoteToast noteid---- " + noteid);
		Log.i(TAG, "resetNewPushNoteToast title---- " + title);

		ArrayList list = toastLayout.getMessages();
		int size = list.size();
		if (size <= 0) {
			return;
		}

		for (int i = list.size() - 1; i >= 0; i--) {
			HashMap map = (HashMap) list.get(i);
			String content = (String) map.get("msg");
			if (content.equals(msg)) {
				String itemNoteid = (String) map.get("noteid");
				String itemTitle = (String) map.get("title");
				if (itemNoteid.equals(noteid) && itemTitle.equals(title)) {
					if (size == 1) {
						list.clear();
						toastLayout.clearMessages();
						return;
					}
					list.remove(i);
					toastLayout.showMessage(i);
				}
				return;
			}
		}
	}

	/**
	 * Offline, nothing happens; otherwise one new thread runs NoteBundleTask for the id, and the
	 * thread is not kept or joined.
	 */
	private void readNoteInBackground(String noteId) {
		if (!NetworkUtils.checkConnected(HaHaPictureRandomActivity.this)) {
			return;
		}
		new Thread(new NoteBundleTask(HaHaPictureRandomActivity.this, noteId)).start();
	}

	/**
	 * A one-entry list is animated into the permanent text and set as the message list; a longer
	 * list replaces the existing messages.
	 */
	private void showToastList(ArrayList list, String msg) {
		if (list.size() == 1) {
			AnimationHelper.showTextNoListener(HaHaPictureRandomActivity.this,
					permanentToastText, msg);
			permanentToastText.setFocusable(true);
			toastLayout.setMessages(list);
		} else {
			toastLayout.replaceMessages(list);
		}
	}

	/** 把返回结果同步到当前Tab列表里对应的帖子，有变化时返回true */
	private synchronized boolean updateNoteState(String noteId, int actionValue,
			int collectValue, int commentValue) {
		// A tabIndex other than 0 or 1 leaves list null, so the method returns false and the
		// caller skips the redraw.
		boolean changed = false;
		List list = null;
		if (tabIndex == 0) {
			list = firstTabAdapter.getNotes();
		} else if (tabIndex == 1) {
			list = secondTabAdapter.getNotes();
		}
		if (list != null) {
			Iterator iterator = list.iterator();
			while (iterator.hasNext() && !changed) {
				NoteBean bean = (NoteBean) iterator.next();
				if (noteId != null && noteId.equals(bean.noteId)) {
					// -1 means "no action reported". Only the new vote's counter grows. Example:
					// actionValue 0, upCount 5, result 1 gives actionValue 1 and upCount 6, while
					// a later result of 2 raises downCount without lowering upCount.
					if (actionValue != -1 && actionValue != bean.actionValue) {
						bean.actionValue = actionValue;
						if (actionValue == 1) {
							bean.upCount = bean.upCount + 1;
						} else if (actionValue == 2) {
							bean.downCount = bean.downCount + 1;
						}
						changed = true;
					}
					// collectValue has no skip value, and callers read it with a default of 0, so
					// a result without the extra sets a stored 1 back to 0.
					if (collectValue != bean.collectValue) {
						bean.collectValue = collectValue;
						changed = true;
					}
					// -1 skips the comment update; commentCount is unboxed for the comparison.
					if (commentValue != -1 && commentValue != bean.commentCount.intValue()) {
						bean.commentCount = commentValue;
						changed = true;
					}
					// Returns at the first matching bean that changed; a matching bean with no
					// change lets the scan continue to later beans with the same id.
					if (changed) {
						return changed;
					}
				}
			}
		}
		return changed;
	}

	/**
	 * Must run before initTabs, which recolours tabOneText. Registers this activity as the click
	 * listener for the views whose ids onClickEvent switches on.
	 */
	private void initTitleViews() {
		refreshButton = (ImageView) findViewById(R.id.haha_title_btn_refresh);
		returnButton = (ImageView) findViewById(R.id.haha_title_btn_return);
		tabOneText = (TextView) findViewById(R.id.haha_tab_layout1);
		tabTwoText = (TextView) findViewById(R.id.haha_tab_layout2);
		classifyPullDown = (PullDownView) findViewById(R.id.haha_classify_pulldown_listview);

		toastLayout = (ScrollTextViewLayout) findViewById(R.id.pull_down_mutil_text_layout);
		tempToastText = (MarqueeTextView) findViewById(R.id.pull_down_toast_temp_text);
		permanentToastText = (TextView) findViewById(R.id.pull_down_toast_permanent_text);
		permanentToastText.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
		tabOneText.setOnClickListener(this);
		tabTwoText.setOnClickListener(this);
		returnButton.setOnClickListener(this);
	}

	/**
	 * The cursor is sized to half the screen and shifted right by a quarter of it. Example: 1080
	 * px wide gives width 540 and translation (540 - 0) / 2 = 270. The local screenWidth shadows
	 * the field, which initComponents sets later. Both tab views must be inflated here before
	 * initListViews looks up their children.
	 */
	private void initTabs() {
		cursorImage = (ImageView) findViewById(R.id.cursor);
		cursorBaseOffset = 0;
		DisplayMetrics localObject = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(localObject);
		int screenWidth = localObject.widthPixels;
		cursorOffsetX = (screenWidth / 2 - cursorBaseOffset) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(cursorOffsetX, 0);
		ViewGroup.LayoutParams localLayoutParams = cursorImage
				.getLayoutParams();
		localLayoutParams.width = screenWidth / 2 - cursorBaseOffset;
		cursorImage.setLayoutParams(localLayoutParams);
		cursorImage.setImageMatrix(matrix);

		viewPager = (ViewPager) findViewById(R.id.haha_tab_viewpager);
		tabViews = new ArrayList();

		LayoutInflater localLayoutInflater = getLayoutInflater();
		firstTabView = localLayoutInflater.inflate(
				R.layout.haha_main_tab_title_lay1, null);
		tabViews.add(firstTabView);
		secondTabView = localLayoutInflater.inflate(
				R.layout.haha_main_tab_title_lay2, null);
		tabViews.add(secondTabView);
		viewPager.setAdapter(new ViewListPagerAdapter(this, tabViews));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new TabPageChangeListener3(this));
		tabOneText.setTextColor(getResources().getColor(
				R.color.haha_title_background));
	}

	/**
	 * Both adapters receive tabIndex while it is still 0 in onCreate, the shared messageHandler
	 * and their own ListView. The empty-view buttons route to the shared reload branch of
	 * onClickEvent.
	 */
	private void initListViews() {
		firstPullDown = (PullDownView) firstTabView
				.findViewById(R.id.pull_down_view1);
		firstPullDown.setPullDownListener(pullDownListener);
		secondPullDown = (PullDownView) secondTabView
				.findViewById(R.id.pull_down_view2);
		secondPullDown.setPullDownListener(pullDownListener);

		firstList = firstPullDown.getListView();
		secondList = secondPullDown.getListView();
		firstTabAdapter = new NoteListAdapter4(HaHaPictureRandomActivity.this,
				new AdapterRefreshListener(HaHaPictureRandomActivity.this),
				tabIndex, messageHandler, firstList,2);

		secondTabAdapter =  new NoteAdapter(HaHaPictureRandomActivity.this,
				new SecondAdapterRefreshListener(HaHaPictureRandomActivity.this),
				tabIndex, messageHandler, secondList,2);
		firstList.setAdapter(firstTabAdapter);
		firstList.setDividerHeight(0);
		firstPullDown.setRefreshEnabled(true, 1);

		secondList.setAdapter(secondTabAdapter);
		secondList.setDividerHeight(0);
		secondPullDown.setRefreshEnabled(true, 1);

		firstListLayout = (RelativeLayout) firstTabView.findViewById(R.id.pull_down_list_layout1);
		firstEmptyText = (TextView) firstTabView.findViewById(R.id.pull_down_empty_text1);
		firstEmptyButton =  (Button) firstTabView.findViewById(R.id.BTN_down_empty_fresh1);
		firstEmptyButton.setOnClickListener(this);
		
		secondListLayout = (RelativeLayout) secondTabView.findViewById(R.id.pull_down_list_layout2);
		secondEmptyText = (TextView) secondTabView.findViewById(R.id.pull_down_empty_text2);
		secondEmptyButton =  (Button) secondTabView.findViewById(R.id.BTN_down_empty_fresh2);
		secondEmptyButton.setOnClickListener(this);
	}

	/**
	 * Opens the provider's read database and resets its tables before any load starts. The
	 * progress dialog created here is shown by the empty-view buttons and by tab-switch results.
	 * Runs last in onCreate, so reload starts only after the views and adapters exist.
	 */
	private void initComponents() {
		mainProvider = MainProvider
				.getInstance(getApplicationContext());
		mainProvider.getReadDatabase();
		mainProvider.resetTables();
		pushManager = PictureStore.getInstance();
		sentinelId = new Long(0);
		currentUserId = AppPrefs.getUserId(HaHaPictureRandomActivity.this);

		progressDialog = new Dialog(HaHaPictureRandomActivity.this, R.style.SuiDialogTheme);
		progressDialog.setContentView(R.layout.sui_dialog_progress);
		
		/** 得到屏幕分辨率大小 **/
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		this.screenWidth = metrics.widthPixels;
		this.screenHeight = metrics.heightPixels;
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		sessionHelper = new AsyncImageLoader3();
		AssetInstaller.initAssets(this);
		reload();
	}
	
	

	/**
	 * The text and button are null-checked but the list layout is not, so these show methods need
	 * initListViews to have run first.
	 */
	final void showFirstEmptyView() {
		if (firstEmptyText != null) {
			firstEmptyText.setVisibility(View.VISIBLE);
		}
		if(firstEmptyButton != null){
			firstEmptyButton.setVisibility(View.VISIBLE);
		}
		firstListLayout.setVisibility(View.GONE);
	}

	final void showFirstListView() {
		if (firstEmptyText != null) {
			firstEmptyText.setVisibility(View.GONE);
		}
		if(firstEmptyButton != null){
			firstEmptyButton.setVisibility(View.GONE);
		}
		firstListLayout.setVisibility(View.VISIBLE);
	}
	
	final void showSecondEmptyView() {
		if (secondEmptyText != null) {
			secondEmptyText.setVisibility(View.VISIBLE);
		}
		if(secondEmptyButton != null){
			secondEmptyButton.setVisibility(View.VISIBLE);
		}
		secondListLayout.setVisibility(View.GONE);
	}

	final void showSecondListView() {
		if (secondEmptyText != null) {
			secondEmptyText.setVisibility(View.GONE);
		}
		if(secondEmptyButton != null){
			secondEmptyButton.setVisibility(View.GONE);
		}
		secondListLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Synchronized entry point that simply delegates to loadNotes.
	 */
	final synchronized void reload() {
			loadNotes();
	}

	/**
	 * When offline, posts what 1 for tab 1, or what 8 for any other tab, with arg1 set to 1 and no
	 * obj. It does not return afterwards, so RandomListLoadTask is started on a new thread whether
	 * or not the network is up.
	 */
	private synchronized void loadNotes() {
		if (!NetworkUtils.checkConnected(HaHaPictureRandomActivity.this)) {
			if(tabIndex==1){
				Message message = messageHandler
						.obtainMessage(1);
				message.obj = null;
				message.arg1 = 1;
				message.sendToTarget();
			}else{
				Message message = messageHandler
						.obtainMessage(8);
				message.obj = null;
				message.arg1 = 1;
				message.sendToTarget();
			}
			
		}
		Thread thread = new Thread(new RandomListLoadTask(HaHaPictureRandomActivity.this));
		thread.start();
	}
	
	/**
	 * Each call starts a separate thread running RandomLoadTask; overlapping calls are not
	 * prevented beyond the synchronized start.
	 */
	public synchronized void startNoteFetch() {
			Thread thread = new Thread(new RandomLoadTask(HaHaPictureRandomActivity.this));
			thread.start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results are handled in order: login, detail, action-page back, action page, then tab
		// switch. The detail and action-page branches that refresh an adapter return early and skip
		// super.onActivityResult.
		if (requestCode == REQUEST_LOGIN && resultCode == RESULT_OK) {
			// A successful login closes the popup owned by the current tab's adapter: the
			// animation helper's popup on tab 0, the share menu on tab 1.
			if (tabIndex == 0) {
				if (firstTabAdapter != null && firstTabAdapter.getAnimHelper() != null) {
					firstTabAdapter.getAnimHelper().dismissPopup();
				}
			} else if (tabIndex == 1 && secondTabAdapter != null
					&& secondTabAdapter.getShareMenu() != null) {
				secondTabAdapter.getShareMenu().dismissPopup();
			}
		} else if (requestCode == REQUEST_DETAIL && resultCode == RESULT_OK && data != null
				&& updateNoteState(data.getStringExtra("note_id"),
						data.getIntExtra("action_value", -1),
						data.getIntExtra("collect_value", 0),
						data.getIntExtra("comment_value", -1))) {
			// Tab 0 re-applies its mode before redrawing. If the adapter is null, control falls
			// through to the later checks and to super.
			if (tabIndex == 0) {
				if (firstTabAdapter != null) {
					firstTabAdapter.setMode(tabIndex);
					firstTabAdapter.notifyDataSetChanged();
					return;
				}
			} else if (tabIndex == 1 && secondTabAdapter != null) {
				secondTabAdapter.setMode(tabIndex);
				secondTabAdapter.notifyDataSetChanged();
				return;
			}
		}
		// Backing out of the action page reopens the detail page for currentNoteId, passing the current
		// tab and commentCount.
		if (requestCode == REQUEST_ACTION_PAGE && resultCode == ACTION_DETAIL_BACK) {
			Intent detailIntent = new Intent(this, HaHaPageDetailNoteActivity.class);
			detailIntent.putExtra("current_noteid", currentNoteId);
			detailIntent.putExtra("current_tabindex", tabIndex);
			detailIntent.putExtra("current_commentcount", commentCount);
			startActivityForResult(detailIntent, REQUEST_DETAIL);
		}
		// Action-page results pass -1 for comments, so the stored comment count is left as it is.
		if (requestCode == REQUEST_ACTION_PAGE && resultCode == RESULT_OK && data != null
				&& updateNoteState(data.getStringExtra("note_id"),
						data.getIntExtra("action_value", -1),
						data.getIntExtra("collect_value", 0), -1)) {
			if (tabIndex == 0) {
				if (firstTabAdapter != null) {
					firstTabAdapter.notifyDataSetChanged();
					return;
				}
			} else if (tabIndex == 1 && secondTabAdapter != null) {
				secondTabAdapter.notifyDataSetChanged();
				return;
			}
		}
		// Only a switch to tab 1 reloads, with the progress dialog shown. tabIndex is changed here
		// without moving the ViewPager.
		if (requestCode == 3 && resultCode == ACTION_TAB_SWITCH && data != null) {
			tabIndex = data.getIntExtra("current_tabindex", 0);
			if (tabIndex == 1) {
				progressDialog.show();
				loadNotes();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Dispatches clicks by view id for the title bar, the tab labels, the notice bar and the two
	 * empty-view buttons.
	 */
	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.haha_title_btn_refresh: {
			// Offline, any spinning refresh animation is stopped and the static icon is restored,
			// and nothing is reloaded.
			if (!NetworkUtils.checkConnected(HaHaPictureRandomActivity.this)) {
				if (this.refreshButton != null) {
					this.refreshButton.clearAnimation();
					this.refreshButton
							.setImageResource(R.drawable.main_page_title_refresh);
				}
				return;
			}
			// Jumps to the top of the current tab's list and shows the pull-down header before
			// running the same refresh path that a pull gesture triggers.
			if(tabIndex==0){
				firstList.setSelection(0);
				firstPullDown.startRefresh();
				pullDownListener.onRefresh();
			}else if(tabIndex==1){
				secondList.setSelection(0);
				secondPullDown.startRefresh();
				pullDownListener.onRefresh();
			}
			break;
		}
		case R.id.haha_tab_layout1: {
			viewPager.setCurrentItem(0);
			break;
		}
		case R.id.haha_tab_layout2: {
			viewPager.setCurrentItem(1);
			break;
		}
		// Acts on the entry at previousIndex. Each known type removes that entry; when it was the
		// only one (listSize - 1 == 0), the whole bar is cleared and pendingCount is reset.
		// Example: 3 entries with previousIndex 1 removes index 1 and shows index 1. An unknown
		// type returns and leaves the entry in place.
		case R.id.pull_down_toast_permanent_text: {
			int listSize = toastLayout.getMessageCount();
			if (listSize == 0) {
				return;
			}
			if (!NetworkUtils.checkConnected(HaHaPictureRandomActivity.this)) {
				return;
			}
			ArrayList list = toastLayout.getMessages();
			int previousIndex = toastLayout.getPreviousIndex();
			// A null entry is just dropped. Any exception inside the try also drops the entry at
			// previousIndex, in the catch.
			HashMap sui_toast_notice = (HashMap) list.get(previousIndex);
			try {
				if (sui_toast_notice == null) {
					list.remove(previousIndex);
					toastLayout.showMessage(previousIndex);
				} else {
					String msg = (String) sui_toast_notice.get("msg");
					if ("jjhahatip".equals(msg)) {
						String noteid = (String) sui_toast_notice.get("noteid");
						Log.i(TAG,"pull_down_toast_permanent_text noteid---- "+ noteid);
						// Marks the tip as acted on and fetches its note in the background, which
						// does nothing when offline.
						tipHandled = true;
						readNoteInBackground(noteid);
						if (listSize - 1 == 0) {
							pendingCount = 0;
							list.clear();
							toastLayout.clearMessages();
						} else {
							list.remove(previousIndex);
							toastLayout.showMessage(previousIndex);
						}
					} else if ("jjhahaupdate".equals(msg)) {
						String vercode = (String) sui_toast_notice.get("vercode");
						String vername = (String) sui_toast_notice.get("vername");
						// A vercode that is not a number throws here, before any entry is
						// removed, and ends in the catch below.
						int newVerCode = Integer.valueOf(vercode);
						if (listSize - 1 == 0) {
							pendingCount = 0;
							list.clear();
							toastLayout.clearMessages();
						} else {
							list.remove(previousIndex);
							toastLayout.showMessage(previousIndex);
						}
						// The update check only runs when the pushed version code is higher than
						// the installed one.
						if (newVerCode > UpdateManager.getVersionCode(HaHaPictureRandomActivity.this)) {
							UpdateManager.getInstance(HaHaPictureRandomActivity.this).setContext(HaHaPictureRandomActivity.this);
							UpdateManager.getInstance(HaHaPictureRandomActivity.this).checkUpdate(false,null,false,true);
							NotificationManager nm = (NotificationManager) HaHaPictureRandomActivity.this.getSystemService(Context.NOTIFICATION_SERVICE);
							nm.cancel(20000);
						}

					} else if ("jjhahahref".equals(msg)) {
						// The link is opened with a plain VIEW intent first, then with an explicit
						// browser component if no handler is found, and with a chooser if that
						// also fails. The chooser launch itself is not guarded.
						String href = (String) sui_toast_notice.get("url");
						if (listSize - 1 == 0) {
							pendingCount = 0;
							list.clear();
							toastLayout.clearMessages();
						} else {
							list.remove(previousIndex);
							toastLayout.showMessage(previousIndex);
						}
						Uri uri = Uri.parse(href);
						Intent it = new Intent(Intent.ACTION_VIEW, uri);
						try {
							HaHaPictureRandomActivity.this.startActivity(it);
						} catch (ActivityNotFoundException ex) {
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							intent.setClassName("com.android.browser","com.android.browser.BrowserActivity");
							try {
								HaHaPictureRandomActivity.this.startActivity(intent);
							} catch (Exception ex1) {
								HaHaPictureRandomActivity.this.startActivity(Intent.createChooser(it,"请选择浏览器："));
							}
						}
						NotificationManager nm = (NotificationManager) HaHaPictureRandomActivity.this.getSystemService(Context.NOTIFICATION_SERVICE);
						nm.cancel(20000);

					} else if ("jjmessage".equals(msg)) {
						String nid = (String) sui_toast_notice.get("nid");
						Log.i(TAG,
								"pull_down_toast_permanent_text nid---- " + nid);
						// An empty nid skips the fetch, but the entry is still removed and
						// notification 20000 is still cancelled.
						if (!TextUtils.isEmpty(nid)) {
							readNoteInBackground(nid);
						}
						if (listSize - 1 == 0) {
							pendingCount = 0;
							list.clear();
							toastLayout.clearMessages();
						} else {
							list.remove(previousIndex);
							toastLayout.showMessage(previousIndex);
						}
						NotificationManager nm = (NotificationManager) HaHaPictureRandomActivity.this
								.getSystemService(Context.NOTIFICATION_SERVICE);
						nm.cancel(20000);
					} else {
						return;
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				list.remove(previousIndex);
				toastLayout.showMessage(previousIndex);
			}
			return;
		}
		// Online, the empty-view buttons show the progress dialog and reload. Offline, they reset
		// the title refresh icon.
		case R.id.BTN_down_empty_fresh1:
		case R.id.BTN_down_empty_fresh2:{
			// Checks connectivity again because loadNotes only reports offline through the handler
			// and still starts a load.
			if (NetworkUtils.checkConnected(HaHaPictureRandomActivity.this)) {
				progressDialog.show();
				loadNotes();
				break;
			}
			if (this.refreshButton != null) {
				this.refreshButton.clearAnimation();
				this.refreshButton
						.setImageResource(R.drawable.main_page_title_refresh);
			}
			break;
		}
		// No break follows finish(), so control falls into the default case's break.
		case R.id.haha_title_btn_return:{
			finish();
		}
		default:
			break;
		}

	}

	/**
	 * The order matters: requestWindowFeature must come before setContentView, and the init
	 * methods depend on each other, with each one using views or fields that the previous one
	 * creates.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater.from(this);
		setContentView(R.layout.haha_random_layout);
		initTitleViews();
		initTabs();
		initListViews();	
		initComponents();
	}

	/**
	 * Closes both cursors, recycles each adapter's default bitmap and cancels the update
	 * notification. The adapters are dereferenced without null checks, so they must have been
	 * created in onCreate.
	 */
	@Override
	protected void onDestroy() {
		if (firstCursor != null) {
			firstCursor.close();
			firstCursor = null;
		}
		if (secondCursor != null) {
			secondCursor.close();
			secondCursor = null;
		}
		if (firstTabAdapter.getDefaultBitmap() != null){
			firstTabAdapter.getDefaultBitmap().recycle();
			System.gc();
		}
		if (secondTabAdapter.getDefaultBitmap() != null){
			secondTabAdapter.getDefaultBitmap().recycle();
			System.gc();
		}
		if (notificationManager != null) {
			notificationManager.cancel(UpdateManager.NOTIFICATION_ID);
		}
		super.onDestroy();
	}

	/**
	 * Key presses pass straight through to the base class.
	 */
	@Override
	public boolean onKeyDown(int i, KeyEvent keyevent) {
		return super.onKeyDown(i, keyevent);
	}

	/**
	 * setIntent makes later getIntent calls return this newer intent instead of the one that
	 * created the activity.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
	}

	/**
	 * The user id is re-read on every resume so that a login made elsewhere is picked up, and
	 * picture sync is restarted each time.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		currentUserId = AppPrefs.getUserId(HaHaPictureRandomActivity.this);
		pushManager.startSync(HaHaPictureRandomActivity.this);
	}
	
	@Override
	public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		return super.onTouchEvent(paramMotionEvent);
	}
	
	/**
	 * Back closes this activity directly instead of using the default back handling.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}

}

/*
 * Shows one category's note list and handles the push tips, notifications and child-activity
 * results around it. onCreate builds the screen in code. It reads the launch extras and then calls
 * bindViews, initViewPager, initListView and initComponents in that order, because each step uses
 * views or fields set by the one before. Loading runs on background threads and AsyncTask-like
 * tasks, which report back through mainHandler. Results from the detail and menu activities come
 * back through onActivityResult. There, updateNoteState patches the matching cached NoteBean, and
 * the adapter for the current tabIndex is then notified. Push tips are kept in scrollTipLayout as
 * HashMaps, and a click on permanentText dispatches on each map's "msg" type.
 */
package com.allerex.hahapicture.main.ui;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.allerex.hahapicture.main.widget.FlipperLayout;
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
 * Views register this activity as their click listener, and the handled clicks are switched on
 * view id in onClickEvent.
 */
public class HaHaPictureClassifyActivity extends BaseActivity implements View.OnTouchListener {
	private ImageView classifyButton;
	ImageView refreshButton;
	private ImageView offlineButton;
	private TextView titleLogo;

	PullDownView pullDownView;
	private ListView listView;
	private RelativeLayout listLayout;
	TextView emptyText;
	private Button emptyFreshButton;
	

	/**
	 * Read from AppPrefs in initComponents and read again in onResume, so a login made while
	 * another screen was on top is picked up.
	 */
	String userId;
	private Long lastNoteId;

	public NoteListAdapter4 noteAdapter;
	
	AsyncImageLoader3 helper;
	
	/**
	 * Category id taken from the "classify_tid" launch extra in onCreate.
	 */
	String classifyTid;
	HashMap extraMap;
	
	Dialog progressDialog;
	
	 /**
	  * Holds the push tips as a list of HashMaps; every map carries a "msg" type plus keys
	  * specific to that type, such as "noteid", "url" or "nid".
	  */
	 ScrollTextViewLayout scrollTipLayout;
	 MarqueeTextView marqueeText;
	 TextView permanentText;
	 private Toast pushToast;
	 private int toastIndex;

	int screenWidth;
	int screenHeight;
	
	
	private FlipperLayout flipperLayout;
	private View displayView;
	private View classifyView;
	private FrameLayout displayContainer;
	
	private LinearLayout myInfoLayout;
	private ImageView returnButton;
	private RoundedImageView portraitImage;
	private TextView nameText;
	
	private PullDownView classifyPullDownView;
	
	private ViewPager tabViewPager;
	private View tabTitleView;
	private List tabViews;
	
	public static final int TAB_TYPE_ONE = 1;
	public static final int TAB_TYPE_TWO = 2;
	public static final int TAB_TYPE_FOUR = 4;

	public final int TAB_HOT = 0;
	public final int REQUEST_MAIN_MENU = 3;

	/**
	 * RESULT_REFRESH equals RESULT_OK, so any branch testing one also matches the other. The
	 * negative values are custom codes returned by child activities.
	 */
	public final int RESULT_REFRESH = RESULT_OK;
	public final int RESULT_OPEN_DETAIL = -2;
	public final int RESULT_SELECT_OFFLINE = -3;
	public final int RESULT_SELECT_TAB = -4;
	
	/**
	 * Reset to 0 each time initViewPager runs.
	 */
	int currentPage;
	int refreshCount = 0;
	int tabIndex = 0;
	/**
	 * Set only from a main-menu result while the hot tab is selected.
	 */
	private boolean selectOffline = false;
	public NoteAdapter offlineAdapter;

    /**
     * Passed to the detail activity as "current_commentcount" when a request-2 result asks to open
     * detail.
     */
    Integer commentCount = 0;
   
	int pageNumber = 1;
	int nextPage = 1;
	boolean isRefreshing = false;
	boolean pendingRefresh = false;
	/**
	 * Both cursors are closed and nulled in onDestroy, which is the only place they are released.
	 */
	Cursor noteCursor = null;
	Cursor classifyCursor = null;

	int fetchedCount = 0;
	int loadedCount = 0;

	private String pendingNoteId = null;
	private String pendingTitle = null;

	String sortKey = null;
	String filterKey = null;
	
	MainProvider mainProvider = null;
	PictureStore sessionManager = null;
	
	/**
	 * Sent as "current_noteid" when the request-2 result is RESULT_OPEN_DETAIL.
	 */
	String currentNoteId = null;
	
	private LoginReceiver loginReceiver;
	private PushMessageReceiver toastReceiver;
	private NotificationReceiver notificationReceiver;
	private OfflineDownloadReceiver offlineReceiver;

	private Integer collectCount = 0;
	private Integer shareCount = 0;
	private int shareTotal = 0;
    
	/**
	 * Action values used by updateNoteState: MODE_ONE increments upCount and MODE_TWO increments
	 * downCount; other values change only actionValue.
	 */
	private final int MODE_ONE = 1;
	private final int MODE_TWO = 2;
	private final int MODE_THREE = 3;
	
	boolean fromNotification = false;
	private String noteId ;
	/**
	 * Comes from the "servieNotifi" extra. openMainMenu forwards it once and then clears it, so
	 * later menu openings don't repeat it.
	 */
	private boolean serviceNotify = false;
	/**
	 * Reset to 0 whenever a click removes the last remaining tip.
	 */
	int pushCount = 0;
	boolean tipClicked = false;

	/**
	 * Background loaders and the offline paths post to this handler. The offline paths send what 1
	 * when tabIndex is 1 and what 8 otherwise, each with arg1 = 1.
	 */
	Handler mainHandler = new ClassifyHandler(this);
	/**
	 * One instance serves both the pull-down gesture and the title refresh button, which calls its
	 * onRefresh directly.
	 */
	private ClassifyRefreshHandler pullDownListener = new ClassifyRefreshHandler(this);

	private final int MENU_ITEM_ONE = 1;
	private final int MENU_ITEM_TWO = 2;
	private final int MENU_ITEM_THREE = 3;
	private final int MENU_ITEM_FOUR = 4;
	private final int MENU_ITEM_FIVE = 5;
	private final int MENU_ITEM_SIX = 6;
	private final int MENU_ITEM_SEVEN = 7;
	private final int MENU_ITEM_EIGHT = 8;
	private final int MENU_ITEM_NINE = 9;
	private final int MENU_ITEM_TEN = 10;
	private final int MENU_ITEM_ELEVEN = 11;
	
    static final String TAG = HaHaPictureClassifyActivity.class.getSimpleName();
    
    /**
     * Removes the tip that matches the intent's msg, noteid and title. The scan starts from the
     * end of the list and stops at the first full match. For example, with three tips and a match
     * at index 1, that entry is removed and showMessage(1) is called. Every stored map must have a
     * non-null "msg", and a map whose msg matches must also have "noteid", or equals throws.
     */
    private void resetPushToast(Intent intent) {
    	String msg = intent.getStringExtra("msg");
		String noteid = intent.getStringExtra("noteid");
		String title = intent.getStringExtra("title");
		   Log.i(TAG, "resetNewPushNoteToast msg---- "+msg);
		   Log.i(TAG, "resetNewPushNoteToast noteid---- "+noteid);
		   Log.i(TAG, "resetNewPushNoteToast title---- "+title);
		ArrayList list = scrollTipLayout.getMessages();
		
		int size = list.size();
		// With no tips there is nothing to remove, so the method returns without touching the
		// layout.
		if ( size > 0) {
						
			HashMap map;
			for (int i = size-1; i >=0; i--) {
				map = (HashMap) list.get(i);
				if (map.get("msg").equals(msg) ) {
					if ( map.get("noteid").equals(noteid) &&
							map.get("title").equals(title)) 
					{
						// When the match is the only tip, the whole list is cleared in the layout
						// rather than calling showMessage on an index that no longer exists.
						if (size == 1) {
							list.clear();
							scrollTipLayout.clearMessages();
							return;
						}
						list.remove(i);
						scrollTipLayout.showMessage(i);
						return;
					}
				}
			}
				
		}
    }

	/**
	 * Runs only when connected, and on a new thread so the network post stays off the UI thread.
	 * When offline the note is simply not marked.
	 */
	private void markNoteRead(String noteId) {
		if (NetworkUtils.checkConnected(this)) {
			new Thread(new NotePostRunnable(this, noteId)).start();
		}
	}

	/**
	 * A single tip is animated into permanentText and becomes the layout's whole message list. Two
	 * or more tips replace the current messages without that animation.
	 */
	final void showTipList(ArrayList list, String tipMessage) {
	   	
       	if (list.size() == 1) {
       		AnimationHelper.showTextNoListener(this, permanentText, tipMessage);
       		permanentText.setFocusable(true);
       		scrollTipLayout.setMessages(list);
       	} else {
       		scrollTipLayout.replaceMessages(list);
       	}
	}


	/**
	 * Updates the cached NoteBean whose noteId matches. The list comes from noteAdapter for
	 * tabIndex 0 and from offlineAdapter for tabIndex 1; any other tab gives false. The value -1
	 * means "leave unchanged" for mode, commentCount and shareNumber, while any collectMode
	 * differing from the stored one is written. Returns true if anything changed. The method is
	 * synchronized on the activity.
	 */
	private synchronized boolean updateNoteState(String noteid, int mode, int collectMode, int commentCount,
			int shareNumber
			) {
							
		boolean shouldUpdate = false;
		List list = null;
		if (tabIndex == TAB_HOT) {
			 list = noteAdapter.getNotes();
		} else if (tabIndex == 1) {
			list = offlineAdapter.getNotes();
		}
		
		if (list != null) {
			// The loop condition ends the scan after the first change. A matching note that needs
			// no change lets the scan continue to later entries with the same id.
			for (Iterator iterator = list
					.iterator(); !shouldUpdate && iterator.hasNext();) {
				NoteBean entity = (NoteBean) iterator.next();
				if (noteid != null && noteid.equals(entity.noteId)) {
					// update the matching note
						if ((mode != -1) && (mode != entity.actionValue)) {
	                        entity.actionValue = mode;
		                    
		                    if (mode == MODE_ONE) {
		                		entity.upCount++;
		                	} else if (mode == MODE_TWO) {
		                		entity.downCount++;
		                	}
							shouldUpdate = true;
						}
												
						if (collectMode != entity.collectValue) {
                        	entity.collectValue = collectMode;
                        	shouldUpdate = true;
                        } 
						
						if ( (commentCount != -1) && (commentCount != entity.commentCount) ) {
							entity.commentCount = commentCount;
							shouldUpdate = true;
						}
						
						// Any share value other than -1 is stored and counts as a change, even if
						// it equals the current shareNum.
						if ((shareNumber != -1)) {
							entity.shareNum = shareNumber;
							shouldUpdate = true;
						}
						
						if (shouldUpdate) {
							return shouldUpdate;
						}
				}
			}
		}
		return shouldUpdate;

	}
	
	
    
    
	/**
	 * Must run after setContentView, because every lookup here searches the flipper layout. The
	 * title text comes from the "classify_title" launch extra.
	 */
	private void bindViews() {
		classifyButton = (ImageView) findViewById(R.id.haha_title_btn_classify);
		refreshButton = (ImageView) findViewById(R.id.haha_title_btn_refresh);
		offlineButton = (ImageView) findViewById(R.id.haha_title_btn_offline);
		titleLogo = (TextView) findViewById(R.id.haha_title_logo);
		
		Intent intent = getIntent();
		titleLogo.setText(intent.getStringExtra("classify_title"));
		
		
		myInfoLayout = (LinearLayout)findViewById(R.id.haha_classify_myinfo_layout);
		returnButton = (ImageView)findViewById(R.id.haha_classify_return);
		portraitImage = (RoundedImageView)findViewById(R.id.haha_classify_image_portrait);
		nameText = (TextView)findViewById(R.id.haha_classify_name);
		
		classifyPullDownView = (PullDownView)findViewById(R.id.haha_classify_pulldown_listview);
		
        // new pull down comp		
		scrollTipLayout = (ScrollTextViewLayout)
				findViewById(R.id.pull_down_mutil_text_layout);
		
		// animation text
		marqueeText = (MarqueeTextView) findViewById(R.id.pull_down_toast_temp_text);
		// permanent text
		permanentText = (TextView) findViewById(R.id.pull_down_toast_permanent_text);
		permanentText.setOnClickListener(this);
		
		
		myInfoLayout.setOnClickListener(this);
		classifyButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
		offlineButton.setOnClickListener(this);
		titleLogo.setOnClickListener(this);
		returnButton.setOnClickListener(this);
		portraitImage.setOnClickListener(this);
	}
	
	
	/**
	 * Builds a ViewPager whose only page is tabTitleView. initListView looks up the list inside
	 * that view, so this must run first.
	 */
	private void initViewPager() {
		
		
		currentPage = 0;
		//获取DM
	    DisplayMetrics metrics = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(metrics);
		

		tabViewPager = (ViewPager)findViewById(R.id.haha_tab_viewpager);
		tabViews = new ArrayList();
		
		//general tab area
		tabTitleView = getLayoutInflater().inflate(R.layout.haha_main_tab_title_lay1, null);
		tabViews.add(tabTitleView);

		ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(this, tabViews);
		tabViewPager.setAdapter(viewPagerAdapter);
		
		tabViewPager.setCurrentItem(0);
		tabViewPager.setOnPageChangeListener(new TabPageChangeListener(this));
	}
    
    
    /**
     * The adapter is given the current tabIndex, mainHandler, the list and the value 3. Auto
     * fetch-more is enabled with 1. The empty-state views live inside tabTitleView as well.
     */
    private void initListView() {
		pullDownView = (PullDownView) tabTitleView.findViewById(R.id.pull_down_view1);
		//设置下拉刷新收听事件
		pullDownView.setOnPullDownListener(pullDownListener);
		
		listView = pullDownView.getListView();
		//设置表单适配器
		
		noteAdapter = new NoteListAdapter4(this, new NoteAdapterListener(this),
				tabIndex, mainHandler,listView, 3);
		
		listView.setAdapter(noteAdapter);

		listView.setDividerHeight(0);
		
		pullDownView.enableAutoFetchMore(true, 1);
		
		// null views
		listLayout = (RelativeLayout) tabTitleView.findViewById(R.id.pull_down_list_layout1);
		emptyText = (TextView) tabTitleView.findViewById(R.id.pull_down_empty_text1);
		emptyFreshButton = (Button) tabTitleView.findViewById(R.id.BTN_down_empty_fresh1);
		emptyFreshButton.setOnClickListener(this);
	}
	
	
	
	
	
	/**
	 * Opens the provider, resets its tables, measures the screen, starts the HTTP load and
	 * registers four broadcast receivers before the first refreshData. onDestroy unregisters all
	 * four, and unregisterReceiver throws for a receiver that was never registered, so none of
	 * these registrations may be skipped.
	 */
	private void initComponents() {
		
		mainProvider = MainProvider.getInstance(getApplicationContext());
		mainProvider.getReadDatabase();

		mainProvider.resetTables();
		
		sessionManager = PictureStore.getInstance();
		
		lastNoteId = new Long(0);
		
		userId = AppPrefs.getUserId(this);
		progressDialog = new Dialog(this, R.style.SuiDialogTheme);
		progressDialog.setContentView(R.layout.sui_dialog_progress);
		
		//获取DM
	    DisplayMetrics metrics = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;

	
		helper = new AsyncImageLoader3();
		AssetInstaller.initAssets(this);
		
		startLoadTask();

	    loginReceiver = new LoginReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.allerex.hahapicture.action.LOGIN_SUCCESS");
		registerReceiver(loginReceiver, filter);
		
	    toastReceiver = new PushMessageReceiver(this);
		IntentFilter filter3 = new IntentFilter();
		filter3.addAction("com.allerex.hahapicture.action.show.per.toast");
		registerReceiver(toastReceiver, filter3);
 		
		notificationReceiver = new NotificationReceiver(this);
		IntentFilter filter2 = new IntentFilter();
		filter2.addAction("com.allerex.hahapicture.action.notification.send");
		registerReceiver(notificationReceiver, filter2);
		
		offlineReceiver = new OfflineDownloadReceiver(this, mainHandler);
		IntentFilter filter4 = new IntentFilter();
		filter4.addAction("com.allerex.hahapicture.action.offlinedownload");
		registerReceiver(offlineReceiver, filter4);
		
		//DB fetch first
	    refreshData();

	}
	
	
	//null view handles
	final void showEmptyView() {
		// Swaps the list for the empty text and retry button; hideEmptyView reverses this.
		if ( emptyText != null) {
			emptyText.setVisibility(View.VISIBLE);
		}
		if (emptyFreshButton != null) {
			emptyFreshButton.setVisibility(View.VISIBLE);
		}
		listLayout.setVisibility(View.GONE);
		
	}
	
	final void hideEmptyView() {
		if ( emptyText != null) {
			emptyText.setVisibility(View.GONE);
		}
		if (emptyFreshButton != null) {
			emptyFreshButton.setVisibility(View.GONE);
		}
		listLayout.setVisibility(View.VISIBLE);
	}
	
	 private void resetState() {
			
	 }
		
	final void onEmptyLoad() {
		
	
	}


	/**
	 * Does nothing while the refresh icon already has an animation, so a second call during a spin
	 * starts no load either. Otherwise it starts the rotation, handles the offline case, and then
	 * loads from the local database on a new thread.
	 */
	private synchronized void startRefreshAnimation() {
		if (refreshButton.getAnimation() == null) {
			if (refreshButton.getAnimation() == null) {
				Animation refreshAnimation = AnimationUtils.loadAnimation(this,
						R.anim.title_refresh_rotating);
				LinearInterpolator lin = new LinearInterpolator();
				refreshAnimation.setInterpolator(lin);

				refreshButton.setImageResource(R.drawable.main_page_title_refresh);
				refreshButton.startAnimation(refreshAnimation);
			}
			
			// Offline, the spin is stopped right away and a message is posted to mainHandler, yet
			// LocalLoadTask below still runs so local data is shown.
			if (!NetworkUtils.checkConnected(this)) {

				if (refreshButton != null) {
					
					refreshButton.clearAnimation();
					refreshButton
							.setImageResource(R.drawable.main_page_title_refresh);
				}
				
				if (tabIndex == 1) {
					Message msg = mainHandler.obtainMessage(1);
					msg.obj = null;
					msg.arg1 = 1;
					msg.sendToTarget();
				} else {
					Message msg = mainHandler.obtainMessage(8);
					msg.obj = null;
					msg.arg1 = 1;
					msg.sendToTarget();
				}
			}
			// db load first
			new Thread(new LocalLoadTask(this)).start();
			
			
		}
	}

	
	
	/**
	 * Loads notes from local storage on a new thread; the result reaches the UI by whatever
	 * LocalNoteLoader posts.
	 */
	private synchronized void fetchNoteList() {
		
		new Thread(new LocalNoteLoader(this)).start();
	}
	
	
	
	/**
	 * Both this method and startRefreshAnimation are synchronized on the activity, so the nested
	 * call re-enters the same lock.
	 */
	final synchronized void refreshData() {
		startRefreshAnimation();
	}
	
	
	/**
	 * The menu result comes back under REQUEST_MAIN_MENU (3) and is handled in onActivityResult.
	 */
	private void openMainMenu() {
		Intent intent = new Intent(this, HaHaMainMenuActivity.class);
		intent.putExtra("current_tabindex", tabIndex);
		// service notification transfer
		if (serviceNotify) {
			intent.putExtra("servieNotifi", true);
			serviceNotify = false;
		}
		
		startActivityForResult(intent, REQUEST_MAIN_MENU);
		overridePendingTransition(R.anim.zoomout, 0);
	
	}
	
	// basic data load
	 private synchronized void reloadNotes() {
			
		    // Offline, the same message as in startRefreshAnimation is posted, but NoteLoader2 is
		    // still started afterwards.
		    if (!NetworkUtils.checkConnected(this)) {
		    	if (tabIndex == 1) {
					Message msg = mainHandler.obtainMessage(1);
					msg.obj = null;
					msg.arg1 = 1;
					msg.sendToTarget();
				} else {
					Message msg = mainHandler.obtainMessage(8);
					msg.obj = null;
					msg.arg1 = 1;
					msg.sendToTarget();
				}
				
			}
			
			new Thread(new NoteLoader2(this)).start();
	}


	 public synchronized void loadClassifyList() {
		
		 new Thread(new NoteLoadTask(this)).start();
	}
	 
	 
	 /**
	  * Called once from initComponents, before the receivers are registered.
	  */
	 public void startLoadTask() {
		 new HttpLoadingTask(this).execute();
	 }


	 /**
	  * killProcess ends the whole app process immediately after finish is requested, so later
	  * lifecycle callbacks such as onDestroy may not run.
	  */
	 public void exitApp() {
			finish();
			android.os.Process.killProcess(android.os.Process.myPid());
		}

	
	 

	 
	 

		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			
			// Request 4 with RESULT_OK only closes the popup held by the current tab's adapter.
			if (requestCode == 4 && resultCode == RESULT_REFRESH) {
				if (tabIndex == TAB_HOT) {
					
					if (noteAdapter != null && noteAdapter.getAnimHelper() != null) {
						noteAdapter.getAnimHelper().dismissPopup();
					}
				} else if (tabIndex == 1) {
					
					if (offlineAdapter != null && offlineAdapter.getShareMenu() != null) {
						offlineAdapter.getShareMenu().dismissPopup();
					}
				}
			}
			
			else if ( (requestCode == 1) && 
					 (resultCode == RESULT_OK) ) {
					// Detail results (request 1) carry the new comment count, and the adapter is
					// switched to the current tab's mode before redrawing. The early return skips
					// super.onActivityResult.
					if (data != null) {
						boolean stateChanged = updateNoteState(data.getStringExtra("note_id"),
							    data.getIntExtra("action_value", -1),
							    data.getIntExtra("collect_value", 0),
							    data.getIntExtra("comment_value", -1),
							    data.getIntExtra("sharenum", -1)													
								);					
								if (stateChanged) {
									if (tabIndex == TAB_HOT) {
										if (noteAdapter != null) {
											noteAdapter.setMode(tabIndex);
											
											noteAdapter.notifyDataSetChanged();
											return;
										}
				                         
									} else if (tabIndex == 1) {
										if (offlineAdapter != null) {
											offlineAdapter.setMode(tabIndex);
											offlineAdapter.notifyDataSetChanged();
											return;
										}												
									}
								}
					}
			} 
			
			// This opens the detail screen with request code 1, so its result comes back through
			// the request-1 branch above.
			if (requestCode == 2 && resultCode == RESULT_OPEN_DETAIL) {
				Intent intent = new Intent(this, HaHaPageDetailNoteActivity.class);
		        intent.putExtra("current_noteid", currentNoteId);
		        intent.putExtra("current_tabindex", tabIndex);
		        intent.putExtra("current_commentcount", commentCount);
				startActivityForResult(intent, 1);
				
			} 
			
			
			// Same update as request 1, but the comment count is passed as -1, so it stays
			// unchanged.
			if ( (requestCode == 2) && (resultCode == RESULT_OK) ) {
				if (data != null) {
					boolean stateChanged = updateNoteState(data.getStringExtra("note_id"),
					    data.getIntExtra("action_value", -1),
					    data.getIntExtra("collect_value", 0),
						-1,
						data.getIntExtra("sharenum", -1)
											
										);
							

				if (stateChanged) {
					if (tabIndex == TAB_HOT) {
						if (noteAdapter != null) {
							noteAdapter.notifyDataSetChanged();
							return;
						}
					} else if (tabIndex == 1) {
						if (offlineAdapter != null) {
							offlineAdapter.notifyDataSetChanged();
							return;
						}
					}
				}
				}
				
			}
			
			// Without data the tab stays as it was. Tab 1 shows the progress dialog and starts a
			// refresh, while the hot tab only records the offline choice.
			if ((requestCode == REQUEST_MAIN_MENU) && (resultCode == RESULT_SELECT_TAB)) {
				if (data != null) {
				   tabIndex = data.getIntExtra("current_tabindex", TAB_HOT);
				   
				   if (tabIndex == TAB_HOT) {
					   selectOffline = data.getBooleanExtra("select_offline", false);
				   } else if (tabIndex == 1) {
					   progressDialog.show();
					   startRefreshAnimation();
				   }
				}
			}
			
			super.onActivityResult(requestCode, resultCode, data);
		}
		
		
		
		/**
		 * finish is called before the default handling, which also finishes the activity.
		 */
		@Override
		public void onBackPressed() {
			finish();
			super.onBackPressed();
		}

		
		
		
	// button events
	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
        case R.id.haha_title_btn_classify:
        	finish();
			break;
		// When connected on the hot tab, the list jumps to the top and shows the pull-down header
		// before the same onRefresh the gesture uses. Offline, only the spinning icon is reset.
		case R.id.haha_title_btn_refresh:
			
			if (NetworkUtils.checkConnected(this)) {
	       		if (tabIndex == TAB_HOT) {
	       			listView.setSelection(0);
					pullDownView.showRefreshing();
					
					pullDownListener.onRefresh();
	       			
				} else if (tabIndex == 1) {
					pullDownListener.onRefresh();
				}
			} else {
				if ( refreshButton != null) {
                    
       				refreshButton.clearAnimation();
       				refreshButton.setImageResource(R.drawable.main_page_title_refresh);
				}

			}
			break;
			
		case R.id.haha_title_btn_offline:
			openMainMenu();
			break;

		// The tab-layout ids are not registered in the bind methods shown here.
		case R.id.haha_tab_layout1:
			tabViewPager.setCurrentItem(0);
			break;
		case R.id.haha_tab_layout2:
			tabViewPager.setCurrentItem(1);
			break;
		// Acts on the tip at getPreviousIndex, and only when tips exist and the device is
		// connected. Each handled type removes its tip: if it was the last one, the list is
		// cleared and pushCount reset; otherwise it is removed and showMessage(index) is called.
		case R.id.pull_down_toast_permanent_text:
			int size = scrollTipLayout.getMessageCount();
			if (size != 0) {
				if (NetworkUtils.checkConnected(this)) {
					ArrayList list = scrollTipLayout.getMessages(); 
					int index = scrollTipLayout.getPreviousIndex();
		    		HashMap map = (HashMap) list.get(index);
		    		try {
		    			String msg = null;
		    			if (map == null) {
		    				list.remove(index);
		    				scrollTipLayout.showMessage(index);
						}  else if ("jjhahatip".equals(msg = (String) map.get("msg"))) {
							String noteid = (String) map.get("noteid");
							Log.i(TAG, "pull_down_toast_permanent_text noteid---- "+noteid);
							tipClicked = true;
							markNoteRead(noteid);
							if (size - 1 == 0) {
								pushCount = 0;
								list.clear();
								scrollTipLayout.clearMessages();
							} else {
								list.remove(index);
								scrollTipLayout.showMessage(index);
							}						
						} else if ("jjhahaupdate".equals(msg)) {
							String verCode = (String) map.get("vercode");
							String verName = (String) map.get("vername");
							
							
							
							if (size - 1 == 0) {
								pushCount = 0;
								list.clear();
								scrollTipLayout.clearMessages();
							} else {
								list.remove(index);
								scrollTipLayout.showMessage(index);
							}
							
                            
					        NotificationManager myNotiManager = (NotificationManager) this
									.getSystemService(NOTIFICATION_SERVICE);
							myNotiManager.cancel(20000);
							
						} else if ("jjhahahref".equals(msg)) {
							String href = (String) map.get("url");
							
							
							 if (size - 1 == 0) {
									pushCount = 0;
									list.clear();
									scrollTipLayout.clearMessages();
								} else {
									list.remove(index);
									scrollTipLayout.showMessage(index);
								}
							
							// Opening the link tries the default handler for the URI first, then
							// the explicit stock browser class, and finally a chooser.
							Uri uri = Uri.parse(href);
							Intent intent = new Intent(Intent.ACTION_VIEW,uri);
				            try
				            {
				              startActivity(intent);
				            }
				            catch(ActivityNotFoundException e)
				            {
				              // fall back to the stock browser
				              Intent browserIntent = new Intent(Intent.ACTION_VIEW,uri);
				              browserIntent.setClassName("com.android.browser","com.android.browser.BrowserActivity");
				              try {
				                startActivity(browserIntent);
				              } catch(Exception ex) {
				            	startActivity(Intent.createChooser(intent, "请选择浏览器："));
				              }          
				            } 
				            
				          
					        NotificationManager myNotiManager = (NotificationManager) this
									.getSystemService(NOTIFICATION_SERVICE);
							myNotiManager.cancel(20000);

							
						} else if ("jjmessage".equals(msg)) {
							
							  // A "jjmessage" tip marks its "nid" read only when the id is
							  // non-empty; the tip is removed either way.
							  String nid = (String) map.get("nid");
							  Log.i(TAG, "pull_down_toast_permanent_text nid---- "+nid);
							  if (!TextUtils.isEmpty(nid)) {
								  markNoteRead(nid);
							  }
							  
							  
							  if (size - 1 == 0) {
									pushCount = 0;
									list.clear();
									scrollTipLayout.clearMessages();
								} else {
									list.remove(index);
									scrollTipLayout.showMessage(index);
								}						
						        //cancel notification count
						        NotificationManager myNotiManager = (NotificationManager) this
										.getSystemService(NOTIFICATION_SERVICE);
								myNotiManager.cancel(20000);
						}
		    		} catch (Exception e) {
		    			e.printStackTrace();
						// After a failure the entry is removed only if it is still at the same
						// index, so a branch that already removed it is not removed twice.
						if (index < list.size() && list.get(index) == map) {
							list.remove(index);
							scrollTipLayout.showMessage(index);
						}
		    		}
				}
			}
			
			break;
		case R.id.haha_classify_image_portrait:
			startActivity(new Intent(this, HaHaPersonCenterActivity.class));

			break;

		case R.id.setting_my_picture:
			startActivity(new Intent(this, HaHaPersonDataSetActivity.class));
			break;
			
		case R.id.setting_my_writenote:
			startActivity(new Intent(this, HaHaPublishNoteActivity.class));
			break;

		case R.id.setting_my_info:
			startActivity(new Intent(this, HaHaPersonCenterActivity.class));
			break;
			
		case R.id.setting_my_setting:
			startActivity(new Intent(this, HaHaAppSettingActivity.class));
			break;
		// Both empty-state retry ids share this path: with a network connection they show the
		// progress dialog and reload.
		case R.id.BTN_down_empty_fresh1:
		case R.id.BTN_down_empty_fresh2:
			if (NetworkUtils.checkConnected(this)) {
				progressDialog.show();
				reloadNotes();
			} else {
				if ( refreshButton != null) {
                    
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
		
		// requestWindowFeature must come before setContentView, which happens further down.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		LayoutInflater inflater = LayoutInflater.from(this);
		// The flipper first holds a FrameLayout wrapping displayView and then classifyView. Both
		// are inflated here rather than set by layout id.
		flipperLayout = (FlipperLayout) inflater.inflate(R.layout.demo_classify_lay, null);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		flipperLayout.setLayoutParams(layoutParams);
		classifyView = inflater.inflate(R.layout.haha_main_classify, null);
		displayView = inflater.inflate(R.layout.haha_main_display, null);
		displayContainer = new FrameLayout(this);
		flipperLayout.addView(displayContainer, layoutParams);
		displayContainer.addView(displayView, layoutParams);
		flipperLayout.addView(classifyView, layoutParams);
		setContentView(flipperLayout);
		
		
		// extract common data
		Intent intent = getIntent();
		// The extras are read before any view setup. A service-notification launch opens the main
		// menu at once and cancels notification 20001. A note launched from a notification is
		// marked read and notification 20000 is cancelled.
		if (intent != null) {
			classifyTid = intent.getStringExtra("classify_tid");
			NotificationManager myNotiManager = (NotificationManager) 
					getSystemService(NOTIFICATION_SERVICE);
			serviceNotify = intent.getBooleanExtra("servieNotifi", false);
			if (serviceNotify) {
				 openMainMenu();
				 myNotiManager.cancel(20001);
			}
			fromNotification = intent.getBooleanExtra("fromnotification", false);
			noteId = intent.getStringExtra("noteid");
			if (fromNotification &&  !TextUtils.isEmpty(noteId)) {
				
				markNoteRead(noteId);
				//cancel notification count
				myNotiManager.cancel(20000);
			}
			
		} 
		
		
		// Broadcasts the close-drawer action on every creation.
		Intent intents = new Intent();
	    intents.setAction("hahapicture.com.action.close.drawerlayout");
	    sendBroadcast(intents);
		
		// This order is required: bindViews sets refreshButton and the tip views, initViewPager
		// creates tabTitleView, initListView needs that view, and initComponents finally triggers
		// the first refresh.
		bindViews();
		initViewPager();
		initListView();
		
		
		initComponents();
	}
	
	

	/**
	 * noteAdapter is created in initListView during onCreate, so it exists here. The adapter's
	 * default bitmap is recycled, and all four receivers registered in initComponents are
	 * unregistered.
	 */
	@Override
	protected void onDestroy() {
		if ( (noteCursor != null)) {
			noteCursor.close();
			noteCursor = null;
		}
		
		if ( (classifyCursor != null)) {
			classifyCursor.close();
			classifyCursor = null;
		}
		
		Bitmap bmp = noteAdapter.getDefaultBitmap();
		if (bmp != null) {
			bmp.recycle();
			System.gc();
		}
		
		
		unregisterReceiver(loginReceiver);
		unregisterReceiver(toastReceiver);
		unregisterReceiver(notificationReceiver);
		unregisterReceiver(offlineReceiver);
		
		super.onDestroy();
	
	}

	

		
	/**
	 * The menu key is consumed and does nothing; all other keys go to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			// swallow the menu key
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	

	
	/**
	 * setIntent makes later getIntent calls return the new intent. The handling repeats onCreate's
	 * notification checks and also removes the matching tip through resetPushToast.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		if (getIntent() != null) {
			NotificationManager myNotiManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			serviceNotify = getIntent().getBooleanExtra("servieNotifi", false);
			if (serviceNotify) {
				openMainMenu();
				myNotiManager.cancel(20001);
			}
			
			
			fromNotification = getIntent().getBooleanExtra("fromnotification", false);
			noteId = getIntent().getStringExtra("noteid");
			if (fromNotification &&  !TextUtils.isEmpty(noteId)) {
				
				markNoteRead(noteId);
				//cancel notification count
				myNotiManager.cancel(20000);
				resetPushToast(getIntent());
			}
		}
	}
	
	
	
	/**
	 * The user id is refreshed and the session store is synced each time the screen returns to the
	 * foreground.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		userId = AppPrefs.getUserId(this);
		sessionManager.startSync(this);
		

	}  
	
	
    
	/**
	 * Any view using this listener hands its touch events to the activity's own onTouchEvent.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return super.onTouchEvent(event);

	}
	
}

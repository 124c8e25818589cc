/*
 * Drives the main feed screen. It binds the title buttons, the pull-down list and the push-message
 * banner, fills the list through NoteListAdapter3 from local storage or the network, and applies
 * results from the screens it starts back to the listed notes. onCreate runs bindViews before
 * initData, because initData reads pullDownView and registers four receivers that touch the banner
 * views; onDestroy unregisters them. Background work runs on new threads built from runnables that
 * hold this activity, and uiHandler carries messages back to the screen. The banner queue lives in
 * scrollTextLayout: the receivers add and remove entries, and onClickEvent consumes them.
 */
package com.allerex.hahapicture.main.ui;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.baseactivity.BaseActivity;
import com.allerex.hahapicture.main.adapter.NoteListAdapter3;
import com.allerex.hahapicture.main.data.NoteBean;
import com.allerex.hahapicture.main.provider.MainProvider;
import com.allerex.hahapicture.main.widget.MarqueeTextView;
import com.allerex.hahapicture.main.widget.PullDownView;
import com.allerex.hahapicture.main.widget.ScrollTextViewLayout;
import com.allerex.hahapicture.network.NetworkUtils;
import com.allerex.hahapicture.update.UpdateManager;
import com.allerex.hahapicture.util.AnimationHelper;
import com.allerex.hahapicture.util.AppPrefs;
import com.allerex.hahapicture.util.AsyncImageLoader3;
import com.allerex.hahapicture.util.BitmapCache;
import com.allerex.hahapicture.util.PictureStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class HaHaMainPageActivity extends BaseActivity {

    /**
     * Log tag shared with the main-page receivers, which log through HaHaMainPageActivity.TAG.
     */
    static final String TAG = HaHaMainPageActivity.class.getSimpleName();

    /**
     * Request codes handled in onActivityResult: REQUEST_DETAIL_PAGE for the details screen,
     * REQUEST_ACTION_PAGE for the action screen and REQUEST_LOGIN for the login screen.
     */
    public static final int REQUEST_DETAIL_PAGE = 1;

    public static final int REQUEST_ACTION_PAGE = 2;

    public static final int REQUEST_LOGIN = 4;


    AsyncImageLoader3 imageLoader;

    private BitmapCache bitmapCache;

    private Button emptyRefreshButton;

    private ImageView publishNoteButton, settingButton, logoView;

    /**
     * Its attached animation is checked in onClickEvent: while one is attached, refresh and logo
     * clicks are ignored.
     */
    ImageView refreshButton;

    public NoteListAdapter3 noteAdapter;

    PullDownView pullDownView;

    private ListView noteListView;

    Long commentTime;

    TextView emptyText, permanentToastText;

    MarqueeTextView tempToastText;

    /**
     * Holds the banner queue, a list of string maps keyed by "msg" plus type-specific keys.
     * MainPagePushedMessageReceiver appends entries; onClickEvent, resetNewPushNoteToast and
     * MainPageNotificationActionReceiver remove them.
     */
    ScrollTextViewLayout scrollTextLayout;

    private RelativeLayout emptyLayout;


    int noteCount = 0;

    int commentCount = 0;

    /**
     * Closed and set back to null in onDestroy when set.
     */
    Cursor noteCursor = null, commentCursor = null;
    
    /**
     * Built in the constructor so it already exists when bindViews registers it on pullDownView.
     */
    private NoteListRefresher pullDownListener;

    MainProvider mainProvider = null;

    PictureStore pictureStore = null;

    /**
     * Note id read from the "noteid" extra of the latest launch or new intent.
     */
    private String pendingNoteId;
 
    Dialog progressDialog;

    HashMap requestParams;

    /**
     * Incremented on each back press; exitApp runs when it reaches 2.
     */
    int backPressCount;

    private Toast exitToast;

    int screenWidth, screenHeight;

    private NotificationManager notificationManager;

    /**
     * Handles clicks from every view that bindViews gave this activity as listener, switching on
     * the clicked view's id.
     */
    @Override
    public void onClickEvent(View view) {
        int tag = view.getId();
        switch (tag) {
            case R.id.main_page_title_publish_note: {
                Intent publishIntent = new Intent(HaHaMainPageActivity.this, HaHaPublishNoteActivity.class);
                startActivity(publishIntent);
                break;
            }
            case R.id.main_page_title_logo:
            case R.id.main_page_btn_refresh: {
                // Skips the click entirely while refreshButton has an animation attached.
                if (refreshButton.getAnimation() == null) {
                    if (NetworkUtils.checkConnected(HaHaMainPageActivity.this)) {
                        // Scrolls to the top, shows the pull-down header as refreshing, then calls
                        // the same listener a pull gesture calls, so a button refresh and a pull
                        // refresh follow one path.
                        noteListView.setSelection(0);
                        pullDownView.startRefreshing();
                        pullDownListener.onRefresh();
                    } else {
                        // Offline: any animation is cleared and the plain refresh image is
                        // restored.
                        if (refreshButton != null) {
                            refreshButton.clearAnimation();
                            refreshButton.setImageResource(R.drawable.main_page_title_refresh);
                        }
                    }
                }
                break;
            }
            case R.id.main_page_title_setting: {
                openMainMenu();
                break;
            }
            case R.id.BTN_down_empty_refresh: {
                if (NetworkUtils.checkConnected(HaHaMainPageActivity.this)) {
                    // The progress dialog is shown before the reload starts.
                    progressDialog.show();
                    refreshNoteList();
                } else {
                    if (refreshButton != null) {
                        refreshButton.clearAnimation();
                        refreshButton.setImageResource(R.drawable.main_page_title_refresh);
                    }
                }
                break;
            }
            case R.id.pull_down_toast_permanent_text: {
                // With an empty queue or no connection, the tap leaves the banner and the queue
                // unchanged.
                int count = scrollTextLayout.getMessageCount();
                if (count == 0) {
                    return;
                }
                if (!NetworkUtils.checkConnected(HaHaMainPageActivity.this)) {
                    return;
                }
                
                ArrayList<HashMap<String, String>> messages = scrollTextLayout.getMessages();
                // The entry at the layout's previous index is the one the tap acts on.
                int index = scrollTextLayout.getPreviousIndex();
                HashMap<String, String> hashMap = messages.get(index);
                try {
                    // A null slot is dropped, and the banner resumes at the same index, which now
                    // holds the following entry.
                    if (hashMap == null) {
                        messages.remove(index);
                        scrollTextLayout.showMessage(index);
                        return;
                    }
                    String msg = hashMap.get("msg");
                    // A tip entry opens its note by noteid when online, then leaves the queue.
                    if ("jjhahatip".equals(msg)) {
                        String noteid = hashMap.get("noteid");
                        Log.i(TAG, "pull_down_toast_permanent_text noteid---- " + noteid);
                        permanentToastShown = true;
                        
                        fetchNoteIfOnline(noteid);
                        
                        // count - 1 == 0 means this was the only entry, so the whole queue is
                        // cleared and pushedCount reset. Otherwise only this entry is removed and
                        // the banner resumes at the same index, e.g. removing index 1 of 3 entries
                        // shows the former index 2 there.
                        if (0 == (count - 1)) {
                            pushedCount = 0;
                            messages.clear();
                            scrollTextLayout.clearMessages();
                        } else {
                            messages.remove(index);
                            scrollTextLayout.showMessage(index);
                        }
                    } else if ("jjhahaupdate".equals(msg)) {
                        String vercode = hashMap.get("vercode");
                        String vername = hashMap.get("vername");
                        if (0 == (count - 1)) {
                            pushedCount = 0;
                            messages.clear();
                            scrollTextLayout.clearMessages();
                        } else {
                            messages.remove(index);
                            scrollTextLayout.showMessage(index);
                        }
                        // The entry is removed first. The update check runs only when the pushed
                        // code is higher than the installed one, e.g. "12" against 11 starts
                        // checkUpdate and cancels notification 20000, while "11" does nothing
                        // more. A non-numeric vercode throws NumberFormatException, which the
                        // catch below handles.
                        if (Integer.valueOf(vercode) > UpdateManager.getVersionCode(HaHaMainPageActivity.this)) {
                            UpdateManager.getInstance(HaHaMainPageActivity.this).init(HaHaMainPageActivity.this);
                            UpdateManager.getInstance(HaHaMainPageActivity.this).checkUpdate(false, null, false, true);
                            NotificationManager updateNotificationManager = (NotificationManager) HaHaMainPageActivity.this
                                    .getSystemService(Context.NOTIFICATION_SERVICE);
                            updateNotificationManager.cancel(20000);
                        }
                    } else if ("jjhahahref".equals(msg)) {
                        String url = hashMap.get("url");
                        if (0 == (count - 1)) {
                            pushedCount = 0;
                            messages.clear();
                            scrollTextLayout.clearMessages();
                        } else {
                            messages.remove(index);
                            scrollTextLayout.showMessage(index);
                        }
                        // The link is tried in order: any activity for ACTION_VIEW on the URL,
                        // then the stock browser component by explicit class name, then a chooser
                        // over the first intent.
                        Uri webpage = Uri.parse(url);
                        Intent webIntent = new Intent(Intent.ACTION_VIEW, webpage);
                        try {
                            startActivity(webIntent);
                        } catch (ActivityNotFoundException e) {
                            String appName = "com.android.browser";
                            String className = "com.android.browser.BrowserActivity";
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, webpage);
                            browserIntent.setClassName(appName, className);
                            try {
                                startActivity(browserIntent);
                            } catch (Exception e1) {
                                startActivity(Intent.createChooser(webIntent, "\u8bf7\u9009\u62e9\u6d4f\u89c8\u5668\uff1a"));
                            }
                        }
                        // Reached only when one of the start attempts did not throw; notification
                        // 20000 is then cancelled.
                        NotificationManager updateNotificationManager = (NotificationManager) HaHaMainPageActivity.this
                                .getSystemService(Context.NOTIFICATION_SERVICE);
                        updateNotificationManager.cancel(20000);
                    } else if ("jjmessage".equals(msg)) {
                        // A comment entry uses the "nid" key. An empty or missing nid skips the
                        // fetch, but the entry is still removed and notification 20000 cancelled.
                        String nid = hashMap.get("nid");
                        Log.i(TAG, "pull_down_toast_permanent_text nid---- " + nid);
                        
                        if (!TextUtils.isEmpty(nid))
                        {
                        	fetchNoteIfOnline(nid);
                        }
                        
                        if (0 == (count - 1)) {
                            pushedCount = 0;
                            messages.clear();
                            scrollTextLayout.clearMessages();
                        } else {
                            messages.remove(index);
                            scrollTextLayout.showMessage(index);
                        }
                        NotificationManager updateNotificationManager = (NotificationManager) HaHaMainPageActivity.this
                                .getSystemService(Context.NOTIFICATION_SERVICE);
                        updateNotificationManager.cancel(20000);
                    }
                } catch (Exception e) {
                    // Any failure while handling an entry, such as a missing key, removes the
                    // entry at index if it is still queued and continues display from there.
                    e.printStackTrace();
                    if (index < messages.size() && messages.get(index) == hashMap) {
                        messages.remove(index);
                        scrollTextLayout.showMessage(index);
                    }
                }
                break;
            }
            default:
                break;
        }
    }
    
    private final int stateOne = 1;
    private final int stateTwo = 2;
    private final int stateThree = 3;
    private final int stateFour = 4;
    private final int stateFive = 5;
    private final int stateSix = 6;
    private final int stateSeven = 7;
    private final int stateEight = 8;
    private final int stateNine = 9;
    private final int stateTen = 10;
    private final int stateEleven = 11;

    public final int codeZero = 0;
    public final int codeThree = 3;

    public final int codeMinusOne = -1;
    public final int codeMinusTwo = -2;
    public final int codeMinusThree = -3;
    public final int codeMinusFour = -4;

    private final int modeOne = 1;
    private final int modeTwo = 2;
    private final int modeThree = 3;
    
    /**
     * Set from the "fromnotification" extra in onCreate and again in onNewIntent.
     */
    boolean fromNotification = false;
    /**
     * Set from the "servieNotifi" extra. openMainMenu forwards it once and then clears it.
     */
    private boolean serviceNotification = false;

    /**
     * The branches here use 0 and 1: tab 1 selects the adapter's follow list, and any other value
     * uses the full list. It is set from the main menu's result and passed to the screens this
     * activity opens.
     */
    int currentTabIndex = 0;
    /**
     * Together with currentCommentCount, forwarded to the details screen when the action screen
     * returns -2.
     */
    String currentNoteId = null;
    Integer currentCommentCount = 0;
    NoteBean currentNote;
    private boolean selectOffline = false;
    boolean permanentToastShown = false;
    
    /**
     * Incremented for each received tip and reset to 0 when a tap empties the queue.
     */
    int pushedCount = 0;
    
    private String unusedToken = null;
    private String unusedSecret = null;
    
    String tempNoteId = null;
    String tempTitle = null;

    int pageNumber = 1;
    int commentPageNumber = 1;

    boolean isRefreshing = false;
    boolean isLoading = false;

    /**
     * Starts as "0" and is replaced by AppPrefs.getUserId in initData and in each onResume.
     * loadInitialData counts local notes by it.
     */
    String userKey = "0";
    
    
    /**
     * The handler and refresh listener are built here, before onCreate, so initData can give
     * uiHandler to the adapter and receivers, and bindViews can register pullDownListener.
     */
    public HaHaMainPageActivity() {
        uiHandler = new MainPageMessageHandler(this);
        pullDownListener = new NoteListRefresher(this);
    }
    
    /**
     * Receives messages from the background runnables and from refreshNoteList when it finds no
     * connection.
     */
    Handler uiHandler;

    /**
     * Views are bound before initData uses them, and the launch intent is read last, so a note
     * opened from a notification is fetched after the first list load has started.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.haha_main_page);
        
        imageLoader = new AsyncImageLoader3();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        bindViews();
        initData();

        UpdateManager.getInstance(this).init(this);
        // init is called before each checkUpdate, both here and in the update banner handler.
        UpdateManager.getInstance(this).checkUpdate(true, null, false, true);
        loadAppInfo();

        Intent intent = getIntent();
        if (intent != null) {
            NotificationManager systemService = (NotificationManager) this
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // When the "servieNotifi" extra is true, the main menu opens and notification 20001 is
            // cancelled.
            serviceNotification = intent.getBooleanExtra("servieNotifi", false);
            if (serviceNotification) {
                openMainMenu();
                systemService.cancel(20001);
            }
            fromNotification = intent.getBooleanExtra("fromnotification", false);
            pendingNoteId = intent.getStringExtra("noteid");
            // Only a launch flagged fromnotification with a non-empty noteid fetches that note and
            // cancels notification 20000.
            if (fromNotification && !TextUtils.isEmpty(pendingNoteId)) {
                fetchNoteIfOnline(pendingNoteId);
                systemService.cancel(20000);
            }
        }
    }

    /**
     * Releases what initData and loading acquired. unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered, so all four must have been
     * registered in initData.
     */
    @Override
    protected void onDestroy() {
        if (noteCursor != null) {
            noteCursor.close();
            noteCursor = null;
        }
        if (commentCursor != null) {
            commentCursor.close();
            commentCursor = null;
        }
        
        // The adapter's placeholder bitmap is recycled to free its pixel memory, and a collection
        // is requested.
        if (noteAdapter.getDefaultBitmap() != null) {
            noteAdapter.getDefaultBitmap().recycle();
            System.gc();
        }
        unregisterReceiver(this.loginSuccessReceiver);
        unregisterReceiver(pushedMessageReceiver);
        unregisterReceiver(notificationActionReceiver);
        unregisterReceiver(offlineDownloadReceiver);
        if (notificationManager != null) {
            // Also removes the update manager's notification, as exitApp does.
            notificationManager.cancel(UpdateManager.NOTIFICATION_ID);
        }
        super.onDestroy();
    }

    private MainPageLoginSuccessReceiver loginSuccessReceiver;

    private MainPagePushedMessageReceiver pushedMessageReceiver;

    private MainPageNotificationActionReceiver notificationActionReceiver;
    
    private MainPageOfflineDownloadReceiver offlineDownloadReceiver;

    /**
     * Sets this activity as click listener on each view that onClickEvent handles, and
     * pullDownListener on pullDownView.
     */
    private void bindViews() {
        this.publishNoteButton = (ImageView) this.findViewById(R.id.main_page_title_publish_note);
        this.refreshButton = (ImageView) this.findViewById(R.id.main_page_btn_refresh);
        this.settingButton = (ImageView) this.findViewById(R.id.main_page_title_setting);
        this.logoView = (ImageView) this.findViewById(R.id.main_page_title_logo);
        this.publishNoteButton.setOnClickListener(this);
        this.refreshButton.setOnClickListener(this);
        this.settingButton.setOnClickListener(this);
        this.logoView.setOnClickListener(this);
        this.tempToastText = (MarqueeTextView) findViewById(R.id.pull_down_toast_temp_text);
        this.scrollTextLayout = (ScrollTextViewLayout) findViewById(R.id.pull_down_mutil_text_layout);
        this.permanentToastText = (TextView) findViewById(R.id.pull_down_toast_permanent_text);
        this.permanentToastText.setOnClickListener(this);

        this.emptyLayout = (RelativeLayout) findViewById(R.id.pull_down_list_layout);
        this.emptyText = (TextView) findViewById(R.id.pull_down_empty_text);
        this.emptyRefreshButton = (Button) this.findViewById(R.id.BTN_down_empty_refresh);
        this.emptyRefreshButton.setOnClickListener(this);
        this.pullDownView = (PullDownView) findViewById(R.id.pull_down_view);
        this.pullDownView.setOnRefreshListener(pullDownListener);
    }

    /**
     * Builds the adapter, the progress dialog, the storage singletons and the four receivers, then
     * starts the first load. It must follow bindViews because it reads pullDownView.
     */
    private void initData() {
        noteListView = pullDownView.getListView();
        noteAdapter = new NoteListAdapter3(HaHaMainPageActivity.this, noteListView, new NoteChangeListener(this), this.bitmapCache, uiHandler);
        noteListView.setAdapter(noteAdapter);
        noteListView.setDividerHeight(0);

        // Enables load-more once the last row shows.
        pullDownView.enableLoadMore(true, 1);

        this.progressDialog = new Dialog(HaHaMainPageActivity.this, R.style.SuiDialogTheme);
        this.progressDialog.setContentView(R.layout.sui_dialog_progress);

        mainProvider = MainProvider.getInstance(getApplicationContext());

        // The provider is opened and prepared before any load that uses it.
        mainProvider.open();
        mainProvider.prepare();

        pictureStore = PictureStore.getInstance();

        commentTime = new Long(0);

        // Read before loadInitialData, which counts local notes per user.
        userKey = AppPrefs.getUserId(this);

        // Each receiver keeps this activity and uses its views or fields when a broadcast arrives.
        // All four are unregistered in onDestroy.
        this.loginSuccessReceiver = new MainPageLoginSuccessReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.allerex.hahapicture.action.LOGIN_SUCCESS");
        registerAppReceiver(loginSuccessReceiver, filter);

        pushedMessageReceiver = new MainPagePushedMessageReceiver(this);
        IntentFilter pmfilter = new IntentFilter();
        pmfilter.addAction("com.allerex.hahapicture.action.show.per.toast");
        registerAppReceiver(pushedMessageReceiver, pmfilter);
        
        notificationActionReceiver = new MainPageNotificationActionReceiver(this);
        IntentFilter nafilter = new IntentFilter();
        nafilter.addAction("com.allerex.hahapicture.action.notification.send");
        registerAppReceiver(notificationActionReceiver, nafilter);

        offlineDownloadReceiver = new MainPageOfflineDownloadReceiver(this, this.uiHandler);
        IntentFilter offlineFilter = new IntentFilter();
        offlineFilter.addAction("com.allerex.hahapicture.action.offlinedownload");
        registerAppReceiver(offlineDownloadReceiver, offlineFilter);

        // The load starts only after every receiver is in place.
        this.loadInitialData();
    }

    /**
     * From API 33, a receiver registered at runtime must state whether it is exported.
     * RECEIVER_NOT_EXPORTED limits these receivers to this app's broadcasts; older releases use
     * the two-argument form.
     */
    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    /**
     * Shows the empty message and its refresh button and hides the list layout; hideEmptyView does
     * the reverse. emptyLayout has no null check, so both need bindViews to have run.
     */
    final void showEmptyView() {
        if (emptyText != null) {
            this.emptyText.setVisibility(View.VISIBLE);
        }
        if (emptyRefreshButton != null) {
            this.emptyRefreshButton.setVisibility(View.VISIBLE);
        }
        this.emptyLayout.setVisibility(View.GONE);
    }

    final void hideEmptyView() {
        if (emptyText != null) {
            this.emptyText.setVisibility(View.GONE);
        }
        if (emptyRefreshButton != null) {
            this.emptyRefreshButton.setVisibility(View.GONE);
        }
        this.emptyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * When offline, posts what 1 with arg1 1 and a null obj to uiHandler, then still starts
     * MainPageLoader. Synchronization covers only starting the thread, since the loading runs on
     * the new thread.
     */
    private synchronized void refreshNoteList() {

        if (!NetworkUtils.checkConnected(HaHaMainPageActivity.this)) {
            Message msg = uiHandler.obtainMessage(1);
            msg.obj = null;
            msg.arg1 = 1;
            msg.sendToTarget();
        }
        new Thread(new MainPageLoader(this)).start();
    }

    private synchronized void loadLocalNotes() {

        new Thread(new MainPageDataLoader(this)).start();
    }

    // Uses locally stored notes when there are any, otherwise loads from the network.
    private synchronized void loadInitialData() {
        // A positive count for the current tab and user, e.g. 3, loads from storage; 0 goes to the
        // network.
        if (pictureStore.getLocalNoteCount(HaHaMainPageActivity.this, currentTabIndex, userKey) > 0) {
            loadLocalNotes();
        } else {
            refreshNoteList();
        }
    }

    /**
     * Uses request code 3, which onActivityResult pairs with resultCode -4 to switch tabs. The
     * service flag is passed once and then cleared, so a later menu opening does not carry it.
     */
    private void openMainMenu() {
        Intent intent = new Intent(this, HaHaMainMenuActivity.class);
        intent.putExtra("current_tabindex", currentTabIndex);
        if (serviceNotification) {
            intent.putExtra("servieNotifi", true);
            serviceNotification = false;
        }
        startActivityForResult(intent, 3);
        overridePendingTransition(R.anim.zoomout, 0);
    }

    @Override
    public void onBackPressed() {
        // On the first press the exit toast is shown and ClearLoadingFlagRunnable is posted 2000
        // ms later; when the count reaches 2, exitApp runs.
        backPressCount++;
        if (backPressCount == 2) {
            exitApp();
        } else {
            // The toast is created once and reused for later presses.
            if (exitToast == null) {
                exitToast = Toast.makeText(this, R.string.exit_on_the_second_back_key_pressed,
                        Toast.LENGTH_LONG);
                exitToast.setDuration( 2000);
            }
            exitToast.show();
            new Handler().postDelayed(new ClearLoadingFlagRunnable(HaHaMainPageActivity.this),
                    2000);
        }
    }

    /**
     * Starts MainPageNetworkRefresher on a new thread.
     */
    public synchronized void refreshFromNetwork() {
        new Thread(new MainPageNetworkRefresher(HaHaMainPageActivity.this)).start();
    }

    /**
     * Does nothing when offline; otherwise NoteOpenTask runs on a new thread with the given id.
     */
    private void fetchNoteIfOnline(String noteId) {
        if (NetworkUtils.checkConnected(this)) {
            new Thread(new NoteOpenTask(this, noteId)).start();
        }
    }

    @Deprecated
    private synchronized void sendReadReceipt(String messageInfo, String msgType) {
        // CommentSendTask receives msgType before messageInfo, the reverse of this method's
        // parameter order.
        new Thread(new CommentSendTask(this, msgType, messageInfo)).start();
    }

    // Applies values returned from another screen to the matching note; returns whether anything changed.
    final synchronized boolean updateNoteState(String noteId, int actionValue, int collectValue, int commentValue) {
        boolean changed = false;
        // notes starts as the full list and becomes the follow list only when currentTabIndex is
        // 1.
        List<NoteBean> notes = noteAdapter.getAllNotes();
        if (currentTabIndex == 0) {
            notes = noteAdapter.getAllNotes();
        } else if (currentTabIndex == 1) {
            notes = noteAdapter.getFollowNotes();
        }
        if (notes != null) {
            Iterator<NoteBean> iterator = notes.iterator();
            // The scan ends at the first matching note that changed. A match with nothing to
            // change lets the scan continue to later notes.
            while (iterator.hasNext() && !changed) {
                NoteBean bean = iterator.next();
                if (noteId != null && noteId.equals(bean.noteId)) {
                    // -1 means no action value. A new value 1 adds one to upCount and 2 adds one
                    // to downCount, e.g. actionValue 1 over a stored 0 raises upCount from 5 to 6
                    // and marks a change.
                    if (actionValue != -1 && actionValue != bean.actionValue) {
                        bean.actionValue = actionValue;
                        if (actionValue == 1) {
                            bean.upCount = bean.upCount.intValue() + 1;
                        } else if (actionValue == 2) {
                            bean.downCount = bean.downCount.intValue() + 1;
                        }
                        changed = true;
                    }
                    // collectValue has no "unchanged" value, so the callers' default of 0 is
                    // applied as given.
                    if (collectValue != bean.collectValue) {
                        bean.collectValue = collectValue;
                        changed = true;
                    }
                    // -1 leaves the comment count alone; the action-screen branch always passes
                    // -1.
                    if (commentValue != -1 && commentValue != bean.commentCount.intValue()) {
                        bean.commentCount = commentValue;
                        changed = true;
                    }
                    if (changed) {
                        return changed;
                    }
                }
            }
        }
        return changed;
    }

    private synchronized void syncNoteState(String noteId, int actionValue, int collectValue, int commentValue) {
        // Runs MainPageFetchRunnable on a new thread with the same four values.
        new Thread(new MainPageFetchRunnable(this, noteId, actionValue, collectValue, commentValue)).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // REQUEST_LOGIN redraws only the active holder. REQUEST_DETAIL_PAGE applies the details
        // screen's values and returns early after a redraw, which skips super.onActivityResult.
        if (requestCode == REQUEST_LOGIN && resultCode == RESULT_OK) {
            if (noteAdapter != null && noteAdapter.getActionHandler() != null) {
                noteAdapter.getActionHandler().notifyResult();
            }
        } else if (requestCode == REQUEST_DETAIL_PAGE && resultCode == RESULT_OK && data != null) {
            String noteId = data.getStringExtra("note_id");
            // Missing extras default to -1 for action and comment, meaning no change, and to 0 for
            // collect.
            int actionValue = data.getIntExtra("action_value", -1);
            int collectValue = data.getIntExtra("collect_value", 0);
            int commentValue = data.getIntExtra("comment_value", -1);
            boolean hasUpdate = updateNoteState(noteId, actionValue, collectValue, commentValue);
            if (hasUpdate && noteAdapter != null) {
                // The tab index is set before notifying, so the adapter redraws the current tab's
                // list.
                noteAdapter.setTabIndex(currentTabIndex);
                noteAdapter.notifyDataSetChanged();
                return;
            }
        }

        // resultCode -2 from the REQUEST_ACTION_PAGE screen opens the details screen for
        // currentNoteId. Its result comes back as REQUEST_DETAIL_PAGE.
        if (requestCode == REQUEST_ACTION_PAGE && resultCode == -2) {
            Intent detailsIntent = new Intent(this, HaHaPageDetailNoteActivity.class);
            detailsIntent.putExtra("current_noteid", currentNoteId);
            detailsIntent.putExtra("current_tabindex", currentTabIndex);
            detailsIntent.putExtra("current_commentcount", currentCommentCount);
            startActivityForResult(detailsIntent, REQUEST_DETAIL_PAGE);
        }
    
        // An OK result from the action screen updates the action and collect values only. A change
        // redraws the list and returns before the menu branch and super.
        if (requestCode == REQUEST_ACTION_PAGE && resultCode == RESULT_OK && data != null)
        {
            String noteId = data.getStringExtra("note_id");
            int actionValue = data.getIntExtra("action_value", -1);
            int collectValue = data.getIntExtra("collect_value", 0);
            int commentValue = -1;
            boolean hasUpdate = updateNoteState(noteId, actionValue, collectValue, commentValue);
            if (hasUpdate && noteAdapter != null) {
                noteAdapter.notifyDataSetChanged();
                return;
            }
        }
    
        // Request 3 is the main menu. With -4, tab 0 only records select_offline, and tab 1 shows
        // the progress dialog and reloads.
        if (requestCode == 3 && resultCode == -4 && data != null) {
            currentTabIndex = data.getIntExtra("current_tabindex", 0);
            if (currentTabIndex == 0) {
                selectOffline = data.getBooleanExtra("select_offline", false);
            } else if (currentTabIndex == 1) {
                progressDialog.show();
                refreshNoteList();
            }
        }
        // Reached unless an update from the details or action screen returned early.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Cancels the update notification, finishes, then kills this app's process at once.
     */
    public void exitApp() {
        if (notificationManager != null) {
            notificationManager.cancel(UpdateManager.NOTIFICATION_ID);
        }
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    // The menu key opens the main menu.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            openMainMenu();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    protected void onResume()
    {
        // Re-reads the user id each time the screen returns, so a login made elsewhere changes
        // userKey, and reloads the picture store.
        super.onResume();

        String key = AppPrefs.getUserId(HaHaMainPageActivity.this);
        this.userKey = key;
        pictureStore.reload(this);
    }


    @Override
    protected void onPause()
    {
        super.onPause();
    }

    /**
     * Removes a queued jjhahatip entry matching msg, noteid and title. The scan runs from the
     * newest entry and stops at the first one matching all three.
     * An entry lacking any of these keys throws NullPointerException.
     */
    public void resetNewPushNoteToast(Intent pushIntent) {
        String msg = pushIntent.getStringExtra("msg");
        String noteid = pushIntent.getStringExtra("noteid");
        String timestamp = pushIntent.getStringExtra("title");
        Log.i(TAG, "resetNewPushNoteToast msg---- " + msg);
        Log.i(TAG, "resetNewPushNoteToast noteid---- " + noteid);
        Log.i(TAG, "resetNewPushNoteToast title---- " + timestamp);
        ArrayList<HashMap<String, String>> messages = this.scrollTextLayout.getMessages();
        int count = messages.size();
        if (count > 0) {
            for (int i = count - 1; i >= 0; i--) {
                HashMap<String, String> hashMap = messages.get(i);
                if (hashMap.get("msg").equals(msg)) {
                    if (hashMap.get("noteid").equals(noteid)
                            && hashMap.get("title").equals(timestamp)) {
                        // count is the size before removal, so 1 means the matched entry was the
                        // last one.
                        if (count == 1) {
                            messages.clear();
                            scrollTextLayout.clearMessages();
                        } else {
                            messages.remove(i);
                            scrollTextLayout.showMessage(i);
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * A single entry means the banner was empty: lastTip is shown as a permanent toast, the text
     * is made focusable, and the list is handed to the layout. With more entries the layout's list
     * is replaced instead.
     */
    public void showPushToast(ArrayList<HashMap<String, String>> messages, String lastTip) {
        if (messages.size() == 1) {
            AnimationHelper.showPermanentToast(this, permanentToastText, lastTip);
            permanentToastText.setFocusable(true);
            this.scrollTextLayout.setMessages(messages);
        } else {
            scrollTextLayout.replaceMessages(messages);
        }
    }

    /**
     * Runs AppInfoLoadTask; onCreate calls it after the update check.
     */
    public void loadAppInfo() {

        new AppInfoLoadTask(this).execute();
    }
    
    /**
     * Repeats onCreate's intent handling for an intent delivered to the running activity;
     * setIntent makes getIntent return the new one. Unlike onCreate, a note opened from a
     * notification here also has its matching banner entry removed by resetNewPushNoteToast.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (getIntent() != null) {
        	NotificationManager notificationManager = (NotificationManager) this
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        	if (getIntent().getBooleanExtra("servieNotifi", false)) {
        	    openMainMenu();
        	    notificationManager.cancel(20001);
        	}
        	fromNotification = getIntent().getBooleanExtra("fromnotification", false);
        	pendingNoteId = getIntent().getStringExtra("noteid");
        	if (fromNotification && !TextUtils.isEmpty(pendingNoteId))
        	{
        		fetchNoteIfOnline(pendingNoteId);
        		notificationManager.cancel(20000);
        		resetNewPushNoteToast(getIntent());
        	}
        }
    }
}

/*
 * Shows offline-stored notes in two tabs, a list on page 0 and a grid on page 1, and drives an
 * offline picture download through a bound service. onCreate calls bindViews, initTabs,
 * initListViews and initData in that order, and each step uses views or fields set by the one
 * before. Downloads start and stop through Messenger messages that carry clientMessenger as
 * replyTo, and progress comes back as broadcasts that OfflinePageDownloadReceiver turns into
 * messages on uiHandler. Results from the detail and action pages update the matching NoteBean in
 * place and redraw the adapter for the current tab. A tip bar holds push, update, link and message
 * entries, and each tap on it handles the shown entry and then removes it.
 */
package com.allerex.hahapicture.main.ui;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.baseactivity.BaseActivity;
import com.allerex.hahapicture.main.adapter.NoteAdapter;
import com.allerex.hahapicture.main.adapter.NoteListAdapter2;
import com.allerex.hahapicture.main.adapter.NoteListAdapter4;
import com.allerex.hahapicture.main.data.NoteBean;
import com.allerex.hahapicture.main.provider.MainProvider;
import com.allerex.hahapicture.main.service.ReceivePushMsgService;
import com.allerex.hahapicture.main.widget.MarqueeTextView;
import com.allerex.hahapicture.main.widget.PullDownView;
import com.allerex.hahapicture.main.widget.ScrollTextViewLayout;
import com.allerex.hahapicture.network.NetworkUtils;
import com.allerex.hahapicture.update.UpdateManager;
import com.allerex.hahapicture.util.AppPrefs;
import com.allerex.hahapicture.util.AnimationHelper;
import com.allerex.hahapicture.util.AssetInstaller;
import com.allerex.hahapicture.util.AsyncImageLoader3;
import com.allerex.hahapicture.util.DialogBuilder;
import com.allerex.hahapicture.util.PictureStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Buttons are registered with setOnClickListener(this), and the click work is written in
 * onClickEvent, an override of a BaseActivity method. The synchronized methods below all lock on
 * this activity, so note loading, status checks and note updates never run their bodies at the
 * same time.
 */
public class HaHaPictureOfflineActivity extends BaseActivity implements View.OnTouchListener {

    /** The Constant TAG. */
    private static final String TAG = HaHaPictureOfflineActivity.class.getSimpleName();
    
    /** The Constant REQUEST_DETAIL_PAGE. */
    public static final int REQUEST_DETAIL_PAGE = 1;
    
    /** The Constant REQUEST_ACTION_PAGE. */
    public static final int REQUEST_ACTION_PAGE = 2;
    
    /** The Constant REQUEST_LOGIN. */
    public static final int REQUEST_LOGIN = 4;

    /** The title return button. */
    private ImageView titleReturnButton;
    
    /** The offline button. */
    ImageView offlineButton;
    
    /** The offline end button. */
    TextView offlineEndButton;
    
    /** The tab text1. */
    TextView tabText1;
    
    /** The tab text2. */
    TextView tabText2;
    
    /** The menu progress bar. */
    ProgressBar menuProgressBar;
    
    /** The menu progress text. */
    TextView menuProgressText;
    
    /** The download menu layout. */
    private View downloadMenuLayout;
    
    /** The menu view. */
    private View menuView;
    
    /** The view pager. */
    private ViewPager viewPager;
    
    /** The tab views. */
    private List         tabViews;
    
    /** The screen width. */
    private int          screenWidth;
    
    /** The screen height. */
    private int          screenHeight;
    
    /** The tab view1. */
    private View         tabView1;
    
    /** The tab view2. */
    private View         tabView2;
    
    /** The offline tab image. */
    ImageView            offlineTabImage;
    
    /** The first tab index. */
    public final int     TAB_FIRST = 0;
    
    /** The request code for switching tabs. */
    public final int     REQUEST_TAB_SWITCH   = 3;
    
    /** The result code RESULT_OK_CODE. */
    public final int     RESULT_OK_CODE       = -1;
    
    /** The result code RESULT_OPEN_DETAIL. */
    public final int     RESULT_OPEN_DETAIL   = -2;
    
    /** The result code RESULT_OTHER. */
    public final int     RESULT_OTHER         = -3;
    
    /** The result code RESULT_TAB_SWITCH. */
    public final int     RESULT_TAB_SWITCH    = -4;
    
    /** The Constant MSG_FIRST. */
    private static final int    MSG_FIRST            = 1;
    
    /** The Constant MSG_SECOND. */
    private static final int    MSG_SECOND           = 2;
    
    /** The Constant MSG_THIRD. */
    private static final int    MSG_THIRD            = 3;
    
    /** The scroll tip layout. */
    ScrollTextViewLayout scrollTipLayout;
    
    /** The marquee tip. */
    MarqueeTextView marqueeTip;
    
    /** The permanent tip text. */
    TextView        permanentTipText;
    
    /** The Constant MSG_SHOW_LIST. */
    private static final int    MSG_SHOW_LIST        = 1;
    
    /** The Constant MSG_HIDE_LIST. */
    private static final int    MSG_HIDE_LIST        = 2;
    
    /** The Constant MSG_SHOW_EMPTY. */
    private static final int    MSG_SHOW_EMPTY       = 3;
    
    /** The Constant MSG_HIDE_EMPTY. */
    private static final int    MSG_HIDE_EMPTY       = 4;
    
    /** The Constant MSG_SHOW_LOADING. */
    private static final int    MSG_SHOW_LOADING     = 5;
    
    /** The Constant MSG_HIDE_LOADING. */
    private static final int    MSG_HIDE_LOADING     = 6;
    
    /** The Constant MSG_REFRESH_TAB. */
    private static final int    MSG_REFRESH_TAB      = 7;
    
    /** The Constant MSG_REFRESH_ALL. */
    private static final int    MSG_REFRESH_ALL      = 8;
    
    /** The Constant MSG_NETWORK_CHANGE. */
    private static final int    MSG_NETWORK_CHANGE   = 9;
    
    /** The Constant MSG_LOAD_DONE. */
    private static final int    MSG_LOAD_DONE        = 10;
    
    /** The Constant MSG_ERROR. */
    static final int    MSG_ERROR            = 11;
    
    /** The Constant MSG_INIT_PROGRESS. */
    static final int    MSG_INIT_PROGRESS    = 12;
    
    /** The Constant MSG_PROGRESS. */
    static final int    MSG_PROGRESS         = 13;
    
    /** The Constant MSG_FINISH. */
    static final int    MSG_FINISH           = 14;
    
    /** The toast. */
    private Toast         toast                = null;
    
    /** The list view1. */
    private ListView      listView1;
    
    /** The list view2. */
    private ListView      listView2;
    
    /** The current tab. */
    int                      currentTab              = TAB_FIRST;
    
    /** The signed-in user's id ("0" for nobody). */
    String                   userId;
    
    /** The last sync time. */
    private Long             lastSyncTime;
    
    /** The pending view. */
    private View             pendingView;
    
    /** The select offline. */
    boolean                  selectOffline           = false;
    
    /** The comment count. */
    Integer                  commentCount            = 0;
    
    /** The tab1 page. */
    int                      tab1Page                = 1;
    
    /** The tab2 page. */
    int                      tab2Page                = 1;
    
    /** The refreshing tab1. */
    boolean                  refreshingTab1          = false;
    
    /** The refreshing tab2. */
    boolean                  refreshingTab2          = false;
    
    /** The offline cursor1. */
    Cursor                   offlineCursor1          = null;
    
    /** The offline cursor2. */
    Cursor                   offlineCursor2          = null;
    
    /** The pull down view1. */
    PullDownView             pullDownView1;
    
    /** The pull down view2. */
    PullDownView             pullDownView2;
    
    /** The listener. */
    private OfflineStateCallback pullDownListener;
    
    /** The list layout1. */
    private RelativeLayout   listLayout1;
    
    /** The empty text1. */
    TextView                 emptyText1;
    
    /** The fresh button1. */
    private Button           freshButton1;
    
    /** The list layout2. */
    private RelativeLayout   listLayout2;
    
    /** The empty text2. */
    TextView                 emptyText2;
    
    /** The fresh button2. */
    private Button           freshButton2;
    
    /** The tab1 count. */
    int                      tab1Count               = 0;
    
    /** The tab2 count. */
    int                      tab2Count               = 0;
    
    /** The last note id. */
    private String           lastNoteId              = null;
    
    /** The last note title. */
    private String           lastNoteTitle           = null;
    
    /** The last push note id. */
    String                   lastPushNoteId          = null;
    
    /** The selected note id. */
    String                   selectedNoteId          = null;
    
    /** The data provider. */
    MainProvider             dataProvider            = null;
    
    /** The data map. */
    HashMap                  dataMap;
    
    /** The progress dialog. */
    Dialog                   progressDialog;
    
    /** The offline storage. */
    PictureStore             offlineStorage          = null;
    
    /** The current note id. */
    String                   currentNoteId           = null;
    
    /** The tab1 total. */
    private Integer          tab1Total               = 0;
    
    /** The tab2 total. */
    private Integer          tab2Total               = 0;
    
    /** The downloaded count. */
    private int              downloadedCount         = 0;
    
    /** The cursor image. */
    ImageView                cursorImage;
    
    /** The cursor padding. */
    int                      cursorPadding;
    
    /** The offset. */
    int                      cursorOffset            = 0;
    
    /** The tip state. */
    private int              tipState                = 0;
    
    /** The push tip handled. */
    boolean                  pushTipHandled          = false;
    
    /** The messenger. */
    Messenger                serviceMessenger;
    
    /** The notification manager. */
    private NotificationManager notificationManager;
    
    /** The ui handler. */
    Handler                  uiHandler;
    
    /** The client messenger. */
    Messenger                clientMessenger;
    
    /** The push service connection. */
    private ServiceConnection pushServiceConnection;
    
    /** The offline receiver. */
    private OfflinePageDownloadReceiver offlineReceiver;
    
    /** The message notifier. */
    private AsyncImageLoader3 messageNotifier;
    
    /** The offline cancelled. */
    boolean offlineCancelled          = false;
    
    /** The download type. */
    int downloadType             = 0;
    
    /**
     * noteGridAdapter backs listView2 on tab 1, and noteListAdapter backs listView1 on tab 0. Both
     * are created in initListViews, and updateNoteState and onActivityResult choose between them
     * by currentTab.
     */
    public NoteAdapter noteGridAdapter;
    public NoteListAdapter4 noteListAdapter;
    
    /** The download adapter. */
    private NoteListAdapter2 downloadAdapter;
    
    /** The classify pull down view. */
    private PullDownView classifyPullDownView;
    
    /**
     * Instantiates a new haha picture offline activity.
     */
    public HaHaPictureOfflineActivity() {

        // The handler and the pull-down callback are built in the constructor, before onCreate.
        // They already exist when initListViews hands uiHandler and pullDownListener to the
        // adapters and pull-down views.
        uiHandler = new OfflineActivityHandler(this);
        pullDownListener = new OfflineStateCallback(this);
        // clientMessenger wraps uiHandler and is set as replyTo on every message sent to the
        // service, so anything the service sends to it arrives on uiHandler.
        clientMessenger = new Messenger(uiHandler);
    }

    /**
     * Reset new push note toast.
     *
     * @param intent the intent
     */
    private void resetNewPushNoteToast(Intent intent) {

        // An entry is removed only when all three extras, msg, noteid and title, equal the values
        // stored in a tip map.
        String msg = intent.getStringExtra("msg");
        Log.i(TAG, "resetNewPushNoteToast msg---- " + msg);
        String noteid = intent.getStringExtra("noteid");
        Log.i(TAG, "resetNewPushNoteToast noteid---- " + noteid);
        String title = intent.getStringExtra("title");
        Log.i(TAG, "resetNewPushNoteToast title---- " + title);
        // The edits are made on the list returned by getMessages, followed by showMessage(j) or
        // clearMessages on the layout so that the bar matches the list.
        ArrayList list = scrollTipLayout.getMessages();
        int size = list.size();
        if (size > 0) {
            // Scans backwards from the last entry and checks only the last entry whose msg equals
            // the extra. The method returns after that entry whether or not noteid and title also
            // match. Example: for stored msg values a, b, a and an extra of a, only index 2 is
            // compared further.
            for (int j = size - 1; j >= 0; j--) {
                HashMap hashmap = (HashMap) list.get(j);
                String s1 = (String) hashmap.get("msg");
                if (s1.equals(msg)) {
                    String s2 = (String) hashmap.get("noteid");
                    if (s2.equals(noteid) && ((String) hashmap.get("title")).equals(title)) {
                        // When the matching entry is the only one, the whole list is cleared
                        // instead of being removed by index, which leaves the bar empty.
                        if (size == 1) {
                            list.clear();
                            scrollTipLayout.clearMessages();
                            return;
                        }
                        list.remove(j);
                        scrollTipLayout.showMessage(j);
                    }
                    return;
                }
            }

        }
    }
    
    /**
     * Fetch note by id.
     *
     * @param noteid the noteid
     */
    private void fetchNoteById(String noteid) {

        // The note is fetched only when a connection exists, and nothing happens otherwise.
        // NoteDetailBundleTask runs on a new thread, so it must not touch views directly.
        boolean flag = NetworkUtils.checkConnected(this);
        if (flag) {
            (new Thread(new NoteDetailBundleTask(this, noteid))).start();
        }
    }
    
    /**
     * Show push tip.
     *
     * @param pushlist the pushlist
     * @param pushmsg the pushmsg
     */
    private void showPushTip(ArrayList pushlist, String pushmsg) {

        // A single entry is shown at once with an animation as the permanent text, and it becomes
        // the layout's message list. With more entries the list goes to replaceMessages, and the
        // permanent text is not updated here.
        if (pushlist.size() == 1) {
            AnimationHelper.showTextNoListener(this, permanentTipText, pushmsg);
            permanentTipText.setFocusable(true);
            scrollTipLayout.setMessages(pushlist);
        }
        else {
            scrollTipLayout.replaceMessages(pushlist);
        }
    }

    /**
     * Show empty tab1.
     */
    final void showEmptyTab1() {

        // listLayout1 is not null-checked, so initListViews
        // must have run first; the same applies to the three methods below.
        if (emptyText1 != null)
            emptyText1.setVisibility(View.VISIBLE);
        if (freshButton1 != null)
            freshButton1.setVisibility(View.VISIBLE);
        listLayout1.setVisibility(View.GONE);
    }
    
    /**
     * Hide empty tab1.
     */
    final void hideEmptyTab1() {

        if (emptyText1 != null)
            emptyText1.setVisibility(View.GONE);
        if (freshButton1 != null)
            freshButton1.setVisibility(View.GONE);
        listLayout1.setVisibility(View.VISIBLE);
    }
    
    /**
     * Show empty tab2.
     */
    final void showEmptyTab2() {

        if (emptyText2 != null)
            emptyText2.setVisibility(View.VISIBLE);
        if (freshButton2 != null)
            freshButton2.setVisibility(View.VISIBLE);
        listLayout2.setVisibility(View.GONE);
    }
    
    /**
     * Hide empty tab2.
     */
    final void hideEmptyTab2() {

        if (emptyText2 != null)
            emptyText2.setVisibility(View.GONE);
        if (freshButton2 != null)
            freshButton2.setVisibility(View.GONE);
        listLayout2.setVisibility(View.VISIBLE);
    }
    
    /**
     * Load offline notes.
     */
    private synchronized void loadOfflineNotes() {

        // When offline, one message is posted first: MSG_FIRST on tab 1 and MSG_REFRESH_ALL on any
        // other tab, each with arg1 MSG_FIRST and a null obj. The InitialNoteLoadTask thread is
        // then started whether or not there is a connection, and synchronized guards only the
        // start of the thread.
        if (!NetworkUtils.checkConnected(this)) {
            if (currentTab == 1) {
                Message message = uiHandler.obtainMessage(MSG_FIRST);
                message.obj = null;
                message.arg1 = MSG_FIRST;
                message.sendToTarget();
            } else {
                Message message1 = uiHandler.obtainMessage(MSG_REFRESH_ALL);
                message1.obj = null;
                message1.arg1 = MSG_FIRST;
                message1.sendToTarget();
            }
        }
        (new Thread(new InitialNoteLoadTask(this))).start();
    }

    /**
     * Start check offline task.
     */
    private synchronized void startCheckOfflineTask() {

        (new Thread(new OfflineNoteLoadTask(this))).start();
    }
    
    /**
     * Update offline status.
     */
    final synchronized void updateOfflineStatus() {

        // If any offline items exist for this tab and userId, the check task runs and the offline
        // tab image is hidden. Otherwise MSG_ERROR is posted. Both paths put the title bar back
        // into the idle state.
        if (offlineStorage.countOfflineItems(this, currentTab, userId) > 0) {
            startCheckOfflineTask();
            offlineTabImage.setVisibility(View.INVISIBLE);
            
        }
        else {
            Message message = uiHandler.obtainMessage(MSG_ERROR);
            message.obj = null;
            message.sendToTarget();
        }
        offlineButton.setVisibility(View.VISIBLE);
        offlineEndButton.setVisibility(View.GONE);
    }
    
    /**
     * Show mobile data warning.
     */
    private void showMobileDataWarning() {

        // The cancel button uses NoOpDialogClickListener and the OK button uses
        // OfflineStartClickListener. The onClickEvent branch that opens this dialog breaks before
        // its own title-bar and progress setup, so that setup is not done on this path.
        new DialogBuilder(this, R.color.haha_system_red)
                .setTitle(getString(R.string.str_system_tip))
                .setMessage(getString(R.string.str_main_menu_3g_hint))
                .setNegativeButton(getString(R.string.haha_cancel), new NoOpDialogClickListener(this))
                .setPositiveButton(getString(R.string.haha_ok), new OfflineStartClickListener(this))
                .create().show();
    }
    
    /**
     * Send start download.
     */
    final void sendStartDownload() {

        // Does nothing while serviceMessenger is null, and the user sees no error in that case.
        if (serviceMessenger != null) {
            Message message = new Message();
            // what 1 asks the service to start, and arg1 carries currentTab, so the download is
            // tied to the tab shown at the time of the tap. sendStopDownload below uses what 2 and
            // sends no tab.
            message.what = 1;
            message.replyTo = clientMessenger;
            message.arg1 = currentTab;
            try {
                serviceMessenger.send(message);
            } catch (RemoteException e) {
                // A RemoteException, which is thrown when the service's process has died, is only
                // printed. The title bar has already switched to its downloading state and stays
                // that way.
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Send stop download.
     */
    final void sendStopDownload() {

        if (serviceMessenger != null) {
            Message message = new Message();
            message.what = 2;
            message.replyTo = clientMessenger;
            try {
                serviceMessenger.send(message);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Refresh notes.
     */
    public synchronized void refreshNotes() {

        (new Thread(new OfflineDataLoader(this))).start();
    }
    
    /**
     * Sets the download menu visibility.
     *
     * @param flag the flag
     */
    public void setDownloadMenuVisible(boolean flag) {

        // Toggles only the menu layout. The progress bar, the progress text and the title buttons
        // are set separately by the callers.
        if (flag)
            downloadMenuLayout.setVisibility(View.VISIBLE);
        else downloadMenuLayout.setVisibility(View.GONE);
    }
    
    /**
     * Handles results of started activities.
     *
     * @param requestcode the requestcode
     * @param resultcode the resultcode
     * @param intent the intent
     */
    @Override
    protected void onActivityResult(int requestcode, int resultcode, Intent intent) {

        // This stops the row animation of the adapter for the current tab. The
        // checks below still run for the same result.
        if (requestcode == REQUEST_LOGIN && resultcode == RESULT_OK_CODE) {
            // RESULT_OK_CODE is -1, the same value as Activity.RESULT_OK. Tab 0 dismisses the list
            // adapter's animation-helper popup and tab 1 dismisses the grid adapter's share-menu
            // popup, each guarded against a null adapter or helper.
            if (currentTab == 0) {
                if (noteListAdapter != null && noteListAdapter.getAnimHelper() != null) {
                    noteListAdapter.getAnimHelper().dismissPopup();
                }
            }
            else if (currentTab == 1) {
                if (noteGridAdapter != null && noteGridAdapter.getShareMenu() != null) {
                    noteGridAdapter.getShareMenu().dismissPopup();
                }
            }
        }
        // A missing action_value or comment_value defaults to -1, which updateNoteState reads as
        // no change. A missing collect_value defaults to 0, and that value is still compared with
        // the bean and can change it.
        if (requestcode == REQUEST_DETAIL_PAGE && resultcode == RESULT_OK_CODE && intent != null) {
            String noteId = intent.getStringExtra("note_id");
            int actionValue = intent.getIntExtra("action_value", -1);
            int collectValue = intent.getIntExtra("collect_value", 0);
            int commentCount = intent.getIntExtra("comment_value", -1);
            boolean flag = updateNoteState(noteId, actionValue, collectValue, commentCount);
            // When a note changed, the adapter for the current tab is redrawn and the method
            // returns at once, so super.onActivityResult is skipped for that result. With no
            // change, or a null adapter, the later checks still run.
            if (flag) {
                if (currentTab == 0) {
                    if (noteListAdapter != null) {
                        // setMode receives currentTab again before the redraw. The action-page
                        // branch below only calls notifyDataSetChanged.
                        noteListAdapter.setMode(currentTab);
                        noteListAdapter.notifyDataSetChanged();
                        return;
                    }
                }
                else if (currentTab == 1) {
                    if (noteGridAdapter != null) {
                        noteGridAdapter.setMode(currentTab);
                        noteGridAdapter.notifyDataSetChanged();
                        return;
                    }
                }

            }
        }
        // An action page that asks for the detail page reopens it for currentNoteId, passing the
        // tab and the commentCount field rather than anything from the intent. It uses
        // REQUEST_DETAIL_PAGE, so the detail result comes back through the branch above.
        if (requestcode == REQUEST_ACTION_PAGE && resultcode == RESULT_OPEN_DETAIL) {
            Intent intent1 = new Intent(this, HaHaPageDetailNoteActivity.class);
            intent1.putExtra("current_noteid", currentNoteId);
            intent1.putExtra("current_tabindex", currentTab);
            intent1.putExtra("current_commentcount", commentCount);
            startActivityForResult(intent1, REQUEST_DETAIL_PAGE);
        }
        if (requestcode == REQUEST_ACTION_PAGE && resultcode == RESULT_OK_CODE && intent != null) {
            String noteId = intent.getStringExtra("note_id");
            int actionValue = intent.getIntExtra("action_value", -1);
            int collectValue = intent.getIntExtra("collect_value", 0);
            // Passes -1 as the comment count, so an action-page result never changes a note's
            // comment count.
            boolean flag = updateNoteState(noteId, actionValue, collectValue, -1);
            if (flag) {
                if (currentTab == 0) {
                    if (noteListAdapter != null) {
                        noteListAdapter.notifyDataSetChanged();
                        return;
                    }
                }
                else if (currentTab == 1) {
                    if (noteGridAdapter != null) {
                        noteGridAdapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        }
        // The tab index from the intent replaces currentTab. Tab 0 only reads select_offline, and
        // tab 1 shows the progress dialog and reloads notes. An index other than 0 or 1 is stored
        // with no further action.
        if (requestcode == REQUEST_TAB_SWITCH && resultcode == RESULT_TAB_SWITCH && intent != null) {
            currentTab = intent.getIntExtra("current_tabindex", 0);
            if (currentTab == 0) {
                selectOffline = intent.getBooleanExtra("select_offline", false);
            }
            else if (currentTab == 1) {
                progressDialog.show();
                loadOfflineNotes();
            }
        }
        // Not reached when one of the branches above returns early after redrawing an adapter.
        super.onActivityResult(requestcode, resultcode, intent);
    }
    
    /**
     * Update note state.
     *
     * @param noteId the note id
     * @param actionValue the action value
     * @param collectValue the collect value
     * @param commentCount the comment count
     * @return true, if successful
     */
    // synchronized update of a note's display status
    private synchronized boolean updateNoteState(String noteId, int actionValue,
                                                 int collectValue, int commentCount) {

        // Notes come from the adapter for currentTab. For any other tab notes stays null and the
        // method returns false.
        List<NoteBean> notes = null;
        if (currentTab == 0) {
            notes = noteListAdapter.getNotes();
        } else if (currentTab == 1) {
            notes = noteGridAdapter.getNotes();
        }
        boolean flag = false;
        // if current tab has note
        if (notes != null) {
            // The loop stops at the first note whose noteId equals the given id and that changed
            // in at least one field. A null noteId matches no note.
            for (Iterator iterator = notes.iterator(); iterator.hasNext() && !flag;) {
                NoteBean bean = (NoteBean)iterator.next();
                if (noteId == null || !noteId.equals(bean.noteId)) {
                    continue;
                }
                // action changed
                if (actionValue != -1 && actionValue != bean.actionValue) {
                    bean.actionValue = actionValue;
                    if (actionValue == 1) {
                        bean.upCount = bean.upCount + 1;
                    } else if (actionValue == 2) {
                        bean.downCount = bean.downCount + 1;
                    }
                    flag = true;
                }
                // collectValue has no value that means "no change", so every call writes it,
                // including the default 0 from a missing extra.
                if (collectValue != bean.collectValue) {
                    bean.collectValue = collectValue;
                    flag = true;
                }
                // comment changed
                if (commentCount != -1 && commentCount != bean.commentCount) {
                    bean.commentCount = commentCount;
                    flag = true;
                }
                // state changed
                if (flag)
                    break;
            }
        }
        return flag;
    }

    /**
     * Binds the views of the title bar, tabs and tips.
     */
    private void bindViews() {

        // return
        titleReturnButton = (ImageView) findViewById(R.id.haha_title_btn_return);
        // offline process
        offlineButton = (ImageView) findViewById(R.id.haha_title_btn_offline);
        offlineEndButton = (TextView) findViewById(R.id.haha_title_btn_offline_end);
        // tab header
        tabText1 = (TextView) findViewById(R.id.haha_tab_layout1);
        tabText2 = (TextView) findViewById(R.id.haha_tab_layout2);
        // list view
        classifyPullDownView = (PullDownView) findViewById(R.id.haha_classify_pulldown_listview);
        // tip
        scrollTipLayout = (ScrollTextViewLayout) findViewById(R.id.pull_down_mutil_text_layout);
        marqueeTip = (MarqueeTextView) findViewById(R.id.pull_down_toast_temp_text);
        permanentTipText = (TextView) findViewById(R.id.pull_down_toast_permanent_text);
        // Each listener is this activity, so onClickEvent picks the action by view id.
        permanentTipText.setOnClickListener(this);
        offlineButton.setOnClickListener(this);
        offlineEndButton.setOnClickListener(this);
        tabText1.setOnClickListener(this);
        tabText2.setOnClickListener(this);
        titleReturnButton.setOnClickListener(this);
        // offlineButton, offlineEndButton and offlineTabImage are used by updateOfflineStatus at
        // the end of initData. The menu layout and progress views found below are used by
        // onClickEvent.
        offlineTabImage = (ImageView) findViewById(R.id.haha_tab_offline_view);
        downloadMenuLayout = findViewById(R.id.main_menu_download_layout);
        menuProgressBar = (ProgressBar) findViewById(R.id.main_menu_offline_progress);
        menuProgressText = (TextView) findViewById(R.id.main_menu_offline_progress_text);
    }
    
    /**
     * Initialize tab component.
     */
    private void initTabs() {

        cursorImage = (ImageView) findViewById(R.id.cursor);
        cursorPadding = 0;
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        // cursorPadding is 0, so the cursor spans half the screen width and the offset is a
        // quarter of it. Example: a width of 720 gives a layout width of 360 and an offset of (360
        // - 0) / 2 = 180, applied as a horizontal matrix translation.
        int offset = (width / 2 - cursorPadding) / 2;
        cursorOffset = offset;
        Matrix matrix = new Matrix();
        matrix.postTranslate(cursorOffset, 0.0f);
        android.view.ViewGroup.LayoutParams layoutparams = cursorImage.getLayoutParams();
        layoutparams.width = width / 2 - cursorPadding;
        cursorImage.setLayoutParams(layoutparams);
        cursorImage.setImageMatrix(matrix);
        viewPager = (ViewPager) findViewById(R.id.haha_tab_viewpager);
        tabViews = new ArrayList();
        LayoutInflater layoutinflater = getLayoutInflater();
        tabView1 = layoutinflater.inflate(R.layout.haha_main_tab_title_lay1, null);
        tabViews.add(tabView1);
        tabView2 = layoutinflater.inflate(R.layout.haha_main_tab_title_lay2, null);
        tabViews.add(tabView2);
        // tabViews keeps the two inflated pages in order: page 0 is tabView1 with the list and
        // page 1 is tabView2 with the grid. The tab-text clicks select these same indexes.
        TabPagerAdapter2 pageradapter = new TabPagerAdapter2(this, tabViews);
        viewPager.setAdapter(pageradapter);
        viewPager.setCurrentItem(0);
        // Page changes go to TabPageChangeListener5. At start only tabText1 gets the highlight
        // color, which matches item 0 being selected.
        viewPager.setOnPageChangeListener(new TabPageChangeListener5(this));
        tabText1.setTextColor(getResources().getColor(R.color.haha_title_background));
    }
    
    /**
     * Initialize the list views of both tabs.
     */
    private void initListViews() {

        // Needs tabView1 and tabView2 from initTabs. Both pull-down views share the single
        // pullDownListener created in the constructor.
        pullDownView1 = (PullDownView) tabView1.findViewById(R.id.pull_down_view1);
        pullDownView1.setPullDownListener(pullDownListener);
        pullDownView2 = (PullDownView) tabView2.findViewById(R.id.pull_down_view2);
        pullDownView2.setPullDownListener(pullDownListener);
        listView1 = pullDownView1.getListView();
        listView2 = pullDownView2.getListView();
        ListNoteChangeListener listNoteChangeListener = new ListNoteChangeListener(this);
        AdapterNoteChangeListener AdapterNoteChangeListener = new AdapterNoteChangeListener(this);
        // currentTab is still TAB_FIRST (0) here, so both adapters start with mode 0. Each adapter
        // also gets uiHandler and its own list view.
        noteListAdapter = new NoteListAdapter4(this, listNoteChangeListener, currentTab, uiHandler, listView1, 1);
        noteGridAdapter = new NoteAdapter(this,AdapterNoteChangeListener, currentTab, uiHandler, listView2, 1);
        listView1.setAdapter(noteListAdapter);
        listView1.setDividerHeight(0);
        pullDownView1.setPullEnabled(true, 1);
        listView2.setAdapter(noteGridAdapter);
        listView2.setDividerHeight(0);
        pullDownView2.setPullEnabled(true, 1);
        // These layouts, empty texts and refresh buttons are the views that showEmptyTab1/2 and
        // hideEmptyTab1/2 toggle.
        listLayout1 = (RelativeLayout) tabView1.findViewById(R.id.pull_down_list_layout1);
        emptyText1 = (TextView) tabView1.findViewById(R.id.pull_down_empty_text1);
        freshButton1 = (Button) tabView1.findViewById(R.id.BTN_down_empty_fresh1);
        freshButton1.setOnClickListener(this);
        listLayout2 = (RelativeLayout) tabView2.findViewById(R.id.pull_down_list_layout2);
        emptyText2 = (TextView) tabView2.findViewById(R.id.pull_down_empty_text2);
        freshButton2 = (Button) tabView2.findViewById(R.id.BTN_down_empty_fresh2);
        freshButton2.setOnClickListener(this);
    }
    
    /**
     * Initialize data, services and receivers.
     */
    private void initData() {

        // userId, offlineStorage and progressDialog are set here and used by updateOfflineStatus
        // and the click handlers.
        dataProvider = MainProvider.getInstance(getApplicationContext());
        // Runs on every onCreate, so the tables are reset each time the activity is created and
        // before any loading thread starts.
        dataProvider.getReadDatabase();
        dataProvider.resetTables();
        offlineStorage = PictureStore.getInstance();
        // lastSyncTime starts at 0.
        lastSyncTime = new Long(0L);
        userId = AppPrefs.getUserId(this);
        // One dialog instance is reused. It is shown by the refresh buttons and by a tab-switch
        // result for tab 1.
        progressDialog = new Dialog(this, R.style.SuiDialogTheme);
        progressDialog.setContentView(R.layout.sui_dialog_progress);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        messageNotifier = new AsyncImageLoader3();
        AssetInstaller.initAssets(this);
        offlineCancelled = false;
        pushServiceConnection = new MessengerServiceConnection(this);
        // BIND_AUTO_CREATE creates the service if it is not running. The connection object is kept
        // in a field so that onDestroy unbinds the same connection.
        bindService(new Intent(this, ReceivePushMsgService.class), pushServiceConnection, Context.BIND_AUTO_CREATE);
        offlineReceiver = new OfflinePageDownloadReceiver(this, uiHandler);
        IntentFilter intentfilter = new IntentFilter();
        // This action string must match the check in OfflinePageDownloadReceiver.onReceive. The
        // receiver and the service binding are released in onDestroy.
        intentfilter.addAction("com.allerex.hahapicture.action.offlinedownload");
        registerReceiver(offlineReceiver,intentfilter);
        // Runs last because it needs offlineStorage, userId, currentTab and the title-bar views
        // from bindViews.
        updateOfflineStatus();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {

        // Passes every touch to the activity's own onTouchEvent and returns its result.
        return super.onTouchEvent(motionevent);
    }
    
    /**
     * On click event.
     *
     * @param view the view
     */
    @Override
    public void onClickEvent(View view) {

        switch (view.getId()) {
        case R.id.haha_title_btn_offline: {
			// Without a connection the tap does nothing. With one, free space is checked first and
			// the network type second, and only when both pass does the title bar switch to the
			// download state.
			boolean flag = NetworkUtils.checkConnected(this);
			// has connection
			if (flag) {
			    // Not enough space shows a short toast and stops before any state changes.
			    if(!offlineStorage.hasFreeSpace()) {
					Toast.makeText(this, getString(R.string.str_toast_no_enough_space), Toast.LENGTH_SHORT).show();
					break;
			    }
	
			    // A network type of 1 opens the confirmation dialog instead, and starting then
			    // depends on that dialog's OK listener.
			    if(NetworkUtils.getNetworkType(this) == 1) {
				showMobileDataWarning();
				break;
			    }
	
			    // The bar is reset to 0 and offlineCancelled is cleared before the start message,
			    // so each run begins from an empty bar.
			    setDownloadMenuVisible(true);
			    offlineButton.setVisibility(View.GONE);
			    offlineEndButton.setVisibility(View.VISIBLE);
			    menuProgressBar.setVisibility(View.VISIBLE);
			    menuProgressText.setVisibility(View.VISIBLE);
			    menuProgressBar.setProgress(0);
			    menuProgressText.setText(this.getString(R.string.str_main_menu_offline_begin));
			    offlineCancelled = false;
			    sendStartDownload();
			}
			break;
        }
        // load first page
        case R.id.haha_tab_layout1:
            viewPager.setCurrentItem(0);
            break;
        // load second page
        case R.id.haha_tab_layout2:
            viewPager.setCurrentItem(1);
            break;
        // When connected, shows the progress dialog and starts a load.
        case R.id.BTN_down_empty_fresh1:
            if (NetworkUtils.checkConnected(this)) {
                progressDialog.show();
                loadOfflineNotes();
            }
            break;
        // Both refresh buttons run identical code, and neither one passes which tab it belongs to.
        case R.id.BTN_down_empty_fresh2:
            if (NetworkUtils.checkConnected(this)) {
                progressDialog.show();
                loadOfflineNotes();
            }
            break;
        case R.id.pull_down_toast_permanent_text: {
            // A tap on an empty bar is ignored. Without a connection the entries stay in place.
            int size = scrollTipLayout.getMessageCount();
            if (size == 0) break;
            boolean flag = NetworkUtils.checkConnected(this);
            // has connection
            if (flag) {
                ArrayList list = scrollTipLayout.getMessages();
                // getPreviousIndex chooses the entry to act on. Each branch removes it, or clears
                // the list and resets tipState to 0 when it is the last entry. Example: with 3
                // entries and pre_ 1, entry 1 is removed and showMessage(1) is called.
                int pre_ = scrollTipLayout.getPreviousIndex();
                HashMap hashmap = (HashMap) list.get(pre_);
                try {
                    if (hashmap != null) {
                        String noteid = null;
                        String msg = (String) hashmap.get("msg");
                        // push tip
                        if ("jjhahatip".equals(msg)) {
                            noteid = (String) hashmap.get("noteid");		
                            Log.i(TAG, "pull_down_toast_permanent_text noteid---- " + noteid);
                            pushTipHandled = true;
                            fetchNoteById(noteid);
                            if (size - 1 == 0) {
                                tipState = 0;
                                list.clear();
                                scrollTipLayout.clearMessages();
                                break;
                            }
                            list.remove(pre_);
                            scrollTipLayout.showMessage(pre_);
                            break;
                        }
                        // update notice
                        if ("jjhahaupdate".equals(msg)) {
                            String versionCode = (String) hashmap.get("vercode");
                            String versionName = (String) hashmap.get("vername");
                            // A vercode that is not a number throws here, before any removal, and
                            // the catch below then removes the entry and returns.
                            int versionNo = Integer.valueOf(versionCode).intValue();
                            if (size - 1 == 0) {
                                tipState = 0;
                                list.clear();
                                scrollTipLayout.clearMessages();
                            }
                            else {
                                list.remove(pre_);
                                scrollTipLayout.showMessage(pre_);
                            }
                            // The update check runs only when the tip's version number is greater
                            // than the installed version code. In both cases the entry has already
                            // been removed.
                            if (versionNo > UpdateManager.getVersionCode(this)) {
                                UpdateManager.getInstance(this).setContext(this);
                                UpdateManager.getInstance(this).checkUpdate(false, null, false, true);
                                NotificationManager notificationmanager =
                                    (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
                                // cancel old notification
                                notificationmanager.cancel(20000);
                            }
                            break;
                        }
                        // hyper link
                        if ("jjhahahref".equals(msg)) {
                            String urlValue = (String) hashmap.get("url");
                            if (size - 1 == 0) {
                                tipState = 0;
                                list.clear();
                                scrollTipLayout.clearMessages();
                            }
                            else {
                                list.remove(pre_);
                                scrollTipLayout.showMessage(pre_);
                            }
                            // Tries a generic VIEW intent first, then the named browser activity
                            // if no activity handles it, and finally a chooser if that also fails.
                            // The entry is removed before any of these.
                            Uri uri = Uri.parse(urlValue);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                Intent intent2 = new Intent("android.intent.action.VIEW", uri);
                                intent2.setClassName("com.android.browser",
                                                     "com.android.browser.BrowserActivity");
                                try {
                                    startActivity(intent2);
                                } catch (Exception ex) {
                                    startActivity(Intent.createChooser(intent,
                                                                       "\u8BF7\u9009\u62E9\u6D4F\u89C8\u5668\uFF1A"));
                                }
                            }
                            NotificationManager notificationmanager =
                                (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
                            // cancel old notification
                            notificationmanager.cancel(20000);
                            break;
                        }
                        // message tip
                        if ("jjmessage".equals(msg)) {
                            // get notice id
                            String nid = (String) hashmap.get("nid");
                            // A message tip fetches only when nid is non-empty, but it is removed
                            // either way. Unlike the other branches it has no break of its own and
                            // leaves through the break after the try.
                            Log.i(TAG, "pull_down_toast_permanent_text nid---- " + nid);
                            // load notice content
                            if(!TextUtils.isEmpty(nid))
                            	fetchNoteById(nid);
                            // check size of stored notice
                            if (size - 1 == 0) {
                            	tipState = 0;
                                list.clear();
                                scrollTipLayout.clearMessages();
                            }
                            else {
                                list.remove(pre_);
                                scrollTipLayout.showMessage(pre_);
                            }
                            NotificationManager notificationmanager =
                                (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
                            // cancel old notification
                            notificationmanager.cancel(20000);

                        }

                    } else {
                    	// A null entry is simply removed and the bar moves on.
                    	list.remove(pre_);
                        scrollTipLayout.showMessage(pre_);
                    }
                }
                catch (Exception exception) {
                    // Any exception in a branch, such as a bad version string, removes the entry
                    // at pre_ and returns from the method.
                    exception.printStackTrace();
                    list.remove(pre_);
                    scrollTipLayout.showMessage(pre_);
                    return;
                }
            }
            break;
        }
        case R.id.haha_title_btn_return:
            finish();
            break;
        case R.id.haha_title_btn_offline_end:
            // Reverts the title bar and hides the menu before sending the stop message. It then
            // sets offlineCancelled, which the start path clears, and sets the notified preference
            // to false.
            offlineEndButton.setVisibility(View.GONE);
            offlineButton.setVisibility(View.VISIBLE);
            setDownloadMenuVisible(false);
            sendStopDownload();
            offlineCancelled = true;
            AppPrefs.setNotified(this, false);
            break;
        default:
            break;
        }

    }
    
    @Override
    public void onCreate(Bundle bundle) {

        // requestWindowFeature must run before setContentView, which is a platform rule. The four
        // init calls then run in dependency order, each using views or fields from the previous
        // ones.
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater layoutinflater = LayoutInflater.from(this);
        setContentView(R.layout.haha_offline_download);
        bindViews();
        initTabs();
        initListViews();
        initData();
    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent keyevent) {

        // Passes every key on unchanged. The back key is handled by onBackPressed.
        return super.onKeyDown(keycode, keyevent);
    }

    @Override
    protected void onDestroy() {

        // Each cursor is closed and set to null. The adapters are used without a null check, so
        // initListViews must have run for onDestroy to complete.
        if (offlineCursor1 != null) {
            offlineCursor1.close();
            offlineCursor1 = null;
        }
        if (offlineCursor2 != null) {
            offlineCursor2.close();
            offlineCursor2 = null;
        }
        if (noteListAdapter.getDefaultBitmap() != null) {
            noteListAdapter.getDefaultBitmap().recycle();
            System.gc();
        }
        if (noteGridAdapter.getDefaultBitmap() != null) {
            noteGridAdapter.getDefaultBitmap().recycle();
            System.gc();
        }
        // Releases the binding and receiver made in initData. unregisterReceiver throws
        // IllegalArgumentException for a receiver that was never registered.
        unbindService(pushServiceConnection);
        unregisterReceiver(offlineReceiver);
        // Cancels the notification with id UpdateManager.NOTIFICATION_ID, if one is showing.
        if (notificationManager != null)
            notificationManager.cancel(UpdateManager.NOTIFICATION_ID);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
    	// Finishes directly instead of calling super.
    	finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent rather than the one that
        // started the activity.
        setIntent(intent);
    }
    
    /**
     * Reset content when back to activity.
     */
    @Override
    protected void onResume() {

        super.onResume();
        // userId is read again on every resume, and a sync is started each time.
        userId = AppPrefs.getUserId(this);
        // userId is read again and a sync is started on every resume, including the first resume
        // after onCreate.
        offlineStorage.startSync(this);
    }
}

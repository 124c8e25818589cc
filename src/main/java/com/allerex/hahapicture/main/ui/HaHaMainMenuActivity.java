/*
 * Runs the pop-up main menu: tab switches, settings, review, user center and the offline download
 * panel. initData binds ReceivePushMsgService and registers a receiver for the offline download
 * broadcast, and onDestroy undoes both, so the two must stay paired. Start and stop requests go to
 * the service as Messenger messages whose replyTo is replyMessenger. Progress broadcasts reach the
 * same MenuHandler through MainMenuOfflineDownloadReceiver. Tab choices finish with
 * RESULT_TAB_CHANGE and the chosen index, and every resume re-reads the user id and reloads user
 * info on a background thread.
 */
package com.allerex.hahapicture.main.ui;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.analytics.agent.Analytics;
import com.allerex.hahapicture.R;
import com.allerex.hahapicture.baseactivity.BaseActivity;
import com.allerex.hahapicture.main.data.MediaItem;
import com.allerex.hahapicture.main.provider.MainProvider;
import com.allerex.hahapicture.main.service.ReceivePushMsgService;
import com.allerex.hahapicture.main.widget.RoundedImageView;
import com.allerex.hahapicture.network.NetworkUtils;
import com.allerex.hahapicture.util.AppPrefs;
import com.allerex.hahapicture.util.DialogBuilder;
import com.allerex.hahapicture.util.PictureStore;

public class HaHaMainMenuActivity extends BaseActivity {
	private static final String TAG = HaHaMainMenuActivity.class
			.getSimpleName();

	/**
	 * Assigned in onCreate to the menu being created.
	 */
	public static HaHaMainMenuActivity instance = null;

	private ImageView closeImage, newestImage, userCenterImage, setImage,
			randomImage, reviewImage;

	ImageView offlineCloseImage, offlineImage;

	private View downloadLayout;

	RoundedImageView authorPortrait;
	TextView authorNickname;

	private String cachedToken, cachedKey;

	ImageButton offlineBeginButton;

	ProgressBar offlineProgressBar;

	TextView offlineProgressText;

	MainProvider provider = null;
	PictureStore dataHelper = null;

	/**
	 * Set to false when a download starts from this screen and to true when the panel is closed.
	 */
	boolean offlineRunning = false;
	private int tabIndex = 0;
	/**
	 * Reset to false in initData and not changed elsewhere in this class; it is sent back only
	 * with the newest-tab result.
	 */
	boolean selectOffline = false;

	int offlineProgress = 0;

	private ServiceConnection serviceConnection;

	private MainMenuOfflineDownloadReceiver offlineReceiver;
	
	String userId;

	/**
	 * Looks up the views and makes this activity the click listener for each tappable one; the
	 * progress views and downloadLayout get no listener.
	 */
	private void initViews() {

		authorPortrait = (RoundedImageView) this
				.findViewById(R.id.main_menu_author_portrait);
		authorPortrait.setOnClickListener(this);
		authorNickname = (TextView) this
				.findViewById(R.id.main_menu_author_nickname);

		closeImage = (ImageView) this.findViewById(R.id.main_menu_image_close);
		closeImage.setOnClickListener(this);

		offlineBeginButton = (ImageButton) this
				.findViewById(R.id.main_menu_offline_begin_btn);
		offlineBeginButton.setOnClickListener(this);

		offlineProgressBar = (ProgressBar) this
				.findViewById(R.id.main_menu_offline_progress);
		offlineProgressText = (TextView) this
				.findViewById(R.id.main_menu_offline_progress_text);

		offlineCloseImage = (ImageView) this
				.findViewById(R.id.main_menu_offline_close);
		offlineCloseImage.setOnClickListener(this);

		newestImage = (ImageView) this
				.findViewById(R.id.main_menu_newest_image);
		newestImage.setOnClickListener(this);

		randomImage = (ImageView) this
				.findViewById(R.id.main_menu_random_image);
		randomImage.setOnClickListener(this);

		reviewImage = (ImageView) this
				.findViewById(R.id.main_menu_review_image);
		reviewImage.setOnClickListener(this);

		setImage = (ImageView) this.findViewById(R.id.main_menu_set_image);
		setImage.setOnClickListener(this);

		userCenterImage = (ImageView) this
				.findViewById(R.id.main_menu_usercenter);
		userCenterImage.setOnClickListener(this);

		offlineImage = (ImageView) this
				.findViewById(R.id.main_menu_offline_image);
		offlineImage.setOnClickListener(this);

		downloadLayout = this.findViewById(R.id.main_menu_download_layout);

	}

	private void initData() {
		// A tabIndex of 0 highlights the newest icon; any other value highlights random.
		if (tabIndex == 0) {
			newestImage.setImageResource(R.drawable.main_menu_newest_select_set);
			randomImage.setImageResource(R.drawable.main_menu_random_setting);
		} else {
			newestImage.setImageResource(R.drawable.main_menu_newest_setting);
			randomImage
					.setImageResource(R.drawable.main_menu_random_select_set);
		}

		provider = MainProvider.getInstance(getApplicationContext());

		provider.getReadDatabase();

		dataHelper = PictureStore.getInstance();

		selectOffline = false;

		offlineRunning = false;

		offlineProgress = 0;

		serviceConnection = new MainMenuServiceConnection(this);

		// BIND_AUTO_CREATE creates the service if needed. The connection object is kept in a field
		// so onDestroy can unbind that same one.
		bindService(new Intent(this, ReceivePushMsgService.class),
				serviceConnection, Context.BIND_AUTO_CREATE);

		// handler already exists here, because field initializers run when the activity is
		// constructed, before onCreate. Broadcasts and service replies therefore land on one
		// message queue.
		offlineReceiver = new MainMenuOfflineDownloadReceiver(this, handler);

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.allerex.hahapicture.action.offlinedownload");
		registerReceiver(offlineReceiver, filter);

	}

	private void refreshUserInfo() {
		// Runs on every resume, loading user info on a new thread through MenuDataLoader.
		new Thread(new MenuDataLoader(this)).start();
	}

	Messenger serviceMessenger;

	/**
	 * Asks the service to start the offline download with what 1, and replyTo lets the service
	 * answer to this menu's handler. While serviceMessenger is null nothing is sent, and a
	 * RemoteException is only printed.
	 */
	final void sendStartDownload() {
		if (serviceMessenger != null) {
			Message message = new Message();
			message.what = 1;
			message.replyTo = replyMessenger;
			try {
				serviceMessenger.send(message);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Same as sendStartDownload, but sends what 2 to stop the download.
	 */
	final void sendStopDownload() {
		if (serviceMessenger != null) {
			final Message message = new Message();
			message.what = 2;
			message.replyTo = replyMessenger;
			try {
				serviceMessenger.send(message);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Confirms before downloading when the network type is 1; each button's listener is given this
	 * activity.
	 */
	private void showMobileDataDialog() {
		new DialogBuilder(this, R.color.haha_system_red)
				.setTitle(getString(R.string.str_system_tip))
				.setMessage(getString(R.string.str_main_menu_3g_hint))
				.setNegativeButton(getString(R.string.haha_cancel),
						new CancelDialogListener(this))
				.setPositiveButton(getString(R.string.haha_ok), new OfflineDownloadConfirmListener(this))
				.create().show();
	}

	/**
	 * offlineImage is enabled only while the panel is hidden, so an open panel cannot be reopened
	 * from that entry.
	 */
	public void setDownloadVisible(boolean show) {
		downloadLayout.setVisibility(show ? View.VISIBLE : View.GONE);

		offlineImage.setEnabled(!show);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is login, and a successful login closes the menu.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			finish();
		}
	}

	@Override
	public void onClickEvent(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.main_menu_image_close:
			finish();
			overridePendingTransition(0, R.anim.zoomin);
			break;
		case R.id.main_menu_offline_image:
		case R.id.main_menu_offline_begin_btn:
			if (NetworkUtils.checkConnected(this)) {
				// Lack of free space stops here with a toast, before the network type is checked.
				if (!dataHelper.hasFreeSpace()) {
					Toast.makeText(
							this,
							getString(R.string.str_toast_no_enough_space),
							Toast.LENGTH_SHORT).show();
					return;
				}
				int type = NetworkUtils.getNetworkType(this);
				// Ask before downloading over a metered connection
				if (type == 1) {
					showMobileDataDialog();
				} else {
					// The panel opens with the begin button disabled and progress at 0, and only
					// then is the start message sent.
					setDownloadVisible(true);
					offlineCloseImage.setVisibility(View.VISIBLE);
					offlineBeginButton.setEnabled(false);
					offlineProgressBar.setVisibility(View.VISIBLE);
					offlineProgressText.setVisibility(View.VISIBLE);
					offlineProgressBar.setProgress(0);
					offlineProgressText
							.setText(getString(R.string.str_main_menu_offline_begin));
					offlineRunning = false;

					sendStartDownload();
					
					Analytics.logEvent(this, "offline");
				}
			}
			break;
		case R.id.main_menu_offline_close:
			// setDownloadVisible(false) re-enables offlineImage and the next line disables it
			// again, so after closing, the offline entry stays disabled; swapping these calls
			// would change that.
			setDownloadVisible(false);
			offlineImage.setEnabled(false);
			sendStopDownload();
			offlineRunning = true;
			// Also clears the notified flag in AppPrefs when stopping.
			AppPrefs.setNotified(this, false);
			break;
		case R.id.main_menu_newest_image:
			tabIndex = 0;
			intent = new Intent();
			intent.putExtra("current_tabindex", tabIndex);
			// Only the newest result carries select_offline; the random result sends just the tab
			// index.
			intent.putExtra("select_offline", selectOffline);
			setResult(RESULT_TAB_CHANGE, intent);
			finish();
			break;
		case R.id.main_menu_random_image:
			tabIndex = 1;
			intent = new Intent();
			intent.putExtra("current_tabindex", tabIndex);
			setResult(RESULT_TAB_CHANGE, intent);
			finish();
			break;
		case R.id.main_menu_set_image:
			// Settings replaces the menu, while review opens on top and leaves the menu in place.
			startActivity(new Intent(this,HaHaAppSettingActivity.class));
			finish();
			break;
		case R.id.main_menu_review_image:
			startActivity(new Intent(this,HaHaReviewNoteActivity.class));
			break;
		case R.id.main_menu_usercenter:
		case R.id.main_menu_author_portrait:
			// Re-read here rather than taken from the field, so a login made since the last resume
			// is seen.
			userId = AppPrefs.getUserId(HaHaMainMenuActivity.this);
			// A user id of "0" means no one is logged in. A stored user whose sessionName and sessionId are
			// both not "0" opens the person center; otherwise login is required again.
			if (userId.equals("0")) {
				intent = new Intent(this, HaHaLoginActivity.class);
				startActivityForResult(intent, 1);
			} else {
				
				MediaItem mediaItem = dataHelper.queryUserInfo(this, userId);
				if (mediaItem != null && !mediaItem.sessionName.equals("0")
						&& !mediaItem.sessionId.equals("0")) {
					startActivity(new Intent(this,HaHaPersonCenterActivity.class));
					finish();
				} else {
					intent = new Intent(this, HaHaLoginActivity.class);
					startActivityForResult(intent, 1);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature must come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.haha_main_menu);
		instance = this;
		setTheme(R.style.SuiMainMenuTransparent);

		Intent intent = getIntent();
		if (intent != null) {
			tabIndex = intent.getIntExtra("current_tabindex", 0);
			boolean fromService = intent.getBooleanExtra("servieNotifi", false);
			// When opened from the service's notification, that notification is cancelled by its
			// id.
			if (fromService) {
				NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
				notificationManager.cancel(
						20001);
			}
		}

		initViews();
		initData();
	}

	@Override
	protected void onDestroy() {
		// Undoes the bind and registration made in initData, which therefore must have run.
		unbindService(serviceConnection);
		unregisterReceiver(offlineReceiver);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key closes the menu just as back does, with the same zoomin exit animation as
		// the close button.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
			finish();
			overridePendingTransition(0, R.anim.zoomin);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		userId = AppPrefs.getUserId(this);
		refreshUserInfo();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Reached only for touches no child view consumed; lifting the finger there closes the
		// menu, and returning true consumes every event.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			finish();
			overridePendingTransition(0, R.anim.zoomin);
		}
		return true;
	}

	public static final int TAB_MODE_NORMAL = 0;
	public static final int TAB_MODE_RANDOM = 1;
	public static final int TAB_MODE_REVIEW = 2;
	public static final int TAB_MODE_OFFLINE = 3;

	/**
	 * -4 differs from Activity.RESULT_OK (-1) and RESULT_CANCELED (0), so the caller can tell a
	 * tab change from a plain close.
	 */
	public final int RESULT_TAB_CHANGE = -4;
	public final int RESULT_CANCEL = -1;

	public final int RESULT_LOGIN = 1;

	/**
	 * Field initializers run in textual order, so handler must stay above replyMessenger, which
	 * wraps it.
	 */
	Handler handler = new MenuHandler(this);

	Messenger replyMessenger = new Messenger(handler);

}

/*
 * Shows a transparent action panel for one note, with support, comment, collect and share buttons,
 * and reports the outcome to the launching activity through setResult. onCreate reads the note id,
 * its counts and its current like and collect state from the intent. initViews then picks each
 * icon from that state, and initData starts the pop-in animations. Support and online collect hand
 * their work to Runnables started on new threads, while offline collect writes the new state into
 * PictureStore itself. The support path and the offline collect path both end with setResultData
 * and finish.
 */
package com.allerex.hahapicture.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.baseactivity.BaseActivity;
import com.allerex.hahapicture.main.data.FolderRecord;
import com.allerex.hahapicture.main.data.ImageRecord;
import com.allerex.hahapicture.main.data.MediaItem;
import com.allerex.hahapicture.main.data.NoteBean;
import com.allerex.hahapicture.main.provider.MainProvider;
import com.allerex.hahapicture.network.NetworkUtils;
import com.allerex.hahapicture.util.AppPrefs;
import com.allerex.hahapicture.util.PictureStore;
import com.allerex.hahapicture.wxapi.WXEntryActivity;

import java.util.HashMap;

public class HaHaMainActionActivity extends BaseActivity {

	private static final String TAG = HaHaMainActionActivity.class
			.getSimpleName();

	private LinearLayout wholeLayout;
	private LinearLayout supportLayout;
	private LinearLayout commentLayout;
	private LinearLayout collectLayout;
	private LinearLayout shareLayout;

	private ImageView supportImage;
	private ImageView commentImage;
	ImageView collectImage;
	private ImageView shareImage;

	private TextView supportAddCountView;

	/**
	 * Key of the note being acted on; read from the current_noteid extra and sent back as note_id.
	 */
	String noteId;

	private NoteBean noteBean;

	private Animation scaleAnimation;

	int tabIndex = 0;

	private Integer commentCount = 0;

	/**
	 * Rebuilt on each support tap with the keys nid, cid, type and rate.
	 */
	HashMap requestParams = new HashMap();

	Integer likeCount = 0;
	private Integer collectCount = 0;
	/**
	 * Collect state: 0 means not collected. toggleCollect sets -1 for a collect made offline, or
	 * keeps a positive count taken from a stored ImageRecord. Any non-zero value shows the
	 * selected icon.
	 */
	int collectValue = 0;

	/**
	 * Like state, where a value equal to actionLike (1) marks the note as already supported. The
	 * -1 default is replaced in onCreate, where a missing extra gives 0.
	 */
	private int actionValue = -1;

	PictureStore dataHelper = null;
	MainProvider provider = null;

	String sessionId = null;
	String sessionName = null;

	private final int actionLike = 1;
	/**
	 * resultOk is -1, the same value as Activity.RESULT_OK.
	 */
	private final int resultOk = -1;

	private final int resultComment = -2;
	private final int resultCollect = -3;
	String title;
	String userId;

	private final int actionCollect = 1;

	/**
	 * Must run after onCreate has read the intent, because the support and collect icons are
	 * chosen from actionValue and collectValue. An already supported note gets a disabled support
	 * image, which ignores further taps.
	 */
	private void initViews() {

		wholeLayout = (LinearLayout) findViewById(R.id.main_action_whole_layout);
		supportLayout = (LinearLayout) findViewById(R.id.main_action_support_layout);
		commentLayout = (LinearLayout) findViewById(R.id.main_action_comment_layout);
		collectLayout = (LinearLayout) findViewById(R.id.main_action_collect_layout);
		shareLayout = (LinearLayout) findViewById(R.id.main_action_share_layout);

		supportImage = (ImageView) findViewById(R.id.main_action_support_image);
		commentImage = (ImageView) findViewById(R.id.main_action_comment_image);
		collectImage = (ImageView) findViewById(R.id.main_action_collect_image);
		shareImage = (ImageView) findViewById(R.id.main_action_share_image);

		supportAddCountView = (TextView) findViewById(R.id.main_action_support_add_count_anim);

		wholeLayout.setOnClickListener(this);
		supportLayout.setOnClickListener(this);
		commentLayout.setOnClickListener(this);
		collectLayout.setOnClickListener(this);

		supportImage.setOnClickListener(this);
		commentImage.setOnClickListener(this);
		collectImage.setOnClickListener(this);
		shareImage.setOnClickListener(this);

		if (actionValue == actionLike) {
			supportImage
					.setImageResource(R.drawable.main_action_support_selected);
			supportImage.setEnabled(false);
		} else {
			supportImage
					.setImageResource(R.drawable.main_action_support_set);
			supportImage.setEnabled(true);
		}

		if (collectValue == 0) {
			collectImage.setImageDrawable(getResources().getDrawable(
					R.drawable.main_action_collect_set));
		} else {
			collectImage.setImageDrawable(getResources().getDrawable(
					R.drawable.main_action_collect_selected));
		}
	}

	/**
	 * Starts CollectTask on a new thread and returns at once; synchronized covers only the thread
	 * start, not the task's work.
	 */
	private synchronized void syncCollectRemote(final String noteID) {

		new Thread(new CollectTask(this)).start();

	}

	private void initData() {
		dataHelper = PictureStore.getInstance();
		provider = new MainProvider(getApplicationContext());

		// All four scale-ins start together but last 200, 350, 500 and 650 ms, so the buttons
		// settle 150 ms apart.
		supportLayout.startAnimation(createScaleAnimation(1.5f, 1.5f, 200));
		commentLayout.startAnimation(createScaleAnimation(1.5f, 1.5f, 350));
		collectLayout.startAnimation(createScaleAnimation(1.5f, 1.5f, 500));
		shareLayout.startAnimation(createScaleAnimation(1.5f, 1.5f, 650));

		// A user id of "0" means no one is logged in; the collect button checks for it.
		userId = AppPrefs.getUserId(this);

	}

	private synchronized void syncSupportRemote() {

		new Thread(new CollectActionRunnable(this)).start();
	}

	/**
	 * Packs the note id and the current like and collect state into the result; the caller
	 * receives it once the activity finishes.
	 */
	final void setResultData() {

		Intent intent = new Intent();
		intent.putExtra("note_id", noteId);
		intent.putExtra("action_value", actionValue);
		intent.putExtra("collect_value", collectValue);
		setResult(resultOk, intent);
	}

	private synchronized void syncCancelCollectRemote() {
		new Thread(new UncollectTask(this)).start();
	}

	/**
	 * Flips the note's collect state. Online, it starts the collect task when collectValue is 0
	 * and the uncollect task otherwise, and the panel stays open. Offline, it stores the new
	 * state, swaps the icon, shows a toast, then sets the result and closes.
	 */
	private void toggleCollect() {
		// Without a network the collect state is kept locally
		if (!NetworkUtils.hasActiveNetwork(this)) {
			MediaItem mediaItem = null;
			// A null user id or "0" skips the user lookup.
			if (userId != null && !userId.equals("0")) {
				mediaItem = dataHelper.queryUserInfo(this, userId);
			}
			sessionName = mediaItem.sessionName;
			sessionId = mediaItem.sessionId;
			// Collecting offline: a stored ImageRecord with a positive count supplies
			// collectValue, so a record with count 3 sets it to 3. Otherwise collectValue becomes
			// -1 and a FolderRecord with user, note, session and title is also saved. Both
			// branches then call deleteRecords for this note and user.
			if (collectValue == 0) {
				ImageRecord collectRecord = dataHelper.findRecord(this, userId,
						noteId);
				if (collectRecord != null && collectRecord.count > 0) {
					collectValue = collectRecord.count;
					dataHelper.saveRecord(this, noteId, userId, collectValue);
					dataHelper.deleteRecords(this, noteId, userId);
				} else {
					collectValue = -1;
					dataHelper.saveRecord(this, noteId, userId, collectValue);
					FolderRecord record = new FolderRecord();
					record.name = userId;
					record.key = noteId;
					record.path = sessionId;
					record.url = sessionName;
					record.thumb = title;
					dataHelper.saveAuxRecord(this, record);
					dataHelper.deleteRecords(this, noteId, userId);
				}

				collectImage.setImageDrawable(getResources().getDrawable(
						R.drawable.haha_collect_focus_pic));

				Toast.makeText(this, R.string.str_local_collect_success,
						Toast.LENGTH_SHORT).show();
			} else {
				// Uncollecting offline: a -1 state is reset to 0 and its keys are removed. A
				// positive state is first saved through saveExtraRecord as an ImageRecord holding
				// that count, and only then reset to 0.
				if (collectValue == -1) {
					collectValue = 0;
					dataHelper.saveRecord(this, noteId, userId, collectValue);
					dataHelper.deleteByKeys(this, noteId, userId);
				} else {
					dataHelper.saveRecord(this, noteId, userId, 0);
					ImageRecord collectRecord = new ImageRecord();
					collectRecord.name = userId;
					collectRecord.key = noteId;
					collectRecord.count = collectValue;
					collectRecord.cover = sessionName;
					collectRecord.image = sessionId;
					dataHelper.saveExtraRecord(this, collectRecord);
					dataHelper.deleteByKeys(this, noteId, userId);
					collectValue = 0;
				}
				collectImage.setImageDrawable(getResources().getDrawable(
						R.drawable.haha_collect_no_focus_pic));
				Toast.makeText(this, R.string.str_cancel_local_collect_success,
						Toast.LENGTH_SHORT).show();
			}
			setResultData();
			finish();
		} else {
			if (collectValue == 0) {
				syncCollectRemote(noteId);
			} else {
				syncCancelCollectRemote();
			}
		}
	}

	/**
	 * Grows from zero to (x, y) around the view's centre. Because setFillAfter is false, the view
	 * returns to its normal size at the end, so 1.5 acts as an overshoot. Each call makes a new
	 * instance, so the four layouts animate independently even though the field holds only the
	 * last one.
	 */
	protected Animation createScaleAnimation(float x, float y, int duration) {
		scaleAnimation = new ScaleAnimation(0.0f, x, 0.0f, y,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		scaleAnimation.setInterpolator(this,
				android.R.anim.accelerate_decelerate_interpolator);
		scaleAnimation.setDuration(duration);
		scaleAnimation.setFillAfter(false);
		return scaleAnimation;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 is the login screen opened from the collect button. After a successful
		// login the user id is re-read and the collect tap is carried out.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			userId = AppPrefs.getUserId(this);
			toggleCollect();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The three layouts and wholeLayout have no case of their own, so tapping them reaches default
	 * and closes the panel without setting a result.
	 */
	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {

		case R.id.main_action_support_image:
			// Without a connection the tap does nothing. actionValue is set before setResultData
			// reports it, and the like is saved locally with saveNoteLink before the remote sync
			// starts.
			if (NetworkUtils.checkConnected(this)) {
				if (requestParams == null) {
					requestParams = new HashMap();
				} else {
					requestParams.clear();
				}
				actionValue = 1;

				requestParams.put("nid", noteId);

				requestParams.put("cid", "0");
				requestParams.put("type", "node");
				requestParams.put("rate", "1");

				dataHelper.playScaleAnimation(this, supportAddCountView);

				dataHelper.saveNoteLink(this, noteId, userId, 1);

				syncSupportRemote();
				supportImage
						.setImageResource(R.drawable.main_action_support_selected);
				supportImage.setEnabled(false);
				setResultData();
				finish();
			}
			break;
		case R.id.main_action_comment_image:

			// Returns only resultComment (-2) with an empty intent and closes.
			setResult(resultComment, new Intent());
			finish();
			break;
		case R.id.main_action_collect_image:
			// With no one logged in, login opens with request code 1 and the collect resumes in
			// onActivityResult.
			if (userId.equals("0")) {
				Intent intent = new Intent(this, HaHaLoginActivity.class);
				startActivityForResult(intent, 1);
			} else {
				toggleCollect();
			}
			break;
		case R.id.main_action_share_image:
			// Passes the parceled note and the number 102 to WXEntryActivity.share; the panel
			// stays open.
			WXEntryActivity.share(HaHaMainActionActivity.this, noteBean,
					102);
			break;
		default:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature has to come before setContentView, or Android rejects it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.haha_main_action);
		setTheme(R.style.SuiMainActionTransparent);

		Intent intent = this.getIntent();
		if (intent != null) {
			noteId = intent.getStringExtra("current_noteid");
			tabIndex = intent.getIntExtra("current_tabindex", 0);
			commentCount = intent.getIntExtra("current_commentcount", 0);
			// Missing extras default to 0, so a plain intent means not supported and not
			// collected.
			actionValue = intent.getIntExtra("current_action", 0);
			collectValue = intent.getIntExtra("current_iscollect", 0);

			title = intent.getStringExtra("current_title");

			noteBean = (NoteBean) intent.getParcelableExtra("note");
			// The like and collect counts come from the parceled note rather than from separate
			// extras.
			likeCount = noteBean.upCount;

			collectCount = noteBean.collectCount;
		}

		// initViews must come first, because initData animates the layouts it looks up.
		initViews();
		initData();
	}

	Handler handler = new CollectResultHandler2(this);

	/**
	 * Back closes without calling setResultData, so the caller gets any result set earlier, or
	 * RESULT_CANCELED if none was set.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}

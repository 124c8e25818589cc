/*
 * Shows another user's profile page: onCreate reads the user id from the launching intent, builds
 * a pinned-header list backed by a PersonCenterAdapter, and starts loading data. Loading runs on
 * background threads, and results come back as messages posted to one Handler. Cursor rows are
 * turned into GroupInfo and ItemBean lists, and cached lists are reused when their loaded flags
 * are set. The profile is fetched over HTTP, parsed from JSON into a MediaItem, saved into
 * PictureStore, then read back and posted with MSG_PROFILE. initViews must run before initData,
 * because later steps write counters into the adapter that initViews creates.
 */
package com.allerex.hahapicture.main.ui;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.baseactivity.BaseActivity;
import com.allerex.hahapicture.error.ErrorCode;
import com.allerex.hahapicture.main.adapter.PersonCenterAdapter;
import com.allerex.hahapicture.main.data.GroupInfo;
import com.allerex.hahapicture.main.data.ItemBean;
import com.allerex.hahapicture.main.data.MediaItem;
import com.allerex.hahapicture.main.provider.MainProvider;
import com.allerex.hahapicture.main.provider.PictureProviderContract;
import com.allerex.hahapicture.main.widget.PinnedHeaderListView;
import com.allerex.hahapicture.network.HttpRequester;
import com.allerex.hahapicture.util.DesCipher;
import com.allerex.hahapicture.util.PictureStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HaHaOtherPersonInfoActivity extends BaseActivity {
	private static final String TAG = HaHaOtherPersonInfoActivity.class.getSimpleName();
	private TextView titleText;
	private TextView actionButton;
	Dialog progressDialog;
	String userId;
	private PinnedHeaderListView pinnedListView;
	private View footerView;
	private View secondHeaderView;
	private TextView summaryText;
	PersonCenterAdapter adapter;
	/**
	 * Cached result that loadInfoList reposts without a new query, but only while infoLoaded is
	 * also true; relationItems works the same way with relationLoaded.
	 */
	List infoItems = null;
	List relationItems = null;
	MainProvider provider = null;
	PictureStore profileCache = null;
	/**
	 * Message code for a profile update; both applyCachedProfile and refreshProfile post it with a
	 * MediaItem that may be null.
	 */
	private final int MSG_PROFILE = 0;
	int pageNumber = 1;
	int pageSize = 1;
	boolean infoLoaded = false;
	boolean relationLoaded = false;
	String lastUserId = null;
	String lastKey = null;
	boolean profileLoading = false;
	private final int MSG_CODE_1 = 1;
	private final int MSG_CODE_2 = 2;
	private final int MSG_CODE_3 = 3;
	private final int MSG_CODE_4 = 4;
	private final int MSG_INFO = 5;
	private final int MSG_RELATION = 6;
	private final int MSG_CODE_7 = 7;
	public final int defaultCode = 1;
	private final int CODE_ONE = 1;
	private final int CODE_TWO = 2;
	private final int CODE_THREE = 3;
	private final int CODE_FOUR = 4;
	private final int CODE_FIVE = 5;

	/**
	 * Created during field initialization and handed to the adapter, so worker threads and the
	 * adapter report back through this one handler.
	 */
	Handler handler = new OtherPersonInfoHandler(this);

	/**
	 * Returns null for a null cursor and an empty list for a cursor with no rows. It reads columns
	 * 0 to 21 by position, so it must match the query's projection, and it leaves the cursor open
	 * for the caller.
	 */
	ArrayList buildInfoList(Cursor cursor) {
		ArrayList list = null;
		if (cursor == null) {
			list = null;
		} else {
			list = new ArrayList();
			// On an empty cursor, isAfterLast is already true after moveToFirst, so the loop body
			// never runs.
			cursor.moveToFirst();
			int index = 0;
			while (!cursor.isAfterLast()) {
				index++;
				GroupInfo info = new GroupInfo();
				info.id = cursor.getInt(0);
				info.name = cursor.getString(1);
				info.title = cursor.getString(2);
				info.status = cursor.getInt(3);
				info.tag = cursor.getString(4);
				info.logo = cursor.getString(5);
				info.timestamp = cursor.getLong(6);
				info.code = cursor.getString(7);
				info.title = cursor.getString(8);
				info.summary = cursor.getString(9);
				info.rank3 = cursor.getInt(10);
				info.rank2 = cursor.getInt(11);
				info.rank1 = cursor.getInt(12);
				info.count = cursor.getInt(13);
				info.banner = cursor.getString(14);
				info.icon = cursor.getString(15);
				info.normalWidth = cursor.getInt(16);
				info.normalHeight = cursor.getInt(17);
				info.depth = cursor.getInt(18);
				info.height = cursor.getInt(19);
				info.shared = cursor.getInt(20);
				info.state = cursor.getInt(21);
				list.add(info);
				cursor.moveToNext();
			}
		}
		return list;
	}

	private void initViews() {
		pinnedListView = (PinnedHeaderListView) findViewById(R.id.other_pinned_listview);
		secondHeaderView = findViewById(R.id.other_person_center_second_header);
		// The footer is added before setAdapter, as older ListView versions require, and stays
		// hidden until something shows it.
		footerView = getLayoutInflater().inflate(R.layout.person_center_list_foot, pinnedListView, false);
		pinnedListView.addFooterView(footerView);
		footerView.setVisibility(View.GONE);
		// The adapter also receives scroll events, so the same object drives both the rows and the
		// pinned header.
		adapter = new PersonCenterAdapter(this, getWindowManager(), handler, secondHeaderView, pinnedListView);
		pinnedListView.setAdapter(adapter);
		pinnedListView.setOnScrollListener(adapter);
		pinnedListView.setDividerHeight(0);

		titleText = (TextView) findViewById(R.id.sui_common_title_text);
		titleText.setText(R.string.str_other_person_info_title);
		actionButton = (TextView) findViewById(R.id.BTN_TITLE_action);

		actionButton.setVisibility(View.GONE);
		// Clicks go to this activity, and onClickEvent maps the back button to finish.
		findViewById(R.id.BTN_TITLE_back).setOnClickListener(this);
		progressDialog = new Dialog(this, R.style.SuiDialogTheme);
		progressDialog.setContentView(R.layout.sui_dialog_progress);
	}

	/**
	 * Columns are read by fixed position and not in field order (label is 3, text is 2), so
	 * this must track the query's projection exactly.
	 */
	ArrayList buildRelationList(Cursor cursor) {
		ArrayList list = null;
		if (cursor == null) {
			list = null;
		} else {
			list = new ArrayList();
			cursor.moveToFirst();
			int index = 0;
			while (!cursor.isAfterLast()) {
				index++;
				ItemBean item = new ItemBean();
				item.id = cursor.getInt(0);
				item.name = cursor.getString(1);
				item.label = cursor.getString(3);
				item.text = cursor.getString(2);
				item.timestamp = cursor.getLong(6);
				item.replyTo = cursor.getString(7);
				item.status = cursor.getInt(8);
				item.image = cursor.getString(4);
				item.key = cursor.getString(5);
				list.add(item);
				cursor.moveToNext();
			}
		}
		return list;
	}

	private void initData() {
		// Clearing both flags makes the next loadInfoList or loadRelationList start a worker
		// instead of reposting stale lists.
		infoLoaded = false;
		relationLoaded = false;
		provider = MainProvider.getInstance(getApplicationContext());
		// Opens the readable database here, before any loader thread starts.
		provider.getReadDatabase();
		profileCache = PictureStore.getInstance();
		loadInfoList();
	}

	/**
	 * Appends the id to a fixed base with no encoding, so id "42" gives the base followed by "42".
	 */
	private String buildProfileUrl(String id) {
		return "http://www.picture-service.example/my_service/user/" + id;
	}

	private void startRefresh() {
		Thread t = new Thread(new ProfileLoadTask(this));
		t.start();
	}

	/**
	 * Synchronized on the activity, so this check-then-start cannot interleave with the other
	 * synchronized loaders. A cached list is posted at once as MSG_RELATION; otherwise a
	 * ProfileDataTask thread is started.
	 */
	final synchronized void loadRelationList() {
		if (relationLoaded && relationItems != null) {
			Message msg = handler.obtainMessage(MSG_RELATION);
			msg.obj = relationItems;
			msg.sendToTarget();
		} else {
			ProfileDataTask t = new ProfileDataTask(this);
			new Thread(t).start();
		}
	}

	/**
	 * Always starts a new loader thread without looking at relationLoaded, unlike
	 * loadRelationList.
	 */
	final synchronized void reloadRelations() {
		OtherPersonPhotoLoader task = new OtherPersonPhotoLoader(this);
		new Thread(task).start();
	}

	final synchronized void loadInfoList() {
		if (infoLoaded && infoItems != null) {
			Message msg = handler.obtainMessage(MSG_INFO);
			msg.obj = infoItems;
			msg.sendToTarget();
		} else {
			OtherPersonCommentLoader task = new OtherPersonCommentLoader(this);
			new Thread(task).start();
		}
	}

	final synchronized void syncProfile() {
		OtherPersonMoreCommentLoader task = new OtherPersonMoreCommentLoader(this);
		new Thread(task).start();
	}

	/**
	 * Does nothing while profileLoading is set or the user id is null or "0". It runs on the
	 * calling thread and is not synchronized.
	 */
	final void applyCachedProfile() {
		if (!profileLoading && userId != null && !userId.equals("0")) {
			int count = profileCache.countRows(this, PictureProviderContract.noteCountTable);
			// The note-table count goes into commentMaxSize and noteMoreCount, and the
			// comment-table count goes into noteMaxSize and commentMoreCount. refreshProfile uses
			// the same crosswise mapping.
			adapter.commentMaxSize = count;
			adapter.noteMoreCount = adapter.commentMaxSize;
			int relationCount = profileCache.countRows(this, PictureProviderContract.commentCountTable);
			adapter.noteMaxSize = relationCount;
			adapter.commentMoreCount = adapter.noteMaxSize;
			MediaItem info = profileCache.queryUserInfo(this, userId);
			Message msg = handler.obtainMessage(MSG_PROFILE);
			msg.obj = info;
			msg.sendToTarget();
		}
	}

	/**
	 * Returns CODE_ONE on success. It returns CODE_FIVE when the request status is not ERR_NONE or
	 * when anything throws, such as a missing JSON key, because getString and getInt throw on
	 * absent keys.
	 */
	public Integer fetchProfile(String userId) {
		Integer code = CODE_ONE;
		try {
			String url = buildProfileUrl(userId);
			HttpRequester req = new HttpRequester(this, url);
			String data = req.getText();
			ErrorCode status = req.getStatus();
			switch (status) {
			case ERR_NONE:
				// A null body becomes the text "null", which JSONObject rejects, so the call ends
				// in the catch block with CODE_FIVE.
				JSONObject object = new JSONObject(String.valueOf(data));
				String nickname = object.getString("nickname");
				String gender = object.getString("gender");
				String signature = object.getString("signature");
				String avatar = object.getString("avatar");

				if (avatar != null) {
					// Drop the query string before converting the avatar address
					int pos = avatar.lastIndexOf("?");
					// With no '?' the whole string is kept; "a.jpg?v=2" becomes "a.jpg".
					pos = pos == -1 ? avatar.length() : pos;
					avatar = avatar.substring(0, pos);
					avatar = DesCipher.passThrough(avatar);
				}
				int nodeNum = object.getInt("nodes_num");
				int favorNum = object.getInt("favorites_num");
				int commentNum = object.getInt("comments_num");
				int active = object.getInt("active");
				MediaItem item = new MediaItem();
				item.uid = userId;
				item.nickname = nickname;
				item.avatarUrl = avatar;
				String retString = "男";
				String otherString = "女";
				// An empty gender or "null" in any letter case maps to 0, "male" or retString maps
				// to 1, and "female" or otherString maps to 2. Any other value leaves the
				// MediaItem default.
				if ((TextUtils.isEmpty(gender)) || "null".equalsIgnoreCase(gender)) {
					item.gender = 0;
				} else if ((gender != null) && (gender.equals("male") || gender.equals(retString))) {
					item.gender = 1;
				} else if ((gender != null) && (gender.equals("female") || gender.equals(otherString))) {
					item.gender = 2;
				}
				item.signature = signature;
				item.noteCount = nodeNum;
				item.favoriteCount = favorNum;
				item.commentCount = commentNum;
				item.active = active;
				// The profile is saved before the avatar download, so if the download throws, the
				// saved profile remains but the method returns CODE_FIVE.
				profileCache.saveNote(this, item);
				if (avatar != null) {
					profileCache.downloadToCache(this, avatar);
				}
				code = CODE_ONE;
				break;
			default:
				code = CODE_FIVE;
			}
		} catch (Exception e) {
			e.printStackTrace();
			code = CODE_FIVE;
		}
		return code;
	}

	/**
	 * Calls fetchProfile on the calling thread and ignores its result, then reads back whatever
	 * the store holds. A failed fetch therefore still posts any profile saved earlier, or null.
	 */
	public void refreshProfile(String code) {
		fetchProfile(userId);
		MediaItem info = null;
		try {
			if (userId != null && !userId.equals("0")) {
				info = profileCache.queryUserInfo(this, userId);
				if (info != null) {
					adapter.commentMaxSize = info.getNoteCount();
					adapter.noteMaxSize = info.getCommentCount();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Message msg = handler.obtainMessage(MSG_PROFILE);
		msg.obj = info;
		msg.sendToTarget();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 matches the startActivityForResult call in onClickEvent; RESULT_OK from
		// that screen closes this one as well.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			this.finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.BTN_TITLE_back:
			this.finish();
			break;

		case R.id.BTN_TITLE_action:
			Intent intent = new Intent(this, HaHaPersonDataSetActivity.class);
			startActivityForResult(intent, 1);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.haha_other_person_info);
		Intent intent = getIntent();
		if (intent != null) {
			// userId stays null if the extra is absent, and the profile methods skip their store
			// lookups in that case.
			userId = intent.getStringExtra("register_userid");
		}
		initViews();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Releases the adapter's default picture when the screen is destroyed.
		if (adapter.getDefaultPicture() != null) {
			adapter.getDefaultPicture().recycle();
			System.gc();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}

/*
 * Loads the user on a background thread at start and lets each row change one field. Nickname and
 * signature go through child screens, gender through a choice dialog, and the portrait through
 * camera or gallery, crop and upload. saveGender, uploadPortrait and requestLogout each first take
 * the session from loggedInUser and return small codes, and handleResult turns 1 into the success
 * dialog and anything else into the failure dialog. Linked accounts are one JSON object keyed
 * weibo, qq and jj, which setAlbum reads into the bound flags that decide whether a tap links or
 * unlinks. Activity results reach the Weibo and QQ SDKs before this class handles its own request
 * codes.
 */
package com.allerex.hahapicture.main.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.baseactivity.BaseActivity;
import com.allerex.hahapicture.error.ErrorCode;
import com.allerex.hahapicture.main.data.MediaItem;
import com.allerex.hahapicture.network.HttpRequester;
import com.allerex.hahapicture.oauth.SocialConfig;
import com.allerex.hahapicture.oauth.UserApi;
import com.allerex.hahapicture.oauth.WeiboShareManager;
import com.allerex.hahapicture.util.AppPrefs;
import com.allerex.hahapicture.util.DesCipher;
import com.allerex.hahapicture.util.DialogBuilder;
import com.allerex.hahapicture.util.ImageUtils;
import com.allerex.hahapicture.util.PictureStore;
import com.allerex.oauth_android.OAuthManager;
import com.allerex.oauth_android.provider.OAuthProvider;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人资料: the logged-in user's portrait, nickname, signature, gender and email activation, the
 * linked Weibo, QQ and HaHa ("jj") accounts, and logout. The caller gets RESULT_OK after an
 * edit, 100 after the logout.
 */
public class HaHaPersonDataSetActivity extends BaseActivity {
	static final String TAG = HaHaPersonDataSetActivity.class.getSimpleName();

	String userId;
	String sessionId;
	String sessionName;
	/**
	 * Overwritten by each loggedInUser call.
	 */
	MediaItem userInfo;
	PictureStore store;
	UserApi userApi;
	Handler handler;
	Dialog loadingDialog;

	ImageView avatarView;
	TextView nameView;
	/**
	 * nameValue and signValue are the current texts handed to the edit screens and replaced by
	 * what those screens return.
	 */
	String nameValue;
	EditText nicknameInput;
	TextView signView;
	String signValue;
	EditText inputField;
	TextView genderView;
	int selectedGender;
	Dialog genderDialog;
	AsyncTask genderTask;
	Button emailButton;
	TextView emailText;
	TextView emailLabel;
	View emailHintView;
	String emailValue;

	private TextView weiboText;
	private TextView qqText;
	private TextView jjText;
	/**
	 * Set only by showWeiboInfo, showQqInfo and showJjInfo; onClickEvent reads them to choose
	 * between linking and unlinking.
	 */
	private boolean weiboBound, qqBound, jjBound;
	private Tencent tencent;
	private OAuthManager oauthManager;
	/**
	 * The file the camera is told to write; kept until REQUEST_CAMERA returns and the file is sent
	 * to cropping.
	 */
	private String capturePath;

	/**
	 * Both progress ids share one layout in onCreateDialog, and handleResult removes both.
	 */
	private final int DIALOG_GENDER_PROGRESS = 1;
	private final int DIALOG_PORTRAIT_PROGRESS = 2;
	private final int DIALOG_SUCCESS = 3;
	private final int DIALOG_FAIL = 4;
	private final int DIALOG_UNBIND_JJ = 5;

	/**
	 * REQUEST_WEIBO also goes to WeiboShareManager; every result is forwarded to it and to Tencent
	 * before these codes are checked.
	 */
	private final int REQUEST_NICKNAME = 1;
	private final int REQUEST_SIGN = 2;
	private final int REQUEST_CAMERA = 3;
	private final int REQUEST_GALLERY = 4;
	private final int REQUEST_CROP = 5;
	private final int REQUEST_WEIBO = 6;

	private final int MENU_TAKE_PHOTO = 1;
	private final int MENU_SELECT_PHOTO = 2;

	/**
	 * The user's own resource, used for the gender PUT and, with /avatar appended, for the
	 * portrait upload.
	 */
	private String getUserUrl() {
		return "http://www.funpics.example/my_service/user/" + userId;
	}

	private void initViews() {
		((TextView) findViewById(R.id.sui_common_title_text)).setText(R.string.drawer_my_info);
		findViewById(R.id.BTN_TITLE_action).setVisibility(View.GONE);
		findViewById(R.id.BTN_TITLE_back).setOnClickListener(this);

		avatarView = (ImageView) findViewById(R.id.person_data_portrait_image);
		nameView = (TextView) findViewById(R.id.person_data_nickname_text);
		signView = (TextView) findViewById(R.id.person_data_sign_text);
		genderView = (TextView) findViewById(R.id.person_data_sex_text);
		emailButton = (Button) findViewById(R.id.person_data_email_button);
		emailButton.setOnClickListener(this);
		emailText = (TextView) findViewById(R.id.person_data_email_text);
		emailLabel = (TextView) findViewById(R.id.person_data_email_label);
		emailHintView = findViewById(R.id.person_data_email_active_image);
		weiboText = (TextView) findViewById(R.id.person_data_bind_sina_text);
		qqText = (TextView) findViewById(R.id.person_data_bind_qq_text);
		jjText = (TextView) findViewById(R.id.person_data_bind_jj_text);

		findViewById(R.id.person_data_portrait_layout).setOnClickListener(this);
		findViewById(R.id.person_data_nickname_layout).setOnClickListener(this);
		findViewById(R.id.person_data_sign_layout).setOnClickListener(this);
		findViewById(R.id.person_data_sex_layout).setOnClickListener(this);
		findViewById(R.id.person_data_bind_sina_layout).setOnClickListener(this);
		findViewById(R.id.person_data_bind_qq_layout).setOnClickListener(this);
		findViewById(R.id.person_data_bind_jj_layout).setOnClickListener(this);
		findViewById(R.id.BTN_person_data_logout).setOnClickListener(this);

		View view = LayoutInflater.from(this).inflate(R.layout.sui_dialog_progress, null);
		((TextView) view.findViewById(R.id.content)).setText(R.string.str_base_register_modify_info);
		// Built once and kept in loadingDialog, apart from the progress dialogs that
		// onCreateDialog makes by id.
		loadingDialog = new DialogBuilder(this, R.color.haha_system_red).setView(view).showProgress().create();
	}

	private void initData() {
		// userId must be set before any network method runs, since getUserUrl and loggedInUser
		// both read it.
		userId = AppPrefs.getUserId(this);
		store = PictureStore.getInstance();
		userApi = new UserApi();
		handler = new DataSetMessageHandler(this);
		tencent = Tencent.createInstance(SocialConfig.QQ_APP_ID, this);
		oauthManager = new OAuthManager(this, new OAuthProvider(SocialConfig.JJ_CLIENT_ID,
				SocialConfig.JJ_CLIENT_SECRET, SocialConfig.JJ_REDIRECT_URI));
		// The load thread starts last, so handler, tencent and oauthManager already exist when it
		// runs.
		new Thread(new DataSetLoadUserTask(this)).start();
	}

	/** The stored user with the session of the logged-in one; null when there is none. */
	private MediaItem loggedInUser() {
		// Queried anew each time so a session stored after onCreate is used; the string "0" in
		// userId, sessionName or sessionId is treated as logged out.
		userInfo = store.queryUserInfo(this, userId);
		if (userId.equals("0") || userInfo == null || userInfo.sessionName.equals("0") || userInfo.sessionId.equals("0"))
			return null;
		return userInfo;
	}

	/** The bound accounts with the account data of type put in, as the server gives them. */
	static String mergeUserData(String old, String data, String type) {
		try {
			// Null, empty or "null" starts from {}. Example: old {"qq":{...}}, type "weibo", data
			// {"nickname":"x"} gives {"qq":{...},"weibo":{"nickname":"x"}}; an existing entry for
			// type is replaced.
			JSONObject bind = TextUtils.isEmpty(old) || old.equals("null") ? new JSONObject() : new JSONObject(old);
			bind.put(type, new JSONObject(data));
			return bind.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			// Bad JSON in old or data returns old unchanged, so a failed merge drops no existing
			// binding.
			return old;
		}
	}

	/** The bound accounts without the account of type. */
	String removeBinding(String album, String type) {
		try {
			// Removing an absent key leaves the object as it was; null, empty or "null" input
			// gives "{}".
			JSONObject bind = TextUtils.isEmpty(album) || album.equals("null") ? new JSONObject() : new JSONObject(album);
			bind.remove(type);
			return bind.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			return album;
		}
	}

	/** The name of the account a bind reply ({"data": {...}}) gives, null when it gives none (an unbind's {"data": {}}). */
	String parseUserInfo(String json, String type) {
		return bindName(json, "data");
	}

	/** The name of the account under key in json: its nickname, or else just "linked". */
	private String bindName(String json, String key) {
		try {
			// optJSONObject gives null when the key is absent or not an object, so a missing
			// account and an empty {} both count as unbound.
			JSONObject account = new JSONObject(json).optJSONObject(key);
			if (account == null || account.length() == 0)
				return null;
			String name = account.optString("nickname");
			// optString gives "" when nickname is absent, so such an account still shows as bound,
			// with the generic text.
			return TextUtils.isEmpty(name) ? getString(R.string.person_data_bound) : name;
		} catch (Exception e) {
			// JSON that cannot be parsed counts as unbound.
			return null;
		}
	}

	/**
	 * Example: {"qq":{"nickname":"x"},"jj":{}} shows x for QQ and the unbound text for Weibo and
	 * HaHa.
	 */
	void setAlbum(String album) {
		showWeiboInfo(bindName(album, "weibo"));
		showQqInfo(bindName(album, "qq"));
		showJjInfo(bindName(album, "jj"));
	}

	void showWeiboInfo(String name) {
		// The flag follows the text shown, so the next tap on the row unlinks whenever a name is
		// displayed.
		weiboBound = name != null;
		weiboText.setText(weiboBound ? name : getString(R.string.person_data_unbound));
	}

	void showQqInfo(String name) {
		qqBound = name != null;
		qqText.setText(qqBound ? name : getString(R.string.person_data_unbound));
	}

	void showJjInfo(String name) {
		jjBound = name != null;
		jjText.setText(jjBound ? name : getString(R.string.person_data_unbound));
	}

	void onBindFailed() {
		Toast.makeText(this, R.string.person_data_bind_fail, Toast.LENGTH_SHORT).show();
	}

	// Return 1 for success
	// Return 2 for an error reported by the server or no session
	// Return 3 for Network error
	public Integer saveGender(Context context, String gender) {
		// Starts at 2, so a missing session returns 2 without sending a request.
		Integer result = 2;
		try {
			MediaItem user = loggedInUser();
			if (user == null)
				return result;
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("field_gender[und]", gender);
			HttpRequester requester = new HttpRequester(context, getUserUrl());
			String response = requester.putWithCookie(user.sessionName, user.sessionId, params);
			// A failed status returns 3 before the body is parsed.
			if (requester.getStatus() != ErrorCode.ERR_NONE)
				return 3;
			JSONObject object = new JSONObject(String.valueOf(response));
			// A non-blank error text gives 2 and leaves the local store unchanged.
			if (!object.isNull("error") && object.getString("error").trim().length() != 0)
				return result;
			MediaItem item = new MediaItem();
			item.uid = userId;
			// Only 男 maps to 1; every other text, empty included, maps to 2.
			item.gender = gender.equals("男") ? 1 : 2;
			// The item has only uid and gender set.
			store.saveNote(context, item);
			result = 1;
		} catch (Exception e) {
			e.printStackTrace();
			result = 3;
		}
		return result;
	}

	// Return 1 for success
	// Return 2 for an error reported by the server or no session
	// Return 3 for Network error
	public Integer uploadPortrait(Context context, String path) {
		// Starts at 2, so a missing session or failed compression returns 2 before any request.
		Integer result = 2;
		try {
			MediaItem user = loggedInUser();
			if (user == null)
				return result;
			File temp = PictureStore.getCacheFile(context, "portrait_temp.png");
			if (!ImageUtils.compressImageToPngFile(path, temp.getPath(), 640, 500))
				return result;
			HttpRequester requester = new HttpRequester(context, getUserUrl() + "/avatar");
			String response = requester.postMultipartWithFiles(user.sessionName, user.sessionId, null,
					"files[picture_upload]", new File[] { temp });
			// The temp file is deleted as soon as the upload call returns, whatever its status.
			temp.delete();
			if (requester.getStatus() != ErrorCode.ERR_NONE)
				return 3;
			// The reply is a JSON array whose first element is the portrait URL.
			String portraitUrl = new JSONArray(String.valueOf(response)).getString(0);
			// Example: …/a.png?x=1 becomes …/a.png; without a ? the whole string is kept.
			int index = portraitUrl.lastIndexOf("?");
			portraitUrl = DesCipher.passThrough(portraitUrl.substring(0, index == -1 ? portraitUrl.length() : index));
			store.savePortraitUrl(context, portraitUrl);
			result = 1;
		} catch (Exception e) {
			e.printStackTrace();
			result = 3;
		}
		return result;
	}

	// Return 1 for success, 2 otherwise
	public Integer requestLogout(Context context) {
		// Only the status decides between 1 and 2; the reply body is ignored, and a missing
		// session gives 2 without a request.
		try {
			MediaItem user = loggedInUser();
			if (user == null)
				return 2;
			HttpRequester requester = new HttpRequester(context,
					"http://www.funpics.example/my_service/user/logout");
			requester.postFormWithCookie(user.sessionName, user.sessionId, new HashMap<String, String>());
			return requester.getStatus() == ErrorCode.ERR_NONE ? 1 : 2;
		} catch (Exception e) {
			e.printStackTrace();
			return 2;
		}
	}

	/**
	 * Only 1 counts as success and sets RESULT_OK for the caller; 2 and 3 show the same failure
	 * dialog.
	 */
	public void handleResult(Integer result) {
		try {
			// Both progress dialogs are removed because either task may have shown one; the guard
			// keeps a failed removal from blocking the result dialog.
			removeDialog(DIALOG_GENDER_PROGRESS);
			removeDialog(DIALOG_PORTRAIT_PROGRESS);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (result.intValue() == 1) {
			setResult(RESULT_OK);
			showDialog(DIALOG_SUCCESS);
		} else {
			showDialog(DIALOG_FAIL);
		}
	}

	/**
	 * A new dialog is built on each call and kept in genderDialog; the two choice listeners and
	 * cancel all get this activity.
	 */
	private void showSexDialog() {
		View contentView = LayoutInflater.from(this).inflate(R.layout.haha_select_sex, null);
		contentView.findViewById(R.id.person_set_select_man).setOnClickListener(new MaleClickListener(this));
		contentView.findViewById(R.id.person_set_select_woman).setOnClickListener(new FemaleClickListener(this));
		genderDialog = new DialogBuilder(this, R.color.haha_system_red).setContentView(contentView)
				.setTitle(R.string.str_person_data_setting_sex_title)
				.setNegativeButton(R.string.haha_cancel, new DataSetCancelAltListener(this)).create();
		genderDialog.show();
	}

	private void cropPortrait(Uri uri) {
		// Square crop at 120 by 120; return-data asks the crop screen to hand back the bitmap in
		// the "data" extra read under REQUEST_CROP.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 120);
		intent.putExtra("outputY", 120);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, REQUEST_CROP);
	}

	@Override
	public void onClickEvent(View view) {
		Intent intent;
		switch (view.getId()) {
		case R.id.BTN_TITLE_back:
			finish();
			break;
		case R.id.person_data_portrait_layout:
			// Registering the avatar for a context menu and opening it at once shows the take or
			// select photo menu on a tap of the row.
			registerForContextMenu(avatarView);
			openContextMenu(avatarView);
			break;
		case R.id.person_data_nickname_layout:
			intent = new Intent(this, HaHaInputNicknameActivity.class);
			// The current text and userId go to the edit screen, whose answer comes back under
			// result_input_nickname in onActivityResult.
			intent.putExtra("input_nickname", nameValue);
			intent.putExtra("register_userid", userId);
			startActivityForResult(intent, REQUEST_NICKNAME);
			break;
		case R.id.person_data_sign_layout:
			intent = new Intent(this, HaHaInputSignnameActivity.class);
			intent.putExtra("input_signname", signValue);
			intent.putExtra("register_userid", userId);
			startActivityForResult(intent, REQUEST_SIGN);
			break;
		case R.id.person_data_sex_layout:
			showSexDialog();
			break;
		case R.id.person_data_email_button:
			intent = new Intent(this, HaHaActiveMailActivity.class);
			intent.putExtra("active_mailname", emailValue);
			startActivity(intent);
			break;
		case R.id.person_data_bind_sina_layout:
			// Linked: unlink (onLogout); else sign in to Weibo and link (onComplete).
			WeiboShareManager.getInstance(this).authorizeOrUnbind(!weiboBound, this, REQUEST_WEIBO,
					new DataSetWeiboLoginListener(this));
			break;
		case R.id.person_data_bind_qq_layout:
			// When QQ is bound, the listener's onLogout is called directly with no QQ sign-in;
			// otherwise Tencent login reports to a new listener.
			if (qqBound)
				new DataSetQqLoginListener(this).onLogout();
			else
				tencent.login(this, "all", new DataSetQqLoginListener(this));
			break;
		case R.id.person_data_bind_jj_layout:
			// HaHa unlinking asks for confirmation through DIALOG_UNBIND_JJ first; linking starts
			// the OAuth flow with OAuthCallback.
			if (jjBound)
				showDialog(DIALOG_UNBIND_JJ);
			else
				oauthManager.authorize(new OAuthCallback(this));
			break;
		case R.id.BTN_person_data_logout:
			new LogoutTask(this).execute();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		if (v == avatarView) {
			menu.setHeaderTitle(getString(R.string.str_person_data_setting_portrait_title));
			// Ids 1 and 2 are matched in onContextItemSelected; orders 0 and 1 put taking a photo
			// first.
			menu.add(0, MENU_TAKE_PHOTO, 0, R.string.publish_note_take_picture);
			menu.add(0, MENU_SELECT_PHOTO, 1, R.string.publish_note_select_picture);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case MENU_TAKE_PHOTO:
			// A fresh file name per shot; the camera writes there through EXTRA_OUTPUT, and
			// REQUEST_CAMERA reads it back from capturePath instead of the result intent.
			capturePath = PictureStore.getCacheFile(this, PictureStore.generateFileName() + ".jpg").getPath();
			Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(capturePath)));
			startActivityForResult(cameraIntent, REQUEST_CAMERA);
			return true;
		case MENU_SELECT_PHOTO:
			Intent galleryIntent = new Intent(Intent.ACTION_PICK, null);
			galleryIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(galleryIntent, REQUEST_GALLERY);
			return true;
		}
		return super.onContextItemSelected(item);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result, cancelled ones included, goes to both SDKs first; only RESULT_OK reaches
		// the switch below.
		WeiboShareManager.getInstance(this).onActivityResult(requestCode, resultCode, data);
		tencent.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK)
			return;
		switch (requestCode) {
		case REQUEST_NICKNAME:
			nameValue = data.getStringExtra("result_input_nickname");
			nameView.setText(nameValue);
			// Marks the profile as changed for the caller even if no other edit follows.
			setResult(RESULT_OK);
			break;
		case REQUEST_SIGN:
			signValue = data.getStringExtra("result_input_signname");
			signView.setText(signValue);
			setResult(RESULT_OK);
			break;
		case REQUEST_CAMERA:
			// Both photo sources end in the crop step: the camera with the file it wrote, the
			// gallery with the Uri it returned.
			cropPortrait(Uri.fromFile(new File(capturePath)));
			break;
		case REQUEST_GALLERY:
			cropPortrait(data.getData());
			break;
		case REQUEST_CROP:
			// Null extras or a missing bitmap ends the case with no upload and no dialog.
			Bitmap portrait = data.getExtras() == null ? null : (Bitmap) data.getExtras().getParcelable("data");
			if (portrait == null)
				break;
			String path = PictureStore.getCacheFile(this, "portrait_upload.jpg").getPath();
			// The bitmap is written as JPEG to a fixed cache name, so each upload overwrites the
			// last; a failed write starts no upload.
			if (ImageUtils.saveBitmapToFile(portrait, path, Bitmap.CompressFormat.JPEG))
				new PortraitLoadTask(this, path).execute();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.haha_person_data_set);
		initViews();
		initData();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		DialogBuilder builder = new DialogBuilder(this, R.color.haha_system_red);
		switch (id) {
		// Both ids share one progress layout and text, and the user may cancel them.
		case DIALOG_GENDER_PROGRESS:
		case DIALOG_PORTRAIT_PROGRESS:
			View view = LayoutInflater.from(this).inflate(R.layout.sui_dialog_progress, null);
			((TextView) view.findViewById(R.id.content)).setText(R.string.str_base_register_modify_info);
			return builder.setView(view).setCancelable(true).showProgress().create();
		case DIALOG_SUCCESS:
			return builder.setTitle(R.string.str_base_register_title_hint)
					.setMessage(R.string.str_person_data_setting_upload_success)
					.setPositiveButton(R.string.haha_ok, new DataSetEmptyClickListener(this)).create();
		case DIALOG_FAIL:
			return builder.setTitle(R.string.str_base_register_title_hint)
					.setMessage(R.string.str_person_data_setting_upload_fail)
					.setPositiveButton(R.string.haha_ok, new DataSetIgnoreClickListener(this)).create();
		// Yes goes to DataSetBindJjClickListener and No to DataSetCancelListener; this dialog is
		// shown only when jjBound is set.
		case DIALOG_UNBIND_JJ:
			return builder.setTitle(R.string.str_base_register_title_hint)
					.setMessage(R.string.person_data_unbind_jj)
					.setPositiveButton(R.string.haha_text_yes, new DataSetBindJjClickListener(this))
					.setNegativeButton(R.string.haha_text_no, new DataSetCancelListener(this)).create();
		}
		return null;
	}
}

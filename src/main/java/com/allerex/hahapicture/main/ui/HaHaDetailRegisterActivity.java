/*
 * Collects a nickname, gender and optional portrait after sign-up and sends them to the server.
 * The user picks a portrait from a context menu, which leads to the camera or gallery, then a crop
 * screen, and the cropped bitmap is saved to the path held in portraitPath. The OK button stores
 * the nickname in preferences and starts DetailRegisterTask. submitRegister uploads the portrait
 * first, then PUTs the profile fields. It returns 1 for success, 2 for a failed HTTP status, 3 for
 * a compression failure or any exception, and 4 for a server "error" text, and showRegisterResult
 * maps these codes to a toast or a dialog.
 */
package com.allerex.hahapicture.main.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.baseactivity.BaseActivity;
import com.allerex.hahapicture.error.ErrorCode;
import com.allerex.hahapicture.main.data.MediaItem;
import com.allerex.hahapicture.main.widget.RoundedImageView;
import com.allerex.hahapicture.network.HttpRequester;
import com.allerex.hahapicture.util.AppPrefs;
import com.allerex.hahapicture.util.AsyncImageLoader3;
import com.allerex.hahapicture.util.DesCipher;
import com.allerex.hahapicture.util.DialogBuilder;
import com.allerex.hahapicture.util.ImageUtils;
import com.allerex.hahapicture.util.PictureStore;
import com.allerex.hahapicture.util.SuiAlertDialogEx;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class HaHaDetailRegisterActivity extends BaseActivity {
	private static final String TAG = HaHaDetailRegisterActivity.class.getSimpleName();
	private TextView titleText;
	private TextView skipText;
	private RoundedImageView portraitImage;
	private EditText nicknameInput;
	private Button manButton;
	private Button womanButton;

	private Button okButton;

	/**
	 * Read from intent extras in initData; userId builds both request URLs, and
	 * sessionName/sessionId go to both HttpRequester calls.
	 */
	private String userId;
	private String sessionId;
	private String sessionName;
	/**
	 * The compressed copy that is actually uploaded; it lives in the cache dir and is deleted
	 * after a successful upload.
	 */
	private String tempPortraitPath;
	private String extraText;
	private String pendingText;

	public static final String IMAGE_TYPE = "image/*";
	private static final int MENU_ID_BASE = 0;
	private static final int MENU_ID_ONE = 1;
	private static final int MENU_ID_TWO = 2;

	/**
	 * Source portrait file under external storage. Null means none was chosen. The crop result or
	 * copyDefaultPortrait sets it, and the delete menu item clears it.
	 */
	private String portraitPath;
	/**
	 * Stays 0 until a sex button is pressed, then holds GENDER_MAN or GENDER_WOMAN; the watcher
	 * enables OK only when this is nonzero and the nickname is non-empty.
	 */
	private int gender = 0;
	/**
	 * File the camera is told to write to; onActivityResult reads it back because the camera
	 * result carries no data.
	 */
	private String capturePath;
	PictureStore imageManager = null;

	/**
	 * CODE_1..CODE_3 serve as activity request codes (camera, gallery, crop), while CODE_1, CODE_5
	 * and CODE_6 serve as dialog ids (progress, failure, server message); the two uses are
	 * switched on in separate methods.
	 */
	private final int CODE_1 = 1;
	private final int CODE_2 = 2;
	private final int CODE_3 = 3;
	private final int CODE_4 = 4;
	private final int GENDER_MAN = 1;
	private final int GENDER_WOMAN = 2;
	private final int CODE_5 = 3;
	private final int CODE_6 = 4;
	private AsyncTask registerTask;
	/**
	 * Holds the server's "error" text for the CODE_6 dialog and is reset to null on a successful
	 * profile update.
	 */
	private String errorMessage = null;

	/**
	 * Form fields for the profile PUT, rebuilt on every submit.
	 */
	private HashMap formParams;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.haha_detail_register);
		this.initViews();
		this.initData();
	}

	private void initViews() {
		titleText = (TextView) findViewById(R.id.sui_common_title_text);
		titleText.setText(R.string.str_base_login_improve);
		skipText = (TextView) findViewById(R.id.BTN_TITLE_action);
		skipText.setText(R.string.person_write_info_skip);
		skipText.setOnClickListener(this);
		findViewById(R.id.BTN_TITLE_back).setOnClickListener(this);

		portraitImage = (RoundedImageView) findViewById(R.id.detail_register_portrait_image);
		portraitImage.setOnClickListener(this);
		portraitImage.setImageResource(R.drawable.person_data_portrait_default);
		portraitImage.setOnClickListener(this);
		// tag "1" marks the default portrait, "2" a user-chosen one
		portraitImage.setTag("1");
		nicknameInput = (EditText) findViewById(R.id.detail_register_nickname);
		nicknameInput.addTextChangedListener(nicknameWatcher);
		manButton = (Button) findViewById(R.id.BTN_detail_sex_man);
		manButton.setOnClickListener(this);
		womanButton = (Button) findViewById(R.id.BTN_detail_sex_woman);
		womanButton.setOnClickListener(this);
		okButton = (Button) findViewById(R.id.BTN_detail_register_ok);
		okButton.setOnClickListener(this);
	}

	private void doNothing(int i) {

	}

	/**
	 * The intent's "nickName" extra wins over the cached preference, and if both are empty the
	 * field is left blank; the cursor is placed after the text.
	 */
	private void initData() {
		String nickName = null;
		Intent intent = getIntent();
		if (intent != null) {
			userId = intent.getStringExtra("register_userid");
			sessionId = intent.getStringExtra("register_sessionid");
			sessionName = intent.getStringExtra("register_sessionname");
			nickName = intent.getStringExtra("nickName");
		}

		String nickNameCache = AppPrefs.getNickname(this);
		if (nickName == null || nickName.length() == 0) {
			if (nickNameCache == null || nickNameCache.length() == 0) {
			} else {
				nicknameInput.setText(nickNameCache);
				nicknameInput.setSelection(nickNameCache.length());
			}
		} else {
			nicknameInput.setText(nickName);
			nicknameInput.setSelection(nickName.length());
		}
		formParams = new HashMap();
		imageManager = PictureStore.getInstance();
		// Fixed name, so each compression overwrites the previous temp file.
		tempPortraitPath = getCacheDir() + "/portrait_temp.jpg";
	}

	/**
	 * Built on each call from userId; used as the target of the multipart portrait upload.
	 */
	private String getAvatarUrl() {
		return "https://www.photo-service.example/my_service/user/" + userId + "/avatar";
	}

	/**
	 * Target of the profile PUT in submitRegister.
	 */
	private String getUserUrl() {
		return "https://www.photo-service.example/my_service/user/" + userId;
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		// The context menu is registered on each click and opened at once, so a plain tap shows
		// the portrait options.
		case R.id.detail_register_portrait_image:
			this.registerForContextMenu(portraitImage);
			this.openContextMenu(portraitImage);
			break;
		case R.id.BTN_detail_sex_man:
			manButton.setBackgroundResource(R.drawable.register_sex_man_select);
			womanButton.setBackgroundResource(R.drawable.register_sex_woman_default);
			gender = this.GENDER_MAN;
			// Gender has just become nonzero, so only the nickname decides whether OK is enabled.
			okButton.setEnabled(!TextUtils.isEmpty(nicknameInput.getText()));
			break;
		case R.id.BTN_detail_sex_woman:
			manButton.setBackgroundResource(R.drawable.register_sex_man_default);
			womanButton.setBackgroundResource(R.drawable.register_sex_woman_select);
			gender = this.GENDER_WOMAN;
			okButton.setEnabled(!TextUtils.isEmpty(nicknameInput.getText()));
			break;
		case R.id.BTN_detail_register_ok:
			// The nickname is saved before the task runs, so the preference keeps it even if the
			// upload fails.
			saveNickname();
			registerTask = new DetailRegisterTask(this);
			registerTask.execute();
			break;
		// Back and skip both leave without submitting anything.
		case R.id.BTN_TITLE_back:
			finish();
			break;
		case R.id.BTN_TITLE_action:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Empties both the input field and the stored preference.
	 */
	final void clearNickname() {
		nicknameInput.setText("");
		AppPrefs.setNickname(this, "");
	}

	private void saveNickname() {
		String nickname = nicknameInput.getText().toString();
		if (nickname != null) {
			AppPrefs.setNickname(this, nickname);
		}
	}

	/**
	 * Copies the bundled asset's bytes unchanged into portrait.jpg under the app's external
	 * folder, so a user who picks nothing still gets an avatar uploaded. portraitPath is assigned
	 * before the copy, so it is non-empty even when the copy throws, and any exception is only
	 * printed.
	 */
	private void copyDefaultPortrait() {
		String rootpath = Environment.getExternalStorageDirectory() + "/hahapicture";
		File rootDir = new File(rootpath);
		if (!rootDir.exists()) {
			rootDir.mkdir();
		}

		portraitPath = rootpath + "/portrait.jpg";
		File destFile = new File(portraitPath);
		InputStream inputStream = null;
		OutputStream outputStream = null;
		try {
			inputStream = getResources().getAssets().open("portrait.png");
			outputStream = new FileOutputStream(destFile);
			byte buffer[] = new byte[7 * 1024];
			int length;
			while (true) {
				length = inputStream.read(buffer);
				// read returns -1 at end of stream, which ends the copy.
				if (length <= 0) {
					break;
				}
				outputStream.write(buffer, 0, length);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			PictureStore.closeQuietly(inputStream);
			PictureStore.closeQuietly(outputStream);
		}
	}

	/**
	 * Runs on the task's thread. The portrait step comes first and may return early with 2 or 3
	 * before any profile field is sent. Any exception, such as a JSON parse failure, becomes 3.
	 */
	public Integer submitRegister(Context context) {
		Integer result = 1;
		try {
			// Cleared each time, so a retry does not resend stale fields.
			if (formParams == null) {
				formParams = new HashMap();
			} else {
				formParams.clear();
			}
			// With no portrait chosen, the default asset takes its place, so every submit tries an
			// upload until one succeeds.
			if (TextUtils.isEmpty(portraitPath)) {
				copyDefaultPortrait();
			}
			// portraitUploaded becomes true only after a successful upload, so a retry after a
			// failed profile PUT skips the upload.
			if (!TextUtils.isEmpty(portraitPath) && !portraitUploaded) {
				boolean compressFlag = false;
				// Width stays 640 while height steps down on each OutOfMemoryError: 500, 400, 300,
				// 200, 100. After five failures height is 0, the loop ends with compressFlag
				// false, and the method returns 3.
				float height = 500;
				int times = 0;
				// retry with a smaller height after each OutOfMemoryError
				while (height > 0) {
					Log.v(TAG, "submitRegister , getCompressBitmap, times = " + times);
					try {
						compressFlag = ImageUtils.compressImageToPngFile(portraitPath, tempPortraitPath, 640, height);
						break;
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
						times++;
						height = height - 100f;
					}
				}

				if (!compressFlag) {
					return 3;
				}

				File[] files = { new File(tempPortraitPath) };

				HttpRequester httpRequester = new HttpRequester(context, getAvatarUrl());
				String response = httpRequester.postMultipartWithFiles(sessionName, sessionId, null,
						"files[picture_upload]", files);
				ErrorCode errorCode = httpRequester.getStatus();
				// Any status other than ERR_NONE returns 2 at once, before the profile step.
				switch (errorCode) {
				case ERR_NONE:
					if (files[0].exists()) {
						files[0].delete();
					}
					// The response must be a JSON array whose first element is the portrait URL; a
					// null response becomes the text "null", which fails to parse and ends as 3.
					JSONArray jsonArray = new JSONArray(String.valueOf(response));
					String portraitUrl = jsonArray.getString(0);
					if (portraitUrl != null) {
						// Drops the query string, e.g. "a/p.png?t=9" becomes "a/p.png"; a URL with
						// no '?' is kept whole.
						int index = portraitUrl.lastIndexOf("?");
						if (index == -1) {
							index = portraitUrl.length();
						}
						portraitUrl = portraitUrl.substring(0, index);
						portraitUrl = DesCipher.passThrough(portraitUrl);

						// Stores the new avatar URL and the current gender locally, keyed by
						// userId.
						MediaItem portraitItem = new MediaItem();
						portraitItem.uid = userId;
						portraitItem.avatarUrl = portraitUrl;
						portraitItem.gender = gender;
						imageManager.saveNote(this, portraitItem);
						portraitUploaded = true;

						// continues from the height reached by the first compression
						while (height > 0) {
							Log.v(TAG, "submitPortrait , getCompressBitmap, times = " + times);
							try {
								// A second compressed copy is written to the image loader's cache
								// file for the new URL; an empty cache name skips this step.
								String filename = AsyncImageLoader3.getCacheFileName(portraitUrl);
								if (TextUtils.isEmpty(filename)) {
									break;
								}
								File temp = PictureStore.getCacheFile(context, filename);
								compressFlag = ImageUtils.compressImageToPngFile(portraitPath, temp.getPath(), 640,
										height);
								break;
							} catch (OutOfMemoryError e) {
								e.printStackTrace();
								times++;
								height = height - 100f;
							}
						}
					}

					if (portraitUrl != null) {
						imageManager.savePortraitUrl(this, portraitUrl);
					}
					break;
				default:
					return 2;
				}
			}
			// The nickname is sent only when it is non-blank after trimming, but the untrimmed
			// text is what gets sent.
			if (nicknameInput.getText() == null || "".equals(nicknameInput.getText().toString().trim())) {

			} else {
				formParams.put("field_nickname[und][0][value]", nicknameInput.getText().toString());
			}
			// Gender is sent as a localized string resource, not as its number.
			if (gender != 0) {
				if (gender == this.GENDER_MAN) {
					formParams.put("field_gender[und]",
							getString(R.string.str_base_register_man));
				} else if (gender == this.GENDER_WOMAN) {
					formParams.put("field_gender[und]",
							getString(R.string.str_base_register_woman));
				}
			}
			// With no nickname and no gender, no PUT is made and the result stays 1.
			if (formParams != null && formParams.size() > 0) {
				HttpRequester httpRequester = new HttpRequester(context, getUserUrl());
				String response = httpRequester.putWithCookie(sessionName, sessionId, formParams);
				ErrorCode errorCode = httpRequester.getStatus();
				switch (errorCode) {
				case ERR_NONE:
					JSONObject object = new JSONObject(String.valueOf(response));
					// A response that succeeds at the HTTP level can still carry a non-blank
					// "error"; that returns 4 and keeps the text for the CODE_6 dialog.
					if (object != null && !object.isNull("error")) {
						errorMessage = object.getString("error");
						if (errorMessage != null && !"".equals(errorMessage.trim())) {
							result = 4;
							return result;
						}
					}
					errorMessage = null;
					// On success, saves the nickname and gender locally for this user.
					MediaItem item = new MediaItem();
					item.uid = userId;
					item.gender = gender;
					if (nicknameInput.getText() != null) {
						item.nickname = nicknameInput.getText().toString();
					}
					imageManager.saveNote(this, item);
					break;
				default:
					result = 2;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = 3;
		}
		return result;
	}

	/**
	 * Asks the system crop activity for a square 64x64 image returned inline as the "data" bitmap;
	 * the result comes back under CODE_3.
	 */
	public void cropPortrait(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 64);
		intent.putExtra("outputY", 64);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, this.CODE_3);
	}

	/**
	 * Removes the progress dialog first. Result 1 shows a toast and closes the screen, 4 shows the
	 * server's message, and any other value shows the generic failure dialog.
	 */
	public void showRegisterResult(Integer result) {
		try {
			removeDialog(this.CODE_1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			switch (result) {
			case 1:
				Toast.makeText(this, R.string.str_base_register_modify_info_ok, Toast.LENGTH_LONG).show();
				finish();
				break;
			case 4:
				showDialog(this.CODE_6);
				break;
			default:
				showDialog(this.CODE_5);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancel at any step (camera, gallery or crop) stops the chain and keeps the previous
		// portrait.
		if (resultCode == RESULT_CANCELED) {
			return;
		}

		// The camera wrote to capturePath through EXTRA_OUTPUT, so the crop step starts from that
		// file rather than from data.
		if (requestCode == CODE_1) {
			File temp = new File(capturePath);
			cropPortrait(Uri.fromFile(temp));
		}

		if (data != null) {
			if (requestCode == CODE_2) {
				cropPortrait(data.getData());
			}
			// Overwrites portrait.jpg with the cropped bitmap at JPEG quality 75, shows it, and
			// sets tag "2" so the context menu offers delete.
			if (requestCode == CODE_3) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					String rootpath = Environment.getExternalStorageDirectory() + "/hahapicture";
					File rootDir = new File(rootpath);
					if (!rootDir.exists()) {
						rootDir.mkdir();
					}

					portraitPath = rootpath + "/portrait.jpg";
					File destFile = new File(portraitPath);

					OutputStream outStream = null;
					try {
						outStream = new FileOutputStream(destFile);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}

					Bitmap icon = bundle.getParcelable("data");
					if (outStream != null) {
						icon.compress(Bitmap.CompressFormat.JPEG, 75, outStream);
					}
					portraitImage.setImageBitmap(icon);
					portraitImage.setTag("2");
					try {
						if (outStream != null) {
							outStream.flush();
							outStream.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			// The superclass is only called when data is non-null.
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// A default portrait offers take/select; a chosen one also offers delete, placed first
		// under MENU_ID_BASE.
		if (v == portraitImage) {
			if (portraitImage.getTag() == "1") {
				menu.setHeaderTitle(getString(R.string.str_person_data_setting_portrait_title));
				menu.add(MENU_ID_BASE, MENU_ID_ONE, MENU_ID_BASE, R.string.publish_note_take_picture);
				menu.add(MENU_ID_BASE, MENU_ID_TWO, MENU_ID_ONE, R.string.publish_note_select_picture);
			} else {
				menu.setHeaderTitle(getString(R.string.str_person_data_setting_portrait_title));
				menu.add(1, MENU_ID_BASE, MENU_ID_BASE, R.string.publish_note_delete_picture);

				menu.add(1, MENU_ID_ONE, MENU_ID_ONE, R.string.publish_note_take_picture);
				menu.add(1, MENU_ID_TWO, MENU_ID_TWO, R.string.publish_note_select_picture);
			}
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Delete resets to the default image and clears portraitPath, so the next submit uploads
		// the bundled asset.
		case MENU_ID_BASE:
			portraitPath = null;
			portraitImage.setTag("1");
			portraitImage.setImageResource(R.drawable.person_data_portrait_default);
			break;
		case MENU_ID_ONE:
			String rootpath = Environment.getExternalStorageDirectory() + "/hahapicture";
			File rootDir = new File(rootpath);
			if (!rootDir.exists()) {
				rootDir.mkdir();
			}
			// Each capture gets a freshly generated file name inside the app folder.
			capturePath = rootpath + "/" + PictureStore.generateFileName() + ".jpg";
			Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(capturePath)));
			startActivityForResult(cameraIntent, this.CODE_1);
			break;
		case MENU_ID_TWO:
			Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
			intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(intentFromGallery, this.CODE_2);
			break;
		default:
			return super.onContextItemSelected(item);
		}
		return true;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		SuiAlertDialogEx noticeDialog = null;
		DialogBuilder builder;
		switch (id) {
		case CODE_1: {
			builder = new DialogBuilder(this, R.color.haha_system_red);
			LayoutInflater inflater = LayoutInflater.from(this);
			View viewDialog = inflater.inflate(R.layout.sui_dialog_progress, null);
			TextView message = (TextView) viewDialog.findViewById(R.id.content);
			message.setText(R.string.str_base_register_modify_info);
			builder.setContentView(viewDialog);
			// The progress dialog can be cancelled by the user.
			builder.setCancelable(true);
			builder.setProgressStyle();
			noticeDialog = builder.create();
		}
			break;
		case CODE_2:
			builder = new DialogBuilder(this, R.color.haha_system_red);
			builder.setTitle(R.string.str_base_register_title_hint)
					.setMessage(R.string.str_base_register_modify_info_ok)
					.setPositiveButton(R.string.haha_ok, new NoteDetailRegisterCancelListener(this));
			noticeDialog = builder.create();
			break;
		case CODE_5:
			builder = new DialogBuilder(this, R.color.haha_system_red);
			builder.setTitle(R.string.str_base_register_title_hint)
					.setMessage(R.string.str_base_register_modify_info_fail)
					.setPositiveButton(R.string.haha_ok, new DetailRegisterCancelListener(this));
			noticeDialog = builder.create();
			break;
		case CODE_6:
			builder = new DialogBuilder(this, R.color.haha_system_red);
			// The message text is read from errorMessage when the dialog is built.
			builder.setTitle(R.string.str_base_register_title_hint).setMessageText(errorMessage)
					.setPositiveButton(R.string.haha_ok, new DetailRegisterDismissListener(this));
			noticeDialog = builder.create();
			break;
		}
		return noticeDialog;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen without submitting, like the title-bar buttons.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The watcher compares gender against STATE_NONE; these values match GENDER_MAN and
	 * GENDER_WOMAN.
	 */
	public final int STATE_NONE = 0;
	public final int STATE_MAN = 1;
	public final int STATE_WOMAN = 2;
	public final int STATE_OTHER = 3;

	/**
	 * Set only after a successful avatar upload, and never reset within the activity's life.
	 */
	private boolean portraitUploaded = false;

	private TextWatcher nicknameWatcher = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable arg0) {
		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		}

		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			// Runs on every edit, so clearing the nickname disables OK again.
			if (!TextUtils.isEmpty(nicknameInput.getText()) && gender != STATE_NONE) {
				okButton.setEnabled(true);
			} else {
				okButton.setEnabled(false);
			}
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
		// Keeps whatever was typed in preferences when the user leaves the screen.
		saveNickname();
	}
}

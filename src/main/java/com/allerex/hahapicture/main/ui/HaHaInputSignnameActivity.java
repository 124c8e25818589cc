/*
 * Lets the user edit a personal signature and submit it to a remote user endpoint. onCreate reads
 * the starting signature and user id from the launching intent, then builds the views and the
 * length hint. The action button either finishes, when the text is unchanged, or starts an
 * InputSignnameSubmitTask. uploadSign returns one of three result codes, which handleUploadResult
 * maps to a success, failure or server-error dialog. Leaving by the back button or back key
 * returns the new signature with RESULT_OK only once an upload has succeeded.
 */
package com.allerex.hahapicture.main.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.baseactivity.BaseActivity;
import com.allerex.hahapicture.error.ErrorCode;
import com.allerex.hahapicture.main.data.MediaItem;
import com.allerex.hahapicture.network.HttpRequester;
import com.allerex.hahapicture.util.AppPrefs;
import com.allerex.hahapicture.util.DialogBuilder;
import com.allerex.hahapicture.util.PictureStore;
import com.allerex.hahapicture.util.SuiAlertDialogEx;

import java.util.HashMap;

import org.json.JSONObject;

public class HaHaInputSignnameActivity extends BaseActivity {

	private static final String TAG = HaHaInputNicknameActivity.class
			.getSimpleName();

	String signName;
	/**
	 * Maximum signature length, passed to PictureStore.updateLimitHint together with the limit
	 * label and input field.
	 */
	int signMaxLength = 30;
	EditText signInput;
	TextView signLimitText;
	TextView actionButton;
	PictureStore userInfoManager = null;
	/**
	 * Set only on a successful upload; it decides whether leaving the screen reports a result.
	 */
	boolean signUpdated = false;
	private String resultSignName;
	private String originalSign;
	private String userId;
	private AsyncTask uploadTask;
	private String sessionId;
	private String sessionName;
	private HashMap requestParams;
	private TextView titleView;

	/**
	 * Dialog ids and result codes live in separate switches, so dialogFailure and resultError can
	 * share the value 3.
	 */
	private final int dialogProgress = 1;
	private final int dialogSuccess = 2;
	private final int dialogFailure = 3;
	private final int dialogError = 4;
	private final int resultError = 3;
	private final int resultSuccess = 1;
	private final int resultFailure = 2;
	/**
	 * Holds the server's "error" text, which the dialogError dialog displays.
	 */
	private String errorMessage = null;

	private String buildSignUrl(String userId) {
		return "https://www.photo-service.example/my_service/user/" + userId;
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.sui_common_title_text);
		titleView.setText(R.string.str_person_data_setting_modify_sign);
		actionButton = (TextView) findViewById(R.id.BTN_TITLE_action);
		actionButton.setText(R.string.haha_complete);
		actionButton.setOnClickListener(this);
		actionButton
				.setOnTouchListener(new SignnameTitleTouchListener(this));
		findViewById(R.id.BTN_TITLE_back).setOnClickListener(this);
		signLimitText = (TextView) findViewById(R.id.person_set_sign_limit_text);
		signInput = (EditText) findViewById(R.id.person_set_sign_input);
		signInput.setText(signName);
		// Moves the cursor to the end of the prefilled text; the guard skips this when there is no
		// starting signature.
		if (signName != null && signName.length() != 0)
			signInput.setSelection(signName.length());
		signInput.addTextChangedListener(signTextWatcher);
	}

	private void setupSignLimit() {
		PictureStore.updateLimitHint(this, signMaxLength,
				signLimitText, signInput);
		// uploadSign relies on this manager, so this method must run before any upload.
		userInfoManager = PictureStore.getInstance();
	}

	// Uploads the signature; returns resultSuccess, resultFailure or resultError.
	public Integer uploadSign(Context context, String szSubmitSignName) {
		HttpRequester requester = null;
		String result = null;

		userId = AppPrefs.getUserId(this);
		// A missing id or "0" skips the profile lookup, leaving sessionId and sessionName at
		// earlier values, or null on first use.
		if (userId != null && !userId.equals("0")) {
			MediaItem infoItem = userInfoManager
					.queryUserInfo(this, userId);

			sessionId = infoItem.sessionId;
			sessionName = infoItem.sessionName;
		}

		// The map is reused across uploads and cleared, so each request carries only the signature
		// field.
		if (requestParams == null) {
			requestParams = new HashMap();
		} else {
			requestParams.clear();
		}

		requestParams.put("signature", szSubmitSignName);

		try {
			String szUrl = buildSignUrl(userId);
			requester = new HttpRequester(context, szUrl);
			// Sends the map as a PUT to the user URL with the session cookie.
			result = requester.putWithCookie(sessionName, sessionId,
					requestParams);
			ErrorCode code = requester.getStatus();
			switch (code) {
				case ERR_NONE:
					// A null response becomes the text "null", which is not a JSON object, so
					// parsing throws and the catch returns resultFailure.
					JSONObject errorMsg = new JSONObject(String.valueOf(result));
					// A missing or JSON-null "error" field means success.
					if(errorMsg == null || errorMsg.isNull("error")){
						errorMessage = null;	
					}else{
						errorMessage = errorMsg.getString("error");
						// A blank error such as {"error":"  "} is treated as no error and falls
						// through to success.
						if(errorMessage == null || "".equals(errorMessage.trim())){
							errorMessage = null;	
						}else{
							return resultError;						
						}
						
					}
					// On success the local cache is updated through saveNote with only uid and
					// signature, and resultSignName becomes the value handed back on exit.
					signUpdated = true;
					MediaItem item = new MediaItem();
					item.uid = userId;
					item.signature = szSubmitSignName;
					resultSignName = szSubmitSignName;
					userInfoManager.saveNote(this, item);
					return resultSuccess;
				// Any status other than ERR_NONE counts as a failure, whatever the body says.
				default:
					return resultFailure;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return resultFailure;
		}
	}

	public void handleUploadResult(Integer result) {
		try {
			// Exceptions here are caught, so the result dialog is still shown.
			removeDialog(dialogProgress);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			switch (result) {
				case resultSuccess:
					showDialog(dialogSuccess);
					break;
				case resultFailure:
					showDialog(dialogFailure);
					break;
				case resultError:
					showDialog(dialogError);
					break;
				// Unknown codes fall back to the generic failure dialog.
				default:
					showDialog(dialogFailure);
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return;
	}

	TextWatcher signTextWatcher = new SignnameTextWatcher(this);

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
			case R.id.BTN_TITLE_back:
				if (signUpdated) {
					Intent intent = new Intent();
					intent.putExtra("result_input_signname", resultSignName);
					setResult(RESULT_OK, intent);
				}
				this.finish();
				break;
			case R.id.BTN_TITLE_action:
				signName = signInput.getText().toString();
				// Unchanged text closes without a request; a null originalSign means every submit
				// uploads.
				if (originalSign != null && originalSign.equals(signName)) {
					finish();
					return;
				}
				// A new task is created on each submit.
				uploadTask = new InputSignnameSubmitTask(this, signName);
				uploadTask.execute();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.haha_input_sign);
		Intent _intent = getIntent();
		if (_intent != null) {
			signName = _intent.getStringExtra("input_signname");
			userId = _intent.getStringExtra("register_userid");
			// The unchanged input is both the baseline for change detection and the default
			// returned value.
			originalSign = signName;
			resultSignName = signName;
		}
		// initViews must come first, because setupSignLimit uses signLimitText and signInput.
		initViews();
		setupSignLimit();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		SuiAlertDialogEx dialog = null;
		DialogBuilder builder;
		switch (id) {
			case dialogProgress:
				builder = new DialogBuilder(
						this, R.color.haha_system_red);
				View layout = LayoutInflater.from(this).inflate(
						R.layout.sui_dialog_progress, null);
				((TextView) layout.findViewById(R.id.content))
						.setText(R.string.str_person_data_setting_upload_sign);
				builder.setView(layout);
				builder.setCancelable(true);
				builder.setProgressMode();
				dialog = builder.create();
				break;
			case dialogSuccess:
				builder = new DialogBuilder(
						this, R.color.haha_system_red);
				builder.setTitle(R.string.str_system_tip)
						.setMessage(R.string.str_person_data_setting_upload_success)
						.setPositiveButton(R.string.haha_ok,
								new SignnameConfirmListener(this));
				dialog = builder.create();
				break;
			case dialogFailure:
				builder = new DialogBuilder(
						this, R.color.haha_system_red);
				builder.setTitle(R.string.str_system_tip)
						.setMessage(R.string.str_person_data_setting_upload_fail)
						.setPositiveButton(R.string.haha_ok,
								new InputSignnameDismissListener(this));
				dialog = builder.create();
				break;
			case dialogError:
				builder = new DialogBuilder(
						this, R.color.haha_system_red);
				// The error dialog shows the server-supplied text rather than a string resource.
				builder.setTitle(R.string.str_base_register_title_hint)
						.setMessageText(errorMessage)
						.setPositiveButton(R.string.haha_ok,
								new InputSignnameCancelListener(this));
				dialog = builder.create();
				break;
		}

		return dialog;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Mirrors the back button: it reports the new signature only after a successful upload,
		// then finishes before passing the event on.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (signUpdated) {
				Intent intent = new Intent();
				intent.putExtra("result_input_signname", resultSignName);
				setResult(RESULT_OK, intent);
			}
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}

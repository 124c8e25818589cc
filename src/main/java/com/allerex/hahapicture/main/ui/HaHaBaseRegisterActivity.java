/*
 * Runs the email sign-up screen. It checks the address and password on the device, then starts a
 * RegisterTask. registerByMail posts the credentials, reads the session and user from the JSON
 * reply, stores them through PictureStore and AppPrefs, and then loads the profile with
 * fetchUserInfo. showResultDialog turns the numeric result into one of the dialogs built in
 * onCreateDialog. Several fields are shared between these steps: errorMessage, sessid,
 * sessionName, uid and nickname are written by the network methods and read later, errorMessage
 * when the server-error dialog is built.
 */
package com.allerex.hahapicture.main.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.baseactivity.BaseActivity;
import com.allerex.hahapicture.error.ErrorCode;
import com.allerex.hahapicture.main.adapter.SuggestionAdapter;
import com.allerex.hahapicture.main.data.MediaItem;
import com.allerex.hahapicture.network.HttpRequester;
import com.allerex.hahapicture.util.AppPrefs;
import com.allerex.hahapicture.util.DesCipher;
import com.allerex.hahapicture.util.DialogBuilder;
import com.allerex.hahapicture.util.PictureStore;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class HaHaBaseRegisterActivity extends BaseActivity {
	private static final String TAG = HaHaBaseRegisterActivity.class
			.getSimpleName();

	/**
	 * Title-bar action that does the same job as the next-step button; the agreement label
	 * recolours and enables or disables it.
	 */
	TextView actionButton;

	private TextView titleText;

	private AutoCompleteTextView emailInput;

	private EditText passwordInput;

	private ImageView showPasswordIcon;

	/**
	 * Tracks whether the password field shows plain text; the show-password click flips it along
	 * with the icon and the transformation method.
	 */
	private boolean passwordVisible = false;

	private Button nextStepButton;

	CheckBox agreeCheckBox;

	private TextView agreeText;

	TextView protocolText;

	/**
	 * Holds the server's error text from the last registerByMail call; onCreateDialog uses it as
	 * the message of the DIALOG_REGISTER_ERROR_OTHER dialog.
	 */
	private String errorMessage;

	SuggestionAdapter emailAdapter;

	private AsyncTask registerTask;

	PictureStore userManager = null;

	/**
	 * Always returns the same registration endpoint whatever the arguments; the address and
	 * password travel in the POST form body built by registerByMail.
	 */
	private String getRegisterUrl(String userName, String pwd) {
		StringBuffer buff = new StringBuffer(
				"https://www.hahakantu.com/my_service/user/registerbymail");
		return buff.toString();
	}

	/**
	 * Needs setContentView to have run first, because every findViewById here resolves against the
	 * inflated layout. The action button, the back button, the show-password icon, the next-step
	 * button, the protocol link and the agreement label all route their clicks to onClickEvent.
	 */
	private void initViews() {
		// set the title
		titleText = (TextView) findViewById(R.id.sui_common_title_text);
		// Setting the texts
		titleText.setText(R.string.str_base_login_register);
		actionButton = (TextView) findViewById(R.id.BTN_TITLE_action);
		actionButton.setText(R.string.str_base_register_next_step);
		actionButton.setOnClickListener(this);
		actionButton.setOnTouchListener(new TitleTouchListener(this));
		findViewById(R.id.BTN_TITLE_back).setOnClickListener(this);
		emailInput = (AutoCompleteTextView) findViewById(R.id.base_register_user_email);
		passwordInput = (EditText) findViewById(R.id.base_register_first_password);
		showPasswordIcon = (ImageView) findViewById(R.id.base_register_show_password);
		showPasswordIcon.setOnClickListener(this);
		nextStepButton = (Button) findViewById(R.id.BTN_base_register_next_step);
		nextStepButton.setOnClickListener(this);
		agreeCheckBox = (CheckBox) findViewById(R.id.checkbox_AgreeProtocol);
		protocolText = (TextView) findViewById(R.id.tv_Protocol);
		agreeText = (TextView) findViewById(R.id.tv_agree);
		agreeCheckBox.setOnCheckedChangeListener(new RegisterCheckedListener(
				this));
		// Setting the paint flag underlines the protocol text so it reads as a link; its click
		// opens the protocol page.
		protocolText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		protocolText.setOnTouchListener(new RegisterTouchListener(this));
		protocolText.setOnClickListener(this);
		agreeText.setOnClickListener(this);
	}

	/**
	 * Builds the profile endpoint by appending the user id as the final path segment, so an id of
	 * 42 ends the path in "/user/42".
	 */
	private String buildUrl(String userId) {
		return "http://www.hahakantu.com/my_service/user/" + userId;
	}

	/**
	 * Must run after initViews, since it relies on emailInput being assigned. It restores the last
	 * saved address and attaches the suggestion adapter and the text watcher.
	 */
	private void initEmailInput() {
		emailAdapter = new SuggestionAdapter(this);
		String lastId = AppPrefs.getAppKey(this);
		if (lastId != null && lastId.length() != 0) {
			emailInput.setText(lastId);
			// Puts the caret after the restored text so typing continues at the end.
			emailInput.setSelection(lastId.length());
		}
		emailInput.setAdapter(emailAdapter);
		emailInput.addTextChangedListener(emailWatcher);
		// MODE_DEFAULT is 1, so address suggestions start appearing after a single typed
		// character.
		emailInput.setThreshold(MODE_DEFAULT);
		passwordVisible = false;
		userManager = PictureStore.getInstance();
		needsResult = false;
	}

	/**
	 * Empties both the field and the stored value, so the next initEmailInput restores nothing.
	 */
	final void clearEmail() {
		emailInput.setText("");
		AppPrefs.setAppKey(this, "");
	}

	/**
	 * Persists whatever is in the field, even an empty string. It runs before each registration
	 * attempt and on every pause.
	 */
	private void saveEmail() {
		String email = emailInput.getText().toString();
		if (email != null) {
			AppPrefs.setAppKey(this, email);
		}
	}

	// Return 1 for success
	// Return 2 for an error reported by the server
	// Return 3 for Other error
	// Return 4 for Network error
	public Integer registerByMail(Context context, String userName, String pwd) {
		HttpRequester requester;
		// Starts at 1, and each failure branch below overwrites it. Server-reported errors give 2,
		// a bad request status gives 3, and any exception gives 4, including a JSON reply that is
		// missing a key.
		Integer res = 1;
		// Cleared first so that a message left over from an earlier attempt cannot leak into this
		// one.
		errorMessage = null;
		try {
			HashMap<String, String> reqs = new HashMap<String, String>();
			reqs.put("mail", userName);
			reqs.put("pass", pwd);
			final String url = getRegisterUrl(userName, pwd);
			requester = new HttpRequester(context, url);
			String findString = requester.postForm(reqs);
			ErrorCode error = requester.getStatus();
			switch (error) {
			case ERR_NONE:
				JSONObject jsonObject1 = new JSONObject(
						String.valueOf(findString));
				// A present but blank "error" value is treated as success and falls through to
				// session parsing. Only non-blank text yields 2 and skips the rest.
				if (!jsonObject1.isNull("error")) {
					errorMessage = jsonObject1.getString("error");
					if (errorMessage == null || "".equals(errorMessage.trim())) {
					} else {
						res = 2;
						break;
					}
				}
				errorMessage = null;

				// The fields set here are the shared ones; they stay set on the activity for later
				// steps.
				sessid = jsonObject1.getString("sessid");
				sessionName = jsonObject1.getString("session_name");
				String userJSon = jsonObject1.getString("user");
				JSONObject userObject = new JSONObject(userJSon);
				uid = userObject.getString("uid");
				// These values are read and thrown away, but getString throws when a key is
				// absent, so a reply without "mail" or "username" ends with result 4.
				userObject.getString("mail");
				userObject.getString("username");
				nickname = userObject.getString("nickname");
				MediaItem item = new MediaItem();
				item.uid = uid;
				item.mail = userName;
				item.sessionId = sessid;
				item.sessionName = sessionName;
				item.nickname = nickname;
				// The saved record takes its mail from the typed address, not from the server's
				// "mail" value.
				userManager.saveNote(this, item);
				AppPrefs.setUserId(this, uid);
				userManager.startSyncInBackground(this);
				// Called synchronously. Its return value is ignored, so registration reports 1
				// even when the profile fetch fails.
				fetchUserInfo(uid);
				break;
			default:
				res = 3;
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			res = 4;
		}
		return res;
	}

	// Return 1 for success
	// Return 4 for Network error
	public Integer fetchUserInfo(String userId) {
		HttpRequester requester;
		Integer res = 1;
		try {
			// Any status other than ERR_NONE, or any exception (including a missing JSON key or a
			// non-integer count), yields 4. A result of 3 is never produced here.
			String url = buildUrl(userId);
			requester = new HttpRequester(this, url);
			String findString = requester.getText();
			ErrorCode error = requester.getStatus();
			switch (error) {
			case ERR_NONE:
				JSONObject jsonObject1 = new JSONObject(
						String.valueOf(findString));
				nickname = jsonObject1.getString("nickname");
				String gender = jsonObject1.getString("gender");
				String signature = jsonObject1.getString("signature");
				String avatarUrl = jsonObject1.getString("avatar");
				if (avatarUrl != null) {
					// Strips the query string: "a/b.png?v=3" becomes "a/b.png". When there is no
					// "?", lastIndexOf gives -1 and the whole string is kept.
					int end = avatarUrl.lastIndexOf("?");
					avatarUrl = avatarUrl
							.substring(0, end == -1 ? avatarUrl.length() : end);
					avatarUrl = DesCipher.passThrough(avatarUrl);
				}
				int noteCount = jsonObject1.getInt("nodes_num");
				int favoriteCount = jsonObject1.getInt("favorites_num");
				int commentCount = jsonObject1.getInt("comments_num");
				MediaItem item = new MediaItem();
				item.uid = userId;
				item.nickname = nickname;
				item.avatarUrl = avatarUrl;
				// Maps gender to a code. Empty or the literal "null" gives 0, "male" or "男" gives
				// 1, and "female" or "女" gives 2. Any other value leaves item.gender unassigned
				// here.
				if (TextUtils.isEmpty(gender) || "null".equalsIgnoreCase(gender)) {
					item.gender = 0;
				} else if (gender != null
						&& (gender.equals("male") || gender.equals("男"))) {
					item.gender = 1;
				} else if (gender != null
						&& (gender.equals("female") || gender.equals("女"))) {
					item.gender = 2;
				}
				item.signature = signature;
				item.noteCount = noteCount;
				item.favoriteCount = favoriteCount;
				item.commentCount = commentCount;
				// Saves a second record for the same uid, now with the profile details, after the
				// one written by registerByMail.
				userManager.saveNote(this, item);
				if (avatarUrl != null)
					userManager.downloadToCache(this, avatarUrl);
				res = 1;
				break;
			default:
				res = 4;
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			res = 4;
		}
		return res;
	}

	// Shows the dialog matching the registration result code
	public void showResultDialog(Integer res, String userName, String passWord) {
		// Closes the progress dialog before any result dialog is shown. A failure here is caught
		// and logged so the result dialog is still attempted.
		try {
			removeDialog(DIALOG_LOGIN_PROGRESS);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// Code 1 shows success, 2 shows the server's own message, and 4 shows the
			// network-error dialog. Every other value, in practice 3, shows the generic error
			// dialog.
			switch (res) {
			case 1:
				showDialog(DIALOG_REGISTER_OK);
				break;
			case 2:
				showDialog(DIALOG_REGISTER_ERROR_OTHER);
				break;
			case 4:
				showDialog(DIALOG_REGISTER_ERROR_NET);
				break;
			default:
				showDialog(DIALOG_REGISTER_ERROR);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes a RESULT_LOGIN1 request straight back to the caller and closes this screen,
		// whatever resultCode was returned.
		switch (requestCode) {
		case RESULT_LOGIN1:
			setResult(RESULT_LOGIN1);
			this.finish();
			break;
		}
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.BTN_TITLE_back:
			// The caller receives RESULT_LOGIN1 only when needsResult is true; otherwise the
			// screen just finishes.
			if (needsResult) {
				this.setResult(RESULT_LOGIN1);
			}
			this.finish();
			break;
		case R.id.BTN_base_register_next_step:
			// The function of the top button is same as next step.
		case R.id.BTN_TITLE_action:
			// Nothing happens until the agreement box is ticked. The checks then run in order and
			// stop at the first failure: empty address, address pattern, blank password, password
			// characters, then length.
			if (agreeCheckBox.isChecked()) {
				String userName = emailInput.getText().toString();
				if (userName == null || userName.length() == 0) {
					showDialog(DIALOG_REGISTER_NULL_USERNAME);
				} else {
					String regEx = "^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
					Pattern p = Pattern.compile(regEx);
					Matcher m = p.matcher(userName);
					if (!m.matches()) {
						showDialog(DIALOG_REGISTER_INVALID_USERNAME);
						return;
					}
					String pwd = passwordInput.getText().toString();
					// A password made only of spaces is caught here as empty, before the character
					// check could report it as illegal.
					if (pwd == null || "".equals(pwd.trim())) {
						showDialog(DIALOG_NULL_PWD);
						return;
					}
					// Only letters, digits and underscores are allowed, so "abc_12" passes and
					// "abc 123" fails on the space.
					regEx = "^[a-zA-Z0-9_]+$";
					p = Pattern.compile(regEx);
					m = p.matcher(pwd);
					if (!m.matches()) {
						showDialog(DIALOG_ILLEGAL_PWD);
						return;
					}
					// Reached only after the character check has passed. "abc12" (5 characters)
					// shows the minimum-length dialog, and "abc_12" (6 characters) goes on.
					if (pwd.length() < 6) {
						showDialog(DIALOG_NOT_LOGIN_ERROR_PASSWORD);
						return;
					}

					// The address is stored before the task starts, so it comes back on the next
					// visit even if registration fails.
					saveEmail();
					registerTask = new RegisterTask(this, userName, pwd);
					registerTask.execute();
				}
			}
			break;
		case R.id.base_register_show_password:
			if (!passwordVisible) {
				passwordVisible = true;
				showPasswordIcon
						.setImageResource(R.drawable.register_show_password_set);
				passwordInput
						.setTransformationMethod(HideReturnsTransformationMethod
								.getInstance());
			} else {
				passwordVisible = false;
				showPasswordIcon
						.setImageResource(R.drawable.register_hide_password_set);
				passwordInput
						.setTransformationMethod(PasswordTransformationMethod
								.getInstance());
			}
			// Changing the transformation method resets the cursor, so the caret is moved back to
			// the end of the text.
			passwordInput.setSelection(passwordInput.length());
			break;
		case R.id.tv_Protocol:
			Intent intent = new Intent(HaHaBaseRegisterActivity.this,
					HaHaRecommendGoodActivity.class);
			intent.putExtra("webUrl", getString(R.string.protocol_url));
			intent.putExtra("title",
					getString(R.string.str_setting_software_protocol));
			startActivity(intent);
			break;
		case R.id.tv_agree:
			// Tapping the label toggles the box directly, then makes the title action's colour and
			// enabled state match the new checked state.
			agreeCheckBox.toggle();
			actionButton
					.setTextColor(getResources()
							.getColor(
									agreeCheckBox.isChecked() ? R.color.white
											: R.color.haha_notagree_color));
			actionButton.setEnabled(agreeCheckBox.isChecked());
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews looks up its views, and initViews must run
		// before initEmailInput, which uses emailInput.
		setContentView(R.layout.haha_base_register);
		initViews();
		initEmailInput();
	}

	/**
	 * Dialog ids passed to showDialog and handled in onCreateDialog. Each one needs a distinct
	 * value so its switch case is chosen; DIALOG_LOGIN_PROGRESS is the id that showResultDialog
	 * removes.
	 */
	final static int DIALOG_REGISTER_NULL_USERNAME = 1;
	final static int DIALOG_REGISTER_INVALID_USERNAME = 2;
	final static int DIALOG_INVALID_EQUAL = 4;
	final static int DIALOG_REGISTER_ERROR_OTHER = 5;
	final static int DIALOG_REGISTER_ERROR = 7;
	final static int DIALOG_REGISTER_OK = 8;
	final static int DIALOG_REGISTER_ERROR_NET = 9;
	final static int DIALOG_NULL_PWD = 10;
	final static int DIALOG_NOT_LOGIN_ERROR_PASSWORD = 3;
	final static int DIALOG_ILLEGAL_PWD = 11;
	final static int DIALOG_LOGIN_PROGRESS = 6;
	/**
	 * Decides whether leaving through the back button or the back key returns RESULT_LOGIN1;
	 * initEmailInput sets it to false.
	 */
	private boolean needsResult = false;

	final static int RESULT_LOGIN1 = 1;

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		DialogBuilder dialogBuilder = null;
		final int dialogColor = R.color.haha_system_red;
		final LayoutInflater li = LayoutInflater.from(this);
		switch (id) {
		case DIALOG_REGISTER_ERROR_NET:
			dialogBuilder = new DialogBuilder(this, dialogColor);
			dialogBuilder
					.setTitle(R.string.str_base_register_title_hint)
					.setMessage(R.string.str_base_register_rgt_net_error)
					.setPositiveButton(R.string.haha_ok,
							new RegisterCancelListenerC(this));
			dialog = dialogBuilder.create();
			break;
		case DIALOG_REGISTER_OK:
			dialogBuilder = new DialogBuilder(this, dialogColor);
			dialogBuilder
					.setTitle(R.string.str_base_register_title_hint)
					.setMessage(R.string.str_base_register_rgt_ok)
					.setPositiveButton(R.string.haha_ok,
							new RegisterCancelListenerD(this));
			dialog = dialogBuilder.create();

			dialog.setOnDismissListener(new RegisterDismissNavigator(this));
			break;
		case DIALOG_REGISTER_ERROR:
			dialogBuilder = new DialogBuilder(this, dialogColor);
			dialogBuilder
					.setTitle(R.string.str_base_register_title_hint)
					.setMessage(R.string.str_base_register_check_net_error)
					.setPositiveButton(R.string.haha_ok,
							new RegisterCancelListenerE(this));
			dialog = dialogBuilder.create();
			break;
		case DIALOG_REGISTER_ERROR_OTHER:
			dialogBuilder = new DialogBuilder(this, dialogColor);
			dialogBuilder
					.setTitle(R.string.str_base_register_title_hint)
					.setMessage(errorMessage)
					.setPositiveButton(R.string.haha_ok,
							new RegisterCancelListenerF(this));
			dialog = dialogBuilder.create();
			break;
		case DIALOG_INVALID_EQUAL:
			dialogBuilder = new DialogBuilder(this, dialogColor);

			dialogBuilder
					.setTitle(R.string.str_base_register_title_hint)
					.setMessage(R.string.str_base_register_error_not_equal)
					.setPositiveButton(R.string.haha_ok,
							new RegisterCancelListenerH(this));
			dialog = dialogBuilder.create();
			break;
		case DIALOG_REGISTER_NULL_USERNAME:
			dialogBuilder = new DialogBuilder(this, dialogColor);
			dialogBuilder
					.setTitle(R.string.str_base_register_title_hint)
					.setMessage(R.string.str_base_register_error_null_email)
					.setPositiveButton(R.string.haha_ok,
							new RegisterErrorDialogListener(this));
			dialog = dialogBuilder.create();
			break;
		case DIALOG_REGISTER_INVALID_USERNAME:
			dialogBuilder = new DialogBuilder(this, dialogColor);
			dialogBuilder
					.setTitle(R.string.str_base_register_title_hint)
					.setMessage(R.string.str_base_register_error_invalid_email)
					.setPositiveButton(R.string.haha_ok,
							new RegisterTipDialogListener(this));
			dialog = dialogBuilder.create();
			break;
		case DIALOG_NOT_LOGIN_ERROR_PASSWORD:
			dialogBuilder = new DialogBuilder(this, dialogColor);
			dialogBuilder
					.setTitle(R.string.str_base_register_title_hint)
					.setMessage(R.string.str_base_register_error_min_len)
					.setPositiveButton(R.string.haha_ok,
							new RegisterPromptDialogListener(this));
			dialog = dialogBuilder.create();
			break;
		case DIALOG_ILLEGAL_PWD:
			dialogBuilder = new DialogBuilder(this, dialogColor);
			dialogBuilder
					.setTitle(R.string.str_base_register_title_hint)
					.setMessage(R.string.str_base_register_error_invalid_pass)
					.setPositiveButton(R.string.haha_ok,
							new RegisterHintDialogListener(this));
			dialog = dialogBuilder.create();
			break;
		case DIALOG_NULL_PWD:
			dialogBuilder = new DialogBuilder(this, dialogColor);
			dialogBuilder
					.setTitle(R.string.str_base_register_title_hint)
					.setMessage(R.string.str_base_register_error_null_pass)
					.setPositiveButton(R.string.haha_ok,
							new RegisterNoticeDialogListener(this));
			dialog = dialogBuilder.create();
			break;
		case DIALOG_LOGIN_PROGRESS:
			dialogBuilder = new DialogBuilder(this, dialogColor);
			// Inflated with a null parent because the view is handed to the dialog builder rather
			// than attached to a view group.
			final View view = li.inflate(R.layout.sui_dialog_progress, null);
			// Set the msg
			TextView msgTv = (TextView) view.findViewById(R.id.content);
			msgTv.setText(R.string.str_base_register_doing);
			dialogBuilder.setView(view);
			dialogBuilder.setCancelable(true);
			dialogBuilder.showProgress();
			dialog = dialogBuilder.create();
			break;
		default:
			break;
		}
		return dialog;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handles only the back key, in the same way as the title back button, and returns true so
		// the default handling does not run as well. Other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (needsResult) {
				this.setResult(RESULT_LOGIN1);
			}
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Saves the typed address whenever the screen is paused, so initEmailInput can restore it.
		saveEmail();
	}

	/**
	 * Session and user values written by registerByMail and fetchUserInfo and copied into the
	 * saved MediaItem records.
	 */
	String sessid, sessionName, uid, nickname;
	private final int CODE_ONE = 1;
	private final int CODE_TWO = 2;
	private final int CODE_THREE = 3;
	private final int CODE_FOUR = 4;
	private final int CODE_FIVE = 5;
	private final int CODE_SIX = 6;
	private final int CODE_SEVEN = 7;
	private final int CODE_EIGHT = 8;
	private final int CODE_NINE = 9;
	private final int CODE_TEN = 10;
	private final int CODE_ELEVEN = 11;
	private final int FLAG_ONE = 1;
	private final int FLAG_TWO = 2;
	private final int FLAG_THREE = 3;
	private final int FLAG_FOUR = 4;
	private final int MODE_ONE = 1;
	private final int MODE_TWO = 2;
	/**
	 * Used as the autocomplete threshold in initEmailInput.
	 */
	private final int MODE_DEFAULT = MODE_ONE;

	/**
	 * Created by a field initializer during construction, so it already exists when onCreate
	 * attaches it to emailInput.
	 */
	private TextWatcher emailWatcher = new EmailSuffixWatcher(this);
}

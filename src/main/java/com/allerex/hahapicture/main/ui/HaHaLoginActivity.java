/*
 * Checks the email form and starts a LoginTask, while the Weibo, QQ and HaHa buttons hand off to
 * each provider's SDK with a listener of their own. loginByEmail posts mail and pass to the login
 * URL. It turns a non-blank error field into code 2 and passes the reply to
 * LoginResultTask.parseSession for the stored session. handleLoginResult maps the codes to either
 * finishing with RESULT_OK or one of the dialogs that onCreateDialog builds by id. A registration
 * that logs the user in also goes through it as code 1.
 */
package com.allerex.hahapicture.main.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.baseactivity.BaseActivity;
import com.allerex.hahapicture.error.ErrorCode;
import com.allerex.hahapicture.main.adapter.SuggestionAdapter;
import com.allerex.hahapicture.network.HttpRequester;
import com.allerex.hahapicture.oauth.LoginManager;
import com.allerex.hahapicture.oauth.SocialConfig;
import com.allerex.hahapicture.oauth.UserApi;
import com.allerex.hahapicture.oauth.WeiboShareManager;
import com.allerex.hahapicture.util.AppPrefs;
import com.allerex.hahapicture.util.DialogBuilder;
import com.allerex.hahapicture.util.PictureStore;
import com.allerex.oauth_android.OAuthManager;
import com.allerex.oauth_android.provider.OAuthProvider;
import com.tencent.tauth.Tencent;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 登录: by email and password (LoginTask), or with Weibo, QQ or the HaHa account, whose token
 * the account server turns into a session (/csna/.../callback/, then LoginResultTask). On
 * success the user is stored, the open screens hear LOGIN_SUCCESS and the caller gets RESULT_OK.
 */
public class HaHaLoginActivity extends BaseActivity {
	static final String TAG = HaHaLoginActivity.class.getSimpleName();

	Context context;
	UserApi helper;
	PictureStore accountManager;
	String uid;

	private AutoCompleteTextView emailInput;
	EditText passwordInput;
	TextView actionText;
	TextView forgetPasswordText;
	TextView registerText;
	EditText findPasswordEmail;
	Dialog findPasswordDialog;

	private SuggestionAdapter emailAdapter;
	private TextWatcher emailWatcher;
	private Tencent tencent;
	private String errorMessage;

	/**
	 * Ids passed to showDialog and removeDialog; each has its own case in onCreateDialog.
	 */
	final static int DIALOG_LOGIN_PROGRESS = 1;
	final static int DIALOG_NULL_EMAIL = 2;
	final static int DIALOG_INVALID_EMAIL = 3;
	final static int DIALOG_NULL_PWD = 4;
	final static int DIALOG_LOGIN_ERROR_OTHER = 5;
	final static int DIALOG_LOGIN_ERROR = 6;
	final static int DIALOG_LOGIN_ERROR_NET = 7;

	/**
	 * REQUEST_REGISTER is checked in onActivityResult; REQUEST_WEIBO goes to
	 * WeiboShareManager.bindAccount, whose results are forwarded from onActivityResult.
	 */
	private final int REQUEST_REGISTER = 1;
	private final int REQUEST_WEIBO = 2;

	private String getLoginUrl() {
		return "http://www.funpics.example/my_service/user/loginbymail";
	}

	private void initViews() {
		((TextView) findViewById(R.id.sui_common_title_text)).setText(R.string.str_jj_login_title);
		actionText = (TextView) findViewById(R.id.BTN_TITLE_action);
		actionText.setText(R.string.str_jj_login_title);
		actionText.setOnClickListener(this);
		actionText.setOnTouchListener(new LoginTextTouchListener(this));
		findViewById(R.id.BTN_TITLE_back).setOnClickListener(this);

		emailInput = (AutoCompleteTextView) findViewById(R.id.login_user_email);
		passwordInput = (EditText) findViewById(R.id.login_password);
		findViewById(R.id.BTN_login).setOnClickListener(this);
		forgetPasswordText = (TextView) findViewById(R.id.login_forget_password);
		forgetPasswordText.setOnClickListener(this);
		forgetPasswordText.setOnTouchListener(new LoginFirstTextTouchListener(this));
		registerText = (TextView) findViewById(R.id.login_register);
		registerText.setOnClickListener(this);
		registerText.setOnTouchListener(new LoginSecondTextTouchListener(this));
		findViewById(R.id.login_weibo).setOnClickListener(this);
		findViewById(R.id.login_qq).setOnClickListener(this);
		findViewById(R.id.login_jj).setOnClickListener(this);
	}

	private void initData() {
		context = this;
		helper = new UserApi();
		accountManager = PictureStore.getInstance();
		tencent = Tencent.createInstance(SocialConfig.QQ_APP_ID, this);

		emailAdapter = new SuggestionAdapter(this);
		// Pre-fills the last email that got an answer from the login server, saved by setUpdateUrl
		// in loginByEmail, and puts the cursor at its end.
		String email = AppPrefs.getUpdateUrl(this);
		if (email != null && email.length() != 0) {
			emailInput.setText(email);
			emailInput.setSelection(email.length());
		}
		emailInput.setAdapter(emailAdapter);
		// EmailSuffixTextWatcher gets both the adapter and the field; with threshold 1 the
		// dropdown may open after a single typed character.
		emailWatcher = new EmailSuffixTextWatcher(this, emailAdapter, emailInput);
		emailInput.addTextChangedListener(emailWatcher);
		emailInput.setThreshold(1);
	}

	// Return 1 for success
	// Return 2 for an error reported by the server
	// Return 3 for Other error (wrong email or password)
	// Return 4 for Network error
	public Integer loginByEmail(Context context, String email, String pwd) {
		// Stays 3 whenever the status is not ERR_NONE, so only a thrown exception yields 4.
		Integer res = 3;
		// Cleared so that text from an earlier attempt cannot reach the DIALOG_LOGIN_ERROR_OTHER
		// dialog.
		errorMessage = null;
		try {
			HashMap<String, String> reqs = new HashMap<String, String>();
			reqs.put("mail", email);
			reqs.put("pass", pwd);
			HttpRequester requester = new HttpRequester(context, getLoginUrl());
			String session = requester.postForm(reqs);
			if (requester.getStatus() == ErrorCode.ERR_NONE) {
				// String.valueOf turns a null reply into the text "null", which the JSONObject
				// constructor rejects, so that case ends in the catch with 4.
				JSONObject json = new JSONObject(String.valueOf(session));
				// Only a present, non-blank error counts: {"error":"  "} or {"error":null} go on
				// to the session parse.
				if (!json.isNull("error") && json.getString("error").trim().length() != 0) {
					errorMessage = json.getString("error");
					return 2;
				}
				// The session is stored as after a sign-in with an outside account.
				res = new LoginResultTask(this, session).parseSession();
				// The email is saved once the server answered without an error field, whatever
				// code parseSession returned; an exception in parseSession skips it.
				AppPrefs.setUpdateUrl(this, email);
			}
		} catch (Exception e) {
			e.printStackTrace();
			res = 4;
		}
		return res;
	}

	/**
	 * Code 1 notifies listeners of the user change and closes the screen, 2 shows the server's
	 * text, 3 the generic failure, and anything else, 4 included, the network dialog.
	 */
	public void handleLoginResult(Integer result) {
		try {
			// Guarded so that a failure while dismissing the progress dialog cannot stop the
			// result from being handled.
			removeDialog(DIALOG_LOGIN_PROGRESS);
		} catch (Exception e) {
			e.printStackTrace();
		}
		switch (result) {
		case 1:
			LoginManager.notifyUserChanged(this);
			setResult(RESULT_OK);
			// Opened from a push notification: go on to the note it tells of.
			if (getIntent().getBooleanExtra("fromnotification", false)) {
				Intent intent = new Intent(this, HaHaPictureMainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("fromnotification", true);
				intent.putExtra("noteid", getIntent().getStringExtra("noteid"));
				startActivity(intent);
			}
			finish();
			break;
		case 2:
			// Removing the cached dialog first makes onCreateDialog run again, so it shows the
			// current errorMessage rather than the text of an earlier attempt.
			removeDialog(DIALOG_LOGIN_ERROR_OTHER);
			showDialog(DIALOG_LOGIN_ERROR_OTHER);
			break;
		case 3:
			showDialog(DIALOG_LOGIN_ERROR);
			break;
		default:
			showDialog(DIALOG_LOGIN_ERROR_NET);
			break;
		}
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.BTN_TITLE_back:
			finish();
			break;
		case R.id.BTN_TITLE_action:
		case R.id.BTN_login:
			String email = emailInput.getText().toString();
			String pwd = passwordInput.getText().toString();
			if (email.length() == 0) {
				showDialog(DIALOG_NULL_EMAIL);
				break;
			}
			Pattern p = Pattern.compile("^[A-Za-z0-9]([\\w\\._]*[a-zA-Z0-9])?@[A-Za-z0-9-_]+(\\.[A-Za-z0-9-_]+)*\\.([A-Za-z]{2,})");
			Matcher m = p.matcher(email);
			if (!m.matches()) {
				showDialog(DIALOG_INVALID_EMAIL);
				break;
			}
			// The password is checked only after trimming, but LoginTask is given the untrimmed
			// text.
			if (pwd.trim().length() == 0) {
				showDialog(DIALOG_NULL_PWD);
				break;
			}
			new LoginTask(this, email, pwd).execute();
			break;
		case R.id.login_forget_password:
			startActivity(new Intent(this, HaHaFindPasswordActivity.class));
			break;
		case R.id.login_register:
			// Started for a result so that a registration that ends logged in can close this
			// screen too, through onActivityResult.
			startActivityForResult(new Intent(this, HaHaBaseRegisterActivity.class), REQUEST_REGISTER);
			break;
		case R.id.login_weibo:
			WeiboShareManager.getInstance(this).bindAccount(this, REQUEST_WEIBO, new WeiboLoginListener(this));
			break;
		case R.id.login_qq:
			tencent.login(this, "all", new QqLoginListener(this));
			break;
		case R.id.login_jj:
			// A new OAuthManager is built on each tap with the HaHa client values from
			// SocialConfig; AccountOauthListener receives the outcome.
			new OAuthManager(this, new OAuthProvider(SocialConfig.JJ_CLIENT_ID, SocialConfig.JJ_CLIENT_SECRET,
					SocialConfig.JJ_REDIRECT_URI)).authorize(new AccountOauthListener(this));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The register screen answers RESULT_LOGIN1 once the new user is stored and logged in.
		if (requestCode == REQUEST_REGISTER && resultCode == HaHaBaseRegisterActivity.RESULT_LOGIN1) {
			handleLoginResult(1);
			return;
		}
		// Any other result goes to both SDKs, since either may have started the activity that
		// answered; each gets the request code to tell whether the result is its own.
		WeiboShareManager.getInstance(this).onActivityResult(requestCode, resultCode, data);
		tencent.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.haha_login);
		initViews();
		// initData fills and wires emailInput, so initViews must look the views up first.
		initData();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// This builder, titled with the hint string, serves every case that breaks out of the
		// switch; the progress case builds its own without a title and returns early.
		DialogBuilder builder = new DialogBuilder(this, R.color.haha_system_red);
		builder.setTitle(R.string.str_base_register_title_hint);
		switch (id) {
		case DIALOG_LOGIN_PROGRESS:
			View view = LayoutInflater.from(this).inflate(R.layout.sui_dialog_progress, null);
			((TextView) view.findViewById(R.id.content)).setText(R.string.login_doing);
			return new DialogBuilder(this, R.color.haha_system_red).setView(view).setCancelable(true)
					.showProgress().create();
		case DIALOG_NULL_EMAIL:
			builder.setMessage(R.string.str_base_register_error_null_email)
					.setPositiveButton(R.string.haha_ok, new LoginTipDialogCancelListener(this));
			break;
		case DIALOG_INVALID_EMAIL:
			builder.setMessage(R.string.str_base_register_error_invalid_email)
					.setPositiveButton(R.string.haha_ok, new LoginWarningDialogListener(this));
			break;
		case DIALOG_NULL_PWD:
			builder.setMessage(R.string.str_base_register_error_null_pass)
					.setPositiveButton(R.string.haha_ok, new LoginNoticeDialogListener(this));
			break;
		case DIALOG_LOGIN_ERROR_OTHER:
			// errorMessage holds the server's text from loginByEmail; it is read only when this
			// dialog is built.
			builder.setMessage(errorMessage)
					.setPositiveButton(R.string.haha_ok, new LoginErrorDialogListener(this));
			break;
		case DIALOG_LOGIN_ERROR:
			builder.setMessage(R.string.login_error_fail)
					.setPositiveButton(R.string.haha_ok, new LoginErrorDialogCancelListener(this));
			break;
		case DIALOG_LOGIN_ERROR_NET:
			builder.setMessage(R.string.str_base_register_check_net_error)
					.setPositiveButton(R.string.haha_ok, new LoginRetryDialogListener(this));
			break;
		default:
			return null;
		}
		return builder.create();
	}
}

/*
 * Lets the user write a comment of at most 140 display characters, checks it when the send button
 * is tapped, and runs the flow through numbered dialogs that onCreateDialog builds. postComment
 * makes the network call and returns 1 or 2, the same codes showResultDialog reads; posted records
 * a success so finishEditing can report it. onCreate must call initViews before initData, because
 * initData sets the reply hint on commentEdit. The Sina image either toggles the share mark or
 * starts Weibo binding or login, and onActivityResult passes the results on to WeiboShareManager.
 */
package com.allerex.hahapicture.main.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.baseactivity.BaseActivity;
import com.allerex.hahapicture.error.ErrorCode;
import com.allerex.hahapicture.main.data.MediaItem;
import com.allerex.hahapicture.network.HttpRequester;
import com.allerex.hahapicture.network.NetworkUtils;
import com.allerex.hahapicture.oauth.LoginManager;
import com.allerex.hahapicture.oauth.UserApi;
import com.allerex.hahapicture.oauth.WeiboShareManager;
import com.allerex.hahapicture.util.AppPrefs;
import com.allerex.hahapicture.util.DialogBuilder;
import com.allerex.hahapicture.util.PictureStore;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 发表评论: a comment on the note current_noteid, or with comment_reply_flag a reply to the
 * comment cur_commentid (CommentPublishTask), shared to Weibo when the share mark is shown. The
 * caller gets RESULT_OK once a comment is posted and reloads the comments.
 */
public class HaHaPublishCommentActivity extends BaseActivity {

	TextView actionText;
	EditText commentEdit;
	TextView limitText;
	ImageView sinaImage;
	ImageView shareToggle;
	TextWatcher textWatcher;
	Handler handler;

	String noteId;
	String picUrl;
	String littlePicUrl;
	private boolean replyFlag;
	private String commentId;

	String userId;
	String sessionName;
	String sessionId;
	MediaItem currentAccount;
	PictureStore userService;
	UserApi shareHelper;
	/**
	 * Set only by showResultDialog on result 1, and read by finishEditing to decide whether the
	 * caller gets RESULT_OK.
	 */
	boolean posted = false;

	/**
	 * Ids given to showDialog and removeDialog and matched in onCreateDialog.
	 */
	private final int DIALOG_TOO_LONG = 1;
	private final int DIALOG_EMPTY = 2;
	private final int DIALOG_PROGRESS = 3;
	private final int DIALOG_SUCCESS = 4;
	private final int DIALOG_FAIL = 5;
	private final int DIALOG_CANCEL_EDIT = 6;

	/**
	 * Request codes handed to WeiboShareManager; their results come back through onActivityResult.
	 */
	private final int REQUEST_WEIBO_BIND = 10;
	private final int REQUEST_WEIBO_LOGIN = 11;

	/**
	 * Built here, before onCreate, so initViews can attach textWatcher to commentEdit.
	 */
	public HaHaPublishCommentActivity() {
		this.textWatcher = new CommentTextWatcher(this);
		this.handler = new PublishCommentHandler(this);
	}

	private String getCommentUrl() {
		return "http://www.funpics.example/my_service/comment";
	}

	private void initViews() {
		((TextView) findViewById(R.id.sui_common_title_text)).setText(R.string.action_comment);
		actionText = (TextView) findViewById(R.id.BTN_TITLE_action);
		actionText.setText(R.string.publish_action_deliver);
		actionText.setOnClickListener(this);
		actionText.setOnTouchListener(new CommentTouchListener(this));
		findViewById(R.id.BTN_TITLE_back).setOnClickListener(this);

		commentEdit = (EditText) findViewById(R.id.publish_comment_edit);
		limitText = (TextView) findViewById(R.id.publish_comment_limit_text);
		sinaImage = (ImageView) findViewById(R.id.publish_comment_bind_sina_image);
		sinaImage.setOnClickListener(this);
		shareToggle = (ImageView) findViewById(R.id.iv_isshare);

		// Uses the same 140 limit that onClickEvent checks with getDisplayLength, and runs before
		// the watcher is added so the hint shows before any typing.
		PictureStore.updateLimitHint(this, 140, limitText, commentEdit);
		commentEdit.addTextChangedListener(textWatcher);
	}

	private void initData() {
		Intent intent = getIntent();
		noteId = intent.getStringExtra("current_noteid");
		picUrl = intent.getStringExtra("notePic");
		littlePicUrl = intent.getStringExtra("noteLittlePic");
		replyFlag = intent.getBooleanExtra("comment_reply_flag", false);
		commentId = intent.getStringExtra("cur_commentid");
		// The nickname and content extras are read only for a reply.
		if (replyFlag) {
			commentEdit.setHint(getString(R.string.comment_reply_hint,
					intent.getStringExtra("comment_nickname"),
					intent.getStringExtra("comment_reply_content")));
		}
		userService = PictureStore.getInstance();
		shareHelper = new UserApi();
	}

	/**
	 * Posts the comment (nid, the text and, for a reply, the parent pid), with the session
	 * cookie when a user is logged in. Returns 1 when the server gives the new comment's cid.
	 */
	public Integer postComment(Context context, String content) {
		// Starts at 2, so an exception or a response without "cid" leaves the failure code.
		Integer result = 2;
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("nid", noteId);
			params.put("comment_body[und][0][value]", content);
			// Without a non-empty commentId, a reply is posted with no pid, like a top-level
			// comment.
			if (replyFlag && !TextUtils.isEmpty(commentId)) {
				params.put("pid", commentId);
			}
			HttpRequester requester = new HttpRequester(context, getCommentUrl());
			String response;
			userId = AppPrefs.getUserId(this);
			MediaItem user = userService.queryUserInfo(this, userId);
			// "0" means no user; the cookie is sent only when userId, the stored record,
			// sessionName and sessionId are all present and none is "0".
			if (!userId.equals("0") && user != null && !user.sessionName.equals("0") && !user.sessionId.equals("0")) {
				response = requester.postFormWithCookie(user.sessionName, user.sessionId, params);
			} else {
				response = requester.postForm(params);
			}
			// A null response becomes the text "null", which JSONObject cannot parse; the
			// exception is caught and the result stays 2.
			if (requester.getStatus() == ErrorCode.ERR_NONE
					&& !new JSONObject(String.valueOf(response)).isNull("cid")) {
				result = 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public void showResultDialog(Integer result) {
		// A failure while removing the progress dialog is only logged, so the result dialog still
		// appears.
		try {
			removeDialog(DIALOG_PROGRESS);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (result.intValue() == 1) {
			posted = true;
			showDialog(DIALOG_SUCCESS);
		} else {
			showDialog(DIALOG_FAIL);
		}
	}

	void finishEditing() {
		if (posted) {
			setResult(RESULT_OK);
		}
		finish();
	}

	@Override
	public void onBackPressed() {
		// Any text, even only spaces, asks before it is thrown away; an empty box exits at once.
		if (commentEdit.getText() != null && commentEdit.getText().length() > 0) {
			showDialog(DIALOG_CANCEL_EDIT);
		} else {
			finishEditing();
		}
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.BTN_TITLE_back:
			onBackPressed();
			break;
		case R.id.BTN_TITLE_action:
			// Nothing is checked or posted unless checkConnected returns true.
			if (NetworkUtils.checkConnected(this)) {
				String content = commentEdit.getText().toString();
				// Text of only spaces, such as "   ", trims to length 0 and gets DIALOG_EMPTY; the
				// limit is measured with getDisplayLength, not length().
				if (content.trim().length() == 0) {
					showDialog(DIALOG_EMPTY);
				} else if (PictureStore.getDisplayLength(content) > 140) {
					showDialog(DIALOG_TOO_LONG);
				} else {
					new CommentPublishTask(this, content).execute();
				}
			}
			break;
		case R.id.publish_comment_bind_sina_image:
			if (!TextUtils.isEmpty(LoginManager.getInstance(this).getUserId())) {
				// isShown is false while the view is hidden, so each tap switches shareToggle
				// between VISIBLE and GONE.
				shareToggle.setVisibility(!shareToggle.isShown() ? View.VISIBLE : View.GONE);
			} else {
				userId = AppPrefs.getUserId(this);
				if (!userId.equals("0")) {
					// Logged in: the Weibo account is bound to the user (WeiboPublishListener).
					currentAccount = userService.queryUserInfo(this, userId);
					sessionName = currentAccount.sessionName;
					sessionId = currentAccount.sessionId;
					WeiboShareManager.getInstance(this).authorizeOrUnbind(true, this, REQUEST_WEIBO_BIND,
							new WeiboPublishListener(this));
				} else {
					// Not logged in: the Weibo sign-in logs in here (CommentWeiboLoginListener).
					WeiboShareManager.getInstance(this).bindAccount(this, REQUEST_WEIBO_LOGIN,
							new CommentWeiboLoginListener(this));
				}
				// Sent only on the branch where LoginManager has no user id, after either Weibo
				// call; onResume sends the same message.
				handler.obtainMessage(2).sendToTarget();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is passed on so the REQUEST_WEIBO_BIND and REQUEST_WEIBO_LOGIN flows can
		// finish.
		WeiboShareManager.getInstance(this).onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.haha_publish_comment);
		initViews();
		initData();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Activity caches each dialog by id after this runs once, which is why DIALOG_PROGRESS is
		// removed in showResultDialog rather than only dismissed.
		DialogBuilder builder = new DialogBuilder(this, R.color.haha_system_red);
		switch (id) {
		case DIALOG_PROGRESS:
			View v = LayoutInflater.from(this).inflate(R.layout.sui_dialog_progress, null);
			((TextView) v.findViewById(R.id.content)).setText(R.string.publish_note_post_process);
			builder.setView(v);
			builder.setDismissable(true);
			builder.setCancelable();
			return builder.build();
		case DIALOG_TOO_LONG:
			builder.setTitle(R.string.str_base_register_title_hint)
					.setMessage(R.string.publish_note_error_max_content)
					.setPositiveButton(R.string.haha_ok, new CancelDialogListener2(this));
			return builder.build();
		case DIALOG_EMPTY:
			builder.setTitle(R.string.str_base_register_title_hint)
					.setMessage(R.string.comment_error_empty)
					.setPositiveButton(R.string.haha_ok, new CancelDialogSecondListener(this));
			return builder.build();
		case DIALOG_SUCCESS:
			builder.setTitle(R.string.action_comment)
					.setMessage(R.string.comment_post_success)
					.setPositiveButton(R.string.haha_ok, new ExitCommentDialogListener(this));
			return builder.build();
		case DIALOG_FAIL:
			builder.setTitle(R.string.action_comment)
					.setMessage(R.string.comment_post_fail)
					.setPositiveButton(R.string.haha_ok, new CancelDialogThirdListener(this));
			return builder.build();
		case DIALOG_CANCEL_EDIT:
			builder.setTitle(R.string.str_base_register_title_hint)
					.setMessage(R.string.haha_iscancle_edit)
					.setPositiveButton(R.string.haha_text_yes, new ClearCommentDialogListener(this))
					.setNegativeButton(R.string.haha_text_no, new CancelDialogFourthListener(this));
			return builder.build();
		}
		// An unknown id builds no dialog.
		return null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// userId is read again on every resume, and then message 2 is sent, just as after a Weibo
		// tap.
		userId = AppPrefs.getUserId(this);
		handler.obtainMessage(2).sendToTarget();
	}
}

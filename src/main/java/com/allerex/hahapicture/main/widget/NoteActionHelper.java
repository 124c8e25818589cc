/*
 * Confirms and dispatches one action on a note or comment. The constructor stores the action type,
 * note id and list index and builds a confirmation dialog naming the user. The caller sets extra
 * values such as the comment id, create time and message type through the setters before
 * performAction runs. performAction turns the action into a Message for the caller's handler with
 * a fixed what code, and does no work itself. sendNoteInfo and startDownload send note details
 * when a connection is present.
 */
package com.allerex.hahapicture.main.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.network.NetworkUtils;
import com.allerex.hahapicture.util.AppPrefs;
import com.allerex.hahapicture.util.DialogBuilder;
import com.allerex.hahapicture.util.PictureStore;

public class NoteActionHelper {
	private static final String TAG = NoteActionHelper.class.getSimpleName();
	/**
	 * The what codes the caller's handler receives: 20 deletes a note, 14 deletes a comment, 16
	 * likes, 18 reports, and 13 carries note info.
	 */
	private final int MSG_SEND_NOTE = 13;
	private final int MSG_DELETE_COMMENT = 14;
	private final int MSG_LIKE = 16;
	private final int MSG_REPORT = 18;
	private final int MSG_DELETE_NOTE = 20;

	Context context;
	Handler handler;
	Dialog dialog;
	private Dialog progressDialog;

	private LayoutInflater inflater;
	private PackageManager packageManager;

	PictureStore util = null;

	/**
	 * 0 = delete note, 1 = delete comment, 2 = like, 3 = report. Any other value makes
	 * performAction send nothing.
	 */
	private int actionType = 0;
	private int index = 0;
	private String noteId = null;
	private String commentId = null;
	private long createTime;
	private String userId;

	/**
	 * Sent as arg1 of the like message; stays -1 unless setSelectedIndex is called.
	 */
	private int selectedIndex = -1;
	private int commentCount = 0;
	private boolean isGif = false;

	/**
	 * Builds the confirmation dialog and posts the selected action to the
	 * given handler.
	 */

	public NoteActionHelper(String nickname, Context context, View dropdownView,
			Handler handler, int actionType, String noteId, int index) {
		// nickname must be assigned before initDialog below, because the dialog message is
		// formatted from it.
		this.nickname = nickname;
		this.context = context;
		this.handler = handler;
		this.actionType = actionType;
		this.noteId = noteId;
		this.index = index;

		util = PictureStore.getInstance();
		userId = AppPrefs.getUserId(context);

		initDialog();
	}

	/**
	 * Nothing happens without a connection. Otherwise NoteInfoSender runs on a new thread.
	 */
	private void startDownload(final String noteId) {
		final boolean connected = NetworkUtils.checkConnected(context);
		if (connected) {
			new Thread(new NoteInfoSender(this, noteId)).start();
		}
	}

	/**
	 * Skipped without a connection. The bundle goes in msg.obj under what 13. The tab index is
	 * fixed at 0 and isGif travels as 1 or 0, so a GIF note with 5 comments sends count 5 and
	 * ISGIF 1.
	 */
	private void sendNoteInfo(String noteid) {
		boolean connected = NetworkUtils.checkConnected(context);
		if (connected) {
			Message msg = handler.obtainMessage(MSG_SEND_NOTE);
			Bundle data = new Bundle();
			data.putString("current_noteid", noteid);
			data.putInt("current_tabindex", 0);
			data.putInt("current_commentcount", commentCount);
			data.putInt("current_ISGIF", isGif ? 1 : 0);
			msg.obj = data;
			msg.sendToTarget();
		}
	}

	DialogBuilder builder;

	/**
	 * The positive button gets CancelDismissListener and the negative one CancelClickListener,
	 * which only cancels. A null nickname is formatted as the text "null".
	 */
	protected void initDialog() {
		builder = new DialogBuilder(context, R.color.haha_system_red);
		builder.setTitle(R.string.str_base_register_title_hint)
				.setMessage(String.format(
						context.getString(R.string.personcenterDialogMessage),
						nickname))
				.setPositiveButton(R.string.haha_ok, new CancelDismissListener(this))
				.setNegativeButton(R.string.haha_cancel, new CancelClickListener(this));
		dialog = builder.create();

		// progress Dialog
		progressDialog = new Dialog(context, R.style.SuiDialogTheme);
		progressDialog.setContentView(R.layout.sui_dialog_progress);
	}

	public void setSelectedIndex(int idx) {
		selectedIndex = idx;
	}

	public void setCreateTime(long ctime) {
		this.createTime = ctime;
	}

	public void setCommentId(String cmtId) {
		commentId = cmtId;
	}

	public void setGif(boolean gif) {
		isGif = gif;
	}

	/**
	 * dialog is set by initDialog in the constructor, so the null check only matters if initDialog
	 * is overridden to leave it unset.
	 */
	public void showDialog() {
		if (dialog != null) {
			dialog.show();
		}

	}

	public void setCommentCount(int cmtCount) {
		commentCount = cmtCount;
	}

	public int getCommentCount() {
		return commentCount;
	}

	String nickname;
	private int msgType;
	private String statusText;
	private String detailText;
	private int messageId;

	public void setMsgType(int type) {
		msgType = type;
	}

	public void setMessageId(int id) {
		messageId = id;
	}

	public boolean isGif() {
		return isGif;
	}

	public long getCreateTime() {
		return createTime;
	}

	public int getMsgType() {
		return msgType;
	}

	public int getMessageId() {
		return messageId;
	}

	/**
	 * Without an active network only a toast is shown and no message is sent. Otherwise exactly
	 * one message matching actionType goes to the handler.
	 */
	public void performAction() {
		if(!NetworkUtils.hasActiveNetwork(context)){
			Toast.makeText(context, R.string.str_net_not_connect,
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (actionType == 0) {
			Message msgrm = handler.obtainMessage(MSG_DELETE_NOTE);
			Bundle data = new Bundle();
			data.putString("noteid", noteId);
			data.putString("commentid", commentId);
			data.putLong("createtime", createTime);
			data.putInt("msgtype", msgType);
			data.putInt("mid", messageId);
			msgrm.obj = data;
			// The delete-note bundle carries every stored value, so the setters must be called
			// before this runs. The list index rides in arg1.
			msgrm.arg1 = index;
			msgrm.sendToTarget();
		} else if (actionType == 1) {
			Message clearMessage = handler.obtainMessage(MSG_DELETE_COMMENT);
			clearMessage.obj = commentId;
			clearMessage.arg1 = index;
			clearMessage.sendToTarget();
		} else if (actionType == 2) {
			Message msg = handler.obtainMessage(MSG_LIKE);
			msg.obj = noteId;
			// Like is the one case that sends two ints: arg1 is the selected index and arg2 is the
			// list index.
			msg.arg1 = selectedIndex;
			msg.arg2 = index;
			msg.sendToTarget();
		} else if (actionType == 3) {
			Message msg = handler.obtainMessage(MSG_REPORT);
			msg.obj = noteId;
			msg.arg1 = index;
			msg.sendToTarget();
		}
	}
}

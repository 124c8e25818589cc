/*
 * Posts a comment off the main thread and applies the result to the comment screen. onPreExecute
 * shows dialog 3, and doInBackground calls the activity's postComment with the text given at
 * construction. onPostExecute passes the returned code to handlePublishResult. A code of 1 may
 * share the note, then clears the edit box and records a "comments" update; every code is then
 * shown through showResultDialog.
 */
package com.allerex.hahapicture.main.ui;

import android.app.Activity;
import android.os.AsyncTask;

import com.allerex.hahapicture.main.data.NoteBean;
import com.allerex.hahapicture.oauth.WeiboShareManager;
import com.allerex.hahapicture.util.AppPrefs;

/**
 * 评论发送
 * 
 */
public class CommentPublishTask extends AsyncTask<Object, Object, Integer> {
	final HaHaPublishCommentActivity activity;
	private String content;

	public CommentPublishTask(HaHaPublishCommentActivity ac, String c) {
		activity = ac;
		content = c;
	}

	@Override
	protected Integer doInBackground(Object... params) {
		return publishInBackground(params);
	}
	/**
	 * 发表评论
	 */
	protected Integer publishInBackground(Object... args) {
		return activity.postComment(activity, content);
	}

	@Override
	protected void onPostExecute(Integer result) {
		handlePublishResult(result);
	}
    /**
     * 处理评论结果
     */
	protected void handlePublishResult(Integer result) {
		super.onPostExecute(result);
		// Only a code of 1 counts as success; any other value skips straight to the result dialog.
		if (result.intValue() == 1) {
			// Sharing happens only while the share toggle is on screen, and the text is read from
			// the edit box here, before it is cleared below.
			if(activity.shareToggle.isShown())
			{
				activity.setResult(Activity.RESULT_OK);
				NoteBean mNote = new NoteBean();
				mNote.setPicUrl(activity.picUrl);
				mNote.setLittlePicUrl(activity.littlePicUrl);
				mNote.setNoteId(activity.noteId);
				String text = activity.commentEdit.getText().toString();
				WeiboShareManager shareManager = WeiboShareManager.getInstance(activity);
				shareManager.share(activity, text, null,null,mNote,true,102,1);
			}
			activity.commentEdit.setText("");
			AppPrefs.setUpdateTitle(activity,"comments");
			com.b.a.a_2.d(activity, "comments");
		}
		activity.showResultDialog(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// show the dialog while posting
		activity.showDialog(3);
	}
}

/*
 * Publishes a note off the UI thread. onPreExecute shows dialog 3, and doInBackground calls the
 * activity's submitNote with the title and image path. On the UI thread, a result of 1 counts as
 * success: it triggers the optional share, clears the draft and makes the "publish_note" call.
 * Every result, including failures, then reaches showResultDialog.
 */
package com.allerex.hahapicture.main.ui;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.main.data.NoteBean;
import com.allerex.hahapicture.oauth.WeiboShareManager;

public class NotePublishTask extends AsyncTask<Object, Integer, Integer> {

	final HaHaPublishNoteActivity activity;
	
	private String title;
	private String imageUrl;
	
	public NotePublishTask(HaHaPublishNoteActivity activity, String title, String imageUrl) {
		this.activity = activity;
		
		this.title = title;
		this.imageUrl = imageUrl;
	}
	
	protected Integer publishInBackground(Object... params) {
		return activity.submitNote(activity, title, imageUrl);
	}
	
	protected void onPublishResult(Integer result) {
		super.onPostExecute(result);
		
		// Show result dialog after posting
		if (result == 1) {
			// Share only when the share toggle is shown
			if (activity.shareToggle.isShown()) {
				NoteBean note = new NoteBean();
				// The same image path serves as both the full image and the thumbnail of the
				// shared note.
				note.setImageUrl(imageUrl);
				note.setThumbnailUrl(imageUrl);
				note.setNoteId(activity.noteId);
				
				String shareContent;
				// An empty title falls back to the shareImg string; otherwise the title is
				// prefixed with one space.
				if (TextUtils.isEmpty(title)) {
					shareContent = activity.getString(R.string.shareImg);
				} else {
					shareContent = " " + title;
				}
				
				// Share the published note
				WeiboShareManager.getInstance(activity).share(activity, shareContent, null, null, note, true, 104, 1);
			}
			
			// Clear note content
			activity.clearNote();
			
			com.b.a.a_2.d(activity, "publish_note");
		}
		
		activity.showResultDialog(result);
	}

	@Override
	protected Integer doInBackground(Object[] params) {
		return this.publishInBackground(params);
	}

	@Override
	protected void onPostExecute(Integer result) {
		this.onPublishResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.showDialog(3);
	}
	
	
}

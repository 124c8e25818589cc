/*
 * Handles the support action on a note. showPopup copies the note's ids and counters into fields
 * and at once runs handleClick with the anchor view. When that view is the support layout and the
 * network is connected, handleClick fills requestParams and records the link through PictureStore.
 * It then starts SupportRequestTask on a new thread that reads these same fields, disables the
 * support image and reports action value 1 to the opening activity.
 */
package com.allerex.hahapicture.main.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.main.data.NoteBean;
import com.allerex.hahapicture.main.provider.MainProvider;
import com.allerex.hahapicture.network.NetworkUtils;
import com.allerex.hahapicture.util.AppPrefs;
import com.allerex.hahapicture.util.PictureStore;

import java.util.HashMap;

/**
 * Sends the support action of a note and reports the new state to the
 * activity that opened the note.
 */
public class NotePopupWindow {
	private NoteBean note;
	private Animation animation;
	private View anchorView;
	private static final String TAG = "CustomerPopupWindow";
	Context context;
	String noteId;
	String userId;
	/**
	 * Set by showPopup; the request task maps 1 to counter kind 1, 2 to 2 and 0 to 3, and any
	 * other value updates no local counter.
	 */
	int sourceType = 0;
	private String authorId;
	private Integer supportCount = 0;
	/**
	 * Form fields of the support request; the background task posts this same map, so it is
	 * cleared and refilled on each click.
	 */
	HashMap requestParams = new HashMap();
	/**
	 * Taken from note.upCount; when the server answers "1", the request task stores this plus one,
	 * so 7 is saved as 8.
	 */
	Integer supportTotal = 0;
	private Integer commentTotal = 0;
	private int collectValue = 0;
	private int actionValue = -1;
	PictureStore helper = null;
	MainProvider provider = null;
	/**
	 * sessionName and sessionId are filled by the request task from stored user info, only when
	 * userId is set and not "0"; otherwise they keep their earlier values.
	 */
	String sessionId = null;
	String sessionName = null;
	private final int statusSuccess = 1;
	public final int statusError = -1;
	public final int statusErrorSecond = -2;
	public final int statusErrorThird = -3;

	/**
	 * @param context the current Context
	 */
	public NotePopupWindow(Context context) {
		this.context = context;
		helper = PictureStore.getInstance();
		provider = new MainProvider(context.getApplicationContext());
	}
	//点赞按钮响应方法
	private synchronized void startSupportTask() {
		// Each call starts a separate thread that reads this object's fields, so noteId, userId
		// and requestParams must already be set.
		Thread supportTask = new Thread(new SupportRequestTask(NotePopupWindow.this));
		supportTask.start();
	}
	/**
	 * Passes the note id, action value and collect value straight to the opening activity's
	 * onActivityResult with request code 2 and result -1. openNoteWay chooses the activity type: 1
	 * is offline, 2 is random, 3 is classify, and anything else is main. The context must be that
	 * type or the cast throws.
	 */
	private void returnResultToActivity(int openNoteWay)
	{
		Intent it = new Intent();
		it.putExtra("note_id", noteId);
		it.putExtra("action_value", actionValue);
		it.putExtra("collect_value", collectValue);
		if(openNoteWay == 1){
			((HaHaPictureOfflineActivity)context).onActivityResult(2, Activity.RESULT_OK, it);
		}else if(openNoteWay == 2){
			((HaHaPictureRandomActivity)context).onActivityResult(2,Activity.RESULT_OK, it);
		}else if(openNoteWay == 3){
			((HaHaPictureClassifyActivity)context).onActivityResult(2,Activity.RESULT_OK, it);
		}else{
		    ((HaHaPictureMainActivity)context).onActivityResult(2,Activity.RESULT_OK, it);
		}
	}

	/**
	 * Builds an animation that scales from zero up to the given factors around the view's center.
	 * For example, 1.0, 1.0 and 300 grow a view to full size in 300 ms. Because fillAfter is
	 * false, the scale is not kept once the animation ends.
	 */
	protected Animation createScaleAnimation(final float expand_x, final float expand_y,
            final int duration) {
        // Scale out from the center
        animation = new ScaleAnimation(0, expand_x, 0, expand_y, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        animation.setInterpolator(context, android.R.anim.accelerate_decelerate_interpolator);
        animation.setDuration(duration);
        animation.setFillAfter(false);
        return animation;
    }
	
	/**
	 * Only the support layout id is handled, and only while connected; with no connection the
	 * click does nothing.
	 */
	public void handleClick(View v,int openNoteWay) {
		switch (v.getId()) {
		case R.id.haha_note_support_layout:		    
			if(NetworkUtils.checkConnected(context) == true)
			{
				if (requestParams == null)
					requestParams = new HashMap();
				else
					requestParams.clear();
				// The activity is told the note is supported right away, while the server call is
				// still running on its own thread.
				actionValue = 1;
				requestParams.put("nid", noteId);
				requestParams.put("cid", "0");
				requestParams.put("type","node");
				requestParams.put("rate", "1");
				helper.saveNoteLink(context, noteId, userId, 1);
				startSupportTask();
				// Disabling the image keeps a second tap on this anchor from starting another
				// request.
				anchorView.findViewById(R.id.haha_note_support_image).setEnabled(false);

				returnResultToActivity(openNoteWay);
			}
			break;
		}
	}

	/**
	 * Loads the note's id, counters, author and the current user id from AppPrefs, then treats the
	 * anchor as a click through handleClick.
	 */
	public void showPopup(View anchor,NoteBean note,int sourceType,int openNoteWay) {
		//刷新分享浮动内容
		this.note = note;
		noteId = note.getNoteId();
		this.sourceType = sourceType;
		supportCount = note.getSupportCount();
		actionValue = note.getActionValue();
		collectValue = note.getCollectValue();
		authorId = note.getAuthorId();
		anchorView = anchor;
		supportTotal = note.upCount;
		commentTotal = note.commentCount;
		if(note.getActionValue()==1){

		}
		if(note.getCollectValue()==1){

		}
		userId = AppPrefs.getUserId(context);
		handleClick(anchor,openNoteWay);
	}
	//分享控件信息
	public void setNote(NoteBean mNote) {
		this.note = mNote;
	}
}

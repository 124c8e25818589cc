/*
 * A popup menu anchored to a view whose rows either post handler messages or start a note lookup,
 * depending on the mode given at construction. The constructor stores the handler, mode, note id
 * and list position; init inflates the rows and a progress dialog. Callers then adjust row
 * visibility and text and set the payload, selected index, comment count and GIF flag before the
 * user taps. onClick branches on the tapped row and the mode, checks the network, and sends
 * message 14, 16, 18 or 13 built from those values.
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
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.network.NetworkUtils;
import com.allerex.hahapicture.util.AppPrefs;
import com.allerex.hahapicture.util.PictureStore;

public class MyInfoCenterPopupMenu extends PopDownMenu implements
		View.OnClickListener {
	/**
	 * These select what the first row and the detail row send; with mode 0, the field default, no
	 * row sends anything.
	 */
	private static final int MODE_ONE = 1;
	private static final int MODE_TWO = 2;
	private static final int MODE_THREE = 3;
	private static final String TAG = MyInfoCenterPopupMenu.class
			.getSimpleName();
	private LinearLayout actionLayout1;
	private TextView actionText1;
	private LinearLayout actionLayout2;
	private TextView actionText2;
	private LinearLayout detailLayout;
	private TextView detailText;
	private LayoutInflater inflater;
	Context context;
	private int mode = 0;
	private int position = 0;
	private String noteId = null;
	private String payload = null;
	private String caption;
	private String subtitle;
	/**
	 * Stays -1 until setSelectedIndex is called, and is sent as arg1 only in mode 2.
	 */
	private int selectedIndex = -1;
	private Dialog dialog;
	private int commentCount = 0;
	private boolean isGif = false;
	private PackageManager packageManager;
	private String userId;
	private CancelCollectHandler listener;
	PictureStore helper = null;
	private final int MSG_WHAT_13 = 13;
	private final int MSG_WHAT_14 = 14;
	private final int MSG_WHAT_16 = 16;
	private final int MSG_WHAT_18 = 18;
	private final int MSG_WHAT_20 = 20;
	Handler handler;
	public MyInfoCenterPopupMenu(Context context, View anchor, Handler handler,
			int mode, String noteId, int position) {
		super(anchor);
		this.handler = handler;
		this.mode = mode;
		this.noteId = noteId;
		this.position = position;
		helper = PictureStore.getInstance();
		// Uses the constructor's context argument, because the context field is only assigned in
		// init from the anchor.
		userId = AppPrefs.getUserId(context);
	}

	 /**
	  * Starts the worker thread only when connected and otherwise does nothing; any result arrives
	  * later through the task, not as a return value.
	  */
	 private void fetchNoteAsync(String nid) {
	        if(NetworkUtils.checkConnected(context) ) {
	            new Thread(new NoteInfoTask(this, nid)).start();
	        }

	    }

	    /**
	     * The tab index is always 0, and the comment count and GIF flag come from the setters, so
	     * callers must set them before the tap. The bundle keys match those NoteInfoSender posts,
	     * so one receiver can handle both.
	     */
	    private void sendNoteMessage(String nid) {
	        if(NetworkUtils.checkConnected(context)) {
	            Message message = handler.obtainMessage(13);
	            Bundle extras = new Bundle();
	            extras.putString("current_noteid", nid); //noteId
	            extras.putInt("current_tabindex", 0);  //tabIndex
	            extras.putInt("current_commentcount", commentCount);   //commentCount
	            extras.putInt("current_ISGIF", isGif?1:0);  //isGif
	            message.obj = extras;
	            message.sendToTarget();
	        }
	    }

	    /**
	     * Closes the popup, then the progress dialog if it is showing; the dialog exists only
	     * after init.
	     */
	    private void dismissMenu() {
	        dismiss();
	        if(dialog.isShowing()) {
	            dialog.dismiss();
	        }

	    }
	   @Override
	   protected void init() {
	    super.init();
	        // Later network checks and toasts use this context.
	        context = anchor.getContext();
	        listener = new CancelCollectHandler(this);
	        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        ViewGroup content = (ViewGroup)inflater.inflate(R.layout.myinfo_center_popup_menu_layout, null);
	        setContentView(content);
	        actionLayout1 = (LinearLayout)content.findViewById(R.id.myinfo_menu_action_layout1);
	        actionLayout1.setOnClickListener(this);
	        actionText1 = (TextView)content.findViewById(R.id.myinfo_menu_action_text1);
	        actionLayout2 = (LinearLayout)content.findViewById(R.id.myinfo_menu_action_layout2);
	        actionLayout2.setOnClickListener(this);
	        actionText2 = (TextView)content.findViewById(R.id.myinfo_menu_action_text2);
	        detailLayout = (LinearLayout)content.findViewById(R.id.myinfo_menu_detail_layout);
	        detailLayout.setOnClickListener(this);
	        detailText = (TextView)content.findViewById(R.id.myinfo_menu_detail_text);

	        // Progress dialog in the dialog theme; dismissMenu closes it along with the popup.
	        dialog = new Dialog(context,R.style.SuiDialogTheme);
			dialog.setContentView(R.layout.sui_dialog_progress);
	    }

	    /**
	     * The setters below act on views created in init, so calling them before init throws
	     * NullPointerException; flag takes View.VISIBLE, INVISIBLE or GONE.
	     */
	    public void setLayout1Visibility(int flag) {
	        actionLayout1.setVisibility(flag);
	    }

	    public void setActionText1(String text) {
	        actionText1.setText(text);
	    }

	    public void setGif(boolean g) {
	        isGif = g;
	    }

	    public int getCommentCount() {
	        return commentCount;
	    }

	    public void setLayout2Visibility(int flag) {
	        actionLayout2.setVisibility(flag);
	    }

	    public void setActionText2(String text) {
	        actionText2.setText(text);
	    }

	    public void setDetailVisibility(int flag) {
	        detailLayout.setVisibility(flag);
	    }

	    public void setDetailText(String text) {
	        detailText.setText(text);
	    }

	    public boolean isGif() {
	        return isGif;
	    }

	    public void setSelectedIndex(int index) {
	        selectedIndex = index;
	    }

	    public void setPayload(String payload) {
	        this.payload = payload;
	    }

	    public void setCommentCount(int commentCount) {
	        this.commentCount = commentCount;
	    }
	    @Override
	    public void onClick(View v) {
	        switch(v.getId()) {
	            case R.id.myinfo_menu_action_layout1:
	                // Without an active network this row shows a toast and breaks without
	                // dismissing, so the menu stays open.
	                if(!NetworkUtils.hasActiveNetwork(context)) {
						Toast.makeText(context,
								R.string.str_net_not_connect,
								Toast.LENGTH_SHORT).show();
						break;
					}
	                // Example: mode 2 with selectedIndex 3 and position 7 sends what=16,
	                // obj=noteId, arg1=3, arg2=7. A mode outside 1 to 3 sends nothing and leaves
	                // the menu open.
	                if(this.mode != 0) {
	                    if(mode == MODE_ONE) {
	                        Message msg = handler.obtainMessage(14);
	                        msg.obj = payload;
	                        msg.arg1 = position;
	                        msg.sendToTarget();
	                        dismiss();
	                    } else if(mode == MODE_TWO) {
	                        Message msg = handler.obtainMessage(16);
	                        msg.obj = noteId;
	                        msg.arg1 = selectedIndex;
	                        msg.arg2 = position;
	                        msg.sendToTarget();
	                        dismiss();
	                    } else if(mode == MODE_THREE) {
	                        Message msg = handler.obtainMessage(18);
	                        msg.obj = noteId;
	                        msg.arg1 = position;
	                        msg.sendToTarget();
	                        dismiss();
	                    }
	                }
	                break;
	            case R.id.myinfo_menu_action_layout2:
	                if(this.mode != 0 && this.mode != MODE_ONE && this.mode != MODE_TWO) {
	                    if(mode == MODE_THREE) {
	                    }
	                }
	                break;
	            case R.id.myinfo_menu_detail_layout:
	                // The detail row closes the popup whether or not the network is up.
	                // hasActiveNetwork is checked here and checkConnected inside the helpers, so a
	                // message or thread starts only when both pass.
	                if(mode != 0) {
	                    // Mode 1 looks the note up in the background instead of using the stored
	                    // comment count and GIF flag; modes 2 and 3 send the stored values at
	                    // once.
	                    if(mode == MODE_ONE) {
	                        if(NetworkUtils.hasActiveNetwork(context) ) {
	                            fetchNoteAsync(noteId);
	                        } else {
								Toast.makeText(context, 
										R.string.str_net_not_connect,
										Toast.LENGTH_SHORT).show();
								
							}
	                        dismiss();
	                    } else if(mode == MODE_TWO) {
	                        if(NetworkUtils.hasActiveNetwork(context)) {
	                            sendNoteMessage(noteId);
	                        } else {
								Toast.makeText(context, 
										R.string.str_net_not_connect,
										Toast.LENGTH_SHORT).show();
								
							}

	                        dismiss();
	                    } else if(mode == MODE_THREE) {
	                        if(NetworkUtils.hasActiveNetwork(context) ) {
	                            sendNoteMessage(noteId);
	                        } else {
								Toast.makeText(context, 
										R.string.str_net_not_connect,
										Toast.LENGTH_SHORT).show();
								
							}

	                        dismiss();
	                    }
	                }
	                break;
	        }
	    }

}

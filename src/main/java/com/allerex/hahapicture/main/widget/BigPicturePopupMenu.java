/*
 * Popup menu anchored to a view that offers sharing or saving one picture, given its GIF URL,
 * image URL and note id. init builds the layout, wires both rows to onClick and creates the
 * progress dialog. Share reaches MenuHandler as message 1. Download shows the progress dialog and
 * runs SavePictureTask on a new thread, which reports back through the same handler. MenuHandler
 * and SavePictureTask read this menu's package-private fields directly, so init must have run
 * before either is used.
 */
package com.allerex.hahapicture.main.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.b.a.a_2;
import com.allerex.hahapicture.R;
import com.allerex.hahapicture.network.NetworkUtils;
import com.allerex.hahapicture.util.PictureStore;

public class BigPicturePopupMenu extends PopDownMenu implements
		View.OnClickListener {

	private static final String TAG = BigPicturePopupMenu.class.getSimpleName();

	private LinearLayout shareLayout;
	private LinearLayout downloadLayout;
	private View view;
	private LayoutInflater inflater;
	private PackageManager packageManager;
	String gifUrl;
	String imageUrl;
	String noteId;
	Context context;

	private final static int MSG_SHARE = 1;
	private final static int MSG_ERROR = 2;
	private final static int MSG_RESULT = 3;

	MenuHandler handler;

	Dialog dialog;
	PictureStore util = null;

	public BigPicturePopupMenu(View anchor, String gifUrl, String imageUrl,
			String noteId) {
		super(anchor);
		this.imageUrl = imageUrl;
		this.gifUrl = gifUrl;
		this.noteId = noteId;
		util = PictureStore.getInstance();

	}

	/**
	 * Closes the popup and then the progress dialog if it is up. MenuHandler calls this after a
	 * share. The dialog is created in init, so this must not run before init.
	 */
	final void prepareWindow() {
		dismiss();
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * Built once with the menu and reused, so each download click starts a fresh thread that runs
	 * this same task.
	 */
	private Runnable saveTask = new SavePictureTask(this);

	@Override
	protected void init() {
		// The context comes from the anchor view. The handler is created here, so no message can
		// be posted before init runs.
		context = anchor.getContext();
		handler = new MenuHandler(this);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewGroup root = (ViewGroup) inflater.inflate(
				R.layout.bigpicture_popup_menu_layout, null);

		setContentView(root);

		shareLayout = (LinearLayout) root
				.findViewById(R.id.bigpicture_share_layout);
		shareLayout.setOnClickListener(this);
		downloadLayout = (LinearLayout) root
				.findViewById(R.id.bigpicture_download_layout);
		downloadLayout.setOnClickListener(this);
		dialog = new Dialog(context, R.style.SuiDialogTheme);
		dialog.setContentView(R.layout.sui_dialog_progress);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bigpicture_share_layout:
			// Share is not done in the click itself: message 1 reaches MenuHandler 200 ms later.
			handler.sendEmptyMessageDelayed(MSG_SHARE, 200L);
			break;
		case R.id.bigpicture_download_layout:
			// A missing network only shows a toast and does not end this case, so the free-space
			// check below still decides whether saving starts.
			if(!NetworkUtils.hasActiveNetwork(context)){
				Toast.makeText(context, R.string.str_net_not_connect,
						Toast.LENGTH_SHORT).show();
			}
			if (!util.hasFreeSpace()) {
				Toast.makeText(
						context,
						context.getString(R.string.str_toast_no_enough_space),
						Toast.LENGTH_SHORT).show();
			} else {
				// The dialog is shown before the thread starts. MenuHandler dismisses it when the
				// result arrives as message 3.
				dialog.show();
				new Thread(saveTask).start();
				a_2.d(context, "download");
			}
			break;
		default:
			break;
		}
	}
}

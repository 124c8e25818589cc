/*
 * Backs the note list with NoteBean rows drawn from the haha_recommend_item layout. For each row
 * getView decrypts the image URL with DesCipher, asks ImageLoader for the drawable, and sets it
 * only when one comes back at once. It also records the note id in the shared noteId field and
 * attaches a NoteClickListener carrying the comment count and a GIF flag.
 */
package com.allerex.hahapicture.main.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.main.data.NoteBean;
import com.allerex.hahapicture.util.DesCipher;
import com.allerex.hahapicture.util.ImageLoader;

import java.util.ArrayList;

class NoteListAdapter extends BaseAdapter {
	final HaHaPageDetailNoteActivity activity;
	private Context context;
	private Handler handler;
	private ImageLoader imageLoader;
	private ArrayList notes;
	String noteId;

	public NoteListAdapter(HaHaPageDetailNoteActivity paramHaHaPageDetailNoteActivity, Context paramContext, ArrayList paramArrayList, Handler paramHandler) {
		this.activity = paramHaHaPageDetailNoteActivity;
		this.context = paramContext;
		this.notes = paramArrayList;
		this.imageLoader = new ImageLoader();
		this.handler = paramHandler;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows.
		return this.notes != null ? this.notes.size() : 0;
	}

	@Override
	public Object getItem(int paramInt) {
		// Positions past the end and a null list give null.
		return (this.notes != null) && (paramInt < this.notes.size()) ? this.notes.get(paramInt) : null;
	}

	@Override
	public long getItemId(int paramInt) {
		return paramInt;
	}

	@Override
	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		// A new holder is built on every call and not stored on the view, so the lookups below run
		// each time.
		NoteViewHolder localNoteViewHolder = new NoteViewHolder(this);
		if (paramView == null)
			paramView = LayoutInflater.from(this.context).inflate(R.layout.haha_recommend_item, null);
		localNoteViewHolder.title = ((TextView) paramView.findViewById(R.id.rec_text));
		localNoteViewHolder.title.setText(((NoteBean) this.notes.get(paramInt)).getTitle());
		localNoteViewHolder.image = ((ImageView) paramView.findViewById(R.id.rec_image));
		String str1 = DesCipher.decrypt(((NoteBean) this.notes.get(paramInt)).getImageUrl());
		Log.i("sss", "---------" + ((NoteBean) this.notes.get(paramInt)).getImageUrl());
		ImageLoadCallback local1 = new ImageLoadCallback(this);
		Drawable localDrawable = this.imageLoader.loadDrawableWithListener(this.context, str1, local1);
		if (localDrawable != null)
			localNoteViewHolder.image.setImageDrawable(localDrawable);
		// noteId is shared across rows: each call overwrites it, and NoteClickListener reads it at
		// click time.
		this.noteId = ((NoteBean) this.notes.get(paramInt)).getNoteId();
		Integer localInteger = ((NoteBean) this.notes.get(paramInt)).getCommentCount();
		String str2 = DesCipher.decrypt(((NoteBean) this.notes.get(paramInt)).getBigPic());
		// The GIF flag is true when the decrypted big picture ends with ".gif", for example
		// "face.gif"; a null result gives false.
		boolean bool1 = str2 == null ? false : str2.endsWith(".gif");
		paramView.setOnClickListener(new NoteClickListener(this, localInteger, bool1, paramInt));
		return paramView;
	}
}

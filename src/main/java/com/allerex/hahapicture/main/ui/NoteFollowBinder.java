/*
 * Builds and fills rows for the followed-notes list from a cursor. newView inflates the note item
 * layout once and caches its child views in a NoteViewHolder2 stored as the view's tag. bindView
 * reads that tag back, decrypts the row's text and picture keys, fills the widgets, and attaches
 * new click listeners that carry the row's note id and collect state. Rows are bound only while
 * the activity's currentTabIndex is 1. Each bind writes the activity's shared pageState, and the
 * collect listener overwrites it again on click.
 */
package com.allerex.hahapicture.main.ui;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.adapter.CursorViewBinder;
import com.allerex.hahapicture.main.widget.RoundedImageView;
import com.allerex.hahapicture.util.DesCipher;
import com.allerex.hahapicture.util.PictureStore;

import java.io.File;

public class NoteFollowBinder implements CursorViewBinder {
	/**
	 * Owning activity. Every listener reaches shared state such as pageState, configManager and
	 * userId through this field.
	 */
	final HaHaPictureMainActivity_bak activity;
	public NoteFollowBinder(HaHaPictureMainActivity_bak param) {
		activity = param;
	}
	
	@Override
	public View newView(Context paramContext, Cursor paramCursor,
			ViewGroup paramViewGroup) {
		final LinearLayout convertView = (LinearLayout) ((LayoutInflater) activity.getSystemService("layout_inflater")).
				inflate(R.layout.main_hatu_list_item, null);
		
		NoteViewHolder2 viewHolder = new NoteViewHolder2(activity);
		viewHolder.avatar = (RoundedImageView) convertView.findViewById(R.id.haha_note_author_portrait);		
		viewHolder.nickname = (TextView) convertView.findViewById(R.id.haha_note_author_nickname);
		viewHolder.postTime = (TextView) convertView.findViewById(R.id.haha_note_author_posttime);
		viewHolder.content = (TextView) convertView.findViewById(R.id.haha_note_content);
		viewHolder.picture = (ImageView) convertView.findViewById(R.id.haha_note_picture);
		viewHolder.supportLayout = (LinearLayout) convertView.findViewById(R.id.haha_note_support_layout);				
		viewHolder.supportText = (TextView) convertView.findViewById(R.id.haha_note_support_text);
		viewHolder.opposeLayout = (LinearLayout) convertView.findViewById(R.id.haha_note_oppose_layout);
		viewHolder.opposeText = (TextView) convertView.findViewById(R.id.haha_note_oppose_text);
		viewHolder.commentLayout = (LinearLayout) convertView.findViewById(R.id.haha_note_comment_layout);
		viewHolder.commentText = (TextView) convertView.findViewById(R.id.haha_note_comment_text);
		viewHolder.transmitImage = (ImageView) convertView.findViewById(R.id.haha_note_transmit_image);
		viewHolder.collectImage = (ImageView)convertView.findViewById(R.id.haha_note_collect_image);
		// bindView recovers the holder from this tag and casts it, so each row it binds must come
		// from this method; any other tag fails the cast.
		convertView.setTag(viewHolder);
		return convertView;
	}

	@Override
	public void bindView(View convertView,
			Context context,
			final Cursor cursor) {
		
		// Binding is skipped unless the followed tab (index 1) is active, so a recycled row keeps
		// showing whatever it displayed before.
		if (activity.currentTabIndex != 1) {
			return;
		}
		if (cursor == null)
			return;

		NoteViewHolder2 note_view_holder = (NoteViewHolder2)convertView.getTag();
		
		//处理用户头像
		String encryAvatarKey = cursor.getString(4);
		// Column 4 holds the encrypted avatar key. When decrypting gives null, the cache lookup is
		// skipped and the default portrait is shown.
		String avatarKey = DesCipher.decrypt(encryAvatarKey);
		File avatarFile = (avatarKey != null) ? PictureStore.getCacheFile(context, avatarKey) : null;
		// A missing cache file also falls back to the bundled default portrait; otherwise the
		// activity loads the image by its file path.
		if (avatarFile == null || !avatarFile.exists()) {
			Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(),R.drawable.head_default_portrait);
			note_view_holder.avatar.setImageBitmap(bitmap);		
		} else {
			activity.loadImage(avatarFile.getPath(), note_view_holder.avatar);
		}
		
		//其他处理
		String nickname = DesCipher.decrypt(cursor.getString(3));
		// Columns 3 and 5 to 10 supply the nickname, post time, content, picture key, and support,
		// oppose and comment counts; the text columns go through DesCipher.decrypt.
		Long postTime = cursor.getLong(5);
		String content = DesCipher.decrypt(cursor.getString(6));
		String lookPictureKey = DesCipher.decrypt(cursor.getString(7));
		Integer foucs_num = cursor.getInt(8);
		Integer unfoucs_num = cursor.getInt(9);
		Integer comment_num = cursor.getInt(10);
		
		note_view_holder.nickname.setText(nickname);
		note_view_holder.postTime.setText(activity.configManager.formatDay(postTime));
		note_view_holder.content.setText(content);
		note_view_holder.supportText.setText(foucs_num.toString());
		note_view_holder.opposeText.setText(unfoucs_num.toString());
		note_view_holder.commentText.setText(comment_num.toString());
		Integer isCollect = cursor.getInt(11);		
		File pictureFile = PictureStore.getCacheFile(context, lookPictureKey);
		String file_path = pictureFile.getPath();
		
		
		
		//处理图片
		if (!(new File(file_path).exists()))
			note_view_holder.picture.setVisibility(View.GONE);
		else {
			// Only a picture already present in the cache is loaded. When the file is missing, the
			// view is set to GONE instead, so the row takes no space for it.
			activity.loadImage(file_path, note_view_holder.picture);
			note_view_holder.picture.setVisibility(View.VISIBLE);		
		}
				
		
		// The portrait, support and oppose listeners hold only the binder, and their handlers are
		// empty, so these taps do nothing in this list.
		note_view_holder.avatar.setOnClickListener(new FollowPortraitClickListener(this));		
		note_view_holder.supportLayout.setOnClickListener(new FollowSupportClickListener(this));		
		note_view_holder.opposeLayout.setOnClickListener(new FollowOpposeClickListener(this));
		
		// Column 1 is the note id that the comment and collect listeners carry.
		final String noteid = cursor.getString(1);
		note_view_holder.commentLayout.setOnClickListener(new FollowCommentClickListener(this, noteid));
		
		ImageView imageView = note_view_holder.collectImage;
		// Column 13 is the collect state: 0 shows the unfocused icon, and any other value shows
		// the focused one.
		int isCollectState = cursor.getInt(13);
		if (isCollectState == 0) {
			imageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.haha_collect_no_focus_pic));
		} else {
			imageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.haha_collect_focus_pic));
		}
		
		// pageState is also overwritten on each bind, so it holds the last bound row's collect
		// state. The listener keeps this row's own state and note id.
		activity.pageState = isCollectState;
		// A new listener is attached on every bind, so a recycled view never keeps the previous
		// row's note id or collect state.
		imageView.setOnClickListener(new FollowCollectClickListener(this, isCollectState, imageView, noteid));
		
		// Transmit taps go to a listener whose handler is empty.
		note_view_holder.transmitImage.setOnClickListener(new FollowTransmitClickListener(this));
	}

	/**
	 * Nothing is done here when the cursor content changes.
	 */
	@Override
	public void onContentChanged() {
		
	}
}

/*
 * Builds and fills rows for the hot notes list from a cursor, and binds only while currentTabIndex
 * is 0. newView caches the row's child views in a NoteViewHolder2 kept as the view tag. bindView
 * decrypts the row's columns, fills text and images, sets the support and oppose buttons from the
 * row's earlier rating, and attaches listeners that carry the note id, the counts and the holder.
 * Those listeners act through shared activity fields such as pendingImageUrl, pageState, imageMap
 * and the page numbers, so each bind or click overwrites what the previous one left there.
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
import com.allerex.hahapicture.util.BitmapUtil;
import com.allerex.hahapicture.util.DesCipher;
import com.allerex.hahapicture.util.PictureStore;

import java.io.File;

public class NoteHotBinder implements CursorViewBinder{

	final HaHaPictureMainActivity_bak activity;
	public NoteHotBinder(HaHaPictureMainActivity_bak paramHaHaPictureMainActivity) {
		activity = paramHaHaPictureMainActivity;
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
		// This add-count view and the oppose one below are handed to fetchNote by the support and
		// oppose listeners.
		viewHolder.supportCount = (TextView) convertView.findViewById(R.id.haha_notesuport_add_count_anim);
		viewHolder.opposeLayout = (LinearLayout) convertView.findViewById(R.id.haha_note_oppose_layout);
		viewHolder.opposeText = (TextView) convertView.findViewById(R.id.haha_note_oppose_text);
		viewHolder.opposeCount = (TextView) convertView.findViewById(R.id.haha_noteoppose_add_count_anim);
		viewHolder.commentLayout = (LinearLayout) convertView.findViewById(R.id.haha_note_comment_layout);
		viewHolder.commentText = (TextView) convertView.findViewById(R.id.haha_note_comment_text);
		// Field names and ids cross here: collectImage holds the transmit view and transmitImage
		// holds the collect view, and bindView wires each field by the view it actually holds.
		viewHolder.collectImage = (ImageView) convertView.findViewById(R.id.haha_note_transmit_image);
		viewHolder.transmitImage = (ImageView)convertView.findViewById(R.id.haha_note_collect_image);
		convertView.setTag(viewHolder);
		return convertView;
	}

	@Override
	public void bindView(View convertView,
			Context context,
			final Cursor cursor) {
		
		// Only the hot tab (index 0) binds; otherwise the recycled row keeps its old content.
		if (activity.currentTabIndex != 0) {
			return;
		}
		if (cursor == null)
			return;

		NoteViewHolder2 note_view_holder = (NoteViewHolder2)convertView.getTag();
		
		//处理用户头像
		String encryAvatarKey = cursor.getString(4);
		String avatarKey = DesCipher.decrypt(encryAvatarKey);
		File avatarFile = PictureStore.getCacheFile(context, avatarKey);
		// The default portrait is used when the decrypted key is null, when the cache file is
		// missing, or when the file has length 0.
		if (avatarKey == null || (!avatarFile.exists()) || avatarFile.length() <= 0) {
			Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(),R.drawable.head_default_portrait);
			note_view_holder.avatar.setImageBitmap(bitmap);		
		} else {
			Bitmap bitmap = BitmapUtil.decodeFile(avatarFile.getPath());
			// If the cached file can't be decoded, the avatar falls back to the bundled default
			// portrait.
			if (bitmap == null) {
				bitmap = BitmapFactory.decodeResource(activity.getResources(),R.drawable.head_default_portrait);
			}
			// If even the default resource can't be decoded, the avatar keeps whatever image it
			// showed before.
			if (bitmap != null) {
				note_view_holder.avatar.setImageBitmap(bitmap);							
			}			
		}
		
		//处理昵称
		String encryNickname = cursor.getString(3);
		String nickname;
		// When the nickname column is null, the default nickname string is shown and nothing is
		// decrypted.
		if (encryNickname == null) {
			nickname = activity.getResources().getString(R.string.str_default_nickname);
		} else {
			nickname = DesCipher.decrypt(encryNickname);			
		}
		
		//其他处理
		Long postTime = cursor.getLong(5);
		// The content and picture key are decrypted; columns 8 to 10 give the support, oppose and
		// comment counts.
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
			// The picture is loaded and made clickable only when its cached file exists. Column 14
			// gives the encrypted key of the large picture, and a key ending in ".gif" is flagged
			// as GIF for the big picture screen.
			activity.loadImage(file_path, note_view_holder.picture);
			note_view_holder.picture.setVisibility(View.VISIBLE);		
			String encryBigPictureKey = cursor.getString(14);
			String bigPictureKey = DesCipher.decrypt(encryBigPictureKey);
			final String im_path = bigPictureKey;
			final boolean gif = bigPictureKey.endsWith(".gif");
			
			note_view_holder.picture.setOnClickListener(new PictureClickListener(this, im_path, note_view_holder, gif));
		}
		
		
		final String noteid = cursor.getString(1);
		// pendingImageUrl is overwritten on every bind, so it holds the last bound row's id until
		// a listener sets its own.
		activity.pendingImageUrl = noteid;
		note_view_holder.avatar.setOnClickListener(new PortraitClickListener(this));
		final LinearLayout support_layout = note_view_holder.supportLayout;
		final LinearLayout oppose_layout = note_view_holder.opposeLayout;
		// Column 12 is the earlier rating. A value of 1 highlights support and 2 highlights
		// oppose, and both of these disable both buttons. Any other value shows both buttons as
		// settable and enables them.
		final int rate = cursor.getInt(12);
		if (rate == 1) {
			PictureStore.setBackgroundKeepPadding(support_layout, R.drawable.haha_support_background_select);
			PictureStore.setBackgroundKeepPadding(oppose_layout, R.drawable.haha_oppose_background_normal);
			support_layout.setEnabled(false);
			oppose_layout.setEnabled(false);
		} else if (rate == 2) {
			PictureStore.setBackgroundKeepPadding(oppose_layout, R.drawable.haha_oppose_background_select);
			PictureStore.setBackgroundKeepPadding(support_layout, R.drawable.haha_support_background_normal);
			support_layout.setEnabled(false);
			oppose_layout.setEnabled(false);
		} else {
			PictureStore.setBackgroundKeepPadding(support_layout, R.drawable.haha_support_background_set);
			PictureStore.setBackgroundKeepPadding(oppose_layout, R.drawable.haha_oppose_background_set);
			support_layout.setEnabled(true);
			oppose_layout.setEnabled(true);
		}		
		// Each row gets new support and oppose listeners that hold its current counts and both
		// layouts, so a click can disable the pair right away.
		support_layout.setOnClickListener(new SupportClickListener(this, noteid, foucs_num, unfoucs_num, 
				note_view_holder, support_layout, oppose_layout));		
		oppose_layout.setOnClickListener(new OpposeClickListener(this, noteid, foucs_num, unfoucs_num, note_view_holder, support_layout
				,oppose_layout));
		
		// The comment listener carries the comment count from column 10 on to the detail screen.
		note_view_holder.commentLayout.setOnClickListener(new CommentClickListener(this, noteid, comment_num));
		
		ImageView imageView = note_view_holder.transmitImage;
		// Column 13 is the collect state. 0 shows the unfocused icon and anything else the focused
		// one, and the same value goes to the listener, which flips it.
		int isCollectState = cursor.getInt(13);
		if (isCollectState == 0) {
			imageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.haha_collect_no_focus_pic));
		} else {
			imageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.haha_collect_focus_pic));
		}
		
		// After a pass over the list, pageState holds the last bound row's collect state.
		activity.pageState = isCollectState;
		imageView.setOnClickListener(new CollectClickListener(this, isCollectState, imageView, noteid));
		
		// The collectImage field holds the transmit view, so this attaches the transmit handler to
		// it.
		note_view_holder.collectImage.setOnClickListener(new TransmitClickListener(this));
	}

	/**
	 * Nothing is done here when the cursor content changes.
	 */
	@Override
	public void onContentChanged() {
		
	}

}

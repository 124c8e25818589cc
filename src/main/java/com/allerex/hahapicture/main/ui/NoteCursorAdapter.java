/*
 * Binds note rows of a cursor to list items. newView inflates the row layout and stores its child
 * views in a NoteViewHolder2 kept as the row tag. bindView reads that holder back and fills it
 * from fixed cursor column positions, decrypting the text columns with DesCipher. Each bind also
 * attaches fresh click listeners that reach the activity through this adapter, and sets the
 * activity's pageState from the row.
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

public class NoteCursorAdapter implements CursorViewBinder {

	final HaHaPictureMainActivity_bak activity;
	
	public NoteCursorAdapter(HaHaPictureMainActivity_bak activity){
		this.activity = activity;
	}
	
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View row = inflater.inflate(R.layout.main_hatu_list_item, null);
		NoteViewHolder2 holder  = new NoteViewHolder2(activity);
		holder.avatar           = (RoundedImageView) row.findViewById(R.id.haha_note_author_portrait);
		holder.nickname         = (TextView)row.findViewById(R.id.haha_note_author_nickname);
		holder.postTime  = (TextView)row.findViewById(R.id.haha_note_author_posttime);
		holder.content   = (TextView)row.findViewById(R.id.haha_note_content);
		holder.picture   = (ImageView)row.findViewById(R.id.haha_note_picture);
		holder.supportLayout    = (LinearLayout)row.findViewById(R.id.haha_note_support_layout);
		holder.supportText      = (TextView)row.findViewById(R.id.haha_note_support_text);
		holder.opposeLayout     = (LinearLayout)row.findViewById(R.id.haha_note_oppose_layout);
		holder.opposeText       = (TextView)row.findViewById(R.id.haha_note_oppose_text);
		holder.commentLayout    = (LinearLayout)row.findViewById(R.id.haha_note_comment_layout);
		holder.commentText      = (TextView)row.findViewById(R.id.haha_note_comment_text);
		holder.transmitImage    = (ImageView)row.findViewById(R.id.haha_note_transmit_image);
		holder.collectImage     = (ImageView)row.findViewById(R.id.haha_note_collect_image);
		// With the holder stored as the tag, bindView casts getTag back to NoteViewHolder2 instead
		// of calling findViewById on every bind.
		row.setTag(holder);
		return row;
	}
	
	@Override
	public void onContentChanged() {
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		// Rows are only filled while the activity's currentTabIndex is 2. On any other tab, or
		// with a null cursor, the row keeps whatever it showed before.
		if(activity.currentTabIndex != 2){
			return;
		}
		if( cursor == null ){
			return;
		}

		NoteViewHolder2 holder = (NoteViewHolder2) view.getTag();

		// Column 4 holds the encrypted avatar. Whenever it decrypts to non-null, the default
		// portrait resource is shown; otherwise the avatar view is left as it was.
		String avatar = DesCipher.decrypt(cursor.getString(4));
		if (avatar != null) {
			Bitmap tmpBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.head_default_portrait);
			holder.avatar.setImageBitmap(tmpBitmap);
		}

		// Columns read below: 1 is the note id, 3 the nickname, 5 the post day (formatted by
		// configManager), 6 the content and 7 the image key. Columns 8 to 10 are the support,
		// oppose and comment counts, 11 the collect count and 13 the collected flag.
		String nickNameText		= DesCipher.decrypt( cursor.getString(3) );
		Long  postDay	        = cursor.getLong( 5 );
		String contentText      = DesCipher.decrypt( cursor.getString(6) );
		String imagekey         = DesCipher.decrypt( cursor.getString(7) );
		Integer supportNum      = cursor.getInt( 8 );
		Integer opposeNum       = cursor.getInt( 9 );
		Integer commentNum      = cursor.getInt( 10 );
		holder.nickname.setText( nickNameText );
		holder.postTime.setText( activity.configManager.formatDay( postDay ) );
		holder.content.setText( contentText );
		
		holder.supportText.setText(supportNum.toString());
		holder.opposeText.setText(opposeNum.toString());
		holder.commentText.setText(commentNum.toString());
		Integer collectNum      = cursor.getInt( 11 );

		// The picture shows only if the cache file for the decrypted image key exists. Visibility
		// is set in both branches because a reused row may still carry the state of the note it
		// showed before.
		File imageFile = PictureStore.getCacheFile(context, imagekey);
		String image_path = imageFile.getPath();
		if (!new File(image_path).exists()){
			holder.picture.setVisibility(View.GONE);
		}
		else{
			activity.loadImage( image_path, holder.picture );
			holder.picture.setVisibility(View.VISIBLE);
		}
		
		// New listener objects are made on every bind, so each row's listeners carry values from
		// its current cursor row, such as the note id read next.
		holder.avatar.setOnClickListener(new AvatarClickListener(this));
		holder.supportLayout.setOnClickListener(new SupportClickListener2(this));
		holder.opposeLayout.setOnClickListener(new OpposeClickListener2(this));
		
		// Read into a final field now, so the detail listener keeps this row's id after the cursor
		// moves on.
		final String currentNoteId = cursor.getString(1);
		holder.commentLayout.setOnClickListener(new OpenDetailClickListener( this, currentNoteId ));
		// The transmit image view shows the collected state: 0 from column 13 gives the unfocused
		// icon, and any other value gives the focused one.
		ImageView collectImage = holder.transmitImage;
		int collected = cursor.getInt( 13 );
		if( collected == 0 ){
			collectImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.haha_collect_no_focus_pic));
		}
		else{
			collectImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.haha_collect_focus_pic));
		}
		// pageState is one activity field, so after binding it holds the collected flag of the row
		// bound last; FavoriteToggleListener flips that same field.
		activity.pageState = collected;
		collectImage.setOnClickListener( new FavoriteToggleListener(this, collectImage));
		holder.collectImage.setOnClickListener(new CollectClickListener2(this));
	}
}

/*
 * Binds ItemBean comments to rows of detail_comment_list_item. Through the Comment*ClickListener
 * classes, it turns taps on a row's like, reply and avatar controls into Handler messages or
 * activity starts. getView treats the list as an optional block of hottestCount "hottest" entries
 * followed by the newest ones, and shows a header above the first row of each block. The fields
 * commentId, likeCount and params are shared, mutable state. getView overwrites commentId and
 * likeCount for each row it binds, so listeners take copies at bind time, and
 * CommentLikeClickListener writes them back before it sends MSG_LIKE. Avatars load through
 * AsyncImageLoader3 and reach their row through CommentAvatarCallback.
 */
package com.allerex.hahapicture.main.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.main.data.ItemBean;
import com.allerex.hahapicture.main.widget.RoundedImageView;
import com.allerex.hahapicture.util.AsyncImageLoader3;
import com.allerex.hahapicture.util.BitmapCallback2;
import com.allerex.hahapicture.util.DesCipher;
import com.allerex.hahapicture.util.PictureStore;
import com.allerex.hahapicture.util.TimeFormatter;

import java.util.ArrayList;
import java.util.HashMap;

public class CommentAdapter extends BaseAdapter implements OnClickListener {
	private static final String TAG = CommentAdapter.class.getSimpleName();
	private LayoutInflater inflater;

	/**
	 * These are the codes sent to the handler: MSG_LIKE is 4, MSG_REPLY is 6 and MSG_REFRESH is 7.
	 * The handler must switch on these values.
	 */
	static final int MSG_LIKE = 4;
	static final int MSG_REPLY = MSG_LIKE + 2;
	static final int MSG_REFRESH = MSG_REPLY + 1;

	/**
	 * Sent as "nid" with each like and saved with the user's like record, so it must be set before
	 * any like is tapped.
	 */
	String noteId;

	/**
	 * Holds the key of the row bound last, or of the comment liked last, whichever happened most
	 * recently.
	 */
	String commentId;

	Handler handler;
	Context context;
	/**
	 * The like count of the most recently bound row. Each like listener keeps its own copy.
	 */
	Integer likeCount;
	/**
	 * The PictureStore singleton, used to save a record of each like.
	 */
	PictureStore sessionManager = null;
	private Integer pageSize = 300;
	/**
	 * The size of the hottest block. At 0 there is no hottest block, and the newest header moves
	 * to position 0.
	 */
	private int hottestCount = 20;
	private Integer offset = 0;
	/**
	 * Appended to the newest header's label.
	 */
	private Integer latestCount = 0;
	private Integer replyId;

	/**
	 * A single map reused by every like click. It is cleared and refilled each time and handed to
	 * the handler as msg.obj without copying.
	 */
	HashMap params = new HashMap();
	private AsyncImageLoader3 imageLoader;

	/**
	 * CommentAvatarCallback searches this list for the portrait whose tag equals a loaded url.
	 */
	ListView listView;
	private ArrayList comments;

	public Integer getLatestCount() {
		return this.latestCount;
	}

	public void setHottestCount(int count) {
		this.hottestCount = count;
	}

	public void setLatestCount(Integer count) {
		this.latestCount = count;
	}

	public void setNoteId(String noteId) {
		this.noteId = noteId;
	}

	public void setComments(ArrayList comments) {
		this.comments = comments;
	}

	public Integer getPageSize() {
		return pageSize;
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public ArrayList getComments() {
		return comments;
	}

	public void setReplyId(Integer replyId) {
		this.replyId = replyId;
	}

	public String getNoteId() {
		return noteId;
	}

	public Integer getReplyId() {
		return replyId;
	}

	public int getHottestCount() {
		return this.hottestCount;
	}

	public String getCommentId() {

		return commentId;
	}

	public CommentAdapter(Context context, Handler handler, ListView listView) {
		this.context = context;
		this.handler = handler;
		this.inflater = LayoutInflater.from(context);
		this.sessionManager = PictureStore.getInstance();
		this.listView = listView;
		this.imageLoader = new AsyncImageLoader3();
	}

	@Override
	public int getCount() {
		// Until setComments supplies a list, the adapter reports no rows.
		return this.comments != null ? this.comments.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return this.comments != null && position < this.comments.size() ? this.comments
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder cHolder;
		View view = convertView;
		// Child views are looked up only when a row is newly inflated. The holder is kept as the
		// row's tag and read back when the row is recycled.
		if (view == null) {
			LinearLayout baseLayout = (LinearLayout) this.inflater.inflate(
					R.layout.detail_comment_list_item, null);
			cHolder = new CommentViewHolder(this);
			cHolder.actionLayout = (LinearLayout) baseLayout
					.findViewById(R.id.detail_comment_action_layout);
			cHolder.authorPortrait = (RoundedImageView) baseLayout
					.findViewById(R.id.detail_comment_author_portrait);
			cHolder.authorNickname = (TextView) baseLayout
					.findViewById(R.id.detail_comment_author_nickname);
			cHolder.authorPostTime = (TextView) baseLayout
					.findViewById(R.id.detail_comment_author_posttime);
			cHolder.noteContent = (TextView) baseLayout
					.findViewById(R.id.detail_comment_note_content);
			cHolder.transmitImage = (ImageView) baseLayout
					.findViewById(R.id.detail_comment_transmit_image);
			cHolder.supportImage = (ImageView) baseLayout
					.findViewById(R.id.detail_comment_support_image);
			cHolder.supportAddCount = (TextView) baseLayout
					.findViewById(R.id.detail_comment_support_add_count);
			cHolder.supportNumber = (TextView) baseLayout
					.findViewById(R.id.detail_comment_support_number);

			cHolder.titleLayout = (RelativeLayout) baseLayout
					.findViewById(R.id.detail_title_layout);
			cHolder.titleImage = (ImageView) baseLayout
					.findViewById(R.id.detail_title_image);

			cHolder.titleLabel = (TextView) baseLayout
					.findViewById(R.id.detail_title_label);

			baseLayout.setTag(cHolder);

			view = baseLayout;

		} else {
			cHolder = (CommentViewHolder) view.getTag();

		}

		// A new listener is attached on every bind. Its onClick does nothing.
		view.setOnClickListener(new CommentItemClickListener(this));

		ItemBean item = (ItemBean) this.comments.get(position);

		cHolder.titleLayout = (RelativeLayout) view
				.findViewById(R.id.detail_title_layout);

		// A recycled row may have shown a header before, so the header is hidden first and shown
		// again only where it belongs.
		cHolder.titleLayout.setVisibility(View.GONE);
		// With hottestCount 20, position 0 gets the hottest header labelled with 20, and position
		// 20 gets the newest header labelled with latestCount. With hottestCount 0, only the
		// newest header appears, at position 0.
		if (this.hottestCount > 0 && position == 0) {

			cHolder.titleLayout.setVisibility(View.VISIBLE);
			cHolder.titleLabel.setText(this.context.getResources().getString(
					R.string.detail_hottest_comment)
					+ String.valueOf(this.hottestCount));
			cHolder.titleImage.setImageResource(R.drawable.notedetail_zuire);

		}

		if (((this.hottestCount == 0) && (position == 0))
				|| (this.hottestCount > 0 && position == this.hottestCount)) {
			cHolder.titleLayout.setVisibility(View.VISIBLE);
			cHolder.titleLabel.setText(this.context.getResources().getString(
					R.string.detail_newest_comment)
					+ this.latestCount);
			cHolder.titleImage.setImageResource(R.drawable.notedetail_zuixin);
		}
		// commentId now holds this row's key. The like and reply listeners built below take this
		// value.
		this.commentId = item.getKey();
		String url = DesCipher.decrypt(item.getUrl());
		// A null, empty or "0" url means there is no portrait to fetch, so only the default image
		// is shown and no load starts.
		if ((url == null) || (url.equals("")) || (url.equals("0"))) {
			Bitmap bitmap = BitmapFactory.decodeResource(
					this.context.getResources(),
					R.drawable.head_default_portrait);

			cHolder.authorPortrait.setImageBitmap(bitmap);
		} else {

			// The url tag lets CommentAvatarCallback find this portrait later. Until the bitmap
			// arrives, the default image replaces whatever a recycled row showed.
			cHolder.authorPortrait.setTag(url);
			Bitmap bitmap = BitmapFactory.decodeResource(
					this.context.getResources(),
					R.drawable.head_default_portrait);

			cHolder.authorPortrait.setImageBitmap(bitmap);
			// The request is square, and both sides come from the portrait's layout width.
			int width = cHolder.authorPortrait.getLayoutParams().width;
			int height = width;
			BitmapCallback2 imageCallBack = new CommentAvatarCallback(this);
			Bitmap imageBitmap = this.imageLoader.loadBitmap(this.context, url,
					width, height, imageCallBack);

			// A non-null result means the loader had the bitmap ready. Otherwise it arrives later
			// through the callback.
			if (imageBitmap != null)
				cHolder.authorPortrait.setImageBitmap(imageBitmap);
		}

		// The decrypted image field is shown as the author's nickname and is reused in the reply
		// below.
		String content = DesCipher.decrypt(item.getImage());

		cHolder.authorNickname.setText(content);

		Long time = item.getTimestamp();

		// The timestamp is multiplied by 1000 before formatting. For example, 1500 becomes
		// 1500000.
		cHolder.authorPostTime
				.setText(TimeFormatter.format2(this.context, time * 1000));

		String msg = item.getLabel();
		String decryptedMsg = DesCipher.decrypt(msg);
		cHolder.noteContent.setText(decryptedMsg);
		// The kind field holds the like count shown on the row.
		Integer count = item.getKind();
		this.likeCount = count;
		cHolder.supportNumber.setText(String.valueOf(this.likeCount));
		// The text field holds the author's user id, which the avatar and reply listeners receive.
		String replyId = item.getText();
		cHolder.authorPortrait
				.setOnClickListener(new CommentUserClickListener(this, replyId));
		final ImageView supportImage = cHolder.supportImage;

		// Status 1 marks a comment already liked: the icon shows pressed and is disabled. Any
		// other status re-enables the icon, so a recycled row does not stay disabled.
		if (item.getStatus() == 1) {
			supportImage.setImageResource(R.drawable.notedetail_zan02_pressed);
			supportImage.setEnabled(false);
		} else {

			supportImage.setImageResource(R.drawable.notedetail_zan02_set);
			supportImage.setEnabled(true);
		}
		// The listener copies commentId and likeCount now, because binding later rows overwrites
		// both fields.
		supportImage.setOnClickListener(new CommentLikeClickListener(this,
				this.commentId, this.likeCount, cHolder, position,
				supportImage, item));

		String userId = item.getText();

		// the reply text quotes the decrypted label
		String nick = "@" + content + " " + decryptedMsg;
		// The arguments land in CommentReplyClickListener crosswise. Its content gets nick, and
		// its nickname gets the author name. For example, author N with message hi gives content
		// "@N hi" and nickname "N".
		cHolder.transmitImage.setOnClickListener(new CommentReplyClickListener(
				this, nick, this.commentId, userId, content));

		return view;
	}

	@Override
	public void onClick(View v) {

	}

}

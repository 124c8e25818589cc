/*
 * Binds a list of NoteBean items to rows built from main_page_list_item for a ListView. Each
 * getView call reuses or inflates a row and its ViewHolder, decrypts the nickname, text and
 * picture address with DesCipher, sizes the picture frame from the note's stored dimensions, and
 * asks ImageLoader for the picture, showing it at once if returned and otherwise leaving the row
 * in its loading state. Every bind also attaches fresh click listeners built from this adapter and
 * the row position. setNotes must supply the list before rows are drawn; until then getCount
 * reports zero.
 */
package com.allerex.hahapicture.main.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.main.data.NoteBean;
import com.allerex.hahapicture.main.widget.RoundedImageView;
import com.allerex.hahapicture.main.ui.NoteActionPopupWindow;
import com.allerex.hahapicture.main.ui.NotePopupWindow;
import com.allerex.hahapicture.util.BitmapUtil;
import com.allerex.hahapicture.util.CacheKeyUtil;
import com.allerex.hahapicture.util.DensityUtil;
import com.allerex.hahapicture.util.DesCipher;
import com.allerex.hahapicture.util.ImageLoader;
import com.allerex.hahapicture.util.NoteCallback;
import com.allerex.hahapicture.util.PictureStore;
import com.allerex.hahapicture.util.TimeFormatter;

import java.util.ArrayList;
import java.util.HashMap;

public class NoteAdapter extends BaseAdapter implements View.OnClickListener {

	private static final String TAG = NoteAdapter.class.getSimpleName();
	Context context;

	private NoteCallback imageCallback;
	private LayoutInflater inflater = null;
	/**
	 * Raw list whose elements getView casts to NoteBean; setNotes stores the caller's reference as
	 * given.
	 */
	private ArrayList notes = null;
	private ArrayList favNotes = null;
	private PackageManager packageManager = null;
	int mode = 0;
	PictureStore cacheManager = null;
	private final int ACTION_LIKE = 4;
	private final int ACTION_COMMENT = 6;
	private final int ACTION_SHARE = 7;
	Handler handler;
	ImageLoader asyncLoader;
	/**
	 * Picture width in pixels, the screen width less 50dp; every picture frame is this wide plus
	 * 20dp.
	 */
	private int itemWidth;
	/**
	 * Placeholder decoded once at construction, sampled toward an itemWidth square;
	 * setDefaultBitmap can replace it.
	 */
	Bitmap defaultBitmap;
	NoteActionPopupWindow shareMenu;
	NotePopupWindow noteMenu;

	private HashMap resultMap = new HashMap();
	private int itemType;
	/**
	 * Only the six-argument constructor sets this; otherwise it stays 0.
	 */
	int sourceType;

	ListView listView;

	public NoteAdapter(Context context, NoteCallback imageCallback, int mode,
			Handler handler, ListView listView) {
		this.context = context;
		this.imageCallback = imageCallback;
		this.handler = handler;
		this.mode = mode;
		inflater = LayoutInflater.from(context);
		packageManager = context.getPackageManager();
		cacheManager = PictureStore.getInstance();
		this.listView = listView;
		asyncLoader = new ImageLoader();
		// Example for itemWidth below: a 1080 px wide screen at density 3.0 gives 50 * 3 + 0.5 =
		// 150.5, truncated to 150, so itemWidth is 930.
		DisplayMetrics dm = this.context.getResources().getDisplayMetrics();
		float density = dm.density;
		// 左右边距共 50dp
		itemWidth = dm.widthPixels - (int) (density * 50.0F + 0.5F);

		defaultBitmap = BitmapUtil
				.decodeSampledBitmap(context.getResources(),
						R.drawable.item_default, itemWidth, itemWidth);

		shareMenu = new NoteActionPopupWindow(context);
		noteMenu = new NotePopupWindow(context);

	}

	/**
	 * Delegates all setup to the five-argument constructor, then records sourceType.
	 */
	public NoteAdapter(Context context, NoteCallback imageCallback, int mode,
			Handler handler, ListView listView, int sourceType) {
		this(context, imageCallback, mode, handler, listView);
		this.sourceType = sourceType;
	}

	public ArrayList getNotes() {
		return notes;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	String title;
	private Integer minId;
	private Integer maxId;

	public void setDefaultBitmap(Bitmap defaultBitmap) {
		this.defaultBitmap = defaultBitmap;
	}

	public void setNotes(ArrayList notes) {
		this.notes = notes;
	}

	public ArrayList getFavNotes() {
		return favNotes;
	}

	public void setFavNotes(ArrayList favNotes) {
		this.favNotes = favNotes;
	}

	public String getTitle() {
		return title;
	}

	public Integer getMinId() {
		return minId;
	}

	public Integer getMaxId() {
		return maxId;
	}

	public Bitmap getDefaultBitmap() {
		return defaultBitmap;
	}

	public NoteActionPopupWindow getShareMenu() {
		return shareMenu;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView draws no rows before setNotes.
		if (null != notes) {
			return notes.size();
		} else {
			return 0;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		// Positions at or past the end yield null rather than an exception.
		if (notes != null && position < notes.size()) {
			return notes.get(position);
		} else {
			return null;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		// First use of a row: inflate the layout without a parent and look up each child once; the
		// holder is stored as the view's tag so recycled rows skip the lookups.
		if (convertView == null) {
			holder = new ViewHolder(this);

			convertView = (LinearLayout) inflater.inflate(
					R.layout.main_page_list_item, null);
			holder.actionLayout = (LinearLayout) convertView
					.findViewById(R.id.haha_note_action_layout);
			holder.authorLayout = (RelativeLayout) convertView
					.findViewById(R.id.haha_note_author_layout);
			holder.portrait = (RoundedImageView) convertView
					.findViewById(R.id.haha_note_author_portrait);
			holder.nickname = (TextView) convertView
					.findViewById(R.id.haha_note_author_nickname);
			holder.postTime = (TextView) convertView
					.findViewById(R.id.haha_note_author_posttime);
			holder.content = (TextView) convertView
					.findViewById(R.id.haha_note_content);
			holder.loadLayout = (RelativeLayout) convertView
					.findViewById(R.id.haha_picture_load_layout);
			holder.successLayout = (RelativeLayout) convertView
					.findViewById(R.id.haha_picture_load_layout_success);
			holder.pictureImage = (ImageView) convertView
					.findViewById(R.id.haha_note_picture);
			holder.gifMark = (ImageView) convertView
					.findViewById(R.id.gifmark);
			holder.longPicMark = (ImageView) convertView
					.findViewById(R.id.haha_note_longpicmark);
			holder.doingLayout = (RelativeLayout) convertView
					.findViewById(R.id.haha_picture_load_layout_doing);
			holder.hintImage = (ImageView) convertView
					.findViewById(R.id.haha_load_hint_picture);
			holder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.haha_note_picture_progress);
			holder.failLayout = (RelativeLayout) convertView
					.findViewById(R.id.haha_picture_load_layout_fail);
			holder.failImage = (ImageView) convertView
					.findViewById(R.id.haha_load_fail);
			holder.failText = (TextView) convertView
					.findViewById(R.id.haha_fail_content);
			holder.supportImage = (ImageView) convertView
					.findViewById(R.id.haha_note_support_image);
			holder.jiheImage = (ImageView) convertView
					.findViewById(R.id.haha_note_jihe);
			holder.supportText = (TextView) convertView
					.findViewById(R.id.haha_note_support_text);
			holder.commentImage = (ImageView) convertView
					.findViewById(R.id.haha_note_comment_image);
			holder.commentText = (TextView) convertView
					.findViewById(R.id.haha_note_comment_text);
			holder.shareText = (TextView) convertView
					.findViewById(R.id.haha_note_share_text);
			holder.shareLayout = convertView
					.findViewById(R.id.haha_note_share_layout);
			holder.commentLayout = convertView
					.findViewById(R.id.haha_note_comment_layout);
			holder.supportLayout = convertView
					.findViewById(R.id.haha_note_support_layout);
			holder.supportAddCountAnim = (TextView) convertView
					.findViewById(R.id.note_support_add_count_anim);
			holder.multiPicMark = (ImageView) convertView
					.findViewById(R.id.haha_note_multipicmark);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Listeners are replaced on every bind because a recycled row still holds the ones created
		// for its previous position.
		convertView.setOnClickListener(new EmptyClickListener2(this));
		// notes must be non-null here; the ListView only asks for positions below getCount.
		NoteBean note = (NoteBean) notes.get(position);

		holder.shareLayout.setOnClickListener(new NoteShareClick(this, position));
		holder.supportLayout.setOnClickListener(new NotePraiseClick(this,
				position, holder));
		holder.commentLayout.setOnClickListener(new NoteDetailClick(this, position));
		DesCipher.decrypt(note.getNoteId());
		// The nickname arrives encrypted; a null value falls back to the default nickname string
		// instead of being decrypted.
		String avatarUrl_encypt = note.getNickname();
		String avatarUrl_clear;
		if (null != avatarUrl_encypt) {
			avatarUrl_clear = DesCipher.decrypt(avatarUrl_encypt);
		} else {
			avatarUrl_clear = context.getResources().getString(
					R.string.str_default_nickname);
		}

		// author
		holder.nickname.setText(avatarUrl_clear);

		long time_clear = note.getPostTime();
		holder.postTime.setText(TimeFormatter.format2(context, time_clear));

		// content
		String content = note.getContent();
		String content_clear = DesCipher.decrypt(content);
		// Null or empty decrypted text hides the view; the text is also cleared so a recycled row
		// never keeps an earlier note's text.
		if ((null == content_clear) || "".equals(content_clear)) {
			holder.content.setVisibility(View.GONE);
			holder.content.setText("");
		} else {
			holder.content.setVisibility(View.VISIBLE);
			holder.content.setText(content_clear);
		}

		// The three counts are turned to text through toString, so each must be non-null.
		Integer likeCount = note.getSupportCount();
		holder.supportText.setText(likeCount.toString());

		Integer commentCount = note.getCommentCount();
		holder.commentText.setText(commentCount.toString());

		Integer shareCount = note.getShareCount();
		holder.shareText.setText(shareCount.toString());

		note.getBannerHint();

		int height, width;
		LinearLayout.LayoutParams lp2;
		// Example: a small size of 300x400 with a full height of 2000 picks the small size and
		// sets is_full_image; a small size of 0x0, or a small height not below the full height,
		// keeps the full width and height.
		boolean is_full_image = false;
		// 设置图片框尺寸：有小图且比原图矮时按小图尺寸
		if (note.smallWidth != 0 && note.smallHeight != 0
				&& note.smallHeight < note.height) {
			is_full_image = true;
			width = note.smallWidth;
			height = note.smallHeight;
		} else {
			width = note.width;
			height = note.height;
		}

		// The frame height follows the picture's aspect ratio at itemWidth: width 600 and height
		// 900 with itemWidth 930 give ratio 1.5 and a defaultHeight of 1395; the frame then adds
		// 20dp to the width and 10dp to the height.
		int defaultWidth = itemWidth;
		int defaultHeight = defaultWidth;
		if (width != 0 && height != 0) {
			float ratio = (float) height / (float) width;
			if (ratio != 0) {

				defaultHeight = Math.round(defaultWidth * ratio);
			}

			lp2 = new LinearLayout.LayoutParams(itemWidth + DensityUtil.dpToPx(context, 20),
					defaultHeight + DensityUtil.dpToPx(context, 10));
			holder.loadLayout.setLayoutParams(lp2);
		} else {
			// An unknown size collapses the frame to 0x0; it is resized below if a cached copy can
			// be measured.
			lp2 = new LinearLayout.LayoutParams(0, 0);
			holder.loadLayout.setLayoutParams(lp2);
		}

		// The address matches the size chosen above: the small picture with the small size,
		// otherwise the full picture.
		String avatarUrl = null;
		if (is_full_image) {
			avatarUrl = note.getSmallPictureUrl();
		} else {
			avatarUrl = note.getPictureUrl();
		}
		// content picture
		String content_picture_encypt = avatarUrl;
		final String content_picture_clear = DesCipher.decrypt(content_picture_encypt);
		// null, empty and "0" all mean the note has no picture, and the picture view is then
		// hidden.
		if (null != content_picture_clear && !content_picture_clear.equals("")
				&& !content_picture_clear.equals("0")) {
			// Clearing the old bitmap keeps a recycled row from showing the previous note's
			// picture; the tags, keyed by the new address, record which picture this row now
			// expects.
			holder.pictureImage.setImageBitmap(null);
			holder.pictureImage.setTag("img_" + content_picture_clear);
			holder.progressBar.setTag("prg_" + content_picture_clear);
			holder.doingLayout.setVisibility(View.VISIBLE);
			holder.successLayout.setVisibility(View.GONE);
			ImageLoadViewCallback loadCallback = new ImageLoadViewCallback(
					this, holder);
			// A non-null return is shown straight away; a null return leaves the loading layout
			// up, with loadCallback holding this row's holder for the later result.
			Drawable drawable = asyncLoader.loadDrawableWithListener(context,
					content_picture_clear, loadCallback);

			// 显示图片
			if (null != drawable) {
				// With no stored size, the size is read from the cached file, whose name is the
				// cache key of the address followed by the part after the last slash, e.g.
				// ".../p/a.jpg" gives the key plus "a.jpg".
				if (0 == width || 0 == height) {
					// parse picture real size
					// get file name from url
					int dotPosition = content_picture_clear.lastIndexOf("/");
					dotPosition = -1 == dotPosition ? 0 : dotPosition;
					String fileName = content_picture_clear.substring(dotPosition + 1);

					fileName = CacheKeyUtil
							.getCacheKey(content_picture_clear) + fileName;

					String realPath = PictureStore.getCacheFile(context,
							fileName).getPath();
					BitmapFactory.Options options = new BitmapFactory.Options();
					// inJustDecodeBounds reads only the image header, so no pixels are allocated;
					// a failed decode leaves negative sizes, which are reset to 0.
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(realPath, options);
					if (options.outWidth < 0 || options.outHeight < 0) {
						options.outWidth = 0;
						options.outHeight = 0;
					}

					// The measured size is written back into the note, so when it is non-zero the
					// next bind of this note takes the sized path above and skips this decode.
					if (is_full_image) {
						note.smallWidth = options.outWidth;
						note.smallHeight = options.outHeight;
					} else {
						note.width = options.outWidth;
						note.height = options.outHeight;
					}

					int width_tmp = options.outWidth;
					int height_tmp = options.outHeight;

					// A size that still cannot be read lets the frame wrap its content; otherwise
					// the same ratio rule as above applies.
					if (0 == height_tmp || 0 == width_tmp) {
						lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						holder.loadLayout.setLayoutParams(lp2);
					} else {
						float ratio = (float) height_tmp / (float) width_tmp;
						if (ratio != 0) {
							defaultHeight = Math.round(defaultWidth * ratio);
						}

						lp2 = new LinearLayout.LayoutParams(itemWidth
								+ DensityUtil.dpToPx(context, 20), defaultHeight
								+ DensityUtil.dpToPx(context, 10));
						holder.loadLayout.setLayoutParams(lp2);
					}
				}
				// Success state: only the success layout is visible, and the picture view is made
				// visible since an earlier bind may have hidden it.
				holder.doingLayout.setVisibility(View.GONE);
				holder.failLayout.setVisibility(View.GONE);
				holder.successLayout.setVisibility(View.VISIBLE);
				holder.pictureImage.setImageDrawable(drawable);
				holder.pictureImage.setVisibility(View.VISIBLE);
			} else {
				holder.successLayout.setVisibility(View.GONE);
				holder.doingLayout.setVisibility(View.VISIBLE);
				holder.failLayout.setVisibility(View.GONE);
			}

			// Retry reuses this bind's callback and holder, so a retried load reports to the same
			// row.
			holder.failImage.setOnClickListener(new ImageRetryClick(this,
					content_picture_clear, loadCallback, holder));

			// 加载中
			holder.doingLayout.setOnClickListener(new PlaceholderClick(this));
			// 点击查看大图
			String gif_url_cry = DesCipher.decrypt(note.getOriginalUrl());
			// The gif flag comes from the decrypted original address ending in ".gif"; a null
			// address means not a gif.
			boolean isgif = gif_url_cry == null ? false : gif_url_cry
					.endsWith(".gif");

			// The viewer receives the full-size dimensions, even when the row shows the small
			// picture.
			int width_net = note.width;
			int height_net = note.height;
			holder.pictureImage.setOnClickListener(new BigPictureClick(this,
					gif_url_cry, note, width_net, height_net, isgif));

		} else {
			// Only the picture view is hidden; the frame keeps the layout params set above.
			holder.pictureImage.setVisibility(View.GONE);
		}

		// The id is handed to the row listeners still encrypted, together with the comment count,
		// the gif flag and the position.
		String avatar_encipher = note.getId();
		String gifurl_encipher = note.getOriginalUrl();
		String gifurl_decipher = DesCipher.decrypt(gifurl_encipher);
		boolean delete_gif = gifurl_decipher == null ? false : gifurl_decipher
				.endsWith(".gif");
		holder.portrait.setOnClickListener(new CommentMessageRetryClick(
				this, avatar_encipher, commentCount, delete_gif, position));

		int likeState = note.getSupportState();
		// State 1 disables the support image and any other value enables it, so a recycled row
		// never keeps an earlier state.
		holder.supportImage.setEnabled(likeState != 1);

		holder.authorLayout.setOnClickListener(new CommentMessageClick(
				this, avatar_encipher, commentCount, delete_gif, position));

		DesCipher.decrypt(note.getVipInfo());
		// Overwritten on every bind, so it holds the type of the row bound most recently.
		itemType = ((NoteBean) notes.get(position)).getItemType();
		holder.actionLayout.setOnClickListener(new CommentMessageCopyClick(
				this, avatar_encipher, commentCount, delete_gif, position));
		holder.jiheImage.setOnClickListener(new NoteItemClick(this, position));

		// 点击笑话content
		holder.content
				.setOnClickListener(new CommentMessageNegatedGifClick(
						this, avatar_encipher, commentCount, delete_gif, position));

		// 长图标志
		boolean islong = false;
		// The long-picture test below repeats the is_full_image test, read again after any size
		// written back above.
		holder.gifMark.setVisibility(delete_gif ? View.VISIBLE : View.GONE);
		if (note.smallWidth != 0 && note.smallHeight != 0
				&& note.smallHeight < note.height) {
			islong = true;
		} else {
			islong = false;
		}
		holder.longPicMark.setVisibility(islong ? View.VISIBLE : View.GONE);

		// 多图标志
		int image_count = note.imageCount;
		// More than one image shows the multi-picture mark.
		holder.multiPicMark.setVisibility(image_count > 1 ? View.VISIBLE
				: View.GONE);
		return convertView;
	}

	/**
	 * Clicks sent to the adapter itself are ignored; rows use their own listeners.
	 */
	@Override
	public void onClick(View what) {

	}

}

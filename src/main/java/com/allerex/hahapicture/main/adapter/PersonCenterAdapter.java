/*
 * Backs a profile screen's list with a profile header row, a tab header row, a feed of comment or
 * post rows chosen by the current tab, and a footer row. getCount adds three to the active list's
 * size, and getItem shifts positions down by two. The tab header is mirrored by a pinned copy held
 * outside the list; onScroll shows it once the profile header leaves the top, and setTabSelected
 * keeps both copies in step. Callers set tabIndex, the two lists and the more-count/status fields,
 * which the footer reads each time it is drawn. Tapping the footer's load-more text posts message
 * 3 or 4 to the handler, and the loaders run on new threads only when a network connection is
 * present.
 */
package com.allerex.hahapicture.main.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.main.data.GroupInfo;
import com.allerex.hahapicture.main.data.ItemBean;
import com.allerex.hahapicture.main.widget.GestureCallback;
import com.allerex.hahapicture.main.widget.PinnedHeaderListView;
import com.allerex.hahapicture.main.widget.RoundedImageView;
import com.allerex.hahapicture.network.NetworkUtils;
import com.allerex.hahapicture.util.BitmapCache;
import com.allerex.hahapicture.util.BitmapUtil;
import com.allerex.hahapicture.util.CacheKeyUtil;
import com.allerex.hahapicture.util.DensityUtil;
import com.allerex.hahapicture.util.DesCipher;
import com.allerex.hahapicture.util.ImageLoader;
import com.allerex.hahapicture.util.PictureStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the list adapter, the footer click handler, the scroll listener that toggles the
 * pinned tab header, and the gesture callback that refreshes the tab icons.
 */
public class PersonCenterAdapter extends BaseAdapter implements View.OnClickListener, AbsListView.OnScrollListener ,GestureCallback{
	private final static String TAG = PersonCenterAdapter.class.getSimpleName();
	PictureStore tools = null;
    Context context;
	private LayoutInflater inflater ;
	/**
	 * The list this adapter fills; its rows come from getView below.
	 */
	PinnedHeaderListView listView; // 列表
	private WindowManager windowManager;	// 桌面窗口管理器 
	private View pinnedHeader;	// 顶部固定标题

	/*header view*/
	private View firstHeader;
	private View secondHeader;
	public ImageView backgroundImage;//个人中心背景图
	public RoundedImageView headImage;//个人中心头图
	public TextView nameText;//用户名称
	public TextView signText;//个人签名
	public ImageView sexImage;//性别实图片
	
	/**
	 * The arrow's x offset under the first tab, in pixels; it is computed once in initHeaders from
	 * the screen width.
	 */
	private int indicatorStart = 0; // 箭头滑动的开始位置
	/**
	 * Spacing from one arrow position to the next, equal to half the tab strip's inner width.
	 */
	private int tabWidth = 0;	// 一个Tab的宽度
	/**
	 * 0 shows commentList, 1 shows noteList; getCount, getItem, getView and the footer texts all
	 * branch on it, and any other value leaves only the three fixed rows.
	 */
	int tabIndex = 0;	// 当前列表索引

	
	/**
	 * Raw lists: comment rows are cast to ItemBean and post rows to GroupInfo when bound, so
	 * entries of another type would fail the cast.
	 */
	private List commentList = new ArrayList();
	private List noteList = new ArrayList();

	/**
	 * 20*15 = 300; nothing in this adapter reads these caps, counts or statuses except the footer
	 * binding in getView.
	 */
	public int commentMaxSize = 20*15;
	public int noteMoreCount = 0;
	public int noteStatus = 0;
	public int noteMaxSize = 20*15;
	public int commentMoreCount = 0;
	public int commentStatus = 0;

	/*foot view*/
	private View footer;
	private LinearLayout loadingLayout;	// 正在加载布局
	private ProgressBar loadingProgress;	// 加载进度条
	private TextView loadingText;	// 加载文字
	private TextView loadingMoreText;	// 请点击此处加载更多

	

	private ImageView tab1Image; // 评论标签按钮图片
	private TextView tab1Text;	// 评论文字
	private ImageView tab2Image; // 帖子标签按钮图片
	private TextView tab2Text;	// 帖子文字

	private ImageView pinnedTab1Image; // 固定评论标签按钮图片
	private TextView pinnedTab1Text;	// 固定评论文字
	private ImageView pinnedTab2Image; // 固定帖子标签按钮图片
	private ImageView pinnedTag1Image; // 固定评论标签Tag图片
	private TextView pinnedTab2Text;	// 固定帖子文字
	private ImageView pinnedTag2Image; // 固定帖子标签Tag图片
	private ImageView tag1Image; // 评论标签Tag图片
	private ImageView tag2Image; // 帖子标签Tag图片
	private ImageView arrow;	// 箭头
	private ImageView pinnedArrow;	// 固定箭头
	private int arrowWidth;		// 箭头的宽度

	/**
	 * Returns a cached drawable at once or null, and reports later loads through the callback
	 * passed with each request.
	 */
	ImageLoader imageLoader;
	private Bitmap defaultPicture;
	public String label;
	public String message;
	public Long lastId;
	public String extraText;
	Handler handler;
	/**
	 * Width in pixels given to post pictures; row heights are scaled from it to keep the picture's
	 * ratio.
	 */
	private int imageWidth;
	private BitmapCache helper;
	
	/*列表状态常量*/
	private final int tabOneKey = 1;
	private final int tabTwoKey = 2;
	/**
	 * Message codes posted to the handler by the footer's load-more tap: 3 for the comment tab and
	 * 4 for the post tab.
	 */
	private final int commentLoadMsg = 3;
	private final int noteLoadMsg = 4;
	private final int footerMaxType = 7;

	/*******************************************
	 * 适配器构造函数
	 *******************************************/
	public PersonCenterAdapter(
		Context contextVal, //上下文
		WindowManager windowManagerVal, //窗口管理器
		Handler handlerValue, //控制器
		View pinnedViewVal, //固定列表头
		PinnedHeaderListView listViewVal //列表对象
	){
		// Context, window manager and pinned header must be set before initHeaders runs, because
		// it inflates views and reads the pinned header's widgets.
		this.context = contextVal;
		this.windowManager = windowManagerVal;
		this.inflater = LayoutInflater.from(this.context);
		this.handler = handlerValue;
		this.pinnedHeader = pinnedViewVal;
		this.listView = listViewVal;
		this.tools = tools.getInstance();

		this.initHeaders();

		// 绑定Tab1菜单点击监听事件
		this.bindTabListeners(pinnedViewVal);

		this.imageLoader = new ImageLoader();
		// Worked example: density 2.0 and a 720 px wide screen give 720 - (int)(100 + 0.5) = 620
		// px for imageWidth.
		final DisplayMetrics metrics = this.context.getResources().getDisplayMetrics();
		final float scale = metrics.density;
		imageWidth = metrics.widthPixels - (int) (50 * scale + 0.5f);
		this.defaultPicture = BitmapUtil.decodeScaledResource(context.getResources(),
				R.drawable.item_default, imageWidth, imageWidth);
	}

	/*******************************************
	 * 绑定顶部头 菜单点击监听事件
	 *******************************************/
	private void bindTabListeners(View view) {
		// 评论 按钮
		LinearLayout tabLayout1 = (LinearLayout)view.findViewById(R.id.other_person_center_tab_layout1);

		tabLayout1.setOnClickListener(new NoteFirstTabClickListener(this));

		// 帖子 按钮
		LinearLayout tabLayout2 = (LinearLayout)view.findViewById(R.id.other_person_center_tab_layout2);
		tabLayout2.setOnClickListener(new NoteSecondTabClickListener(this));

	}

	/*******************************************
	 * 初始化头列表
	 *******************************************/
	private void initHeaders() {
		// 表头1
		firstHeader = inflater.inflate(R.layout.haha_person_center_first_header, null);
		// 表头2
		secondHeader = inflater.inflate(R.layout.haha_other_person_center_second_header, null);
		// 表头/底部
		footer = inflater.inflate(R.layout.person_center_list_foot, null);
		// The footer holds both the spinner-with-text layout and the separate load-more text; the
		// setFooter methods switch between them.
		loadingLayout = (LinearLayout)footer.findViewById(R.id.person_center_loading_layout);
		loadingProgress = (ProgressBar) footer.findViewById(R.id.person_center_loading_image);
		loadingText = (TextView) footer.findViewById(R.id.person_center_loading_text);
		loadingMoreText = (TextView)footer.findViewById(R.id.person_center_loading_more_text);
		loadingMoreText.setOnClickListener(this);


		tab1Image = (ImageView)secondHeader.findViewById(R.id.other_person_center_tab1_image);
		tab2Image = (ImageView)secondHeader.findViewById(R.id.other_person_center_tab2_image); // 帖子 图标
		// 评论标签/帖子标签 Tag
		tag1Image = (ImageView)secondHeader.findViewById(R.id.iv_tag1);
		tag2Image = (ImageView)secondHeader.findViewById(R.id.iv_tag2);
		// 评论文字/帖子文字
		tab1Text = (TextView)secondHeader.findViewById(R.id.other_person_center_tab1_text);
		tab2Text = (TextView)secondHeader.findViewById(R.id.other_person_center_tab2_text);

		// The same resource ids are looked up in the pinned header, so it must be inflated from a
		// layout that has the same tab widgets as the second header.
		pinnedTab1Image = (ImageView)pinnedHeader.findViewById(R.id.other_person_center_tab1_image);
		pinnedTab2Image = (ImageView)pinnedHeader.findViewById(R.id.other_person_center_tab2_image);
		pinnedTag1Image = (ImageView)pinnedHeader.findViewById(R.id.iv_tag1);
		pinnedTag2Image = (ImageView)pinnedHeader.findViewById(R.id.iv_tag2);
		pinnedTab1Text = (TextView)pinnedHeader.findViewById(R.id.other_person_center_tab1_text);
		pinnedTab2Text = (TextView)pinnedHeader.findViewById(R.id.other_person_center_tab2_text);

		// Starts with the first (comment) tab shown as selected on both tab copies.
		setTabSelected(0);

		LinearLayout tabLinearLayout = (LinearLayout)secondHeader.findViewById(R.id.other_person_center_tab_layout);
		int tabPaddingLeft = tabLinearLayout.getPaddingLeft();
		int tabPaddingRight = tabLinearLayout.getPaddingRight();
		// 箭头
		arrow = (ImageView)secondHeader.findViewById(R.id.other_person_center_arrow);
		pinnedArrow = (ImageView)pinnedHeader.findViewById(R.id.other_person_center_arrow);
		// The arrow width comes from the decoded bitmap of the selection line, so it is in raw
		// pixels.
		arrowWidth = BitmapFactory.decodeResource(context.getResources(), R.drawable.global_title_tab_select_line).getWidth();
		DisplayMetrics dpMetrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(dpMetrics);
		// Centers the arrow inside the first half of the padded strip; with a 1080 px screen, no
		// padding and a 100 px arrow, it gives ((1080 - 0 - 0) / 2 - 100) / 2 = 220.
		int arrowDistance = ((dpMetrics.widthPixels - tabPaddingLeft - tabPaddingRight) / 2 - arrowWidth) / 2;
		this.indicatorStart = tabPaddingLeft + arrowDistance;
		// With the same numbers, tabWidth = 100 + 2 * 220 = 540, the width of one tab, so adding
		// it to indicatorStart lands the arrow under the second tab.
		this.tabWidth = arrowWidth + arrowDistance * 2;
		// Moves both arrows to the first tab's start; this only takes effect if the ImageViews use
		// a matrix scale type.
		Matrix matrix = new Matrix();
		matrix.postTranslate(tabPaddingLeft + arrowDistance, 0);
		arrow.setImageMatrix(matrix);
		pinnedArrow.setImageMatrix(matrix);

		// The footer starts in its loading state until a setFooter method is called from getView.
		showLoadingFooter();

		this.helper = new BitmapCache();
	}

	/**
	 * 更新Tab选中图标
	 */


	private void updateTabIcons(){
		// 评论
		tab1Image.setImageDrawable(context.getResources().getDrawable(R.drawable.person_center_my_comment_default));
		// 消息
		tab2Image.setImageDrawable(context.getResources().getDrawable(R.drawable.person_center_my_note_default));
		// Both icons are first reset to their default images, so only the tab matching tabIndex
		// shows the selected image, and neither does for other values.
		if(tabIndex == 0){
			// 评论按钮
			tab1Image.setImageDrawable(context.getResources().getDrawable(R.drawable.person_center_my_comment_select));
		}else if(tabIndex == 1){
			// 消息按钮
			tab2Image.setImageDrawable(context.getResources().getDrawable(R.drawable.person_center_my_note_select));
		}
	}

	/*******************************************
	 * 绑定头第一个头，这个头主要是背景、用户名字、个人签名、头图片
	 *******************************************/
	private void bindFirstHeader(View header) {
			
		// Reads from the firstHeader field rather than the parameter; it runs on every bind of
		// position 0 and replaces the click listeners and the public view references each time.
		backgroundImage = (ImageView)firstHeader.findViewById(R.id.person_center_background);
		backgroundImage.setOnClickListener(new EmptyClickListener3(this));
        
        headImage = (RoundedImageView)firstHeader.findViewById(R.id.person_center_head);
        headImage.setOnClickListener(new NoOpClickListener(this));

		//用户名称    
        nameText = (TextView)firstHeader.findViewById(R.id.person_center_name);
		//个人签名
        signText = (TextView)firstHeader.findViewById(R.id.person_center_sign_name);

		sexImage = (ImageView)firstHeader.findViewById(R.id.person_center_sex);

	}

	/*网络可用时在后台线程加载*/
	void loadUserInfo(String userId) {
		// Without a connection nothing is started and no callback or message follows, so the
		// caller gets no sign that the call was skipped.
		if (NetworkUtils.checkConnected(context)) {
			new Thread(new NoteDetailLoader(this, userId)).start();
		}
	}

	/**
	 * A new thread per call; type, total and fromStart are passed to the loader as given.
	 */
	final void loadMoreItems(String type, String userId, int total, boolean fromStart) {
		if (NetworkUtils.checkConnected(context)) {
			new Thread(new PicNoteDetailLoader(this, userId, type, total, fromStart)).start();
		}
	}

	private View buildCommentView(final int position, View convertView) {
		View v = null;
		// A fresh row is inflated on every call, so its tag is always null, a new holder is always
		// built, and convertView is never reused.
		v = inflater.inflate(R.layout.myinfo_center_list_item, null);
		NoteViewHolder3 holder = (NoteViewHolder3)v.getTag();
		if (holder == null) {
			holder = new NoteViewHolder3(this);
			holder.authorLayout = (RelativeLayout)v.findViewById(R.id.myinfo_center_author_layout);
			holder.actionLayout = (RelativeLayout)v.findViewById(R.id.myinfo_center_action_layout);
			holder.infoActionLayout = (LinearLayout)v.findViewById(R.id.myinfo_center_info_action);
			holder.menuActionLayout = (LinearLayout)v.findViewById(R.id.myinfo_center_menu_action);
			holder.portrait = (RoundedImageView)v.findViewById(R.id.myinfo_center_author_portrait);
			holder.nickname = (TextView)v.findViewById(R.id.myinfo_center_author_nickname);
			holder.postTime = (TextView)v.findViewById(R.id.myinfo_center_author_posttime);
			holder.content = (TextView)v.findViewById(R.id.myinfo_center_content);
			holder.badge = (ImageView)v.findViewById(R.id.gifmark);
			holder.supportImage = (ImageView)v.findViewById(R.id.myinfo_center_support_image);
			holder.supportText = (TextView)v.findViewById(R.id.myinfo_center_support_text);
			holder.divider = v.findViewById(R.id.content_divider);
			holder.commentImage = (ImageView)v.findViewById(R.id.myinfo_center_comment_image);
			holder.commentText = (TextView)v.findViewById(R.id.myinfo_center_comment_text);
			holder.tagImage = (ImageView)v.findViewById(R.id.myinfo_center_tag_image);
			holder.loadLayout = (RelativeLayout)v.findViewById(R.id.myinfo_picture_load_layout);
			holder.successLayout = (RelativeLayout)v.findViewById(R.id.myinfo_picture_load_layout_success);
			holder.pictureImage = (ImageView)v.findViewById(R.id.myinfo_center_picture);
			holder.gifMark = (ImageView)v.findViewById(R.id.gifmark);
			holder.longPicMark = (ImageView)v.findViewById(R.id.myinfo_note_longpicmark);
			holder.doingLayout = (RelativeLayout)v.findViewById(R.id.myinfo_picture_load_layout_doing);
			holder.hintImage = (ImageView)v.findViewById(R.id.myinfo_load_hint_picture);
			holder.progressBar = (ProgressBar)v.findViewById(R.id.myinfo_note_picture_progress);

			holder.failLayout = (RelativeLayout)v.findViewById(R.id.myinfo_picture_load_layout_fail);
			holder.failImage = (ImageView)v.findViewById(R.id.myinfo_load_fail);
			holder.failText = (TextView)v.findViewById(R.id.myinfo_fail_content);

			
			v.setTag(holder);

			
		} 
		// Comment rows show the divider and hide the picture area; post rows do the reverse.
		holder.divider.setVisibility(View.VISIBLE);
		holder.loadLayout.setVisibility(View.GONE);

		ItemBean itemDetail = (ItemBean)getItem(position);

		// A null item turns the returned view into null, which only happens when position falls
		// outside the list range checked by getItem.
		if (null == itemDetail){
			v = null;
		}else{

			holder.tagImage.setVisibility(View.GONE);
			holder.pictureImage.setVisibility(View.GONE);
			holder.badge.setVisibility(View.GONE);

			//设置头像
			Bitmap bitmap = null;
			// The avatar URL is stored encrypted in the url field; an empty result or "0" means
			// there is no avatar and the default portrait is used.
			String headURL = DesCipher.decrypt(itemDetail.getUrl());
			if(headURL != null && !headURL.equals("") && !headURL.equals("0")){
				// The "head_" prefix keeps the avatar's tag apart from the "img_" and "prg_" tags
				// that post rows put on picture views.
				holder.portrait.setTag("head_"+headURL);
				int width = holder.portrait.getLayoutParams().width;
				// A non-null result is a cached image shown right away; otherwise the default
				// portrait is shown and the load is left to the callback.
				Drawable headImage = imageLoader.loadDrawableAsync(context, headURL, new HeadImageCallback2(this));
				if (headImage != null) {
					holder.portrait.setImageDrawable(headImage);//从缓存加载图片
				} else {
					bitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.head_default_portrait);
					holder.portrait.setImageBitmap(bitmap);//默认图片
				}
			}else{
				bitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.head_default_portrait);
				holder.portrait.setImageBitmap(bitmap);//默认图片
			}

			holder.portrait.setBorderColor(-1);
			// The nickname is read from the image field; if it is null the default nickname string
			// is used, and otherwise it is decrypted.
			String nickName = itemDetail.getImage();
			if ( nickName != null ) {
				nickName =  DesCipher.decrypt(nickName);
			} else {
				nickName = context.getResources().getString(R.string.str_default_nickname);
			}
			holder.nickname.setText(nickName);

			// 计算发表距离现在的时间，显示时间信息
			Long timeKey = itemDetail.getTimestamp();
			String timeText = PictureStore.formatDay(timeKey);
			holder.postTime.setText(timeText);

			// Content text is shown only when the decrypted label is not empty; otherwise the view
			// is hidden so the row collapses.
			String labelAll = DesCipher.decrypt(itemDetail.getLabel());
			if ( labelAll != null && !labelAll.equals("")) {
				holder.content.setVisibility(View.VISIBLE);
				holder.content.setText(labelAll);
			} else {
				holder.content.setVisibility(View.GONE);
			}

			// noteId and id come from the name and key fields and are captured by the row's
			// listeners, so each row acts on its own item.
			final String noteId =itemDetail.getName();
			final String id = itemDetail.getKey();

			//点击头像
			holder.authorLayout.setOnClickListener(new HeadClickListener(this,noteId));

			holder.actionLayout.setOnClickListener(new DeleteConfirmClickListener(this,noteId,position,id));

			// Both action strips are hidden for comment rows, leaving the author area, the action
			// area and the text as the click targets.
			holder.infoActionLayout.setVisibility(View.GONE);
			holder.menuActionLayout.setVisibility(View.GONE);
			holder.content.setOnClickListener(new UserClickListener(this,noteId));

		}
		return v;
	}

	private View buildNoteView(final int position, View convertView) {

		NoteViewHolder3 holder = null;
		View v = this.inflater.inflate(R.layout.myinfo_center_list_item, null);
		Object tag = v.getTag();

		if (tag == null) {
			holder = new NoteViewHolder3(this);
			holder.authorLayout = (RelativeLayout)v.findViewById(R.id.myinfo_center_author_layout);
			holder.actionLayout= (RelativeLayout)v.findViewById(R.id.myinfo_center_action_layout);
			holder.infoActionLayout = (LinearLayout)v.findViewById(R.id.myinfo_center_info_action);
			holder.menuActionLayout= (LinearLayout)v.findViewById(R.id.myinfo_center_menu_action);
			holder.portrait = (RoundedImageView)v.findViewById(R.id.myinfo_center_author_portrait);
			holder.nickname = (TextView)v.findViewById(R.id.myinfo_center_author_nickname);
			holder.postTime = (TextView)v.findViewById(R.id.myinfo_center_author_posttime);
			holder.content = (TextView)v.findViewById(R.id.myinfo_center_content);
			holder.badge = (ImageView)v.findViewById(R.id.gifmark);
			holder.divider = v.findViewById(R.id.content_divider);
			holder.supportImage = (ImageView)v.findViewById(R.id.myinfo_center_support_image);
			holder.supportText = (TextView)v.findViewById(R.id.myinfo_center_support_text);
			holder.commentImage = (ImageView)v.findViewById(R.id.myinfo_center_comment_image);
			holder.commentText = (TextView)v.findViewById(R.id.myinfo_center_comment_text);
			holder.tagImage = (ImageView)v.findViewById(R.id.myinfo_center_tag_image);

			holder.loadLayout = (RelativeLayout)v.findViewById(R.id.myinfo_picture_load_layout);
			holder.successLayout = (RelativeLayout)v.findViewById(R.id.myinfo_picture_load_layout_success);
			holder.pictureImage= (ImageView)v.findViewById(R.id.myinfo_center_picture);
			holder.gifMark= (ImageView)v.findViewById(R.id.gifmark);
			holder.longPicMark = (ImageView)v.findViewById(R.id.myinfo_note_longpicmark);
			holder.doingLayout= (RelativeLayout)v.findViewById(R.id.myinfo_picture_load_layout_doing);
			holder.hintImage= (ImageView)v.findViewById(R.id.myinfo_load_hint_picture);
			holder.progressBar = (ProgressBar)v.findViewById(R.id.myinfo_note_picture_progress);

			holder.failLayout  = (RelativeLayout)v.findViewById(R.id.myinfo_picture_load_layout_fail);
			holder.failImage= (ImageView)v.findViewById(R.id.myinfo_load_fail);
			holder.failText= (TextView)v.findViewById(R.id.myinfo_fail_content);

			v.setTag(holder);
		} else {
			holder = (NoteViewHolder3)v.getTag();
		}

		// Post rows hide the divider and use the picture area sized below.
		holder.divider.setVisibility(View.GONE);
		final GroupInfo itemDetail = (GroupInfo)getItem(position);

		if (null == itemDetail){
			v = null;
		}else{

			// The count field is the item's state: 1 or 2 pick the published tag, 4 or 5 the
			// not-passed tag, and any other value the needs-check tag, while the tag view itself
			// stays hidden here.
			int itemType = itemDetail.getCount();
			holder.tagImage.setVisibility(View.GONE);
			if(itemType == 1 || itemType == 2){
				Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.person_center_tag_published);
				holder.tagImage.setImageBitmap(bitmap);

			}else if(itemType == 4 || itemType == 5){
				Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.person_center_tag_no_pass);
				holder.tagImage.setImageBitmap(bitmap);
			}else{
				Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.person_center_tag_need_check);
				holder.tagImage.setImageBitmap(bitmap);
			}

			//设置头像
			Bitmap bitmap = null;
			// Post rows keep the encrypted avatar URL in summary and the nickname in title, unlike
			// comment rows.
			String headURL = DesCipher.decrypt(itemDetail.getSummary());
			if(headURL != null && !headURL.equals("") && !headURL.equals("0")){
				holder.portrait.setTag("head_"+headURL);
				int width = holder.portrait.getLayoutParams().width;
				Drawable headImage = imageLoader.loadDrawableAsync(context, headURL, new AvatarImageCallback(this));
				if (headImage != null) {
					holder.portrait.setImageDrawable(headImage);//从缓存加载图片
				} else {
					bitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.head_default_portrait);
					holder.portrait.setImageBitmap(bitmap);//默认图片
				}
			}else{
				bitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.head_default_portrait);
				holder.portrait.setImageBitmap(bitmap);//默认图片
			}

			String nickName = itemDetail.getTitle();
			if ( nickName != null ) {
				nickName = DesCipher.decrypt(nickName);
			} else {
				String userName = context.getResources().getString(R.string.str_default_nickname);
				nickName = userName;

			}
			holder.nickname.setText(nickName);

			// 计算发表距离现在的时间，显示时间信息
			Long timeKey = itemDetail.getTimestamp();
			String timeText = PictureStore.formatDay(timeKey);
			holder.postTime.setText(timeText);

			String labelAll = DesCipher.decrypt(itemDetail.getTag());
			if ( labelAll != null && !labelAll.equals("")) {
				holder.content.setVisibility(View.VISIBLE);
				holder.content.setText(labelAll);
			} else {
				holder.content.setVisibility(View.GONE);
			}

			// rank1 fills the support count and rank3 the comment count; both are unboxed with
			// toString, so a null Integer would throw here.
			Integer timeTxt = itemDetail.getRank1();
			holder.supportText.setText(timeTxt.toString());

			String userKey = itemDetail.getName();

			Integer iconTxt = itemDetail.getRank3();
			holder.commentText.setText(iconTxt.toString());

			final String noteId =userKey;

			itemDetail.getWidth();
			// Default height before any ratio is known: a square of imageWidth.
			int height = this.imageWidth;

			// A zero-size layout hides the picture area when no dimensions are known yet.
			LinearLayout.LayoutParams parame = new LinearLayout.LayoutParams(0, 0);

			boolean isDynamicPicture = true;

			// total and offset hold one picture's two dimensions, and pageIndex and pageSize hold
			// the other picture's; this ratio uses total as the divisor, matching the cache read
			// below, which stores the decoded width in total and height in offset.
			int PicHeight = itemDetail.total;
			int PicWidth = itemDetail.offset;
			// The second set of dimensions and the icon URL are used only when both are nonzero
			// and pageSize is smaller than offset; otherwise the logo URL and total/offset are
			// used.
			if (itemDetail.pageIndex != 0 && itemDetail.pageSize != 0 && itemDetail.pageSize < itemDetail.offset) {
				isDynamicPicture = false;
				PicHeight = itemDetail.pageIndex;
				PicWidth = itemDetail.pageSize;
			}

			if (PicHeight != 0 && PicWidth != 0) {
				// Example: total = 600 and offset = 900 give rate = 900 / 600 = 1.5, so with
				// imageWidth 620 the height is round(620 * 1.5) = 930.
				float rate = ((float)PicWidth)/PicHeight;
				if (rate != 0) {
					height = Math.round(imageWidth*rate);
				} 

				// The area is 20 dp wider and 10 dp taller than the picture, matching the margins
				// around it.
				parame = new LinearLayout.LayoutParams(this.imageWidth + DensityUtil.dipToPx(context, 20), height
				+ DensityUtil.dipToPx(context, 10));
				holder.loadLayout.setLayoutParams(parame);
			} else {
				holder.loadLayout.setLayoutParams(parame);
			}

			String origURL = isDynamicPicture? itemDetail.getLogo() : itemDetail.getIcon();
			String thumbURL = DesCipher.decrypt(origURL);

			String strBanner = DesCipher.decrypt(itemDetail.getBanner());	
			boolean isGif = false;

			// A picture counts as a GIF only when the decrypted banner URL ends in ".gif"; that
			// flag drives the GIF badge and is passed to the click listeners.
			if(!TextUtils.isEmpty(strBanner)){
				isGif= strBanner.endsWith(".gif");
			} else {
				isGif = false;
			}

			holder.gifMark.setVisibility(isGif? View.VISIBLE:View.GONE);

			// An empty URL or "0" means the post has no picture, and the whole picture branch is
			// skipped.
			if(thumbURL != null && !thumbURL.equals("") && !thumbURL.equals("0")){
				// Clears the picture and tags the image and progress views with "img_" and "prg_"
				// plus the URL, then shows the loading layout until a drawable is available.
				holder.pictureImage.setImageBitmap(null);
				holder.pictureImage.setTag("img_"+thumbURL);
				holder.progressBar.setTag("prg_"+thumbURL);
				holder.doingLayout.setVisibility(View.VISIBLE);
				holder.successLayout.setVisibility(View.GONE);

				// One callback instance is shared by the first load and any retry from the fail
				// image, and it carries this row's holder.
				final GridThumbnailCallback photoCallback = new GridThumbnailCallback(this,holder);	
				Drawable localFile = this.imageLoader.loadDrawableWithListener(context, thumbURL, photoCallback);
				if (localFile != null) {
					// 没有计算出比例，则需要自己计算
					if (PicHeight == 0 || PicWidth == 0) {
						int fileNameIndex = thumbURL.lastIndexOf("/");
						if (fileNameIndex == -1) {
							fileNameIndex = 0;
						}
						String fileName = thumbURL.substring(fileNameIndex + 1);
						// Rebuilds the cache file name as the URL's cache key followed by the text
						// after the last slash.
						String filePathName = CacheKeyUtil.toCacheKey(thumbURL) + fileName;

						String fileFullName = PictureStore.getCacheFile(context, filePathName).getPath();

						// inJustDecodeBounds reads only the width and height without allocating
						// pixels; a failed read reports negative sizes, which are turned into 0.
						BitmapFactory.Options option = new BitmapFactory.Options();
						option.inJustDecodeBounds = true;
						BitmapFactory.decodeFile(fileFullName, option);
						if (option.outWidth < 0 || option.outHeight < 0) {
							option.outWidth = 0;
							option.outHeight = 0;
						}

						// 位图信息存入itemDetail
						if (!isDynamicPicture) {
							itemDetail.pageIndex = option.outWidth;
							itemDetail.pageSize = option.outHeight;
						} else {
							itemDetail.total = option.outWidth;
							itemDetail.offset = option.outHeight;
						}
						// Here the ratio is height over width, e.g. 400 x 800 gives 2.0 and a
						// height of round(2.0 * 620) = 1240 for imageWidth 620.
						if (option.outHeight != 0 && option.outWidth != 0) {
							float rate = ((float)option.outHeight)/option.outWidth;
							int heightShow = height;
							if (rate != 0) {
								heightShow = Math.round(rate*this.imageWidth);
							} 

							parame = new LinearLayout.LayoutParams(this.imageWidth + DensityUtil.dipToPx(context, 20), heightShow
							+ DensityUtil.dipToPx(context, 10));
							holder.loadLayout.setLayoutParams(parame);
						} else {
							// 设置出错，则宽高依赖子模块
							parame = new LinearLayout.LayoutParams(
								 LinearLayout.LayoutParams.WRAP_CONTENT,
								 LinearLayout.LayoutParams.WRAP_CONTENT);
							holder.loadLayout.setLayoutParams(parame);
						}

					}
					// A cached drawable goes straight to the success layout; otherwise the loading
					// layout stays shown and the callback handles the result.
					holder.doingLayout.setVisibility(View.GONE);
					holder.failLayout.setVisibility(View.GONE);
					holder.successLayout.setVisibility(View.VISIBLE);

					holder.pictureImage.setImageDrawable(localFile);//从缓存加载图片

					holder.pictureImage.setVisibility(View.VISIBLE);


				} else {
					holder.successLayout.setVisibility(View.GONE);
					holder.doingLayout.setVisibility(View.VISIBLE);
					holder.failLayout.setVisibility(View.GONE);
				}

				// The fail image retries the same URL with the same callback, while the loading
				// layout gets a separate listener.
				holder.failImage.setOnClickListener(new GridLoadImageClickListener(this, thumbURL, photoCallback, holder));

				holder.doingLayout.setOnClickListener(new GridNetworkGateClickListener(this));
				// Read after the cache step, so these hold the dimensions just stored when the
				// file had to be read.
				int mpicWidth = itemDetail.total;
				int mpicHeight = itemDetail.offset;

				holder.pictureImage.setOnClickListener(new GridOpenPictureClickListener(
						this, 
						itemType, 
						strBanner, 
						itemDetail,
						mpicWidth,
						mpicHeight,
						isGif));


			}else{
				// Posts without a picture hide the image, tag and badge views.
				holder.pictureImage.setVisibility(View.GONE);
				holder.tagImage.setVisibility(View.GONE);
				holder.badge.setVisibility(View.GONE);
			}

			holder.portrait.setBorderColor(-1);
			//设置支持图标图片
			
			ImageView supportImage = holder.supportImage;
			
			// A height value of 1 marks the post as already supported: the selected icon is shown
			// and the button is disabled so it can't be pressed again.
			if( itemDetail.getHeight() == 1){
				
				supportImage.setImageResource(R.drawable.main_page_support_selected);
				supportImage.setEnabled(false);
			} else {
				supportImage.setImageResource(R.drawable.main_page_support_default);
				supportImage.setEnabled(true);

			}

			holder.authorLayout.setOnClickListener(new NoteViewClickListener2(
						this, 
						itemType,
						position,
						noteId,
						iconTxt,
						isGif));

		    DesCipher.decrypt(itemDetail.getKind());
		    // The depth field is passed to the action listener as the post type, along with the
		    // state, position, comment count and GIF flag.
		    int noteType = itemDetail.getDepth();

			holder.actionLayout.setOnClickListener(new DeleteNoteClickListener2(
				   this, 
				   itemType,
				   noteId,
				   position,
				   noteType,
				   iconTxt,
				   isGif));
			
			holder.infoActionLayout.setVisibility(View.GONE);
			holder.menuActionLayout.setVisibility(View.GONE);
			
			holder.content.setOnClickListener(new NoteOpenClickListener2(
                        this,
						itemType,
						position,
						noteId,
						iconTxt,
						isGif));

			// The long-picture mark uses the same pageSize < offset rule with a nonzero pageSize
			// that picks the icon URL above.
			boolean isLongPic = itemDetail.pageSize < itemDetail.offset && itemDetail.pageSize != 0;
			holder.longPicMark.setVisibility(isLongPic? View.VISIBLE : View.GONE);
		}
		return v;
	}


	/*******************************************
	 * 显示加载底部
	 *******************************************/
	public void showLoadingFooter() {
		// Shows the spinner and loading text but does not touch the load-more text or
		// loadingLayout, so after setFooterMoreStatus has hidden loadingLayout this footer may not
		// show its spinner.
		footer.setVisibility(View.VISIBLE);
		loadingProgress.setVisibility(View.VISIBLE);
		loadingText.setVisibility(View.VISIBLE);
		loadingText.setText(context.getString(R.string.str_loading_text));
	}
	/*******************************************
	 * 设置底部状态
	 *******************************************/
	public void setFooterStatus(int status) {
		// Status 0 means nothing more to show and picks the empty text for the current tab; any
		// other status hides the footer.
		if (status == 0) {
			footer.setVisibility(View.VISIBLE);
			loadingProgress.setVisibility(View.GONE);
			loadingText.setVisibility(View.VISIBLE);

			if (tabIndex == 0) {
				loadingText.setText(context.getString(R.string.str_loading_nothing_text));
			} else if(tabIndex == 1) {
				loadingText.setText(context.getString(R.string.str_loading_note_nothing_text));
			}
		} else {
			footer.setVisibility(View.GONE);
		}
	}

	/*******************************************
	 * 设置底部状态
	 *******************************************/
	public void setFooterMoreStatus(int noteCount,int status){
		String formatStr;
		// A positive count takes priority over status; for example tabIndex 1 and noteCount 15
		// format str_loading_more_note with 15.
		if ( noteCount > 0 ) {
			footer.setVisibility(View.VISIBLE);
			loadingLayout.setVisibility(View.GONE);
			loadingMoreText.setVisibility(View.VISIBLE);
			formatStr = String.format(context.getString(R.string.str_loading_more_text), noteCount);
			if(tabIndex == 0){
				formatStr = String.format( context.getString(R.string.str_loading_more_text), noteCount);
			}else if(tabIndex == 1){
				formatStr = String.format( context.getString(R.string.str_loading_more_note), noteCount);
			}
			loadingMoreText.setText(formatStr);
		} else if( status == 0 ) {
			footer.setVisibility(View.VISIBLE);
			loadingMoreText.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.VISIBLE);
			loadingProgress.setVisibility(View.GONE);
			loadingText.setVisibility(View.VISIBLE);
			if(tabIndex == 0){
				loadingText.setText(context.getString(R.string.str_loading_nothing_text));
			}else if(tabIndex == 1){
				loadingText.setText(context.getString(R.string.str_loading_note_nothing_text));
			}

		} else {
			footer.setVisibility(View.GONE);
		}
	}

	/*******************************************
	 * 设置默认图片
	 *******************************************/
	public void setDefaultPicture(Bitmap picture) {
		this.defaultPicture = picture;
	}

	/*******************************************
	 * 点击加载更多
	 *******************************************/
	@Override
	public void onClick(View v) {
		// Only the load-more text is registered with this listener; other ids fall through with no
		// effect.
		switch(v.getId()){
		case R.id.person_center_loading_more_text:

			if(tabIndex == 0){
				handler.sendEmptyMessage(commentLoadMsg);
			}else if(tabIndex == 1){
				handler.sendEmptyMessage(noteLoadMsg);
			}
			// Switches the footer back to its loading look at once, before the handler has loaded
			// anything.
			showLoadingFooter();
			break;
		default: 
			break;
		}

	}
	
	@Override
	public void onItemPressed(View v, int type, int position) {
	}

	@Override
	public void onItemReleased(View v, int type, int position) {
		// A released gesture redraws the tab icons from tabIndex.
		updateTabIcons();
	}

	@Override
	public int getItemLayout(int type) {
		return 1;
	}

	@Override
	public int getItemState(int position) {
		int state = 0;
		// The range check allows position 0 only and getCount is never below 3, so this returns 2
		// for position 0 and 0 for every other position.
		if (getCount() != 0 && position >= 0 && position <= 0) {
			state = (position == 0) ? 2 : 1;
		}
		return state;
	}

	@Override
	public int getCount() {
		// Three fixed rows: the profile header, the tab header and the footer; a null list leaves
		// only these.
		int count = 3;

		if(tabIndex == 0){
			if(commentList != null){
				count = commentList.size() + 3;
			}
		}else if(tabIndex == 1){
			if(noteList != null){
				count = noteList.size() + 3;
			}
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		Object object = null;
		// Positions 0 and 1 are headers and return null; list entries start at position 2, so
		// position 2 maps to index 0.
		if(position <= 1 || position >= getCount())
			return null;
		if(tabIndex == 0){
			if(commentList != null){
				object = commentList.get(position -2);
			}else{
				object = null;
			}
		}else if(tabIndex == 1){
			if(noteList != null){
				object = noteList.get(position -2);
			}else{
				object = null;
			}
		}
		return object;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View seteletView;
		// The header and footer views are built once and returned at every bind, and convertView
		// is ignored for them.
		if(position == 0){
			bindFirstHeader(firstHeader);
			seteletView = firstHeader;
		}else if(position == 1){
			// Binding the tab header re-attaches its tab click listeners each time it is drawn.
			bindTabListeners(secondHeader);
			seteletView = secondHeader;
		}else if(position == getCount() - 1){

			if(tabIndex == 0){
				setFooterMoreStatus(commentMoreCount,commentStatus);
			}else if(tabIndex == 1){
				setFooterMoreStatus(noteMoreCount,noteStatus);
			}
			seteletView = footer;
		}else{
			// Rows between the headers and the footer are built by tab; for any other tabIndex the
			// passed convertView is returned.
			if(tabIndex == 0){
				seteletView = buildCommentView(position,convertView);
			}else if(tabIndex == 1){
				seteletView = buildNoteView(position,convertView);
			}else{
				seteletView = convertView;
			}
		}
		return seteletView;
	}

	/*******************************************
	 * 绑定列表项数据
	 *******************************************/
	public void setCommentList(List list) {
		// The list is stored by reference, so later changes to it by the caller show up at the
		// next bind; call notifyDataSetChanged after changing it.
		this.commentList = list;
	}

	/*******************************************
	 * 获取评论列表
	 *******************************************/
	public List getCommentList(){
		return this.commentList;
	}
    
	/*******************************************
	 * 绑定列表项数据
	 *******************************************/
	public void setNoteList(List list) {
		this.noteList = list;
	}
	/*******************************************
	 * 设置当前Tab索引
	 *******************************************/
	public void setTabIndex(int index) {
		// Only stores the index; the tab widgets change through setTabSelected and the icons
		// through updateTabIcons, so callers must also call those and refresh the list.
		this.tabIndex = index;
	}
	/*******************************************
	 * 获取帖子列表
	 *******************************************/
	public List getNoteList(){
		return this.noteList;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The pinned tab strip shows once the first visible row is at or past position 1, which
		// means the profile header has scrolled off.
		pinnedHeader.setVisibility(firstVisibleItem >= 1 ? View.VISIBLE : View.GONE);
	}
	

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
	/*******************************************
	 * 获取Tab索引
	 *******************************************/
	public int getTabIndex() {
		return this.tabIndex;
	}

	/*******************************************
	 * 获取默认图片
	 *******************************************/
	public Bitmap getDefaultPicture() {
		return this.defaultPicture;
	}

	/**
	 * The selected tab's image and text are disabled and the other tab enabled, on both the
	 * in-list and the pinned copies; for example i = 1 enables the first tab and disables the
	 * second.
	 */
	public void setTabSelected(int i) {
		tab1Image.setEnabled(i != 0);
		tab2Image.setEnabled(i != 1);
		pinnedTab1Image.setEnabled(i != 0);
		pinnedTab2Image.setEnabled(i != 1);
		

		tab1Text.setEnabled(i != 0); // 文字
		tab2Text.setEnabled(i != 1);
		pinnedTab1Text.setEnabled(i != 0);
		pinnedTab2Text.setEnabled(i != 1);
		

		setPinnedTabSelected(i);
	}

	public void setPinnedTabSelected (int i) {
		// Applies the same rule to the tag images of both copies, so setTabSelected always updates
		// them too.
		pinnedTag1Image.setEnabled(i != 0);
		pinnedTag2Image.setEnabled(i != 1);
		tag1Image.setEnabled(i != 0);
		tag2Image.setEnabled(i != 1);
	}

}

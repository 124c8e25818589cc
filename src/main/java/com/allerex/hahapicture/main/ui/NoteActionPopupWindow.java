/*
 * Shows a small popup of like, comment, collect and share actions beside a post and keeps that
 * post's like and collect state. show3 must run first: it copies the note's values into the fields
 * and creates or re-shows the popup that the click handlers act on. Likes and online collect
 * changes start background threads, while offline collect changes are written through
 * PictureStore; notifyResult then hands the note id and both values to the host activity.
 */
package com.allerex.hahapicture.main.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.main.data.FolderRecord;
import com.allerex.hahapicture.main.data.ImageRecord;
import com.allerex.hahapicture.main.data.MediaItem;
import com.allerex.hahapicture.main.data.NoteBean;
import com.allerex.hahapicture.main.provider.MainProvider;
import com.allerex.hahapicture.network.NetworkUtils;
import com.allerex.hahapicture.util.AppPrefs;
import com.allerex.hahapicture.util.PictureStore;
import com.allerex.hahapicture.wxapi.WXEntryActivity;

import java.util.HashMap;

/**
 * 自定义弹出菜单。
 *
 */
public class NoteActionPopupWindow {
	private static final String TAG = "CustomerPopupWindow";

	private View supportView;// 赞功能项
	private View commentView;// 评论功能项
	View collectView;
	private View shareView;//转发功能项
	private Animation scaleAnimation;
	PopupWindow popupWindow;


	String noteId;//当前帖子ID
	int tabIndex = 0;//所在的tab
	private Integer commentCount = 0;//帖子的评论数
	NoteBean note;//帖子对象

	HashMap statParams = new HashMap();
	Integer supportCount = 0;//当前帖子的赞数量
	private Integer shareCount = 0;

	/**
	 * Offline toggleCollect also stores -1 here for a collect kept only locally, or a positive
	 * count restored from a stored record.
	 */
	int collectValue = 0;// 收藏状态:0否,非0是
	private int actionValue = -1;// 赞状态:-1否,0否,1是


	// 本地处理的全局变量
    PictureStore dataManager = null;
    MainProvider provider = null;
    String sessionId = null;
    String sessionName = null;
    String authorId;//帖子所有者ID
    String userId;// 用户ID
	
	private final int resultOk = 1;
	public final int resultCancelled = -1;
	public final int resultFailed = -2;
	public final int resultError = -3;

	Context context;// 当前调用的Activity

	//屏幕
	private int screenWidth;
	private int screenHeight;
	private float scale;
	
	Handler handler = new CollectResultHandler(this);


	/**
	 * 外部初始化
	 *
	 */
	public NoteActionPopupWindow(Context context) {
		this.context = context;

		dataManager = PictureStore.getInstance();
		provider = new MainProvider(context.getApplicationContext());
		
		//DisplayMetrics显示对象的高度和宽度
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		float density = dm.density;//屏幕密度
		screenWidth = dm.widthPixels;//宽度像素
		screenHeight = dm.heightPixels;//高度像素
		
		//放大比例
		scale = screenWidth*1.0f / 720.0f;
	}

	/**
	 * 执行收藏操作
	 */
	private synchronized void collectRemote(String noteId){
		// Each of these three starts a new thread with a runnable given this popup; synchronized
		// only covers starting the thread, not the work it does.
		new Thread(new NoteDetailTask(this)).start();
	}

	// 执行赞的操作
	private synchronized void supportRemote(){
		 new Thread(new CountUpdateRunnable(this)).start();
	}

	// 执行取消收藏的操作
	private synchronized void cancelCollectRemote(){
		 new Thread(new NoteFetchTask(this)).start();
	}

	/**
	 * Calls the host's onActivityResult directly with request code 2: the main, classify, random
	 * or offline screen.
	 */
	final void notifyResult() {
		// The context must be one of the four host activities, because the final branch casts to
		// HaHaPictureMainActivity without a check.
		Intent intent = new Intent();
		intent.putExtra("note_id", noteId);
		intent.putExtra("action_value", actionValue);
		intent.putExtra("collect_value", collectValue);

		if (context instanceof HaHaPictureClassifyActivity) {
			((HaHaPictureClassifyActivity)context).onActivityResult(2, Activity.RESULT_OK, intent);
		} else if (context instanceof HaHaPictureRandomActivity) {
			((HaHaPictureRandomActivity)context).onActivityResult(2, Activity.RESULT_OK, intent);
		} else if (context instanceof HaHaPictureOfflineActivity) {
			((HaHaPictureOfflineActivity)context).onActivityResult(2, Activity.RESULT_OK, intent);
		} else {
		((HaHaPictureMainActivity)context).onActivityResult(
				2, Activity.RESULT_OK, intent);
		}
	}
	
	private void togglePopup(){
		// The first call builds the window; later calls dismiss the existing one so show3 can show
		// it again at the new anchor.
		if(popupWindow!=null){
			popupWindow.dismiss();
		}else{
			createPopup();
		}
	}
	
    /**
     * Grows the view from nothing to toX by toY around its centre; with fill-after off the view
     * returns to normal size when it ends.
     */
    protected Animation createScaleAnimation(float toX, float toY, int duration){
    	//缩放动画
    	scaleAnimation = new ScaleAnimation(0, toX, 0, toY,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setInterpolator(context, 
        		android.R.anim.accelerate_decelerate_interpolator);
        scaleAnimation.setDuration(duration);
        scaleAnimation.setFillAfter(false);
        return scaleAnimation;
    }
	
	//隐藏选项 
	public void dismissPopup(){
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	public void onActionClick(View v) {


		switch (v.getId()) {
			case R.id.main_action_support_layout: // 赞
				// Liking needs a connection; without one the tap does nothing.
				if(NetworkUtils.checkConnected(context)){
					if(statParams==null){
						statParams = new HashMap();
					}else {
						statParams.clear();
					}
					actionValue = 1;
					statParams.put("nid", noteId);//帖子id
					statParams.put("cid", "0");//评论id
					statParams.put("type", "node");
					statParams.put("rate", "1");

					// The like is saved locally before the remote request, and the image is
					// disabled so it can't be liked twice until show3 re-enables it for a note
					// whose action value isn't 1.
					dataManager.saveNoteLink(context, noteId, userId, actionValue);
					supportRemote();
					supportView.findViewById(R.id.main_action_support_image).setEnabled(false);

					notifyResult();

				}

				break;
			case R.id.main_action_comment_layout: // 评论
					Intent intent = new Intent(context, HaHaPageDetailNoteActivity.class);
					intent.putExtra("current_noteid", noteId);
					intent.putExtra("current_tabindex", tabIndex);
					intent.putExtra("current_commentcount", commentCount);
					intent.putExtra("is2CommentView", true);
					// note must have been set by show3 or setNote, since its big picture is read
					// here.
					intent.putExtra("noteBigPic", note.getBigPic());
					((Activity)context).startActivityForResult(intent, 1);
				break;
			case R.id.main_action_collect_layout: // 收藏
				// A user id of "0" opens the login screen with request code 4 instead of
				// collecting.
				if (userId.equals("0")) {
					Intent intent1 = new Intent(context, HaHaLoginActivity.class);
					((Activity)context).startActivityForResult(intent1, 4);
					break;

				} else {
					toggleCollect();

				}
				break;
			case R.id.main_action_share_layout://转发
				WXEntryActivity.share(context, note, 102);
				break;
			default:
				break;
		}

	}
	
	/**
	 * 在指定的View弹出PopupWindow
	 * @param anchor 弹出位置参照的View
	 * @param note3 当前帖子
	 * @param clickTabIndex 帖子所在的tab
	 */
	public void show3(View anchor, NoteBean note3,int clickTabIndex){

		// State is copied from the note on every call, overwriting what an earlier note or
		// toggleCollect left in the fields.
		note = note3;//获取该条帖子的所有bean
		noteId = note.getNoteId();//帖子id
		tabIndex = clickTabIndex;//所在的tab

		commentCount = note.getCommentCount();//评论数
		actionValue = note.getActionValue();//赞的状态
		collectValue = note.getCollectValue();//收藏的状态
		authorId = note.getAuthorId();//发布帖子的用户id
		supportCount = note.upCount;
		shareCount = note.shareNum;

		// The like image stays enabled unless the note's action value is 1; the collect image only
		// when its collect value is 0.
		int finalSupport = note.getActionValue();
		int finalCollect = note.getCollectValue();

		userId = AppPrefs.getUserId(context);
		
		togglePopup();


		//按钮是否可按
		if(finalSupport != 1){
			supportView.findViewById(R.id.main_action_support_image).setEnabled(true);
		}else {
			supportView.findViewById(R.id.main_action_support_image).setEnabled(false);
		}

		if(finalCollect == 0){
			collectView.findViewById(R.id.main_action_collect_image).setEnabled(true);
		}else {
			collectView.findViewById(R.id.main_action_collect_image).setEnabled(false);
		}

		int [] location = new int [2];//[x,y]
		anchor.getLocationOnScreen(location);
		int xOffset = location[0];
		int yOffset = location[1];		

		// Places the popup left of the anchor, overlapping it by 24 px, centred vertically. With a
		// 560x88 popup and an 88-px anchor at (600, 400): x = 600 - 560 + 24 = 64, y = 400 + 0/2 =
		// 400.
		popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY,
				xOffset - popupWindow.getWidth() + 24,
				yOffset + (anchor.getHeight()-popupWindow.getHeight())/2);
	}

	/**
	 * 设置当前帖子
	 */
	public void setNote(NoteBean note){
		this.note = note;
	}
	
    // 创建PopupWindow
    protected void createPopup() {
    	//弹出菜单
		//使用自定义布局实例化弹框layout
		View popupLayout = View.inflate(context, R.layout.haha_main_action, null);
		
		// 560x88 is the menu size on a 720-px-wide screen, multiplied by the constructor's scale
		// of screenWidth / 720; a 1080-px screen gives scale 1.5 and 840x132.
		int width = (int)(560*scale);
		int height = (int)(88*scale);
		// The last argument makes the window focusable, so key presses such as back reach the
		// content view and its key listener.
		popupWindow = new PopupWindow(popupLayout, width, height, true);

		popupWindow.setAnimationStyle(R.style.AnimationFade);
		
		popupLayout.setOnTouchListener(new PopupTouchListener(this));

		popupLayout.setFocusable(true);
		popupLayout.setFocusableInTouchMode(true);
		popupLayout.setOnKeyListener(new PopupKeyListener(this));

		supportView=popupLayout.findViewById(R.id.main_action_support_layout);//赞
		commentView=popupLayout.findViewById(R.id.main_action_comment_layout);
		collectView =popupLayout.findViewById(R.id.main_action_collect_layout);
		shareView =popupLayout.findViewById(R.id.main_action_share_layout);

		supportView.setOnClickListener(new SupportClickListener3(this));
		commentView.setOnClickListener(new PopupActionClickListener(this));
		collectView.setOnClickListener(new PopupSecondaryClickListener(this));
		//分享转发
		shareView.setOnClickListener(new ShareClickListener(this));
	}

	public void toggleCollect(){
		userId = AppPrefs.getUserId(context);
		// Without a network the change is only recorded through PictureStore, the icon and toast
		// update here, and the host is notified at the end.
		if(!NetworkUtils.hasActiveNetwork(context)){//无网络
			MediaItem user = (userId==null||userId.equals("0"))?
					null :dataManager.queryUserInfo(context, userId);
			// The stored user's session name and id are kept in the fields so the records written
			// below can carry them.
			sessionName = user.sessionName;
			sessionId = user.sessionId;
			if(collectValue == 0){
				ImageRecord record = dataManager.findRecord(context, userId, noteId);
				// A stored record with a positive count restores that count as the collect value;
				// otherwise -1 marks a collect made locally, and a FolderRecord holding user,
				// note, session and author is saved with it.
				if(record!=null&&record.count>0){
					collectValue = record.count;
					dataManager.saveRecord(context, noteId, userId, collectValue);
					dataManager.deleteRecords(context, noteId, userId);
				}else{//原来未收藏
					collectValue = -1;
					dataManager.saveRecord(context, noteId, userId, collectValue);
					FolderRecord folder = new FolderRecord();
					folder.name = userId;
					folder.key = noteId;
					folder.path = sessionId;
					folder.url = sessionName;
					folder.thumb = authorId;
					dataManager.saveAuxRecord(context, folder);
					dataManager.deleteRecords(context, noteId, userId);
				}
				ImageView collectImage = ((ImageView)
						collectView.findViewById(R.id.main_action_collect_image));

				collectImage.setImageResource(R.drawable.tankuang_shouchang_pressed);
				Toast.makeText(context, R.string.str_local_collect_success, Toast.LENGTH_SHORT ).show();
			}else{//已收藏
				// Undoing a local-only collect (-1) just resets to 0 and drops the stored rows;
				// undoing another collect also saves an ImageRecord with the old count and
				// session, then resets to 0.
				if(collectValue == -1){
					collectValue = 0;
					dataManager.saveRecord(context, noteId, userId, collectValue);
					dataManager.deleteByKeys(context, noteId, userId);
				}else{
					dataManager.saveRecord(context, noteId, userId, 0);
					ImageRecord record = new ImageRecord();
					record.name = userId;
					record.key = noteId;
					record.count = collectValue;
					record.cover = sessionName;
					record.image = sessionId;
					dataManager.saveExtraRecord(context, record);
					dataManager.deleteByKeys(context, noteId, userId);
					collectValue = 0;
				}
				ImageView collectImage = ((ImageView)
						collectView.findViewById(R.id.main_action_collect_image));
				collectImage.setImageResource(R.drawable.tankuang_shouchang);
				Toast.makeText(context, R.string.str_cancel_local_collect_success, Toast.LENGTH_SHORT ).show();
			}
			notifyResult();
		}else{		
			// With a network, 0 starts the remote collect and any other value the remote cancel;
			// this method itself then updates no icon and notifies no host.
			if(collectValue == 0){
				//执行收藏操作
				collectRemote(noteId);
			}else{
				//执行取消收藏操作
				cancelCollectRemote();
			}
		}
	}
}

/*
 * Activity that receives WeChat SDK callbacks and shows a bottom grid of share platforms for one
 * note. share() starts it with a NoteBean and a share type; onCreate registers the WeChat API,
 * passes the launching intent to it, sets the static noteId and shareNum from the note and builds
 * the grid. shareToWeixin loads the note image or the bundled logo and sends a page or image
 * message, while shareToQQ and shareToQzone run their work on new threads. onResp raises the
 * server share count on success, shows a toast and finishes; touches that no view handles also
 * finish it.
 */
package com.allerex.hahapicture.wxapi;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.baseactivity.BaseActivity;
import com.allerex.hahapicture.main.data.NoteBean;
import com.allerex.hahapicture.main.ui.HaHaPictureMainActivity;
import com.allerex.hahapicture.network.NetworkUtils;
import com.allerex.hahapicture.oauth.SocialConfig;
import com.allerex.hahapicture.oauth.WeiboShareManager;
import com.allerex.hahapicture.util.AsyncImageLoader2;
import com.allerex.hahapicture.util.ImageUtils;
import com.allerex.hahapicture.util.Logger;
import com.allerex.hahapicture.util.PictureStore;
import com.allerex.hahapicture.util.StorageUtils;
import com.tencent.connect.auth.QQAuth;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 第三方应用程序
 * 如果第三方要响应来自微信的请求及从微信返回第三方应用程序，则第三方需要在所在包名目录下放置一个wxapi包，并且在wxapi包下面放置一个WXEntryActivity类来接受微信终端SDK请求。
 */

public class WXEntryActivity extends BaseActivity implements
		IWXAPIEventHandler {
	/**
	 * Used both to create the WeChat API object and to register the app with it.
	 */
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";
	/**
	 * Static so it outlives this instance; set in onCreate and read by onResp when a share
	 * succeeds.
	 */
	public static String noteId;
	/**
	 * The note's share count plus one, or 0 when no note was passed.
	 */
	public static int shareNum;
	/**
	 * Byte limit for share text given to truncateToBytes, which keeps three bytes of it for the
	 * ellipsis.
	 */
	private static final int MAX_TEXT_BYTES = 512;
	/**
	 * Shared by all instances; created once by register and reused afterwards.
	 */
	private static IWXAPI wxApi;
	private final static int DEFAULT_SIZE = 200;
	/**
	 * Longest thumbnail side in pixels before scaling, and the load size for every type other than
	 * 101.
	 */
	private final static int THUMB_SIZE = 150;
	private int screenWidth = 0;

	/**
	 * Builds a transaction tag as the type followed by the current time in milliseconds, such as
	 * "img" plus the millis; with a null type only the millis are used.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type
				+ String.valueOf(System.currentTimeMillis());
	}

	/**
	 * Drops characters from the end until the default-encoding byte length is at most maxBytes -
	 * 3, then appends "...". Example: maxBytes 10 with "abcdefghij" (10 bytes) trims to "abcdefg"
	 * and returns "abcdefg...". The ellipsis is added even when nothing was removed, so "abc"
	 * becomes "abc..."; null or empty input is returned unchanged.
	 */
	public static String truncateToBytes(final String src, final int maxBytes) {
		if (!TextUtils.isEmpty(src)) {
			StringBuffer result = new StringBuffer(src);
			int length = result.length();
			while (result.toString().getBytes().length > (maxBytes - 3)) {
				result.deleteCharAt(length - 1);
				length--;
			}
			return result.toString() + "...";
		} else {
			return src;
		}

	}

	/**
	 * Copies this intent's extras onto the intent for the main activity, then closes this one.
	 */
	private void openMainActivity() {
		Intent intent = new Intent(this, HaHaPictureMainActivity.class);
		intent.putExtras(getIntent());
		context.startActivity(intent);
		finish();
	}

	/**
	 * The API object is created only on the first call, but registerApp runs on every call.
	 */
	public static void register(final Context context) {
		if (wxApi == null) {
			wxApi = WXAPIFactory.createWXAPI(context, APP_ID, false);
		}
		wxApi.registerApp(APP_ID);
	}

	/**
	 * Does nothing when NetworkUtils reports no connection; shareType is read back in onCreate,
	 * which uses 102 when it is absent.
	 */
	public static void share(final Context context, final NoteBean data,
			final int shareType) {
		if (NetworkUtils.checkConnected(context)) {
			Intent intent = new Intent(context, WXEntryActivity.class);
			intent.putExtra("noteBean", data);
			intent.putExtra("shareType", shareType);
			context.startActivity(intent);
		}
	}

	private QQAuth qqAuth;
	Tencent qzoneShare;

	/**
	 * QQAuth is created once per activity, while a fresh QQShare is built from its token on every
	 * call, before the share runnable starts on a new thread.
	 */
	void shareToQQ(final Bundle params) {
		if (qqAuth == null) {
			qqAuth = QQAuth.createInstance(SocialConfig.QQ_APP_ID,
					context);
		}
		qqShare = new QQShare(this, qqAuth.getQQToken());
		QqShareRunnable shareRunnable = new QqShareRunnable(WXEntryActivity.this, WXEntryActivity.this,
				params);
		new Thread(shareRunnable).start();
	}

	/**
	 * Each call replaces qzoneShare, and onActivityResult forwards results only to the latest
	 * instance.
	 */
	void shareToQzone(final Bundle params) {
		qzoneShare = Tencent.createInstance(SocialConfig.QQ_APP_ID, context);
		QzoneShareRunnable shareRunnable = new QzoneShareRunnable(WXEntryActivity.this,
				WXEntryActivity.this, params);
		new Thread(shareRunnable).start();
	}

	/**
	 * Starts a ShareCountThread for the given note id and returns without waiting for it.
	 */
	void updateShareCount(String noteId) {
		ShareCountThread thread = new ShareCountThread(WXEntryActivity.this, noteId);
		thread.start();
	}

	/**
	 * Left empty; grid taps go through ShareItemClickListener.
	 */
	@Override
	public void onClickEvent(View v) {
	}

	/**
	 * Read from the intent in onCreate; picks the branch in shareToWeixin and how the thumbnails
	 * are built.
	 */
	int contentType = 0;
	/**
	 * Created in onCreate; loads the note image and answers whether its file is already cached.
	 */
	AsyncImageLoader2 imageCache;
	NoteBean note;
	/**
	 * Set to this activity in onCreate and used for dialogs, toasts and resource lookups.
	 */
	Context context;
	/**
	 * Shown while the note image loads; dismissed here only when the bitmap comes back at once.
	 */
	ProgressDialog progressDialog;

	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// Screen width in pixels, used as both load dimensions for image shares.
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		// 加载app
		register(context);
		// handleIntent runs before noteId is reset below. A WeChat reply handled here
		// therefore still sees the note id from the share that started it.
		wxApi.handleIntent(getIntent(), this);
		// 加载数据
		note = getIntent().getParcelableExtra("noteBean");
		// Both statics are reset on every launch, so a launch without a note does not keep the
		// previous note's id and count.
		noteId = null;
		shareNum= 0;
		if(note!=null){
			noteId = note.getNoteId();
			// Requires the note's share count to be non-null, since intValue unboxes it.
			shareNum = note.getShareNum().intValue() + 1;
		}
		
		// 101: 图片, 102: 网页, 103: 应用
		contentType = getIntent().getIntExtra("shareType",
				102);
		// Each activity gets its own loader instance.
		imageCache = new AsyncImageLoader2();
		// 初始化界面
		LinearLayout layout = (LinearLayout) android.view.View.inflate(context,
				R.layout.share_alert, null);
		// Icon names and labels come from two string arrays that ShareAdapter reads by the same
		// index, so their order must match.
		GridView listView = (GridView) layout.findViewById(R.id.content_list);
		String[] names = context.getResources().getStringArray(
				R.array.share_plats_icon);
		String[] values = context.getResources().getStringArray(
				R.array.share_plats_name);
		ShareAdapter adapter = new ShareAdapter(context, names, values);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ShareItemClickListener(
				WXEntryActivity.this));
		layout.setMinimumWidth(10000);
		// 设置布局属性
		WindowManager.LayoutParams wl = this.getWindow().getAttributes();
		wl.x = 0; // x小于0左移，大于0右移（主要）
		wl.y = -1000; // y小于0上移，大于0下移
		// Anchors the window to the bottom edge of the screen.
		wl.gravity = Gravity.BOTTOM;
		// Pushes the edited attributes back to the window before the content is set.
		this.onWindowAttributesChanged(wl);

		setContentView(layout);
	}

	/**
	 * Stores the new intent so later getIntent calls see it, then hands it to the WeChat API,
	 * which can call onReq or onResp.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	/**
	 * Request type 3 opens the main activity with this intent's extras, type 4 is only logged, and
	 * the activity finishes after every request.
	 */
	@Override
	public void onReq(BaseReq req) {
		Logger.debug(true, "share", "微信BaseReq:" + req.getType());
		switch (req.getType()) {
		case 3:// ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX
			openMainActivity();
			Logger.debug(true, "share",
					"ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX");
			break;
		case 4:// ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX
			Logger.debug(true, "share",
					"ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX");
			break;
		}
		finish();
	}

	/**
	 * Only ERR_OK raises the share count, using the static noteId; each outcome shows a toast and
	 * closes the activity.
	 */
	@Override
	public void onResp(BaseResp resp) {
		String result;
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			// 分享成功的时候去服务器增加分享的次数
			updateShareCount(noteId);
			Log.i("717", "noteid is::" + noteId);
			result = "亲，分享成功了";
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = "取消分享";
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = "认证失败";
			break;
		default:
			result = "errcode_unknown";
			break;
		}
		Toast.makeText(this, result, Toast.LENGTH_LONG).show();
		finish();

	}

	/**
	 * contentType 103 shares the app page with the bundled logo. Otherwise the note image is loaded
	 * at screen width for 101, or at THUMB_SIZE for other types. If the bitmap comes back at once
	 * it is shared here; if not, sharing is left to ShareBitmapCallback.
	 */
	public void shareToWeixin(final int type) {
		if (contentType == 103) {
			AssetManager assetManager = getAssets();
			InputStream is = null;
			Bitmap bmp = null;
			String content = getString(R.string.shareApp);
			try {
				is = assetManager.open("app_logo72.png");
				bmp = BitmapFactory.decodeStream(is);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				PictureStore.closeQuietly(is);
			}
			String apkUrl = getString(R.string.apkurl);
			// The title is the share text plus the download link, cut to MAX_TEXT_BYTES; the
			// description is empty and the link is the page address.
			sendWebPageToWeixin(type, bmp, truncateToBytes(
					getString(R.string.apksharecontent) + apkUrl,
					MAX_TEXT_BYTES), "", apkUrl);
		} else {

			
			String shareImg = getString(R.string.shareImg);
			
			String shareContent, shareUrl;
			// Requires a note, which is set only when the launching intent carried a noteBean.
			shareContent = truncateToBytes(note.getContent(),
					MAX_TEXT_BYTES);
			shareUrl = "http://www.share.example/mobile/share/"
					+ note.getNoteId();
			progressDialog = ProgressDialog.show(context, "提示", "加载中...");
			// Example: on a 1080-pixel-wide screen, type 101 asks for 1080x1080 and any other type
			// for 150x150.
			int targetSize = (contentType == 101) ?screenWidth :THUMB_SIZE;
			String imageUrl =note.getBigPic(); 
			
			// When null comes back, the progress dialog stays up; only this immediate path
			// dismisses it.
			Bitmap bitmap = imageCache.loadBitmapAsync(context, imageUrl, targetSize, targetSize, new ShareBitmapCallback(this, type, shareContent, shareImg, shareUrl));
			if(bitmap != null){
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				switch (contentType) {
				case 101:
					System.err.println(bitmap.getHeight() + "  " + bitmap.getWidth());
					sendImageToWeixin(type, bitmap, note.getBigPic());
					break;
				case 102:
					// Empty note text falls back to the shareImg string as the page title.
					if (TextUtils.isEmpty(shareContent)) {
						shareContent = shareImg;
					}
					sendWebPageToWeixin(type, bitmap, shareContent, null, shareUrl);
					break;
				// Any other type sends nothing and leaves the activity open.
				default:
					break;
				}
			}
		}
	}

	/**
	 * 分享缓存中的图片
	 * 
	 * @param type
	 * @param bmpPhoto
	 * @param imageUrl
	 */
	public void sendImageToWeixin(final int type, Bitmap bmpPhoto,
			final String imageUrl) {
		WXImageObject imageObject = new WXImageObject();
		// The image is sent by file path, so it must already be in the cache; otherwise a toast
		// shows and the activity closes without sending.
		if (!imageCache.isCached(context, note.getBigPic())) {
			Toast.makeText(context, "图片不存在", Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		File imageFile = StorageUtils.getCacheFile(context,
				imageCache.buildCacheName(note.getBigPic()));
		imageObject.setImagePath(imageFile.getPath());
		WXMediaMessage mediaMessage = new WXMediaMessage();
		mediaMessage.mediaObject = imageObject;

		// 处理缩略图
		if (contentType == 103) {
			// App shares compress the bitmap as it is, without the size check.
			mediaMessage.thumbData = ImageUtils.toCompressedBytes(bmpPhoto, 32,
					true, false);
		}else {
			int height = bmpPhoto.getHeight();
			int width = bmpPhoto.getWidth();
			// A bitmap larger than THUMB_SIZE on either side is divided by the rounded ratio of
			// its longer side to THUMB_SIZE. Example: 1080 wide by 720 high gives round(1080/150)
			// = 7, so the thumbnail is 150 wide and 720/7 = 102 high.
			if (height > THUMB_SIZE || width > THUMB_SIZE) {
				boolean isHeight = bmpPhoto.getHeight() > bmpPhoto.getWidth() ? true :false;
				float moreSize = (isHeight) ?(float) bmpPhoto.getHeight() : (float) bmpPhoto.getWidth();
				int inSimpleSize = Math.round(moreSize / THUMB_SIZE);
				int highSize = (isHeight) ?THUMB_SIZE : height / inSimpleSize;
				int widthSize = (isHeight) ? width / inSimpleSize : THUMB_SIZE;
				
				bmpPhoto = Bitmap.createScaledBitmap(bmpPhoto, widthSize, highSize, true);
				mediaMessage.thumbData = ImageUtils.toCompressedBytes(bmpPhoto, 32,
						true, true);
			}else {
				mediaMessage.thumbData = ImageUtils.toCompressedBytes(bmpPhoto, 32,
						true, true);
			}

		}

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("img");
		req.message = mediaMessage;
		// A type of 0 sends to a chat session; any other value posts to the timeline.
		req.scene = type == 0 ? SendMessageToWX.Req.WXSceneSession
				: SendMessageToWX.Req.WXSceneTimeline;
		wxApi.sendReq(req);
		// Closes right after sending; WeChat's reply arrives later through handleIntent and
		// onResp.
		finish();
	}

	/**
	 * 分享网页
	 * 
	 * @param type
	 * @param bmpPhoto
	 * @param shareTitle
	 * @param shareContent
	 * @param shareUrl
	 */
	public void sendWebPageToWeixin(final int type, Bitmap bmpPhoto,
			final String shareTitle, final String shareContent,
			final String shareUrl) {

		WXMediaMessage mediaMessage = new WXMediaMessage();
		mediaMessage.title = shareTitle;
		WXWebpageObject pageObject = new WXWebpageObject();
		pageObject.webpageUrl = shareUrl;
		mediaMessage.mediaObject = pageObject;
		mediaMessage.description = shareContent;
		// 处理缩略图
		if (contentType == 103) {
			mediaMessage.thumbData = ImageUtils.toCompressedBytes(bmpPhoto, 32,
					true, false);
		} else {
			int height = bmpPhoto.getHeight();
			int width = bmpPhoto.getWidth();
			// Same scaling as for images. Example: 600 wide by 900 high gives round(900/150) = 6,
			// so the thumbnail is 100 wide and 150 high.
			if (height > THUMB_SIZE || width > THUMB_SIZE) {
				boolean isHeight = bmpPhoto.getHeight() > bmpPhoto.getWidth() ? true :false;
				float moreSize = (isHeight) ?(float) bmpPhoto.getHeight() : (float) bmpPhoto.getWidth();// 这里将int类型转成float类型,防止强制装换将小数位抹去,导致精度问题
				int inSimpleSize = Math.round(moreSize / THUMB_SIZE);
				int highSize = (isHeight) ?THUMB_SIZE : height / inSimpleSize;
				int widthSize = (isHeight) ? width / inSimpleSize : THUMB_SIZE;
				
				bmpPhoto = Bitmap.createScaledBitmap(bmpPhoto, widthSize, highSize, true);
				mediaMessage.thumbData = ImageUtils.toCompressedBytes(bmpPhoto, 32,
						true, true);
			}else {
				mediaMessage.thumbData = ImageUtils.toCompressedBytes(bmpPhoto, 32,
						true, true);
			}

		}

		SendMessageToWX.Req req2 = new SendMessageToWX.Req();
		req2.transaction = buildTransaction("imgtext");
		req2.message = mediaMessage;
		req2.scene = type == 0 ? SendMessageToWX.Req.WXSceneSession
				: SendMessageToWX.Req.WXSceneTimeline;
		wxApi.sendReq(req2);
		finish();
	}

	/**
	 * 检查微信是否已安装，以及版本是否支持
	 * 
	 * @param checkWXApiSupported
	 * @return
	 */
	public boolean canShareToWeixin(final boolean checkWXApiSupported) {
		// The installed check always runs, and the API-support check only when requested; each
		// failure shows a toast and returns false.
		if (!wxApi.isWXAppInstalled()) {
			Toast.makeText(this, "您尚未安装微信！", Toast.LENGTH_LONG).show();
            return false;
		} else if (checkWXApiSupported) {
			if (!wxApi.isWXAppSupportAPI()) {
				Toast.makeText(this, "微信版本太低！", Toast.LENGTH_LONG).show();
                return false;
			}
		}
		return true;
	}

	/**
	 * Results go to the Weibo manager first and then to Qzone.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		WeiboShareManager.getInstance(this).onActivityResult(requestCode,
				resultCode, data);
		// qzoneShare exists only after shareToQzone has run.
		if (qzoneShare != null)
			qzoneShare.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Replaced on each shareToQQ call.
	 */
	QQShare qqShare;

	/**
	 * Touches that no view consumes, such as those outside the grid, close the activity.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}
}

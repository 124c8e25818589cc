/*
 * Handles a tap in the share menu by list position: 0 Weibo, 1 and 2 WeChat through
 * shareToWeixin(0) and shareToWeixin(1), 3 QQ and 4 Qzone; any other position does nothing. Each
 * branch logs an analytics event and builds content from activity.note according to
 * activity.contentType, where 101 is shared as an image, 102 as an image with a title and link,
 * and 103 as the app itself. Weibo receives a text string, while QQ and Qzone receive a Bundle of
 * SDK keys. When a needed cached image is missing, a toast is shown and the activity finishes
 * without sharing.
 */
package com.allerex.hahapicture.wxapi;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Toast;

import com.analytics.agent.Analytics;
import com.allerex.hahapicture.R;
import com.allerex.hahapicture.oauth.WeiboShareManager;
import com.allerex.hahapicture.util.ImageUtils;
import com.allerex.hahapicture.util.PictureStore;

import java.io.File;
import java.util.ArrayList;

class ShareItemClickListener implements OnItemClickListener {
	final WXEntryActivity activity;
	ShareItemClickListener(WXEntryActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Reused across branches: it holds share text for Weibo, and a local image path or a title
		// for QQ and Qzone.
		String wendaStr = null;
		switch (position) {
		case 0:
			Analytics.onEvent(activity.context, "shares", activity.context
					.getString(R.string.share_sina), 1);
			// For 102, the text is the note's share link, with the title appended after a space
			// when the title is non-empty.
			if (activity.contentType == 102) {
				if (TextUtils.isEmpty(activity.note.getTitle()))
					wendaStr = "http://www.funpics.example/mobile/share/"
							+ activity.note.getId();
				else
					wendaStr = "http://www.funpics.example/mobile/share/"
							+ activity.note.getId() + " " + activity.note.getTitle();
			} else if (activity.contentType == 101) {
				// A GIF note is looked up in the cache by its original URL, and any other note by
				// its image URL. A miss stops the Weibo share.
				boolean isGif = activity.note.getOriginalUrl().endsWith(".gif");
				if (!activity.imageCache.isCached(activity.context,
						isGif ? activity.note.getOriginalUrl()		: activity.note.getImageUrl())) {
					Toast.makeText(activity.context, R.string.shareImgNOExit, Toast.LENGTH_LONG)
							.show();
					activity.finish();
					// Leaves the switch before WeiboShareManager is reached, so nothing is shared.
					break;
				}
				wendaStr = "http://www.funpics.example/mobile/share/"
						+ activity.note.getId();
			} else if(activity.contentType == 103) {
				wendaStr = activity.getString(R.string.apksharecontent)+activity.getString(R.string.apkurl);
			} else {
				// Other content types get the bare share link whether or not a title is set.
				if (TextUtils.isEmpty(activity.note.getTitle()))
					wendaStr = "http://www.funpics.example/mobile/share/"
							+ activity.note.getId();
				else
					wendaStr = "http://www.funpics.example/mobile/share/"
							+ activity.note.getId();
			}
			// Reached for every contentType except a 101 note whose image is not cached.
			WeiboShareManager.getInstance(activity.context).share(activity.context, wendaStr,
					null, null, activity.note, true, activity.contentType, 0);
			break;
		case 1:
			// The share is gated on canShareToWeixin, but the analytics event below is logged
			// either way.
			if (activity.canShareToWeixin(false)) {
				activity.shareToWeixin(0);
			}
			Analytics.onEvent(activity.context, "shares", activity.context
					.getString(R.string.share_weixin), 1);
			break;
		case 2:
			// Same as position 1 but with true and 1. Here too the event is logged whether or not
			// the check passes.
			if (activity.canShareToWeixin(true)) {
				activity.shareToWeixin(1);
			}
			Analytics.onEvent(activity.context, "shares", activity.context
					.getString(R.string.share_pengyouquan), 1);
			break;
		case 3:
			Analytics.onEvent(activity.context, "shares", activity.context
					.getString(R.string.share_qq), 1);
			Bundle bundleqq = new Bundle();
			
			// The app share uses req_type 1. Its title is the share text followed by the app URL,
			// and its local image is the icon written out from R.drawable.app_logo.
			if(activity.contentType == 103) {//分享app应用
				String shareTitle = activity.getString(R.string.apksharecontent);
				String icon 	  = ImageUtils.saveIconToFile(activity.context, R.drawable.app_logo);
				activity.getString(R.string.shareApp);
				String targetUrl  = activity.getString(R.string.apkurl);
				bundleqq.putString("title", shareTitle + targetUrl);
				bundleqq.putString("targetUrl", targetUrl);
				bundleqq.putString("summary", " ");
				bundleqq.putInt("req_type", 1);
				bundleqq.putString("imageLocalUrl", icon);
			} else {
				activity.note.getImageUrl();
				activity.getString(R.string.shareImg);
				String url = "http://www.funpics.example/mobile/share/" + activity.note.getId();
				// A 101 note is sent as the cached file's local path with req_type 5; no title or
				// targetUrl is added.
				if (activity.contentType == 101) {//图片分享
					if (activity.imageCache.isCached(activity.context, activity.note.getImageUrl())) {
						File imgFile = PictureStore.getCacheFile(activity.context, activity.imageCache
								.buildCacheName(activity.note.getImageUrl()));
						wendaStr=imgFile.getPath();
						bundleqq.putString(
								"imageLocalUrl", wendaStr);
						bundleqq.putInt("req_type",
								5);
					} else {
						Toast.makeText(activity.context, "图片不存在", Toast.LENGTH_LONG).show();
						activity.finish();
						// break exits the whole switch, so shareToQQ is never called for a missing
						// image.
						break;
					}
				} else if (activity.contentType == 102) {//图文
					// A 102 note sends its title, or the default title when the title is empty,
					// with the share link as targetUrl. It also requires the cached image file.
					if (TextUtils.isEmpty(activity.note.getTitle())) {
						wendaStr = activity.context.getString(R.string.share_default_title);
					} else {
						wendaStr = activity.note.getTitle();
					}
					bundleqq.putString("title", wendaStr);
					bundleqq.putString("targetUrl", url);
					bundleqq.putString("summary", " ");
					bundleqq.putInt("req_type",
							1);
					if (activity.imageCache.isCached(activity.context, activity.note.getImageUrl())) {
						File imgFile = PictureStore.getCacheFile(activity.context, activity.imageCache
								.buildCacheName(activity.note.getImageUrl()));
						wendaStr = imgFile.getPath();
						bundleqq.putString(
								"imageLocalUrl", wendaStr);
					} else {
						Toast.makeText(activity.context, "图片不存在", Toast.LENGTH_LONG).show();
						activity.finish();
						break;
					}
				}
				
			}
			// Every QQ branch that gets this far receives the app name and cflag 0. A contentType
			// outside 101 to 103 arrives with only these two keys.
			bundleqq.putString("appName", activity.context
					.getString(R.string.app_name));
			bundleqq.putInt("cflag", 0x00);

			activity.shareToQQ(bundleqq);
			break;
		case 4:
			Analytics.onEvent(activity.context, "shares", activity.context
					.getString(R.string.share_qzone), 1);
			Bundle bundleqzone = new Bundle();
			// Mirrors the QQ app share, but imageUrl is a one-element list holding a remote logo
			// instead of a local icon.
			if(activity.contentType == 103) {
				String shareTitle = activity.getString(R.string.apksharecontent);
				activity.getString(R.string.shareApp);
				String targetUrl  = activity.getString(R.string.apkurl);
				bundleqzone.putString("title", shareTitle + targetUrl);
				bundleqzone.putString("targetUrl", targetUrl);
				bundleqzone.putString("summary", " ");
				bundleqzone.putInt("req_type", 1);  
				ArrayList<String> imageUrls = new ArrayList<String>();
				imageUrls.add("http://funpics.example/misc/app_logo72.png");
				bundleqzone.putStringArrayList("imageUrl", imageUrls); 
			} else {
				String imageUrl = activity.note.getImageUrl();
				activity.getString(R.string.shareImg);
				String url = "http://www.funpics.example/mobile/share/" + activity.note.getId();
				// As for QQ, an image note shares the cached file path with req_type 5 and is
				// dropped with a toast when the image is not cached.
				if (activity.contentType == 101) {
					if (activity.imageCache.isCached(activity.context, activity.note.getImageUrl())) {
						wendaStr=PictureStore
								.getCacheFile(activity.context,
										activity.imageCache.buildCacheName(activity.note.getImageUrl()))
								.getPath();
						bundleqzone.putString(
								"imageLocalUrl", wendaStr);
						bundleqzone.putInt("req_type",
								5);
					} else {
						Toast.makeText(activity.context, "图片不存在", Toast.LENGTH_LONG).show();
						activity.finish();
						break;
					}
				} else if (activity.contentType == 102) {
					// A 102 note passes its remote image URL in a one-element list, so no cache
					// check is made here.
					if (TextUtils.isEmpty(activity.note.getTitle())) {
						wendaStr = activity.context.getString(R.string.share_default_title);
					} else {
						wendaStr = activity.note.getTitle();
					}
					bundleqzone.putString("title",
							wendaStr);
					bundleqzone.putString("targetUrl", url);
					bundleqzone.putString("summary", " ");
					bundleqzone.putInt("req_type", 1);  
					ArrayList<String> imageUrls = new ArrayList<String>();
					imageUrls.add(imageUrl);
					bundleqzone.putStringArrayList("imageUrl", imageUrls); 
				}
			}
			bundleqzone.putString("appName", activity.context
					.getString(R.string.app_name));
			bundleqzone.putInt("cflag", 0x00);
			// The activity is finished straight after the hand-off, whereas QQ shares leave
			// finishing to QqShareListener.
			activity.shareToQzone(bundleqzone);
			activity.finish();

			break;
		}
	}
}

/*
 * Shows a five-page swipe guide on first run, or skips straight to the launch ad when the
 * "isFirstRun" extra is false. Leaving the guide by the enter button or the back key records the
 * first run as done and calls showSplashAd. That method reads the stored ad JSON, takes the first
 * ad, and loads its image with WelcomeImageCallback only while the ad's title, parsed as a date,
 * is still in the future; otherwise, or on any error, it opens the main page and finishes.
 */
package com.allerex.hahapicture.main.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.baseactivity.BaseActivity;
import com.allerex.hahapicture.util.AppPrefs;
import com.allerex.hahapicture.util.AsyncImageLoader3;
import com.allerex.hahapicture.util.PictureStore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 引导页面
 *
 */
public class WelcomeActivity extends BaseActivity {

	/**
	 * Must match the drawables welcome0 to welcome4 that onCreate looks up by name.
	 */
	private static final int PAGE_COUNT = 5;
	private ViewPager viewPager; // android-support-v4中的滑动组件

	Context context;
	RadioGroup pageGroup;
	Button enterButton;
	int currentPage = 0;
	
	private int lastPosition;
	
	private AsyncImageLoader3 imageLoader;
	private int screenWidth, screenHeight;

	public static com.allerex.hahapicture.main.data.KeyValue parseFirstAd (String adJson) {
		// Null or empty JSON means no ad.
		if (TextUtils.isEmpty(adJson)) {
			return null;
		}
		JSONArray array;
		try {
			array = new JSONArray(adJson);
			// Only the first element is read; an empty array or a JSON null there returns null, as
			// does a JSONException.
			if (array != null && array.length() > 0
					&& !array.isNull(0)) {
				JSONObject obj = array.getJSONObject(0);
				com.allerex.hahapicture.main.data.KeyValue info = new com.allerex.hahapicture.main.data.KeyValue();
				// value holds the big_image string and key the title, which showSplashAd reads as
				// the expiry date.
				info.value = obj.getString("big_image");
				info.key = obj.getString("title");
				return info;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * 判断广告是否有效，若广告有效则载入图片显示，
	 * 否则跳转到首页。
	 */
	public void showSplashAd () {
		String adJson = AppPrefs.getLoadingData(context);
		com.allerex.hahapicture.main.data.KeyValue info = parseFirstAd(adJson);
		if (info != null) {
			try {
				Date date = null;
				if (info.key != null) {
					// A title with a colon is read with a time of day; one without is read as a
					// day only, which expires at the start of that day in the default time zone.
					if (info.key.contains(":")) {
						date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(info.key);
					} else {
						date = new SimpleDateFormat("yyyy-MM-dd").parse(info.key);
					}
				}
				long dueTime = date.getTime();
				long currentTime = System.currentTimeMillis();
				// The ad is shown only if now is before the expiry and an image is set; an expired
				// ad or an empty image goes to the main page.
				if (currentTime < dueTime && !TextUtils.isEmpty(info.value)) { // 广告有效期
					imageLoader.loadImage(context, info.value, screenWidth,
							screenHeight, new WelcomeImageCallback(WelcomeActivity.this, info));
				} else {
					PictureStore.openActivity(context, HaHaPictureMainActivity.class);
					finish();
				}
			} catch (Exception ex) {
				// Any failure, including an unparsable date, falls back to opening the main page.
				ex.printStackTrace();
				PictureStore.openActivity(context, HaHaPictureMainActivity.class);
				finish();
			}
		} else {
			PictureStore.openActivity(context, HaHaPictureMainActivity.class);
			finish();
		}
	}

	/**
	 * 完成首次启动程序后，设置标志位，调用显示开机广告。
	 */
	public void finishFirstRun () {
		// Records the first run as done before the ad check runs.
		AppPrefs.markFirstRunDone(context, Boolean.valueOf(false));
		showSplashAd();
	}

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 将状态栏隐藏
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// context, imageLoader and the screen size are set before either branch because
		// showSplashAd uses all three.
		context = this;
		
		imageLoader = new AsyncImageLoader3();
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		
		// A missing extra counts as a first run.
		boolean isFirstRun = getIntent().getBooleanExtra("isFirstRun", true);
		
		// Not a first run: no layout is set and the ad check runs at once.
		if(!isFirstRun){
			showSplashAd();
		}else {
			setContentView(R.layout.welcome_main);
			// Margins scale with screen height against a 640-pixel baseline: on a 1280-pixel-high
			// screen scale is 2.0, giving 268 for the page group and 88 for the button.
			float scale6_5 = screenHeight * 1.0f / 640;
			int pageGroupBottomMargin = (int) (134 * scale6_5);
			int enterButtonBottomMargin = (int) (44 * scale6_5);
			pageGroup = (RadioGroup) findViewById(R.id.welcome_page_group);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pageGroup.getLayoutParams();	
			layoutParams.bottomMargin = pageGroupBottomMargin;
			
			viewPager = (ViewPager) findViewById(R.id.viewFlipper);

			enterButton = (Button) findViewById(R.id.btn_goMainPage);

			enterButton.setOnClickListener(this);
			
			// The enter button starts hidden; nothing in this method makes it visible.
			enterButton.setVisibility(View.INVISIBLE);
			
			RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) enterButton.getLayoutParams();	
			layoutParams1.bottomMargin = enterButtonBottomMargin;

			/**
			 * 将要分页显示的View装入数组中
			 */
			List<View> pageViews = new ArrayList<View>();

			for (int i = 0; i < PAGE_COUNT; i++) {
				ImageView view = new ImageView(this);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT);
				view.setLayoutParams(params);
				
				// Looks up welcome0 to welcome4 by name; getIdentifier returns 0 for a missing
				// name.
				int resId = getResources().getIdentifier("welcome"+i, "drawable",
						getPackageName());
				view.setBackgroundResource(resId);

				pageViews.add(view);
			}

			/**
			 * 建立Adapter装入数据
			 */
			WelcomePagerAdapter viewPageAdapter = new WelcomePagerAdapter(this,
					pageViews);
			viewPager.setAdapter(viewPageAdapter);
			viewPager.setOnPageChangeListener(new WelcomePageChangeListener(this));
		}
	}

	@Override
	public boolean onKeyDown (int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finishFirstRun();
			// Returns false without calling the superclass, so the back key's default handling is
			// skipped and leaving the page is left to finishFirstRun.
			return false;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onClickEvent (View view) {
		switch (view.getId()) {
		case R.id.btn_goMainPage:
			finishFirstRun();
			break;
		}
	}
}

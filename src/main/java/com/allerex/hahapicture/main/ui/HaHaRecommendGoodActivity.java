/*
 * Shows a web page in a WebView under a title bar, taking the URL and title from the launching
 * intent and falling back to a default page and a string resource when either is empty. onCreate
 * reads both extras before initViews, which uses them at once. Back, from the title button or the
 * hardware key, walks the WebView history and closes the screen when no history is left. Links
 * that start a download are handed to another app. The screen finishes itself whenever it stops,
 * and onDestroy releases the WebView.
 */
package com.allerex.hahapicture.main.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.baseactivity.BaseActivity;

public class HaHaRecommendGoodActivity extends BaseActivity implements DownloadListener {
	
	private static final String TAG = HaHaRecommendGoodActivity.class.getSimpleName();

	private TextView titleView;
    private TextView actionView;
    ProgressBar progressBar;
    private WebView webView;
	private String title;
    private String url;
    
	
	private void initViews(){
		titleView = (TextView) findViewById(R.id.sui_common_title_text);
		titleView.setText(TextUtils.isEmpty(title) ? getString(R.string.str_setting_good_recommend) : title);
		findViewById(R.id.BTN_TITLE_back).setOnClickListener(this);
		actionView = (TextView) findViewById(R.id.BTN_TITLE_action);
		actionView.setVisibility(View.GONE);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		webView = (WebView) findViewById(R.id.webrecommend);
    	WebSettings webSettings = webView.getSettings();
     	webSettings.setJavaScriptEnabled(true);
     	// Registering this activity as the download listener routes download links to
     	// onDownloadStart.
     	webView.setDownloadListener(this);

     	webView.setWebViewClient(new RecommendWebViewClient(this));
		webView.loadUrl(TextUtils.isEmpty(url) ? "http://www.start-page.example/" : url);
	}
	
	@Override
	public void onClickEvent(View v) {
		switch(v.getId()){
		case R.id.BTN_TITLE_back:
			String url = webView.getUrl();
			// The service and about pages close the screen instead of navigating back
			if (!TextUtils.isEmpty(url) && (url.endsWith("service") ||
					url.endsWith("about"))) {
				finish();
			} else if (webView != null && webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.haha_base_recommend_good);
		url = getIntent().getStringExtra("webUrl");
		title = getIntent().getStringExtra("title");
		initViews();
	}
	
	/**
	 * Finishing on every stop removes the screen from the back stack whenever it leaves the
	 * foreground, including when onDownloadStart opens another app.
	 */
	protected void onStop() {
		finish();
		super.onStop();
	}
	
	protected void onDestroy() {
		super.onDestroy();
		// clearCache(false) drops only the in-memory cache and keeps cached files on disk, before
		// the WebView is destroyed.
		webView.clearCache(false);
		webView.destroy();
		webView = null;
		System.gc();
	}

	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		// Only the URL is used: the system picks an app that handles ACTION_VIEW for it, and the
		// user agent, disposition, type and length are ignored.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

    /**
     * Returns true when back closes the screen or steps back in history; any other key, and back
     * with no history, goes to the superclass handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	
    	if(keyCode == KeyEvent.KEYCODE_BACK) {
    		String url = webView.getUrl();
        	if (!TextUtils.isEmpty(url) && (url.endsWith("service") || 
        			url.endsWith("about"))) {
        		finish();
                return true;
            } else {
                if(webView != null && webView.canGoBack()) {
                	webView.goBack();
                    return true;
                }
            }
    	}
    	return super.onKeyDown(keyCode, event);
    }
}

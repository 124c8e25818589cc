/*
 * Drives the recommendation page's WebView. It shows the activity's progress bar while a page
 * loads and hides it when loading ends. It also swaps failed service or about pages for bundled
 * asset copies and handles every link click itself.
 */
package com.allerex.hahapicture.main.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.util.List;

class RecommendWebViewClient extends WebViewClient {

	final HaHaRecommendGoodActivity activity;
	
	RecommendWebViewClient(HaHaRecommendGoodActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void onPageFinished(WebView view, String url) {
		activity.progressBar.setVisibility(View.GONE);
        super.onPageFinished(view, url);
    }
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		activity.progressBar.setVisibility(View.VISIBLE);
		super.onPageStarted(view, url, favicon);
	}
	
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Only failing addresses ending in "service" or "about" are replaced by the matching asset
        // file; any other error goes to the default handling.
        if (failingUrl.endsWith("service")) {
            //加载service文件
            view.loadUrl("file:///android_asset/service");
        }
        else if (failingUrl.endsWith("about")) {
            //加载about文件
            view.loadUrl("file:///android_asset/about");
        }
        else super.onReceivedError(view, errorCode, description, failingUrl);
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The two local asset pages match here and nothing is loaded, but true is still returned,
        // so clicking them has no effect.
        if (url.equals("file:///android_asset/protocol.html")) {
        } else if (url.equals("file:///android_asset/about.html")) {
        } else if (url.indexOf("mailto") != -1) {
            // 构建发送邮件的intent
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            Uri data = Uri.parse(url);
            intent.setData(data);
            // 获得可以发送邮件的app
            PackageManager package_manager = activity.getPackageManager();
            // Asks which apps accept this mailto intent. Starting it with no match would throw, so
            // an empty list shows a toast saying no mail app is installed.
            List<ResolveInfo> activities = package_manager.queryIntentActivities(intent, 0);

            if (activities != null && activities.size() != 0) {
                // 如果发送邮件的app存在，开启intent
                activity.startActivity(intent);
            } else {
                // 如果没有发送邮件的app，提示
                Toast.makeText(activity, "你手机没有安装邮箱应用", Toast.LENGTH_LONG).show();
            }
        } else view.loadUrl(url);
        // Returning true marks every URL as handled here, so ordinary links load in this same
        // view.
        return true;
	}

}

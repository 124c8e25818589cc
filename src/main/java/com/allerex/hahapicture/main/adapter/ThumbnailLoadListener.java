/*
 * Load callbacks that keep one PersonCenterAdapter2 row in one of three states: loading, image or
 * failure. The constructor copies the MixedItemHolder views into fields. Each callback then checks
 * adapter.listView for views tagged "img_" and "prg_" plus the path, and changes the captured
 * views only when both exist.
 */
package com.allerex.hahapicture.main.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allerex.hahapicture.util.LoadCallback;

/**
 * Progress callbacks for one list row's thumbnail. The holder's own views are bound by role:
 * successLayout holds the image, doingLayout the progress bar, failLayout the failure view.
 */
class ThumbnailLoadListener implements LoadCallback {
	private final RelativeLayout imageContainer;

	private final ImageView imageView;

	private final RelativeLayout loadingLayout;
	private final ProgressBar progressBar;
	private final ImageView placeholderView;

	private final RelativeLayout failLayout;
	private final ImageView failIcon;
	private final TextView failText;
	final PersonCenterAdapter2 adapter;
	final MixedItemHolder holder;

	ThumbnailLoadListener(final PersonCenterAdapter2 outer,
			final MixedItemHolder holder) {
		this.adapter=outer;
		this.holder=holder;
		this.imageContainer = holder.successLayout;
		this.imageView = holder.pictureImage;

		this.loadingLayout = holder.doingLayout;
		this.progressBar = holder.progressBar;
		this.placeholderView = holder.hintImage;

		this.failLayout = holder.failLayout;
		this.failIcon = holder.failImage;
		this.failText = holder.failText;
	}
	
	@Override
	public void onProgress(final int progress, final String path) {
		// The two lookups only gate the update; if either tag is missing from the list, the
		// callback does nothing.
		ImageView iv = (ImageView) adapter.listView
				.findViewWithTag("img_" + path);

		ProgressBar pb = (ProgressBar) adapter.listView
				.findViewWithTag("prg_" + path);
		if (iv != null && pb != null) {
			// Every progress report forces the loading view, so a row showing failure switches
			// back on a retry.
			loadingLayout.setVisibility(View.VISIBLE);
			failLayout.setVisibility(View.GONE);
			imageContainer.setVisibility(View.GONE);
			progressBar.setProgress(progress);
		}

	}

	@Override
	public void onLoaded(Drawable bm, String path) {
		ImageView iv = (ImageView) adapter.listView
				.findViewWithTag("img_" + path);

		ProgressBar pb = (ProgressBar) adapter.listView
				.findViewWithTag("prg_" + path);
		if (iv != null && pb != null) {

			// Success hides progress and failure and sets the drawable; null shows the failure
			// view with its icon and text.
			if (bm != null) {
				loadingLayout.setVisibility(View.GONE);
				failLayout.setVisibility(View.GONE);
				imageContainer.setVisibility(View.VISIBLE);
				imageView.setImageDrawable(bm);
				imageView.setVisibility(View.VISIBLE);
			} else {
				// 下载失败，显示重新点击视图
				loadingLayout.setVisibility(View.GONE);
				imageContainer.setVisibility(View.GONE);

				failLayout.setVisibility(View.VISIBLE);
				failIcon.setVisibility(View.VISIBLE);

				failText.setVisibility(View.VISIBLE);
			}
		}

	}

	@Override
	public void onError(int total, String path) {
		ImageView iv = (ImageView) adapter.listView
				.findViewWithTag("img_" + path);

		ProgressBar pb = (ProgressBar) adapter.listView
				.findViewWithTag("prg_" + path);
		if (iv != null && pb != null) {

			// Loading is shown first, and then total picks the end state. 0 shows the failure
			// view; any other value keeps loading with the bar at 0 of total, for example 0 of
			// 1024.
			loadingLayout.setVisibility(View.VISIBLE);
			imageContainer.setVisibility(View.GONE);
			failLayout.setVisibility(View.GONE);

			if (total == 0) {
				loadingLayout.setVisibility(View.GONE);
				failLayout.setVisibility(View.VISIBLE);
			} else {
				progressBar.setProgress(0);
				progressBar.setMax(total);
			}

		}
	}

	@Override
	public void onTotal(int total, String path) {
		ImageView iv = (ImageView) adapter.listView
				.findViewWithTag("img_" + path);

		ProgressBar pb = (ProgressBar) adapter.listView
				.findViewWithTag("prg_" + path);
		if (iv != null && pb != null) {

			// Only the image container and the image turn visible; the loading and failure views
			// are left as they were.
			imageContainer.setVisibility(View.VISIBLE);
			imageView.setVisibility(View.VISIBLE);
		}

	}

}

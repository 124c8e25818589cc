/*
 * Drives the picture area of one MixedItemHolder through its loading, shown and failed states from
 * an image loader's callbacks. Each callback first looks up the list views tagged "img_" and
 * "prg_" plus the URL. Visibility changes only when both views are found, so a callback for a URL
 * with no tagged views leaves the holder untouched.
 */
package com.allerex.hahapicture.main.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allerex.hahapicture.util.LoadCallback;

class ProgressImageCallback implements LoadCallback {
	final PersonCenterAdapter2 owner;
	final MixedItemHolder holder;
	private final RelativeLayout imageLayout;
	private final ImageView imageView;
	private final RelativeLayout progressLayout;
	private final ImageView iconView;
	private final ProgressBar progressBar;
	private final RelativeLayout errorLayout;
	private final ImageView errorIcon;
	private final TextView errorText;

	ProgressImageCallback(PersonCenterAdapter2 owner, MixedItemHolder holder) {
		this.owner = owner;
		this.holder = holder;
		// These fields take the holder's views as they are now. If the holder's fields are
		// reassigned later, this callback keeps the old views.
		imageLayout = holder.successLayout;
		imageView = holder.pictureImage;
		progressLayout = holder.doingLayout;
		progressBar = holder.progressBar;
		iconView = holder.hintImage;
		errorLayout = holder.failLayout;
		errorIcon = holder.failImage;
		errorText = holder.failText;
	}

	@Override
	public void onProgress(int progress, String url) {
		ImageView img = (ImageView) owner.listView.findViewWithTag("img_" + url);
		ProgressBar prg = (ProgressBar) owner.listView.findViewWithTag("prg_" + url);
		if ((img != null) && (prg != null)) {
			// Each progress report forces the loading layout visible and hides the image and error
			// layouts before the bar is updated.
			progressLayout.setVisibility(RelativeLayout.VISIBLE);
			errorLayout.setVisibility(RelativeLayout.GONE);
			imageLayout.setVisibility(RelativeLayout.GONE);
			progressBar.setProgress(progress);
		}
	}

	@Override
	public void onLoaded(Drawable drawable, String url) {
		ImageView img = (ImageView) owner.listView.findViewWithTag("img_" + url);
		ProgressBar prg = (ProgressBar) owner.listView.findViewWithTag("prg_" + url);
		if ((img != null) && (prg != null)) {
			if (drawable != null) {
				progressLayout.setVisibility(RelativeLayout.GONE);
				errorLayout.setVisibility(RelativeLayout.GONE);
				imageLayout.setVisibility(RelativeLayout.VISIBLE);
				imageView.setImageDrawable(drawable);
				imageView.setVisibility(ImageView.VISIBLE);
			} else {
				progressLayout.setVisibility(RelativeLayout.GONE);
				imageLayout.setVisibility(RelativeLayout.GONE);
				errorLayout.setVisibility(RelativeLayout.VISIBLE);
				// For a null drawable, the error icon and text are also made visible along with
				// their layout.
				errorIcon.setVisibility(ImageView.VISIBLE);
				errorText.setVisibility(TextView.VISIBLE);
			}
		}
	}

	@Override
	public void onError(int maxSize, String url) {
		ImageView img = (ImageView) owner.listView.findViewWithTag("img_" + url);
		ProgressBar prg = (ProgressBar) owner.listView.findViewWithTag("prg_" + url);
		if ((img != null) && (prg != null)) {
			progressLayout.setVisibility(RelativeLayout.VISIBLE);
			imageLayout.setVisibility(RelativeLayout.GONE);
			errorLayout.setVisibility(RelativeLayout.GONE);
			// A maxSize of 0 is treated as a failure and shows the error layout. Any other value
			// resets the progress to 0 and sets that value as the bar's maximum, so 2048 gives a
			// bar from 0 to 2048.
			if (maxSize == 0) {
				progressLayout.setVisibility(RelativeLayout.GONE);
				errorLayout.setVisibility(RelativeLayout.VISIBLE);
			} else {
				progressBar.setProgress(0);
				progressBar.setMax(maxSize);
			}
		}
	}

	@Override
	public void onTotal(int totalSize, String url) {
		ImageView img = (ImageView) owner.listView.findViewWithTag("img_" + url);
		ProgressBar prg = (ProgressBar) owner.listView.findViewWithTag("prg_" + url);
		if ((img != null) && (prg != null)) {
			// onTotal only reveals the image area and view. It does not hide the loading or error
			// layouts, and it does not use totalSize.
			imageLayout.setVisibility(RelativeLayout.VISIBLE);
			imageView.setVisibility(ImageView.VISIBLE);
		}
	}

}

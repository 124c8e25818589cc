/*
 * Holds the views of one list row, looked up once when getView inflates it and kept in the row's
 * tag; callbacks and listeners reach the row's views through it.
 */
package com.allerex.hahapicture.main.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allerex.hahapicture.main.widget.RoundProgressBar;

import pl.droidsonroids.gif.GifImageView;

class ViewHolder3
	{
		ImageView imageView;
		GifImageView gifView;
		RoundProgressBar gifProgress;
	    ImageView gifMark;
	    RelativeLayout successLayout;
		RelativeLayout loadingLayout;
		RelativeLayout doingLayout;
		ImageView hintImage;
		ProgressBar progressBar;
		RelativeLayout failLayout;
		ImageView failImage;
		TextView failText;
		TextView titleText;
		final PictureAdapter adapter;
		
		ViewHolder3(PictureAdapter adapter) {
			this.adapter = adapter;
		}
	}

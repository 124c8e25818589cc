/*
 * About screen that shows the app version and two rows that open web pages. onCreate sets the
 * layout, then initViews wires the title bar, rows and version label. Clicks go to onClickEvent:
 * back finishes the screen, and each row starts HaHaRecommendGoodActivity with a URL and a title
 * read from string resources.
 */
package com.allerex.hahapicture.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.baseactivity.BaseActivity;
import com.allerex.hahapicture.util.PictureStore;

public class HaHaAboutMainActivity extends BaseActivity
{
	private static final String TAG = HaHaAboutMainActivity.class
			.getSimpleName();

	private TextView titleText;
	private TextView actionText;
	private RelativeLayout protocolLayout;
	private RelativeLayout detailLayout;
	private TextView versionText;

	private void initViews()
	{
		this.titleText = (TextView) findViewById(R.id.sui_common_title_text);
		this.titleText.setText(R.string.str_setting_about_haha);

		this.findViewById(R.id.BTN_TITLE_back).setOnClickListener(this);

		this.actionText = (TextView) findViewById(R.id.BTN_TITLE_action);
		this.actionText.setVisibility(View.GONE);

		this.protocolLayout = (RelativeLayout) findViewById(R.id.base_about_protocol_layout);
		this.protocolLayout.setOnClickListener(this);

		this.detailLayout = (RelativeLayout) findViewById(R.id.base_about_detail_layout);
		this.detailLayout.setOnClickListener(this);
		this.versionText = (TextView)findViewById(R.id.base_about_version);
		// If the version lookup throws, the stack trace is printed and the label keeps its layout
		// text. Otherwise the current-version prefix and the version name are joined with no
		// separator.
		try
		{
			String version = PictureStore.getAppVersionName(this);
			versionText.setText(getString(R.string.str_setting_current_version)+version);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void initExtras()
	{
	}


	@Override
	public void onClickEvent(View v)
	{
		switch (v.getId())
		{
		// title bar responses
		case R.id.BTN_TITLE_back:
			finish();
			break;

		case R.id.base_about_protocol_layout:
		{
			// Both rows open the same screen and differ only in the "webUrl" and "title" extras,
			// which the receiving activity reads by those exact keys.
			Intent intent = new Intent(HaHaAboutMainActivity.this ,HaHaRecommendGoodActivity.class);
			intent.putExtra("webUrl", getString(R.string.protocol_url));
			intent.putExtra("title", getString(R.string.str_setting_software_protocol));
			startActivity(intent);
		}
			break;

		case R.id.base_about_detail_layout:
		{
			Intent intent = new Intent(HaHaAboutMainActivity.this ,HaHaRecommendGoodActivity.class);
			intent.putExtra("webUrl", getString(R.string.about_url));
			intent.putExtra("title", getString(R.string.activity_label_BaseAbout));
			startActivity(intent);
		}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// setContentView must come before initViews, because every findViewById there searches
		// this layout; in the reverse order they return null.
		setContentView(R.layout.haha_base_about_main);
		initViews();
		initExtras();
	}

}

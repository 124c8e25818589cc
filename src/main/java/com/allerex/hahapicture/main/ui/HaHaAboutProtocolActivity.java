/*
 * Protocol screen that shows a custom window title whose back button finishes the activity.
 */
package com.allerex.hahapicture.main.ui;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.baseactivity.BaseActivity;

public class HaHaAboutProtocolActivity extends BaseActivity
{
	private static final String TAG = HaHaAboutProtocolActivity.class.getSimpleName();

	private TextView titleText;
	private TextView actionText;

	private void initTitleBar()
	{
		// This installs the title layout that holds the title text and buttons, so it must come
		// before the findViewById calls below.
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.sui_common_title);

		this.titleText = (TextView) findViewById(R.id.sui_common_title_text);
		this.titleText.setText(R.string.str_setting_software_protocol);

		this.findViewById(R.id.BTN_TITLE_back).setOnClickListener(this);

		this.actionText = (TextView) findViewById(R.id.BTN_TITLE_action);
		this.actionText.setVisibility(View.GONE);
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
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or Android throws. initTitleBar
		// then installs the custom title with setFeatureInt, and only after that can it find the
		// title views.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.haha_base_about_protocol);
		initTitleBar();
	}

}

/*
 * About screen with a title bar whose only active control is the back button, plus a startActivity
 * override that stops mail intents from launching when no installed app can handle them.
 */
package com.allerex.hahapicture.main.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.baseactivity.BaseActivity;

import java.util.List;

public class HaHaAboutBaseActivity extends BaseActivity
{
	private static final String TAG = HaHaAboutBaseActivity.class
			.getSimpleName();

	private TextView titleText;
	private TextView actionText;

	private void initTitleBar()
	{
		// Must run after setContentView, because findViewById searches that layout and would
		// return null before it, failing on the first setText.
		this.titleText = (TextView) findViewById(R.id.sui_common_title_text);
		this.titleText.setText(R.string.str_setting_about_haha);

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

		setContentView(R.layout.haha_base_about_base);

		initTitleBar();
	}

	@Override
	public void startActivity(Intent intent)
	{
		// The test matches "mailto" anywhere in the intent's string form, which includes its data
		// URI. When queryIntentActivities finds no handler, a toast tells the user no mail app is
		// installed and the method returns, so super.startActivity never throws
		// ActivityNotFoundException.
		if (intent.toString().indexOf("mailto") != -1)
		{
			PackageManager pm = getPackageManager();
			List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
			if (list == null || list.size() == 0)
			{
				Toast.makeText(HaHaAboutBaseActivity.this, "你手机没有安装邮箱应用",
						Toast.LENGTH_LONG).show();
				return;
			}
		}
		super.startActivity(intent);
	}

}

/*
 * Activity base that passes every click it receives as a listener to the subclass's onClickEvent.
 * It calls a_2.b on pause and a_2.c on resume, each after the framework's own callback.
 */
package com.allerex.hahapicture.baseactivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.b.a.a_2;

public abstract class BaseActivity extends Activity implements View.OnClickListener {

	@Override
	public void onClick(View view) {
		onClickEvent(view);
	}

	public abstract void onClickEvent(View view);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		a_2.b(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		a_2.c(this);
	}
}

package com.allerex.hahapicture.main.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.allerex.hahapicture.BackendTestCase;
import com.allerex.hahapicture.R;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** What the tests of the main, classify, random, offline and menu screens share: looking at screens and touching them. */
abstract class MainScreensTestCase extends BackendTestCase {

	/** The texts of the visible views, list rows included, in layout order. */
	static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		if (view.getVisibility() != View.VISIBLE) {
			return out;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof AbsListView) {
			Adapter adapter = ((AbsListView) view).getAdapter();
			for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
				out.addAll(texts(adapter.getView(i, null, (ViewGroup) view)));
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				out.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return out;
	}

	static List<String> texts(Activity screen) {
		return texts(screen.getWindow().getDecorView());
	}

	/** The row view the list shows for an adapter position (headers counted), as a user sees and taps it. */
	static View row(ListView list, int position) {
		shadowOf(Looper.getMainLooper()).idle();
		list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 720, 100000);
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** Like idleUntil, and the screens' timers run too (the clock goes on 100 ms a step). */
	static void timedUntil(Callable<Boolean> condition) throws Exception {
		idleUntil(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return condition.call();
		});
	}

	/** Lets the screen's timers and threads run until it starts another screen; that screen's intent. */
	static Intent started(Activity screen) throws Exception {
		final Intent[] next = new Intent[1];
		timedUntil(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
		return next[0];
	}

	static void assertStarts(Activity screen, Class<? extends Activity> type) throws Exception {
		assertTrue(type.getSimpleName(), type.getName().equals(started(screen).getComponent().getClassName()));
	}

	/** Drags a list down from its top and lets go, as a user pulls to refresh. */
	static void pull(ListView list) {
		long down = SystemClock.uptimeMillis();
		int y = 100;
		list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 50, y, 0));
		y += 10;
		list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_MOVE, 50, y, 0));
		for (int i = 0; i < 4; i++) {
			y += 400;
			list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_MOVE, 50, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, 50, y, 0));
	}

	/** Logs in through the app's own login screen, as the login gates lead there. */
	void login(String mail, String pass) throws Exception {
		HaHaLoginActivity login = Robolectric.buildActivity(HaHaLoginActivity.class, new Intent())
				.setup().get();
		((EditText) login.findViewById(R.id.login_user_email)).setText(mail);
		((EditText) login.findViewById(R.id.login_password)).setText(pass);
		login.findViewById(R.id.BTN_login).performClick();
		idleUntil(login::isFinishing);
	}
}

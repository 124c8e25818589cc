package com.allerex.hahapicture.main.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PullDownViewTest {

	private PullDownView view;
	private int refreshes;

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		view = new PullDownView(activity, null);
		activity.setContentView(view);
		view.setOnPullDownListener(new PullDownListener() {
			@Override
			public void onRefresh() {
				refreshes++;
			}

			@Override
			public void onLoadMore() {
			}
		});
	}

	@Test
	public void shortPullClosesWithoutRefresh() throws Exception {
		pull(PullDownView.headerHeight / 2);
		assertTrue(view.headerParams.height > 0);
		waitFor(new Condition() {
			public boolean met() {
				return view.headerParams.height == 0;
			}
		});
		assertEquals(0, refreshes);
		assertFalse(view.isRefreshing);
	}

	/** Drags the list down by the given distance from its top, then lifts the finger. */
	private void pull(int distance) {
		ListView list = view.getListView();
		long down = SystemClock.uptimeMillis();
		int y = 100;
		list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 50, y, 0));
		// The first step down from the top starts the pull; the header follows half of the rest.
		y += 10;
		list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_MOVE, 50, y, 0));
		for (int i = 0; i < 4; i++) {
			y += distance / 2;
			list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_MOVE, 50, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, 50, y, 0));
	}

	interface Condition {
		boolean met();
	}

	/** The header moves on a timer thread and reports to the main looper. */
	private void waitFor(Condition condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.met()) {
				// Lets the last messages of the timer task through.
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
			Thread.sleep(10);
		}
	}
}

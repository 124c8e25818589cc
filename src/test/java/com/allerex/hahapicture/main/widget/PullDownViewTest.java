package com.allerex.hahapicture.main.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.allerex.hahapicture.BackendTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PullDownViewTest extends BackendTestCase {

	private int refreshes;

	@Test
	public void shortPullClosesWithoutRefresh() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PullDownView view = new PullDownView(activity, null);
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
		// the header opens by half the drag: to half its height
		pull(view.getListView(), PullDownView.headerHeight);
		assertTrue(view.headerParams.height > 0);
		// it closes on a timer thread that reports to the main looper
		idleUntil(() -> view.headerParams.height == 0);
		assertEquals(0, refreshes);
		assertFalse(view.isRefreshing);
	}
}

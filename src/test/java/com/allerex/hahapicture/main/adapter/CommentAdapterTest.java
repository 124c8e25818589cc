/*
 * Builds CommentAdapter rows directly with getView to check where its section headers fall and
 * which rows keep the like button enabled. Twenty-two comments go in, and setLatestCount(2) makes
 * the last two the newest block, so the first twenty form the hottest block.
 */
package com.allerex.hahapicture.main.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.main.data.ItemBean;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommentAdapterTest {

	/** The hottest block (20) heads the list; the newest header sits on the row right after it; a liked comment can't be liked again. */
	@Test
	public void headersMarkTheHottestBlockAndTheNewestAfterIt() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ListView list = new ListView(activity);
		CommentAdapter adapter = new CommentAdapter(activity, new Handler(Looper.getMainLooper()), list);
		ArrayList<ItemBean> comments = new ArrayList<ItemBean>();
		for (int i = 0; i < 22; i++) {
			ItemBean comment = new ItemBean();
			comment.key = String.valueOf(100 + i);
			comment.label = "comment " + i;
			comment.image = "ann";
			comment.text = "3";
			comment.url = "0";
			comment.kind = 0;
			comment.timestamp = 1400000000L;
			// Only the comment at index 1 is marked liked, so only its support image should come
			// back disabled.
			comment.status = i == 1 ? 1 : 0;
			comments.add(comment);
		}
		adapter.setComments(comments);
		// With 22 comments and a latest count of 2, the hottest block is 22 - 2 = 20 rows, which
		// gives both header numbers and puts the newest header at index 20.
		adapter.setLatestCount(2);

		String[] headers = new String[22];
		for (int i = 0; i < 22; i++) {
			View row = adapter.getView(i, null, list);
			// A row counts as a header only when its title layout is visible; every other row
			// records null.
			headers[i] = row.findViewById(R.id.detail_title_layout).getVisibility() == View.VISIBLE
					? ((TextView) row.findViewById(R.id.detail_title_label)).getText().toString() : null;
			assertEquals(i != 1, row.findViewById(R.id.detail_comment_support_image).isEnabled());
		}
		assertEquals("最热评论 20", headers[0]);
		assertEquals("最新评论 2", headers[20]);
		int shown = 0;
		for (String header : headers) {
			shown += header != null ? 1 : 0;
		}
		assertEquals(2, shown);
	}
}

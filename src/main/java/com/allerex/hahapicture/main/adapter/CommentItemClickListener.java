/*
 * The row-level click listener that CommentAdapter attaches to every comment row. Its onClick is
 * empty, so tapping the row body has no effect.
 */
package com.allerex.hahapicture.main.adapter;

import android.view.View;
import android.view.View.OnClickListener;

class CommentItemClickListener implements OnClickListener {

	final CommentAdapter adapter;

	CommentItemClickListener(CommentAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {

	}

}

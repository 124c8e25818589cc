/*
 * Opens HaHaPictureClassifyActivity for the tapped topic and passes its url, title and tid as the
 * extras classify_url, classify_title and classify_tid.
 */
package com.allerex.hahapicture.main.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;

import com.allerex.hahapicture.main.data.TopicInfo;
import com.allerex.hahapicture.main.ui.HaHaPictureClassifyActivity;

class ClassifyClickListener implements OnClickListener {

	final ClassifyAdapter adapter;
	final int position;

	ClassifyClickListener(ClassifyAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;

	}

	@Override
	public void onClick(View v) {
		// adapter.context must be an Activity, because it is cast before startActivity. The topic
		// is read again from the adapter's list at click time, using the position stored at bind
		// time.
		Intent startintent = new Intent(this.adapter.context,
				HaHaPictureClassifyActivity.class);
		startintent.putExtra("classify_url",
				((TopicInfo) this.adapter.items.get(this.position)).url);
		startintent.putExtra("classify_title",
				((TopicInfo) this.adapter.items.get(this.position)).title);

		startintent.putExtra("classify_tid",
				((TopicInfo) this.adapter.items.get(this.position)).tid);

		((Activity) this.adapter.context).startActivity(startintent);
		Log.i("dev", "------classify---1-- is : "
				+ ((TopicInfo) this.adapter.items.get(this.position)).tid);

	}

}

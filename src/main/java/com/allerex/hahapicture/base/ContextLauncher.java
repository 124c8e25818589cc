/*
 * Holds a Context and starts activities through it, either from a ready Intent or from an activity
 * class wrapped in an explicit Intent.
 */
package com.allerex.hahapicture.base;

import android.content.Context;
import android.content.Intent;

public abstract class ContextLauncher {
	protected Context context;

	public ContextLauncher(Context context) {
		this.context = context;
	}

	public void startActivity(Intent it) {
		this.context.startActivity(it);
	}

	public void startActivityOfClass(Class clazz) {
		this.context.startActivity(new Intent(context, clazz));
	}
}

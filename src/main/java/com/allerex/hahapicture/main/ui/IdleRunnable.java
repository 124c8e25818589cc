/*
 * Runnable whose run does nothing; it only stores the activity passed in.
 */
package com.allerex.hahapicture.main.ui;

class IdleRunnable implements Runnable {

	final HaHaPictureMainActivity_bak activity;

	IdleRunnable(HaHaPictureMainActivity_bak activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
	}
}

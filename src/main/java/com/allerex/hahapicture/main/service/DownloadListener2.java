package com.allerex.hahapicture.main.service;

/**
 * Callback for the progress of an offline download.
 * 
 */
public interface DownloadListener2 {

	/**
	 * Called on progress update
	 * 
	 * @param current
	 *            the number of items loaded so far
	 * @param total
	 *            the total number of items to load
	 * @return whether the download has been cancelled
	 */
	Boolean onProgress(int current, int total);

	/**
	 * Receives the total item count before any progress calls.
	 */
	void onInit(int total);

	/**
	 * Called once when loading is over.
	 */
	void onEnd(int total);
}

/*
 * Receives progress, cached-length and status reports for one download.
 */
package com.allerex.hahapicture.util;

interface ProgressListener {
	
	 void onProgress(int result);

	 Boolean isCached(int currentLength, int totalLength);

	 void onError(int status);
}

/*
 * Per-URL callbacks for a ready file path, progress, a dimension check and errors.
 */
package com.allerex.hahapicture.util;

public interface ProgressCallback {
	void onFileReady(String filePath, String url);

	void onProgress(int result, String url);

	Boolean verify(int imageWidth, int imageHeight, String url);
	
	void onError(int status, String url);
}

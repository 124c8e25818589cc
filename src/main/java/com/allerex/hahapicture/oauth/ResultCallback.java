package com.allerex.hahapicture.oauth;

/**
 * Receives the reply of a UserApi request on the main thread: the response body, or null when
 * the request failed.
 */
public interface ResultCallback {
	void onResult(String response);
}

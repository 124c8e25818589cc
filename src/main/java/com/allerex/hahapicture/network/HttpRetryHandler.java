package com.allerex.hahapicture.network;

import java.io.IOException;

import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.HttpContext;

/**
 * HttpRequester counts its own attempts, so the client itself only resends a request once when
 * the server closed the connection without answering; every other failure goes back to the
 * requester.
 */
class HttpRetryHandler implements HttpRequestRetryHandler {
	final HttpRequester requester;

	HttpRetryHandler(HttpRequester requester) {
		this.requester = requester;
	}

	@Override
	public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
		return executionCount < 2 && exception instanceof NoHttpResponseException;
	}
}

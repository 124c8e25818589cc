/*
 * Sends GET, POST, PUT and DELETE requests to one URL fixed when the object is built, and either
 * returns the reply body as text or streams it to a ChunkSink or TransferCallback. The constructor
 * passes the URL through rewriteUrl, sets timeouts, charset, user agent and an optional proxy
 * chosen by APN type, then builds one DefaultHttpClient. Every request method adds the Uuid and Os
 * headers and sets status from the outcome; the text methods loop for up to 1 or 3 attempts, while
 * the download methods make one attempt. Request methods end by calling shutdownClient. The
 * downloadRetry overloads repeat a full download and call rebuildClient between attempts, because
 * the failed call has already shut the old connection manager down.
 */
package com.allerex.hahapicture.network;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import com.allerex.hahapicture.error.ErrorCode;
import com.allerex.hahapicture.util.AppPrefs;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.conn.params.ConnRouteParams;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.EntityTemplate;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

/**
 * Sends one HTTP request per call through the client built in the constructor (rebuilt between
 * attempts of each downloadRetry), and ends each
 * request method by shutting down its connection manager. status, retryCount and contentLength are
 * fields that each call overwrites, so read getStatus and getContentLength2 right after the call
 * they should describe.
 */
public class HttpRequester {

	private static final String TAG = HttpRequester.class.getSimpleName();

	/**
	 * Target of every request on this instance: set once in the constructor after rewriteUrl, with
	 * spaces turned into %20, and never changed afterwards.
	 */
	private String url;
	private Context context;
	/**
	 * Outcome of the most recent call. Each request method first sets ERR_NETWORK_NOT_CONNECTION
	 * and switches to ERR_NONE only after a success code, so any attempt that ends another way
	 * leaves a failure value behind.
	 */
	private ErrorCode status = ErrorCode.ERR_NONE;
	/**
	 * Entity length from the last method that records it: getText, getWithCookie, both delete
	 * methods, both probes, and downloadRange, downloadWithCallback and
	 * downloadWithForegroundCheck. HttpEntity reports a negative value, normally -1, when the
	 * length is unknown.
	 */
	private long contentLength;
	/**
	 * Attempt counter shared by every method. Loops stop once it reaches 1 or 3. Many text methods
	 * set it to 0 at their start, and each download method adds 1 after reading a body.
	 */
	private int retryCount = 0;
	/**
	 * Replaced by rebuildClient between download attempts. Every request method uses whichever
	 * instance is current at the time of the call.
	 */
	private DefaultHttpClient client = null;
	/**
	 * Applied through the client parameters in the constructor, so it is sent as the User-Agent on
	 * every request.
	 */
	private static final String USER_AGENT = "Mozilla/5.0 (Linux; U; Android 2.2; en-us; Nexus One Build/FRF91) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1";
    /**
     * Milliseconds allowed to open a connection (10 000). Reading from the socket has its own 30
     * 000 ms limit, set in the constructor.
     */
    private static final int CONNECT_TIMEOUT = 10 * 1000;
    /** The system property that points every HTTP connection of the app at one server. */
    public static final String SERVER_PROPERTY = "hahapicture.server";
	/**
	 * uploadFileWithName reads entries 0 to fileCount-1 of this array and sets it back to null
	 * when done. This class never assigns an array to it itself; the FileBundleWriter built in
	 * that method receives this instance.
	 */
	String fileNames[] = null;
    
    /**
     * All of this setup happens once per instance. The parameters built here are copied again by
     * rebuildClient, so the timeouts, charset, user agent and proxy chosen below also apply to
     * every rebuilt client.
     */
    public HttpRequester(Context context, String url) {
	
		this.context = context;
		this.url = rewriteUrl(url).replace(" ", "%20");
		HttpParams parameters = new BasicHttpParams();
		// With stale checking turned off, a pooled connection is reused without first testing
		// whether it is still open.
		HttpConnectionParams.setStaleCheckingEnabled(parameters, false);
		HttpConnectionParams.setConnectionTimeout(parameters, CONNECT_TIMEOUT);
		// Sets a 30 s read timeout and an 8 KB socket buffer. The download loops also read in
		// chunks of 8192 bytes.
		HttpConnectionParams.setSoTimeout(parameters, 30 * 1000);
		HttpConnectionParams.setSocketBufferSize(parameters, 8192);
		// Sets UTF-8 as the default content charset. The urlencoded form entities below also name
		// HTTP.UTF_8 explicitly.
		HttpProtocolParams.setContentCharset(parameters, "UTF-8");
		HttpProtocolParams.setUserAgent(parameters, USER_AGENT);

		int type = NetworkUtils.getApnType(context);
		switch (type) {
		case 4:
		case 5:
		case 7:
			HttpHost proxy = new HttpHost("10.0.0.172", 80);
			ConnRouteParams.setDefaultProxy(parameters, proxy);
			break;

		case 6:
			proxy = new HttpHost("10.0.0.200", 80);
			ConnRouteParams.setDefaultProxy(parameters, proxy);
			break;

		default:
			break;
		}

		client = new DefaultHttpClient(parameters);
		// The retry handler is set per client and receives this requester. rebuildClient therefore
		// has to attach a new handler to each replacement client.
		client.setHttpRequestRetryHandler(new HttpRetryHandler(this));
    }

    /**
     * With len > 0 this reads exactly len bytes, one read() call per byte; len 3 gives three
     * bytes. With len 0 it reads up to and including the first '\n', or to the end of the
     * stream. The collected bytes are decoded as ISO-8859-1, one char per byte.
     */
    private static String readStream(InputStream is, int len) throws IOException {
		List<Byte> bytes = new ArrayList<Byte>();
		if (len != 0) {
			int i = 0;
			do {
				bytes.add((byte) is.read());
				i++;
			} while (i < len);
		} else {
			int temp;
			do {
				temp = is.read();
				if (temp == -1) {
					break;
				}
				bytes.add((byte) temp);
			} while (temp != '\n');
		}
			
		// Unboxes the collected list into a plain byte array, because the String constructor below
		// needs one.
		byte[] b = new byte[bytes.size()];
		for (int i = 0; i < bytes.size(); i++) {
			b[i] = bytes.get(i);
		}
		bytes.clear();
		// ISO-8859-1 maps each byte 0 to 255 to the char with the same code. This lets
		// postCompressed get back exactly the same bytes with getBytes("ISO-8859-1") before it
		// un-gzips them.
		return new String(b, "ISO-8859-1");
    }
    
    /**
     * Only codes 200 through 206 count as success, so 204 and 206 pass. Any 3xx, 4xx or 5xx reply
     * uses up an attempt, and the loop tries again if attempts remain.
     */
    private boolean isSuccessCode(int code) {
    	return code >= 200 && code <= 206;
    }
    
    public ErrorCode getStatus() {
    	return status;
    }

    /**
     * Returns the same value as getStatus.
     */
    public ErrorCode getErrorCode() {
    	return getStatus();
    }

    /**
     * When the system property hahapicture.server is set (e.g. "http://127.0.0.1:8080"), an
     * http or https URL gets its scheme, host and port from it: "https://a.example/x?y=1" becomes
     * "http://127.0.0.1:8080/x?y=1". Unset, and for any other URL, the URL is returned as given.
     * Every place that opens an HTTP connection passes its URL through here.
     */
    public static String rewriteUrl(String url) {
    	String server = System.getProperty(SERVER_PROPERTY);
    	if (server == null || server.length() == 0 || url == null) {
    		return url;
    	}
    	String lower = url.toLowerCase();
    	if (!lower.startsWith("http://") && !lower.startsWith("https://")) {
    		return url;
    	}
    	if (server.endsWith("/")) {
    		server = server.substring(0, server.length() - 1);
    	}
    	int start = url.indexOf("://") + 3;
    	int end = start;
    	while (end < url.length() && "/?#".indexOf(url.charAt(end)) < 0) {
    		end++;
    	}
    	return server + url.substring(end);
    }
    
    /**
     * Posts text as UTF-8 bytes in exactly one attempt and returns the reply lines joined, or null
     * when the reply is empty. When text is null, no entity is set and the POST has no body.
     */
    public String postText(String text) {
		String result = null;
		retryCount = 0;
		HttpPost httpPost = new HttpPost(this.url);

		// Every method in this class attaches these two headers. Uuid takes its value from
		// AppPrefs.getApkDownloadPath for the stored context.
		httpPost.addHeader("Uuid", AppPrefs.getApkDownloadPath(context));
		httpPost.addHeader("Os", "Android");
		
		HttpResponse httpResponse = null;
		StringBuilder responseBuilder = null;
		BufferedReader reader = null;
		
		// Because the counter was just reset to 0 and the limit is 1, there is exactly one
		// attempt. The success path and both catch branches each raise the count to 1.
		while (retryCount < 1) {
			// Set again before each attempt, so a reply that never reaches the success check still
			// reports a failure.
			status = ErrorCode.ERR_NETWORK_NOT_CONNECTION;

			try {
				responseBuilder = new StringBuilder();
				if (text != null) {
					ByteArrayEntity entity = new ByteArrayEntity(text.getBytes("UTF-8"));
					httpPost.setEntity(entity);
				}

				httpResponse = client.execute(httpPost);

				String line = null;
				// Without a named charset, InputStreamReader uses the platform default. readLine
				// drops line terminators, so a body "a\nb" comes back as "ab"; every text method
				// here behaves the same way.
				reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));
				while ((line = reader.readLine()) != null) {
					responseBuilder.append(line);
				}

				// The attempt is counted only after the whole body has been read. A non-2xx reply
				// then leaves status at the failure value set above.
				retryCount++;
				if (isSuccessCode(httpResponse.getStatusLine().getStatusCode())) {
					status = ErrorCode.ERR_NONE;
					break;
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				status = ErrorCode.ERR_NETWORK_NOT_CONNECTION;
				retryCount++;
			} catch(IOException e){
				status = ErrorCode.ERR_NETWORK_NOT_CONNECTION;
				retryCount++;
			}
		}
		
		// The connection manager is shut down even after a success. That is why downloadRetry has
		// to rebuild the client before it can send again.
		shutdownClient();

		// An empty body maps to null, so an empty 2xx reply and a failure look the same to the
		// caller. Use getStatus to tell them apart.
		if (!responseBuilder.toString().equals("")) {
			result = responseBuilder.toString();
		}
		return result;
    }
    
	/**
	 * Posts one file as a multipart part named key, with up to three attempts. It returns the
	 * joined reply, which is "" rather than null when the reply is empty.
	 */
	public String uploadFile(String key, File value) {
		StringBuilder responseBuilder = null;
		BufferedReader reader = null;
		HttpResponse httpResponse = null;

		HttpPost httpPost = new HttpPost(this.url);
		httpPost.addHeader("Uuid", AppPrefs.getApkDownloadPath(context));
		httpPost.addHeader("Os", "Android");
		
		// At most three attempts. A non-2xx reply, an IOException and any other exception each use
		// one attempt.
		while (retryCount < 3) {
			status = ErrorCode.ERR_NETWORK_NOT_CONNECTION;

			try {
				responseBuilder = new StringBuilder();
				
				ArrayList<FormPart> formParts = new ArrayList<FormPart>();
				formParts.add(new FilePart(key, value));
				FormPart[] parts = formParts.toArray(new FormPart[formParts.size()]);
				// The parts and the entity are built inside the loop, so every attempt sends newly
				// created objects rather than ones an earlier attempt already wrote. The request's
				// parameters are passed in with them.
				MultipartEntity entity = new MultipartEntity(parts, httpPost.getParams());
				httpPost.setEntity(entity);
	
				httpResponse = client.execute(httpPost);
		
				String line = null;
				reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));
				while ((line = reader.readLine()) != null) {
					responseBuilder.append(line);
				}
				
				if (reader != null) {
					reader.close();
				}

				retryCount++;
				if (isSuccessCode(httpResponse.getStatusLine().getStatusCode())) {
					status = ErrorCode.ERR_NONE;
					break;
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				status = ErrorCode.ERR_NETWORK_NOT_CONNECTION;
				retryCount++;
			} catch(IOException e){
				status = ErrorCode.ERR_NETWORK_NOT_CONNECTION;
				retryCount++;
			}catch (Exception e) {
				status = ErrorCode.ERR_UNKNOWN;
				retryCount++;
			}
		}
		
		shutdownClient();
		return responseBuilder.toString();
	}

    /**
     * GETs the URL with one name=value cookie, up to three attempts. It records the entity length
     * and returns the joined body, or null when empty.
     */
    public String getWithCookie(String cookieName, String cookieValue) {
    	String result = null;
    	retryCount = 0;
        HttpGet httpGet = new HttpGet(this.url);

		httpGet.addHeader("Uuid", AppPrefs.getApkDownloadPath(context));
		httpGet.addHeader("Os", "Android");
    	
    	HttpResponse httpResponse = null;
    	StringBuilder responseBuilder = null;
		BufferedReader reader = null;
		
		while (retryCount < 3) {
			status = ErrorCode.ERR_NETWORK_NOT_CONNECTION;

		    try {
		    	responseBuilder = new StringBuilder();

				StringBuilder cookieHeader = new StringBuilder();
				// The header is always name, '=', value, so even with two empty strings it is "="
				// of length 1 and the check below always passes. A null argument appears as the
				// text "null".
				cookieHeader.append(cookieName).append('=').append(cookieValue);

				String cookie = cookieHeader.toString();
				if (cookie.length() > 0) {
				    // setHeader replaces any earlier Cookie header, so a retry does not send the
				    // cookie twice.
				    httpGet.setHeader("Cookie", cookie);
				}
				
				httpResponse = client.execute(httpGet);

				// Stored before the body is read, so getContentLength2 reflects this reply even if
				// reading fails later. A chunked reply reports -1.
				contentLength = httpResponse.getEntity().getContentLength();
				String line = null;
				reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));
				while ((line = reader.readLine()) != null) {
				    responseBuilder.append(line);
				}
				
				retryCount++;
				if (isSuccessCode(httpResponse.getStatusLine().getStatusCode())) {
					status = ErrorCode.ERR_NONE;
					break;
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				status = ErrorCode.ERR_NETWORK_NOT_CONNECTION;
				retryCount++;
			} catch(IOException e){
				e.printStackTrace();
				status = ErrorCode.ERR_NETWORK_NOT_CONNECTION;
				retryCount++;
			}
		}

		shutdownClient();

		if (!responseBuilder.toString().equals("")) {
		    result = responseBuilder.toString();
		}
		return result;
    }

    /**
     * PUTs form as a UTF-8 application/x-www-form-urlencoded body with one cookie, in a single
     * attempt. Returns the joined reply, or null when empty.
     */
    public String putWithCookie(String cookieName, String cookieValue,
							    HashMap<String, String> form) {
    	String result = null;
    	retryCount = 0;
        HttpPut httpPut = new HttpPut(this.url);

		httpPut.addHeader("Uuid", AppPrefs.getApkDownloadPath(context));
		httpPut.addHeader("Os", "Android");
    	
    	HttpResponse httpResponse = null;
    	StringBuilder responseBuilder = null;
		BufferedReader reader = null;
		
		while (retryCount < 1) {
			status = ErrorCode.ERR_NETWORK_NOT_CONNECTION;

		    try {
		    	responseBuilder = new StringBuilder();

				StringBuilder cookieHeader = new StringBuilder();
				cookieHeader.append(cookieName).append('=').append(cookieValue);

				String cookie = cookieHeader.toString();
				if (cookie.length() > 0) {
				    httpPut.setHeader("Cookie", cookie);
				}
				
				String key = null;
				String value = null;
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				// form must not be null. Field order in the body follows the HashMap's iteration
				// order, and an empty map sends an empty body.
				for (Map.Entry<String, String> entry: form.entrySet()) {
					key = entry.getKey();
					value = entry.getValue();
					nameValuePairs.add(new BasicNameValuePair(key, value));
				}

				UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8);
				httpPut.setEntity(entity);
				
				httpResponse = client.execute(httpPut);

				String line = null;
				reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));
				while ((line = reader.readLine()) != null) {
				    responseBuilder.append(line);
				}
				
				if (reader != null) {
					reader.close();
				}
				
				retryCount++;
				
				if (isSuccessCode(httpResponse.getStatusLine().getStatusCode())) {
					status = ErrorCode.ERR_NONE;
					break;
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				status = ErrorCode.ERR_NETWORK_NOT_CONNECTION;
				retryCount++;
			} catch(IOException e){
				status = ErrorCode.ERR_NETWORK_NOT_CONNECTION;
				retryCount++;
			}
		}

		shutdownClient();
		
		if (!responseBuilder.toString().equals("")) {
			result = responseBuilder.toString();
		}
		return result;
    }
    
    /**
     * POSTs a multipart body with one cookie: one UTF-8 text part per params entry, then one file
     * part per file, all named fileKey. Up to three attempts; returns the joined reply or "".
     */
    public String postMultipartWithFiles(String cookieName, String cookieValue,
			 		HashMap<String, String> params, String fileKey, File[] files) {
    	StringBuilder responseBuilder = null;
		BufferedReader reader = null;
		HttpResponse httpResponse = null;

		HttpPost httpPost = new HttpPost(this.url);
		httpPost.addHeader("Uuid", AppPrefs.getApkDownloadPath(context));
		httpPost.addHeader("Os", "Android");

		while (retryCount < 3) {
			status = ErrorCode.ERR_NETWORK_NOT_CONNECTION;

			try {
				ArrayList<FormPart> formParts = new ArrayList<FormPart>();

				responseBuilder = new StringBuilder();
				
				StringBuilder cookieHeader = new StringBuilder();
				cookieHeader.append(cookieName).append('=').append(cookieValue);
				String cookie = cookieHeader.toString();
				if (cookie.length() > 0) {
					httpPost.setHeader("Cookie", cookie);
				}

				String key = null;
				String value = null;
				// params and files may each be null. When both are null, the request still carries
				// a multipart entity, but with no parts.
				if (params != null) {
					for (Map.Entry<String, String> entry: params.entrySet()) {
						key = entry.getKey();
						value = entry.getValue();
						formParts.add(new StringPart(key, value, "UTF-8"));
					}
				}
				
				if (files != null && files.length > 0) {
					for (int i = 0; i < files.length; i++) {
						formParts.add(new FilePart(fileKey, files[i]));
					}
				}
				
				FormPart[] parts = formParts.toArray(new FormPart[formParts.size()]);
				MultipartEntity multipartEntity = new MultipartEntity(parts, httpPost.getParams());
				httpPost.setEntity(multipartEntity);

				httpResponse = client.execute(httpPost);
		
				String line = null;
				reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));
				while ((line = reader.readLine()) != null) {
					responseBuilder.append(line);
				}
				
				if (reader != null) {
					reader.close();
				}
				
				retryCount++;
				if (isSuccessCode(httpResponse.getStatusLine().getStatusCode())) {
					status = ErrorCode.ERR_NONE;
					break;
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				status = ErrorCode.ERR_NETWORK_NOT_CONNECTION;
				retryCount++;
			} catch(IOException e){
				status = ErrorCode.ERR_NETWORK_NOT_CONNECTION;
				retryCount++;
			} catch (Exception e) {
				status = ErrorCode.ERR_UNKNOWN;
				retryCount++;
			}
		}

		shutdownClient();
		
		return responseBuilder.toString();
    }
    
    /**
     * Sends one text part plus one file part per file. Each file part is named after the file's
     * own name, so "a.jpg" is sent under the field a.jpg.
     */
    public String postMultipart(String key, String value, File[] files) {
    	StringBuilder responseBuilder = null;
		BufferedReader reader = null;
		HttpResponse httpResponse = null;

		HttpPost httpPost = new HttpPost(this.url);
		httpPost.addHeader("Uuid", AppPrefs.getApkDownloadPath(context));
		httpPost.addHeader("Os", "Android");
		
		while (retryCount < 3) {
			status = ErrorCode.ERR_NETWORK_NOT_CONNECTION;

			try {
				responseBuilder = new StringBuilder();
				
				StringPart stringPart = new StringPart(key, value);
				ArrayList<FormPart> formParts = new ArrayList<FormPart>();
				formParts.add(stringPart);
				// The multipart entity is attached only when files is non-empty. With null or no
				// files, the POST goes out with no body at all, and the key/value part built above
				// is never sent.
				if (files != null && files.length > 0) {
					for (int i = 0; i < files.length; i++) {
						formParts.add(new FilePart(files[i].getName(), files[i]));
					}
					FormPart[] parts = formParts.toArray(new FormPart[formParts.size()]);
					MultipartEntity entity = new MultipartEntity(parts, httpPost.getParams());
					httpPost.setEntity(entity);
				}
	
				httpResponse = client.execute(httpPost);
		
				String line = null;
				reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));
				while ((line = reader.readLine()) != null) {
					responseBuilder.append(line);
				}
				
				if (reader != null) {
					reader.close();
				}
				
				retryCount++;
				if (isSuccessCode(httpResponse.getStatusLine().getStatusCode())) {
					status = ErrorCode.ERR_NONE;
					break;
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				status = ErrorCode.ERR_NETWORK_NOT_CONNECTION;
				retryCount++;
			} catch(IOException e){
				status = ErrorCode.ERR_NETWORK_NOT_CONNECTION;
				retryCount++;
			} catch (Exception e) {
				status = ErrorCode.ERR_UNKNOWN;
				retryCount++;
			}
		}

		shutdownClient();
		
		return responseBuilder.toString();
    }
    
    /**
     * Plain urlencoded POST of params; it behaves exactly like postForm.
     */
    public String request(HashMap<String, String> params) {
    	return postForm(params);
    }

    /**
     * Has the same effect as requestWithUser: both pass their arguments unchanged to
     * postFormWithCookie.
     */
    public String requestWithSession(String cookieName, String cookieValue, HashMap<String, String> params) {
    	return postFormWithCookie(cookieName, cookieValue, params);
    }

    public String requestWithUser(String cookieName, String cookieValue, HashMap<String, String> params) {
    	return postFormWithCookie(cookieName, cookieValue, params);
    }

    // set&encode http Body
    public String postForm(HashMap<String, String> params) {
    	String result = null;
    	retryCount = 0;
        HttpPost httpPost = new HttpPost(this.url);

		httpPost.addHeader("Uuid", AppPrefs.getApkDownloadPath(context));
		httpPost.addHeader("Os", "Android");
        
        HttpResponse httpResponse = null;
        StringBuilder responseBuilder = null;
		BufferedReader reader = null;
        
		while (retryCount < 1) {
			status = ErrorCode.ERR_NETWORK_NOT_CONNECTION;

			try {
				responseBuilder = new StringBuilder();
				
				String key = null;
				String value = null;
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				// params must not be null. Each entry becomes one urlencoded field, so
				// {"a":"1","b":"x y"} is sent as a=1&b=x+y, in HashMap order.
				for (Map.Entry<String, String> entry: params.entrySet()) {
					key = entry.getKey();
					value = entry.getValue();
					nameValuePairs.add(new BasicNameValuePair(key, value));
				}

				UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8);
				httpPost.setEntity(entity);

				httpResponse = client.execute(httpPost);

				String line = null;
				reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));
				while ((line = reader.readLine()) != null) {
				    responseBuilder.append(line);
				}
				
				if (reader != null) {
					reader.close();	
				}

				retryCount++;
				if (isSuccessCode(httpResponse.getStatusLine().getStatusCode())) {
					status = ErrorCode.ERR_NONE;
					break;
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				status = ErrorCode.ERR_NETWORK_NOT_CONNECTION;
				retryCount++;
			} catch(IOException e){
				status = ErrorCode.ERR_NETWORK_NOT_CONNECTION;
				retryCount++;
			}
		}
		
		shutdownClient();

		if (!responseBuilder.toString().equals("")) {
			result = responseBuilder.toString();
		}
		return result;
    }
    
    /**
     * PUTs form as a urlencoded body, in one attempt, with all cookieParams entries joined into
     * one Cookie header.
     */
    public String putForm(HashMap<String, String> cookieParams, HashMap<String, String> form) {
    	String result = null;
    	retryCount = 0;
        HttpPut httpPut = new HttpPut(this.url);

		httpPut.addHeader("Uuid", AppPrefs.getApkDownloadPath(context));
		httpPut.addHeader("Os", "Android");
        
        HttpResponse httpResponse = null;
        StringBuilder responseBuilder = null;
		BufferedReader reader = null;
        
		while (retryCount < 1) {
			status = ErrorCode.ERR_NETWORK_NOT_CONNECTION;

			try {
				responseBuilder = new StringBuilder();
			
				StringBuilder cookieHeader = new StringBuilder();
				String key = null;
				String value = null;
				// Cookies are joined as "k1=v1;k2=v2;" and the trailing semicolon is kept. An
				// empty map leaves the string empty, so no Cookie header is set.
				for (Map.Entry<String, String> entry: cookieParams.entrySet()) {
					key = entry.getKey();
					value = entry.getValue();
					cookieHeader.append(key).append("=")
						.append(value).append(";");
				}
				
				String cookie = cookieHeader.toString();
				if (cookie.length() > 0) {
				    httpPut.setHeader("Cookie", cookie);
				}

				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				for (Map.Entry<String, String> entry: form.entrySet()) {
					key = entry.getKey();
					value = entry.getValue();
					nameValuePairs.add(new BasicNameValuePair(key, value));
				}

				UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8);
				httpPut.setEntity(entity);

				httpResponse = client.execute(httpPut);

				String line = null;
				reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));
				while ((line = reader.readLine()) != null) {
				    responseBuilder.append(line);
				}
				
				if (reader != null) {
					reader.close();	
				}

				retryCount++;
				if (isSuccessCode(httpResponse.getStatusLine().getStatusCode())) {
					status = ErrorCode.ERR_NONE;
					break;
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				status = ErrorCode.ERR_NETWORK_NOT_CONNECTION;
				retryCount++;
			} catch(IOException e){
				status = ErrorCode.ERR_NETWORK_NOT_CONNECTION;
				retryCount++;
			}
		}
		
		shutdownClient();

		if (!responseBuilder.toString().equals("")) {
			result = responseBuilder.toString();
		}
		return result;
    }
    
	/**
	 * Multipart POST: one UTF-8 text part per params entry, and every file under the fixed part
	 * name "files[]". Up to three attempts; returns the joined reply or "".
	 */
	public String postFormWithFiles(HashMap<String, String> params, File[] files) {
		StringBuilder responseBuilder = null;
		BufferedReader reader = null;
		HttpResponse httpResponse = null;

		HttpPost httpPost = new HttpPost(this.url);
		httpPost.addHeader("Uuid", AppPrefs.getApkDownloadPath(context));
		httpPost.addHeader("Os", "Android");
		
		while (retryCount < 3) {
			status = ErrorCode.ERR_NETWORK_NOT_CONNECTION;

			try {
				ArrayList<FormPart> formParts = new ArrayList<FormPart>();
				
				String key = null;
				String value = null;
				responseBuilder = new StringBuilder();
				
				// params must not be null. An empty map with no files sends a multipart entity
				// that has no parts.
				for (Map.Entry<String, String> entry: params.entrySet()) {
					key = entry.getKey();
					value = entry.getValue();
					formParts.add(new StringPart(key, value, "UTF-8"));
				}
				
				if (files != null && files.length > 0) {
					for (int i = 0; i < files.length; i++) {
						formParts.add(new FilePart("files[]", files[i]));
					}
				}
				
				FormPart[] parts = formParts.toArray(new FormPart[formParts.size()]);
				MultipartEntity multipartEntity = new MultipartEntity(parts, httpPost.getParams());
				httpPost.setEntity(multipartEntity);
	
				httpResponse = client.execute(httpPost);
		
				String line = null;
				reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));
				while ((line = reader.readLine()) != null) {
					responseBuilder.append(line);
				}
				
				if (reader != null) {
					reader.close();
				}
				
				retryCount++;
				if (isSuccessCode(httpResponse.getStatusLine().getStatusCode())) {
					status = ErrorCode.ERR_NONE;
					break;
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				status = ErrorCode.ERR_NETWORK_NOT_CONNECTION;
				retryCount++;
			} catch(IOException e){
				status = ErrorCode.ERR_NETWORK_NOT_CONNECTION;
				retryCount++;
			}catch (Exception e) {
				status = ErrorCode.ERR_UNKNOWN;
				retryCount++;
			}
		}
		shutdownClient();
		return responseBuilder.toString();
	}
    
    /**
     * Streams one GET into sink in reads of up to 8192 bytes, in a single attempt. It returns true
     * only for 206 when a range was requested, and only for 200 otherwise.
     */
    public boolean downloadRange(long min, long max, ChunkSink sink) {
    	boolean result = false;

    	InputStream inputStream = null;
		byte[] buffer = null;
	    status = ErrorCode.ERR_NETWORK_NOT_CONNECTION;

		try {
		    HttpGet httpGet = new HttpGet(this.url);

			httpGet.addHeader("Uuid", AppPrefs.getApkDownloadPath(context));
			httpGet.addHeader("Os", "Android");
		    
		    boolean useRange = false;
		    // A Range header is sent only when neither end is -1. HTTP ranges include both ends,
		    // so min 0 and max 1023 ask for 1024 bytes. A -1 on either side fetches the whole
		    // resource.
		    if (min != -1 && max != -1) {
		    	String range = "bytes=" + min + "-" + max;
		    	httpGet.setHeader("Range", range);
		    	useRange = true;
		    }
		    
	    	HttpResponse httpResponse = client.execute(httpGet);

	    	inputStream = httpResponse.getEntity().getContent();
	    	contentLength = httpResponse.getEntity().getContentLength();
	    	// A reply with no length (-1) or an empty body stops here with ERR_UNKNOWN before sink
	    	// receives any data. The client is shut down here because this return skips the
	    	// shutdown at the end of the method.
	    	if (contentLength <= 0) {
	    	    status = ErrorCode.ERR_UNKNOWN;
				shutdownClient();
				return false;
	    	}
	    	
	    	buffer = new byte[8192];
			int count;
			while ((count = inputStream.read(buffer, 0, 8192)) != -1) {
				// A true return from writeChunk sets ERR_NETWORK_INITIATIVE_NOT_CONNECT but does
				// not stop the loop. A success code checked below then replaces that status with
				// ERR_NONE.
				if (sink.writeChunk(buffer, count)) {
				    status = ErrorCode.ERR_NETWORK_INITIATIVE_NOT_CONNECT;
				}
			}
			
			// This method never resets the counter. downloadRetry(ChunkSink) therefore sees this
			// increment on top of its own.
			retryCount++;
			if (useRange) {
				if (httpResponse.getStatusLine().getStatusCode() == 206) {
					status = ErrorCode.ERR_NONE;
					result = true;
				} else {
					// A ranged request answered by anything other than 206, such as a 200 with the
					// whole file, counts as a failure with ERR_NETWORK_DDXC_ERROR.
					status = ErrorCode.ERR_NETWORK_DDXC_ERROR;
				}
			} else {
				// Without a range, only 200 counts as success. Any other code leaves whatever
				// status the read loop set.
				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					status = ErrorCode.ERR_NONE;
					result = true;
				}
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			status = ErrorCode.ERR_NETWORK_NOT_CONNECTION;
		} catch(IOException e){
			status = ErrorCode.ERR_NETWORK_NOT_CONNECTION;
		} catch(Exception e) {
			status = ErrorCode.ERR_UNKNOWN;
		} finally {
			// Closing the content stream in finally also covers a read that throws part way.
			// shutdownClient after this block then runs on every path that gets past the early
			// return.
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		shutdownClient();
		return result;
    }
    
    /**
     * Like downloadRange, but it also sends a referer header, neither checks nor records
     * Content-Length, and accepts any code from 200 to 206 whether or not a range was sent.
     */
    public boolean downloadWithReferer(long min, long max, ChunkSink sink,String referer) {
    	boolean result = false;
		retryCount = 0;
		InputStream inputStream = null;
	    status = ErrorCode.ERR_NETWORK_NOT_CONNECTION;

		try {
		    HttpGet httpGet = new HttpGet(this.url);

			httpGet.addHeader("Uuid", AppPrefs.getApkDownloadPath(context));
			httpGet.addHeader("Os", "Android");
		    
		    if (min != -1 && max != -1) {
		    	String range = "bytes=" + min + "-" + max;
		    	httpGet.setHeader("Range", range);
		    }
		    
	    	httpGet.setHeader("referer",referer);

	    	HttpResponse httpResponse = client.execute(httpGet);

	    	inputStream = httpResponse.getEntity().getContent();
	    	
	    	byte[] buffer = new byte[8192];
			int count;
			while ((count = inputStream.read(buffer, 0, 8192)) != -1) {
				if (sink.writeChunk(buffer, count)) {
				    status = ErrorCode.ERR_NETWORK_INITIATIVE_NOT_CONNECT;
				}
			}
			
			retryCount++;
            
		    if (isSuccessCode(httpResponse.getStatusLine().getStatusCode())) {
		    	status = ErrorCode.ERR_NONE;
			    result = true;
		    }
            
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			status = ErrorCode.ERR_NETWORK_NOT_CONNECTION;
		} catch(IOException e){
			status = ErrorCode.ERR_NETWORK_NOT_CONNECTION;
		} catch(Exception e) {
			status = ErrorCode.ERR_UNKNOWN;
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		shutdownClient();
		return result;
    }
    
    /**
     * Same flow as downloadRange, except that the entity length goes to callback.reportProgress
     * before the first read and each chunk goes to handleChunk. An unknown length is passed on as
     * -1 instead of ending the call.
     */
    public boolean downloadWithCallback(long min, long max, TransferCallback callback) {
    	InputStream inputStream = null;
		boolean result = false;
	    status = ErrorCode.ERR_NETWORK_NOT_CONNECTION;

		try {
		    HttpGet httpGet = new HttpGet(this.url);

			httpGet.addHeader("Uuid", AppPrefs.getApkDownloadPath(context));
			httpGet.addHeader("Os", "Android");
		    
		    boolean useRange = false;
		    if (min != -1 && max != -1) {
		    	String range = "bytes=" + min + "-" + max;
		    	httpGet.setHeader("Range", range);
		    	useRange = true;
		    }
		    
	    	HttpResponse httpResponse = client.execute(httpGet);

	    	inputStream = httpResponse.getEntity().getContent();
	    	contentLength = httpResponse.getEntity().getContentLength();
	    	// reportProgress receives the length as an int, before any chunk is handed to the
	    	// callback.
	    	callback.reportProgress((int) contentLength);
	    	
	    	byte[] buffer = new byte[8192];
			int count;
			while ((count = inputStream.read(buffer, 0, 8192)) != -1) {
				
				if (callback.handleChunk(buffer, count)) {
				    status = ErrorCode.ERR_NETWORK_INITIATIVE_NOT_CONNECT;
				}
			}
			
			retryCount++;
			if (useRange) {
				if (httpResponse.getStatusLine().getStatusCode() == 206) {
					status = ErrorCode.ERR_NONE;
					result = true;
				} else {
					status = ErrorCode.ERR_NETWORK_DDXC_ERROR;
				}
			} else {
				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					status = ErrorCode.ERR_NONE;
					result = true;
				}
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			status = ErrorCode.ERR_NETWORK_NOT_CONNECTION;
		} catch(IOException e){
			status = ErrorCode.ERR_NETWORK_NOT_CONNECTION;
		} catch(Exception e) {
			status = ErrorCode.ERR_UNKNOWN;
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		shutdownClient();
		return result;
    }

    /**
     * Same as downloadWithCallback, but it requests identity encoding, checks after every chunk
     * that ctx is still the top activity, and calls callback.onFinish itself before reporting
     * success.
     */
    public boolean downloadWithForegroundCheck(Context ctx, long min, long max, TransferCallback callback) {
    	InputStream inputStream = null;
		boolean result = false;
	    status = ErrorCode.ERR_NETWORK_NOT_CONNECTION;

		try {
		    HttpGet httpGet = new HttpGet(this.url);

			httpGet.addHeader("Uuid", AppPrefs.getApkDownloadPath(context));
			httpGet.addHeader("Os", "Android");
		    
		    boolean useRange = false;
		    if (min != -1 && max != -1) {
		    	String range = "bytes=" + min + "-" + max;
		    	httpGet.setHeader("Range", range);
		    	useRange = true;
		    }

		    // "identity" asks the server not to compress the reply. The byte count and chunks
		    // handed to the callback then match the stored resource.
		    httpGet.addHeader("Accept-Encoding", "identity");
		    
	    	HttpResponse httpResponse = client.execute(httpGet);

	    	inputStream = httpResponse.getEntity().getContent();
	    	contentLength = httpResponse.getEntity().getContentLength();
	    	callback.reportProgress((int) contentLength);
	    	
	    	byte[] buffer = new byte[8192];
			int count;
			boolean stopped = false;
			while (true) {
                    
                count = inputStream.read(buffer, 0, 8192);
                    
				if (count == -1) {
					break;
				}
				if (callback.handleChunk(buffer, count)) {
				    status = ErrorCode.ERR_NETWORK_INITIATIVE_NOT_CONNECT;
				}
				/**
				 * stop reading once ctx is no longer the top activity
				 */
				if (!isAppInForeground(ctx)) {
					stopped = true;
					break;
                }
			}
			
			retryCount++;
			// Stopping because the app left the foreground is reported as a network failure with
			// result false. downloadRetry(Context, TransferCallback) therefore treats it like any
			// other failed attempt.
			if (stopped) {
				status = ErrorCode.ERR_NETWORK_NOT_CONNECTION;
			} else if (useRange) {
				if (httpResponse.getStatusLine().getStatusCode() == 206) {
					callback.onFinish();
					status = ErrorCode.ERR_NONE;
					result = true;
				} else {
					status = ErrorCode.ERR_NETWORK_DDXC_ERROR;
				}
			} else {
				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					callback.onFinish();
					status = ErrorCode.ERR_NONE;
					result = true;
				}
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			status = ErrorCode.ERR_NETWORK_NOT_CONNECTION;
		} catch(IOException e){
			status = ErrorCode.ERR_NETWORK_NOT_CONNECTION;
		} catch(Exception e) {
			status = ErrorCode.ERR_UNKNOWN;
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		shutdownClient();
		return result;
     
	}

    
    /**
     * Repeats a full download with no Range, checking the foreground, while retryCount stays below
     * 3. After each failure it counts the attempt, rebuilds the client the failed call shut down,
     * and calls callback.onStart before trying again.
     */
    public boolean downloadRetry(Context ctx,TransferCallback callback) {
    	boolean result = false;
    	while (retryCount < 3) {
    		result = downloadWithForegroundCheck(ctx,-1, -1, callback);
    		if (result) {
    			callback.onFinish();
    			break;
    		}
    		// This increment comes on top of the one the download makes after reading a body.
    		// Starting from 0, an attempt that reads a 404 body leaves 2 and a second one leaves
    		// 4, so the loop ends after two attempts. An attempt that throws before reading adds
    		// only 1.
    		retryCount++;
    		rebuildClient();
    		callback.onStart();
    	}
    	return result;
    }
    
    /**
     * Full-file retry into sink. sink.flush runs after each failed attempt, once the client has
     * been rebuilt; a successful attempt ends the loop without a flush.
     */
    public boolean downloadRetry(ChunkSink sink) {
    	boolean result = false;
    	while (retryCount < 3) {
    		result = downloadRange(-1, -1, sink);
    		if (result) {
    			break;
    		}
    		retryCount++;
    		rebuildClient();
    		sink.flush();
    	}
		return result;
    }
    
    /**
     * Same retry loop around downloadWithCallback. callback.onFinish runs once after a successful
     * attempt, and onStart runs before each new attempt.
     */
    public boolean downloadRetry(TransferCallback callback) {
    	boolean result = false;
    	while (retryCount < 3) {
    		result = downloadWithCallback(-1, -1, callback);
    		if (result) {
    			callback.onFinish();
    			break;
    		}
    		retryCount++;
    		rebuildClient();
    		callback.onStart();
    	}
    	return result;
    }
    /**
	 * If we have now run to foreground, please return true;Otherwise, please return false;
     */

    public boolean isAppInForeground(Context ctx) {
        // getRunningTasks(2) lists the most recent task first, and only entry 0 is examined.
        ActivityManager mActivityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> rti = mActivityManager.getRunningTasks(2);
        ComponentName cn = rti.get(0).topActivity;
        // Compares the top activity's class name with ctx's runtime class. ctx must therefore be
        // the Activity on screen; an Application or Service context never matches.
        if (cn != null && ctx.getClass().getName().equals(cn.getClassName())) {
            return true;
        }
        return false;
    }
    
    
    /**
     * Plain GET with up to three attempts. It records the entity length and returns the joined
     * body, or null when empty.
     */
    public String getText() {
    	String result = null;
    	retryCount = 0;
        HttpGet httpGet = new HttpGet(this.url);

		httpGet.addHeader("Uuid", AppPrefs.getApkDownloadPath(context));
		httpGet.addHeader("Os", "Android");
        
        HttpResponse httpResponse = null;
        StringBuilder responseBuilder = null;
        BufferedReader reader = null;

		while (retryCount < 3) {
			status = ErrorCode.ERR_NETWORK_NOT_CONNECTION;

		    try {
		    	responseBuilder = new StringBuilder();

				httpResponse = client.execute(httpGet);

				contentLength = httpResponse.getEntity().getContentLength();

				String line = null;
				reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));
				while ((line = reader.readLine()) != null) {
				    responseBuilder.append(line);
				}
				
				retryCount++;
				if (isSuccessCode(httpResponse.getStatusLine().getStatusCode())) {
					status = ErrorCode.ERR_NONE;
					break;
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				status = ErrorCode.ERR_NETWORK_NOT_CONNECTION;
				retryCount++;
			} catch(IOException e){
				e.printStackTrace();
				status = ErrorCode.ERR_NETWORK_NOT_CONNECTION;
				retryCount++;
			}
		}

		shutdownClient();
		
		if (!responseBuilder.toString().equals("")) {
		    result = responseBuilder.toString();
		}
		return result;
    }
    
    /**
     * POSTs text as UTF-8 bytes and treats the reply as gzip data. It reads Content-Length bytes,
     * or up to the first '\n' when that header is missing, then inflates them and decodes the
     * result as UTF-8.
     */
    public String postCompressed(String text) {
    	String result = null;

    	retryCount = 0;
		HttpPost httpPost = new HttpPost(this.url);

		httpPost.addHeader("Uuid", AppPrefs.getApkDownloadPath(context));
		httpPost.addHeader("Os", "Android");
		
		HttpResponse httpResponse = null;
		String responseStr = null;
		
		// This local variable hides the field, so this method leaves getContentLength2 unchanged.
		int contentLength = 0;
		while (retryCount < 3) {
			status = ErrorCode.ERR_NETWORK_NOT_CONNECTION;

			try {
				if (text != null) {
					ByteArrayEntity entity = new ByteArrayEntity(text.getBytes("UTF-8"));
					httpPost.setEntity(entity);
				}

				httpResponse = client.execute(httpPost);
				Header[] headers = httpResponse.getHeaders("Content-Length");
				if (headers.length > 0) {
					contentLength = Integer.parseInt(headers[0].getValue());
				}
				
				responseStr = readStream(httpResponse.getEntity().getContent(), contentLength);

				retryCount++;
				if (isSuccessCode(httpResponse.getStatusLine().getStatusCode())) {
					status = ErrorCode.ERR_NONE;
					break;
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				status = ErrorCode.ERR_NETWORK_NOT_CONNECTION;
				retryCount++;
			} catch(IOException e){
				status = ErrorCode.ERR_NETWORK_NOT_CONNECTION;
				retryCount++;
			}
		}
		
		shutdownClient();
		
		// Decompression runs whenever any attempt read a body, even if no attempt got a 2xx code.
		// In that case the last attempt's reply is used.
		if (responseStr != null) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ByteArrayInputStream bais = null;
			GZIPInputStream gip = null;
			
			try {
				// Turns the string back into exactly the bytes readStream collected, one byte per
				// char.
				bais = new ByteArrayInputStream(responseStr.getBytes("ISO-8859-1"));
				gip = new GZIPInputStream(bais);
			
				byte[] buffer = new byte[256];
				int length = 0;
				while ((length = gip.read(buffer)) >= 0) {
					baos.write(buffer, 0, length);
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				return result;
			} catch (IOException e) {
				e.printStackTrace();
				return result;
			} finally {
				try {
					if (bais != null) {
						bais.close();
					}
					if (gip != null) {
						gip.close();
					}
				} catch (IOException e) {
				}
			}
			try {
				// Decoded as UTF-8 only after the whole stream has been inflated, so a multi-byte
				// character split across two 256-byte reads still decodes correctly.
				result = baos.toString("UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} finally {
				if (baos != null) {
					try {
						baos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return result;
    }

    /**
     * Streams the files in directory path as one body produced by FileBundleWriter, with up to
     * three attempts. It returns the joined reply, or "" when empty.
     */
    public String uploadFileWithName(String path, String prefix) {
    	retryCount = 0;
		HttpPost httpPost = new HttpPost(this.url);

		httpPost.addHeader("Uuid", AppPrefs.getApkDownloadPath(context));
		httpPost.addHeader("Os", "Android");
		
		HttpResponse httpResponse = null;
		StringBuilder responseBuilder = null;
		BufferedReader reader = null;
		File dir = new File(path);
		
		while (retryCount < 3) {
			status = ErrorCode.ERR_NETWORK_NOT_CONNECTION;

			try {
				responseBuilder = new StringBuilder();
				
				// dir.list() returns null when path is not a readable directory. The resulting
				// exception lands in the generic catch below as ERR_UNKNOWN and uses an attempt.
				int fileCount = dir.list().length;
				FileBundleWriter writer = new FileBundleWriter(this, dir, fileCount, prefix, path);
				EntityTemplate entity = new EntityTemplate(writer);
				httpPost.setEntity(entity);
	
				httpResponse = client.execute(httpPost);
		
				String line = null;
				reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));
				while ((line = reader.readLine()) != null) {
					responseBuilder.append(line);
				}
				
				if (reader != null) {
					reader.close();
				}

				String result = responseBuilder.toString();
				
				// Whether files are deleted depends on the reply text, not on the status code, and
				// the deletion happens before the code is checked.
				if (result.startsWith("1")) {

					//delete the uploaded file
					for (int i = 0; i < fileCount; i++) {
						String fileName = fileNames[i];
						if (fileName.startsWith(prefix)) {
							// The path is built by plain concatenation, so path must end with a
							// separator: "/sdcard/log/" plus "a.txt" works, but "/sdcard/log"
							// would give "/sdcard/loga.txt".
							File deleteFile = new File(path + fileName);
							deleteFile.delete();
						}
					}
				}

				int code = httpResponse.getStatusLine().getStatusCode();
				retryCount++;
				if (isSuccessCode(code)) {
					status = ErrorCode.ERR_NONE;
					break;
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				status = ErrorCode.ERR_NETWORK_NOT_CONNECTION;
				retryCount++;
			} catch(IOException e){
				status = ErrorCode.ERR_NETWORK_NOT_CONNECTION;
				retryCount++;
			}catch (Exception e) {
				status = ErrorCode.ERR_UNKNOWN;
				retryCount++;
			}
		}
		// Cleared once all attempts are done, after any deletions.
		fileNames = null;
		shutdownClient();
		
		return responseBuilder.toString();
    }

    /**
     * One-attempt urlencoded POST with a single name=value cookie. A null params sends an empty
     * form body; the method returns the joined reply or null.
     */
    public String postFormWithCookie(String cookieName, String cookieValue,
							 HashMap<String, String> params) {
    	String result = null;
    	retryCount = 0;
        HttpPost httpPost = new HttpPost(this.url);

		httpPost.addHeader("Uuid", AppPrefs.getApkDownloadPath(context));
		httpPost.addHeader("Os", "Android");

	    HttpResponse httpResponse = null;
	    StringBuilder responseBuilder = null;
	    BufferedReader reader = null;
    
	    while (retryCount < 1) {
		    status = ErrorCode.ERR_NETWORK_NOT_CONNECTION;

		    try {
			    responseBuilder = new StringBuilder();
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

				StringBuilder cookieHeader = new StringBuilder();
				cookieHeader.append(cookieName).append('=').append(cookieValue);

				String cookie = cookieHeader.toString();
				if (cookie.length() > 0) {
					httpPost.setHeader("Cookie", cookie);
				}
				
				if (params != null) {
					String key = null;
					String value = null;
					for (Map.Entry<String, String> entry: params.entrySet()) {
						key = entry.getKey();
						value = entry.getValue();
						nameValuePairs.add(new BasicNameValuePair(key, value));
					}
				}

				UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8);
				httpPost.setEntity(entity);

				httpResponse = client.execute(httpPost);

				String line = null;
				reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));
				while ((line = reader.readLine()) != null) {
				    responseBuilder.append(line);
				}
				
				if (reader != null) {
					reader.close();
				}
				
				retryCount++;
				if (isSuccessCode(httpResponse.getStatusLine().getStatusCode())) {
					status = ErrorCode.ERR_NONE;
					break;
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				status = ErrorCode.ERR_NETWORK_NOT_CONNECTION;
				retryCount++;
			} catch(IOException e){
				status = ErrorCode.ERR_NETWORK_NOT_CONNECTION;
				retryCount++;
			}
		}

		shutdownClient();
		
		if (!responseBuilder.toString().equals("")) {
		    result = responseBuilder.toString();
		}
		return result;
    }
    
	/**
	 * Sends each params entry as a request header and no body, in one attempt. setHeader replaces
	 * earlier values, so an entry named "Uuid" or "Os" overrides the default set above.
	 */
	public String postHeaders(HashMap<String, String> params) {
    	String result = null;
    	retryCount = 0;
        HttpPost httpPost = new HttpPost(this.url);

		httpPost.addHeader("Uuid", AppPrefs.getApkDownloadPath(context));
		httpPost.addHeader("Os", "Android");

	    HttpResponse httpResponse = null;
	    StringBuilder responseBuilder = null;
	    BufferedReader reader = null;
    
	    while (retryCount < 1) {
		    status = ErrorCode.ERR_NETWORK_NOT_CONNECTION;

		    try {
			    responseBuilder = new StringBuilder();
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

				String key = null;
				String value = null;
				for (Map.Entry<String, String> entry: params.entrySet()) {
					key = entry.getKey();
					value = entry.getValue();
					httpPost.setHeader(key, value);
				}

				httpResponse = client.execute(httpPost);

				String line = null;
				reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));
				while ((line = reader.readLine()) != null) {
				    responseBuilder.append(line);
				}
				
				if (reader != null) {
					reader.close();
				}
				
				retryCount++;
				if (isSuccessCode(httpResponse.getStatusLine().getStatusCode())) {
					status = ErrorCode.ERR_NONE;
					break;
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				status = ErrorCode.ERR_NETWORK_NOT_CONNECTION;
				retryCount++;
			} catch(IOException e){
				status = ErrorCode.ERR_NETWORK_NOT_CONNECTION;
				retryCount++;
			}
		}

		shutdownClient();
		
		if (!responseBuilder.toString().equals("")) {
		    result = responseBuilder.toString();
		}
		return result;
    }
    
	/**
	 * One-attempt urlencoded POST of params. All cookieParams entries go into one Cookie header
	 * written as "k1=v1;k2=v2;".
	 */
	public String postFormWithCookies(HashMap<String, String> cookieParams, HashMap<String, String> params) {
    	String result = null;
    	retryCount = 0;
        HttpPost httpPost = new HttpPost(this.url);

		httpPost.addHeader("Uuid", AppPrefs.getApkDownloadPath(context));
		httpPost.addHeader("Os", "Android");
        
        HttpResponse httpResponse = null;
        StringBuilder responseBuilder = null;
		BufferedReader reader = null;
        
		while (retryCount < 1) {
			status = ErrorCode.ERR_NETWORK_NOT_CONNECTION;

			try {
				responseBuilder = new StringBuilder();
				
				String key = null;
				String value = null;
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				
				StringBuilder cookieHeader = new StringBuilder();
				for (Map.Entry<String, String> entry: cookieParams.entrySet()) {
					key = entry.getKey();
					value = entry.getValue();
					cookieHeader.append(key).append("=")
						.append(value).append(";");
				}
				
				String cookie = cookieHeader.toString();
				if (cookie.length() > 0) {
					httpPost.setHeader("Cookie", cookie);
				}
				
				for (Map.Entry<String, String> entry: params.entrySet()) {
					key = entry.getKey();
					value = entry.getValue();
					nameValuePairs.add(new BasicNameValuePair(key, value));
				}

				UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8);
				httpPost.setEntity(entity);

				httpResponse = client.execute(httpPost);

				String line = null;
				reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));
				while ((line = reader.readLine()) != null) {
				    responseBuilder.append(line);
				}
				
				if (reader != null) {
					reader.close();	
				}

				retryCount++;
				if (isSuccessCode(httpResponse.getStatusLine().getStatusCode())) {
					status = ErrorCode.ERR_NONE;
					break;
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				status = ErrorCode.ERR_NETWORK_NOT_CONNECTION;
				retryCount++;
			} catch(IOException e){
				status = ErrorCode.ERR_NETWORK_NOT_CONNECTION;
				retryCount++;
			}
		}
		
		shutdownClient();

		if (!responseBuilder.toString().equals("")) {
			result = responseBuilder.toString();
		}
		return result;
    }
    
    /**
     * One-field urlencoded POST in a single attempt: key "id" with value "7 8" gives the body
     * id=7+8.
     */
    public String postPair(String key, String value) {
    	String result = null;
    	retryCount = 0;
        HttpPost httpPost = new HttpPost(this.url);

		httpPost.addHeader("Uuid", AppPrefs.getApkDownloadPath(context));
		httpPost.addHeader("Os", "Android");
        
        HttpResponse httpResponse = null;
        StringBuilder responseBuilder = null;
		BufferedReader reader = null;
        
		while (retryCount < 1) {
			status = ErrorCode.ERR_NETWORK_NOT_CONNECTION;

			try {
				responseBuilder = new StringBuilder();
				
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				nameValuePairs.add(new BasicNameValuePair(key, value));
				
				UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8);
				httpPost.setEntity(entity);

				httpResponse = client.execute(httpPost);

				String line = null;
				reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));
				while ((line = reader.readLine()) != null) {
				    responseBuilder.append(line);
				}
				
				if (reader != null) {
					reader.close();	
				}

				retryCount++;
				if (isSuccessCode(httpResponse.getStatusLine().getStatusCode())) {
					status = ErrorCode.ERR_NONE;
					break;
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				status = ErrorCode.ERR_NETWORK_NOT_CONNECTION;
				retryCount++;
			} catch(IOException e){
				status = ErrorCode.ERR_NETWORK_NOT_CONNECTION;
				retryCount++;
			}
		}
		
		shutdownClient();

		if (!responseBuilder.toString().equals("")) {
			result = responseBuilder.toString();
		}
		return result;
    }
    
    /**
     * GETs the URL only to learn the status and entity length; the body is never read. Up to three
     * attempts.
     */
    public void probe() {
        retryCount = 0;
        HttpGet httpGet = new HttpGet(this.url);

		httpGet.addHeader("Uuid", AppPrefs.getApkDownloadPath(context));
		httpGet.addHeader("Os", "Android");
        
        HttpResponse httpResponse = null;
        StringBuilder responseBuilder = null;

		while (retryCount < 3) {
			status = ErrorCode.ERR_NETWORK_NOT_CONNECTION;

		    try {
		    	responseBuilder = new StringBuilder();

				httpResponse = client.execute(httpGet);

				contentLength = -1;
				contentLength = httpResponse.getEntity().getContentLength();
				retryCount++;
			    if (isSuccessCode(httpResponse.getStatusLine().getStatusCode())) {
			    	status = ErrorCode.ERR_NONE;
			    	break;
			    }
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				status = ErrorCode.ERR_NETWORK_NOT_CONNECTION;
				retryCount++;
			} catch(IOException e){
				retryCount++;
			}
		}

		shutdownClient();
    }
    
    /**
     * Same as probe, but with a referer header set before the two standard headers.
     */
    public void probeWithReferer(String referer) {
        retryCount = 0;
        HttpGet httpGet = new HttpGet(this.url);

        httpGet.setHeader("referer",referer);

		httpGet.addHeader("Uuid", AppPrefs.getApkDownloadPath(context));
		httpGet.addHeader("Os", "Android");
        
        HttpResponse httpResponse = null;

		while (retryCount < 3) {
			status = ErrorCode.ERR_NETWORK_NOT_CONNECTION;

		    try {

				httpResponse = client.execute(httpGet);

				contentLength = -1;
				contentLength = httpResponse.getEntity().getContentLength();
				retryCount++;
			    if (isSuccessCode(httpResponse.getStatusLine().getStatusCode())) {
			    	status = ErrorCode.ERR_NONE;
			    	break;
			    }
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				status = ErrorCode.ERR_NETWORK_NOT_CONNECTION;
				retryCount++;
			} catch(IOException e){
				retryCount++;
			}
		}

		shutdownClient();
    }
    
    /**
     * Returns the field as left by the last method that sets it. postText, postCompressed and the
     * upload methods never touch it.
     */
    public long getContentLength2() {
    	return this.contentLength;
    }
    
	/**
	 * POSTs the file's bytes as the raw body with its length declared, up to three attempts. The
	 * file is reopened on every attempt.
	 */
	public String uploadRaw(String filePath) {
		retryCount = 0;
		StringBuilder responseBuilder = null;
		HttpPost httpPost = new HttpPost(this.url);

		httpPost.addHeader("Uuid", AppPrefs.getApkDownloadPath(context));
		httpPost.addHeader("Os", "Android");
			
		HttpResponse httpResponse = null;
		BufferedReader reader = null;
		File file = new File(filePath);
			
		while (retryCount < 3) {
				status = ErrorCode.ERR_NETWORK_NOT_CONNECTION;

			try {
				responseBuilder = new StringBuilder();
				
				FileInputStream fileStream = new FileInputStream(file);
				try {
					InputStreamEntity entity = new InputStreamEntity(fileStream, file.length());
					httpPost.setEntity(entity);
		
					httpResponse = client.execute(httpPost);
				} finally {
					fileStream.close();
				}
			
				String line = null;
				reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));
				while ((line = reader.readLine()) != null) {
					responseBuilder.append(line);
				}
				
				if (reader != null) {
					reader.close();
				}
				
				retryCount++;
				if (isSuccessCode(httpResponse.getStatusLine().getStatusCode())) {
					status = ErrorCode.ERR_NONE;
					break;
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				status = ErrorCode.ERR_NETWORK_NOT_CONNECTION;
				retryCount++;
			} catch(IOException e){
				status = ErrorCode.ERR_NETWORK_NOT_CONNECTION;
				retryCount++;
			}catch (Exception e) {
				status = ErrorCode.ERR_UNKNOWN;
				retryCount++;
			}
		}
		
		shutdownClient();
		
		return responseBuilder.toString();
    }
	
	/**
	 * DELETE with one name=value cookie and up to three attempts. It records the entity length and
	 * returns the joined body, or null when empty.
	 */
	public String deleteWithCookie(String cookieName, String cookieValue) {
    	String result = null;
    	retryCount = 0;
        HttpDelete httpDelete = new HttpDelete(this.url);

		httpDelete.addHeader("Uuid", AppPrefs.getApkDownloadPath(context));
		httpDelete.addHeader("Os", "Android");
        
        HttpResponse httpResponse = null;
        StringBuilder responseBuilder = null;
		BufferedReader reader = null;
        
        while (retryCount < 3) {
        	status = ErrorCode.ERR_NETWORK_NOT_CONNECTION;

		    try {
		    	responseBuilder = new StringBuilder();
		    	StringBuilder cookieHeader = new StringBuilder();
				cookieHeader.append(cookieName).append('=').append(cookieValue);
				String cookie = cookieHeader.toString();
				if (cookie.length() > 0) {
				    httpDelete.setHeader("Cookie", cookie);
				}
				
				httpResponse = client.execute(httpDelete);

				contentLength = httpResponse.getEntity().getContentLength();

				String line = null;
				reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));
				while ((line = reader.readLine()) != null) {
				    responseBuilder.append(line);
				}
				
				retryCount++;
				if (isSuccessCode(httpResponse.getStatusLine().getStatusCode())) {
					status = ErrorCode.ERR_NONE;
					break;
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				status = ErrorCode.ERR_NETWORK_NOT_CONNECTION;
				retryCount++;
			} catch(IOException e){
				status = ErrorCode.ERR_NETWORK_NOT_CONNECTION;
				retryCount++;
			}
		}
		
		shutdownClient();

		if (!responseBuilder.toString().equals("")) {
			result = responseBuilder.toString();
		}
		return result;
    }
    
	/**
	 * Closes every connection held by the current client. After this call, requests need the new
	 * client that rebuildClient creates.
	 */
	public void shutdownClient() {
		if (client != null) {
			client.getConnectionManager().shutdown();
		}
	}

	/**
	 * Copies the old client's parameters, so the timeouts, user agent and any proxy from the
	 * constructor carry over. It then attaches a new HttpRetryHandler.
	 */
	private void rebuildClient() {
		client = new DefaultHttpClient(client.getParams());
		client.setHttpRequestRetryHandler(new HttpRetryHandler(this));
	}

	/**
	 * POSTs an empty urlencoded form in one attempt and returns the joined reply, or null when
	 * empty.
	 */
	public String postEmpty() {
		String result = null;
    	retryCount = 0;
        HttpPost httpPost = new HttpPost(this.url);

		httpPost.addHeader("Uuid", AppPrefs.getApkDownloadPath(context));
		httpPost.addHeader("Os", "Android");
		
		HttpResponse httpResponse = null;
		StringBuilder responseBuilder = null;
		BufferedReader reader = null;
			
		while (retryCount < 1) {
			status = ErrorCode.ERR_NETWORK_NOT_CONNECTION;

			try {
				responseBuilder = new StringBuilder();
					
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				
				UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8);
				httpPost.setEntity(entity);

				httpResponse = client.execute(httpPost);

				String line = null;
				reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));
				while ((line = reader.readLine()) != null) {
				    responseBuilder.append(line);
				}
					
				if (reader != null) {
					reader.close();	
				}

				retryCount++;
				if (isSuccessCode(httpResponse.getStatusLine().getStatusCode())) {
					status = ErrorCode.ERR_NONE;
					break;
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				status = ErrorCode.ERR_NETWORK_NOT_CONNECTION;
				retryCount++;
			} catch(IOException e){
				status = ErrorCode.ERR_NETWORK_NOT_CONNECTION;
				retryCount++;
			}
		}
			
			shutdownClient();

			if (!responseBuilder.toString().equals("")) {
				result = responseBuilder.toString();
		    }
			return result;
    }
	  
	/**
	 * DELETE with no cookie and up to three attempts. It records the entity length and returns the
	 * joined body, or null when empty.
	 */
	public String deleteText() {
    	String result = null;
    	retryCount = 0;
        HttpDelete httpDelete = new HttpDelete(this.url);

		httpDelete.addHeader("Uuid", AppPrefs.getApkDownloadPath(context));
		httpDelete.addHeader("Os", "Android");
        
        HttpResponse httpResponse = null;
        StringBuilder responseBuilder = null;
        BufferedReader reader = null;
        
		while (retryCount < 3) {
			status = ErrorCode.ERR_NETWORK_NOT_CONNECTION;

		    try {
		    	responseBuilder = new StringBuilder();

				httpResponse = client.execute(httpDelete);

				contentLength = httpResponse.getEntity().getContentLength();

				String line = null;
				reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));
				while ((line = reader.readLine()) != null) {
				    responseBuilder.append(line);
				}
				
				retryCount++;
				if (isSuccessCode(httpResponse.getStatusLine().getStatusCode())) {
					status = ErrorCode.ERR_NONE;
					break;
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				status = ErrorCode.ERR_NETWORK_NOT_CONNECTION;
				retryCount++;
			} catch(IOException e){
				status = ErrorCode.ERR_NETWORK_NOT_CONNECTION;
				retryCount++;
			}
		}

		shutdownClient();
		
		if (!responseBuilder.toString().equals("")) {
		    result = responseBuilder.toString();
		}
		return result;
    }
}

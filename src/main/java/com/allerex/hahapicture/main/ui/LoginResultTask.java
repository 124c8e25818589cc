/*
 * AsyncTask that turns a server login response into a stored local account and reports a result
 * code to HaHaLoginActivity. The background step parses the session JSON and fills a MediaItem
 * with session and user fields. It then saves the item through the account manager, binds
 * accounts, stores the uid in preferences and starts a background sync. onPostExecute passes the
 * code to handleLoginResult on the UI thread: 1 means parsed and saved, and 4 means empty input or
 * a JSON error.
 */
package com.allerex.hahapicture.main.ui;

import android.os.AsyncTask;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.allerex.hahapicture.main.data.MediaItem;
import com.allerex.hahapicture.util.AppPrefs;
import com.allerex.hahapicture.util.DesCipher;
import com.allerex.hahapicture.util.PictureStore;

/**
 * 获取登录结果任务
 *
 */
public class LoginResultTask extends AsyncTask {
	
	private String sessionJson;
	final HaHaLoginActivity activity;
	JSONObject sessionObject;
	/**
	 * 构造函数
	 * @param activity 登录Activity
	 * @param sessionJson 登录结果的json串
	 */
	public LoginResultTask(final HaHaLoginActivity activity, String sessionJson) {
		this.activity = activity;
		this.sessionJson = sessionJson;
	}
	/**
	 * 封装登录结果
	 * @see 获取登录信息字段，判断是否成功登录
	 * @return 登录结果码 
	 */
	protected Integer parseSession(Object... params) {
		// An empty or null session string ends early with code 4, without touching the activity or
		// storage.
		if (TextUtils.isEmpty(this.sessionJson)) 
			return 4;
		
		Integer code = 1; 
		try {
			this.sessionObject = new JSONObject(String.valueOf(sessionJson));
            String sid = sessionObject.getString("sessid");
            String name = sessionObject.getString("session_name");
            
            String userString = sessionObject.getString("user");
            JSONObject userObject = new JSONObject(userString);
            String thumb = userObject.getString("avatar");
            if (null != thumb) {
                // Any query string is cut from the avatar URL before conversion, so "a/b.png?x=1"
                // becomes "a/b.png"; without a '?' the whole string is kept.
                int index = thumb.lastIndexOf("?");
                if (index == -1) 
                	index = thumb.length();
                
                thumb = thumb.substring(0, index);
                thumb = DesCipher.convert(thumb);
            }
          
            String nickname = userObject.getString("nickname");
            // The value is discarded, but a missing "username" key still throws and turns the
            // result into code 4.
            userObject.getString("username");
            int flag = userObject.getInt("active");
            
            // The uid is written to the activity from this worker thread before the item is built,
            // and it stays set even if a later field is missing.
            activity.uid = userObject.getString("uid");
            MediaItem item = new MediaItem();
                      
            item.uid = activity.uid;
            item.mail = userObject.getString("mail");            
            item.sessionId = sid;
            item.sessionName = name;
            item.active = flag;
            item.avatarUrl = thumb;
            item.nickname = nickname;
            // "bind" is optional: a JSON null or an absent key leaves item.bind at its default.
            if (!userObject.isNull("bind"))
            	item.bind = userObject.getString("bind");
            
            activity.accountManager.saveNote(activity.context, item);   
            PictureStore.bindAccounts(item.bind, activity.context);
            
            // 保存登录用户的uid
            AppPrefs.setUserId(activity.context, activity.uid);
            
            activity.accountManager.startSyncInBackground(activity);
            
		} catch (JSONException e){
			e.printStackTrace();
			code = 4;
		}
		
		return code;
	}
	/**
	 * 处理登录结果
	 */
	protected void onLoginResult(Integer session) {
		super.onPostExecute(session);
		
		if (session == 1) {
			
		}
		
		this.activity.handleLoginResult(session);
	}
	/**
	 * @return Object 登录结果码
	 */
	protected Object doInBackground(Object[] params) {
		return parseSession(params);
	}

	protected void onPostExecute(Object session) { this.onLoginResult((Integer)session);	}
	protected void onPreExecute() {	super.onPreExecute(); }
}

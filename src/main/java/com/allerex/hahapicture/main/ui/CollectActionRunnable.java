/*
 * Background job that sends a rate request for the activity's note and, when the server confirms,
 * raises the locally stored like count. It reads user id, note id, request params and tab index
 * from HaHaMainActionActivity, and may overwrite the activity's session name and id from the
 * stored user record. Failures only print a stack trace, and nothing is posted back to the UI.
 */
package com.allerex.hahapicture.main.ui;

import org.json.JSONArray;
import org.json.JSONObject;

import com.allerex.hahapicture.error.ErrorCode;
import com.allerex.hahapicture.main.data.MediaItem;
import com.allerex.hahapicture.network.HttpRequester;

/**
 * 发送请求并在成功后更新计数的任务类
 *
 */
class CollectActionRunnable implements Runnable {
    JSONObject resultJson;
    final HaHaMainActionActivity activity;
    /**
     * 构造函数
     * @param activity 操作Activity
     */
    CollectActionRunnable(HaHaMainActionActivity activity) { this.activity = activity; }
    /**
     * @see 发送请求并处理结果
     */
    public void run() {
        try {
            MediaItem item = null;
        
            // A null or "0" user id counts as no logged-in user, so the stored user record is not
            // looked up and item stays null.
            if (null == activity.userId || activity.userId.equals("0"))
            	;
            else {
            	item = activity.dataHelper.queryUserInfo(activity, activity.userId);
                if (null != item) {
                	activity.sessionName = item.sessionName;
                	activity.sessionId = item.sessionId;
                }
            }
            
            String url =  activity.dataHelper.buildRateUrl(activity.noteId);
            HttpRequester requester = new HttpRequester(activity, url);
            String result = "";
           
            // Session values are attached only when a stored user record exists and both session
            // values are non-null and not "0"; every other case sends the plain request.
            if (activity.userId.equals("0") || null == item)
            	result = requester.request(activity.requestParams);
            else if (null==activity.sessionName || null==activity.sessionId 
            		|| activity.sessionName.equals("0") || activity.sessionId.equals("0"))
            	result = requester.request(activity.requestParams);          	
            else
            	result = requester.requestWithSession(activity.sessionName, activity.sessionId, activity.requestParams);
            
            ErrorCode err = requester.getStatus();
            switch (err) {
                case ERR_NONE:
                	JSONArray array = null;
                    int num = activity.likeCount;
                  
                    // The response is parsed as a JSON array whose first element is "1" on
                    // success; for example, with likeCount 4 the stored count becomes 5.
                    array = new JSONArray(String.valueOf(result));
                    String strResult = array.getString(0);
                    if (strResult.equals("1")) {
                        num++;
                        // Tab 1 maps to 1, tab 2 to 2 and tab 0 to 3 in updateNoteCounters, each
                        // with -1 as the last argument; any other tab leaves storage unchanged.
                        if (activity.tabIndex == 1)
                          activity.dataHelper.updateNoteCounters(activity, 1, activity.noteId, num, -1);
                        else if (activity.tabIndex == 2)
                          activity.dataHelper.updateNoteCounters(activity, 2, activity.noteId, num, -1);
                        else if (activity.tabIndex == 0)
                        	activity.dataHelper.updateNoteCounters(activity, 3, activity.noteId, num, -1);
                    }
                    break;
                default:
                    this.resultJson = null;
                    break;
            }
          
        } catch (Exception e) {
        	resultJson = null;
            e.printStackTrace();
        }
    }
}

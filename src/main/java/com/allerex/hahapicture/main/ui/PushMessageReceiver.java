/*
 * Turns push broadcasts with one action into entries of the classify activity's scrolling tip
 * list, but only while auto update is on in AppPrefs. The msg extra picks among tip, update, link
 * and message kinds. Each kind builds a string map with msg and title plus its own fields and
 * appends it to the layout's current list. Any other msg value is logged and otherwise ignored.
 */
package com.allerex.hahapicture.main.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.util.AnimationHelper;
import com.allerex.hahapicture.util.AppPrefs;

import java.util.ArrayList;
import java.util.HashMap;

class PushMessageReceiver extends BroadcastReceiver
{
	final HaHaPictureClassifyActivity activity;
	
	PushMessageReceiver(HaHaPictureClassifyActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		if(intent.getAction().equals("com.allerex.hahapicture.action.show.per.toast"))
		{
			String msg = intent.getStringExtra("msg");
			Log.i(HaHaPictureClassifyActivity.TAG, "PushedMessageReceiver msg---- " + msg);
			
			if(AppPrefs.isAutoUpdate(context))
			{
				// Each branch appends to the list returned by getMessages() and then passes that same
				// list on.
				ArrayList<HashMap<String, String>> list = activity.scrollTipLayout.getMessages();
				//push提示
				if("jjhahatip".equals(msg))
				{
					String noteid = intent.getStringExtra("noteid");
					Log.i(HaHaPictureClassifyActivity.TAG, "PushMessageReceiver noteid---- " + noteid);
					// The activity's pushCount grows by one only for tip pushes.
					activity.pushCount++;
					String tip = intent.getStringExtra("title");
					
					HashMap<String, String> item = new HashMap<String, String>();
					item.put("msg", msg);
					item.put("noteid", noteid);
					item.put("title", tip);
					list.add(item);
					
					activity.showTipList(list, tip);
				}
				//push更新
				else if("jjhahaupdate".equals(msg))
				{
					String vercode = intent.getStringExtra("vercode");
					String vername = intent.getStringExtra("vername");
					
					// The version name fills the update text format; vercode only goes into the
					// map.
					String tip = String.format(activity.getString(R.string.str_push_message_toast_new_version), vername);
					
					HashMap<String, String> item = new HashMap<String, String>();
					item.put("msg", msg);
					item.put("vercode", vercode);
					item.put("vername", vername);
					item.put("title", tip);
					list.add(item);
					
					activity.showTipList(list, tip);
				}
				//push链接
				else if("jjhahahref".equals(msg))
				{
					String url = intent.getStringExtra("url");
					String tip = intent.getStringExtra("title");
					
					HashMap<String, String> item = new HashMap<String, String>();
					item.put("msg", msg);
					item.put("url", url);
					item.put("title", tip);
					list.add(item);
					
					activity.showTipList(list, tip);
				}
				//push消息
				else if("jjmessage".equals(msg))
				{
					// Unlike the other three kinds, this branch updates the tip layout itself
					// instead of calling showTipList.
					String nid = intent.getStringExtra("nid");
					String cid = intent.getStringExtra("cid");
					String title = intent.getStringExtra("body");
					// Appending "000" to the long multiplies it by 1000 as text: 12 becomes
					// "12000", and a missing extra gives "0000".
					String createTime = intent.getLongExtra("createTime", 0) + "000";
					Log.i(HaHaPictureClassifyActivity.TAG, "PushMessageReceiver nid---- " + nid);
					
					HashMap<String, String> item = new HashMap<String, String>();
					item.put("msg", msg);
					item.put("cid", cid);
					item.put("body", title);
					item.put("nid", nid);
					item.put("createTime", createTime);
					// The body doubles as the title, so the tip list shows the body text.
					item.put("title", title);
					list.add(item);
					
					// A size of 1 means this is the only item. In that case the permanent text is
					// animated, the list is set and the layout is shown; otherwise the list only
					// goes to replaceMessages.
					if(list.size() == 1)
					{
						AnimationHelper.showTextNoListener(activity, activity.permanentText, title);
						activity.permanentText.setFocusable(true);
						activity.scrollTipLayout.setMessages(list);
						activity.scrollTipLayout.showMessage(0);
					}
					else
					{
						activity.scrollTipLayout.replaceMessages(list);
					}
				}
			}
		}
	}
}

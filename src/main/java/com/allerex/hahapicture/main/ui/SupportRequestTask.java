package com.allerex.hahapicture.main.ui;

import com.allerex.hahapicture.error.ErrorCode;
import com.allerex.hahapicture.main.data.MediaItem;
import com.allerex.hahapicture.network.HttpRequester;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Posts the support rate for the popup's note. When the server answers "1", the stored support
 * total rises by one.
 */
class SupportRequestTask implements Runnable {
final NotePopupWindow popup;
	SupportRequestTask(NotePopupWindow np)
	{
		popup = np;
	}
	JSONObject jsonResult;
	@Override
	public void run() {
		HttpRequester http;
		try {
			MediaItem mediaItem = null;
			// A userId of "0" means no user. Otherwise sessionName and sessionId are read from the stored
			// user info.
			if(popup.userId != null && !popup.userId.equals("0"))
			{
				mediaItem = popup.helper.queryUserInfo(popup.context, popup.userId);
				if(mediaItem != null)
				{
					popup.sessionName = mediaItem.sessionName;
					popup.sessionId = mediaItem.sessionId;
				}
			}
			String url = popup.helper.buildRateUrl(popup.noteId);
			http = new HttpRequester(popup.context, url);
			String ret = null;

			// The cookie post is used only with a user and a non-zero sessionName and sessionId. Otherwise
			// a plain form post is sent.
			if(!popup.userId.equals("0") && mediaItem != null && 
					popup.sessionName != null && popup.sessionId != null &&
					!popup.sessionName.equals("0") && !popup.sessionId.equals("0"))
				ret = http.postFormWithCookie(popup.sessionName,popup.sessionId,popup.requestParams);
			else
				ret = http.postForm(popup.requestParams);
			ErrorCode err = http.getStatus();
			switch (err) {
			case ERR_NONE:
				// get result properly
				
				int supportTotal = popup.supportTotal;
				JSONArray jsonArray = new JSONArray(
						String.valueOf(ret));
				String result = jsonArray.getString(0);
				// Only a first array element of "1" counts, for example a total of 7 stored as 8.
				// sourceType 1, 2 and 0 map to counter types 1, 2 and 3. Any other sourceType
				// skips the update.
				if(result.equals("1"))
				{
					supportTotal = supportTotal + 1;
					if(popup.sourceType == 1)
					{
						popup.helper.updateNoteCounters(popup.context, 1, popup.noteId, supportTotal,-1);
					}
					else if(popup.sourceType == 2)
						popup.helper.updateNoteCounters(popup.context, 2, popup.noteId, supportTotal,-1);
					else if(popup.sourceType == 0)
					{
						popup.helper.updateNoteCounters(popup.context, 3, popup.noteId, supportTotal,-1);
					}
				}
				break;
			default:
				// return by error types
				jsonResult = null;
				break;
			}
		} catch (Exception e) {
			// connection exception
			jsonResult = null;
			e.printStackTrace();
		}
	}

}

/*
 * Posts a note's count form to the server on a worker thread and, when the server accepts it,
 * stores the incremented support count in the local data. All inputs come from the owning
 * NoteActionPopupWindow: userId, noteId, statParams, supportCount and tabIndex. It writes the
 * stored sessionName and sessionId back to that owner. Any exception, including a response that is
 * not a JSON array, is caught and only logged.
 */
package com.allerex.hahapicture.main.ui;

import com.allerex.hahapicture.error.ErrorCode;
import com.allerex.hahapicture.main.data.MediaItem;
import com.allerex.hahapicture.network.HttpRequester;

import org.json.JSONArray;
import org.json.JSONObject;

class CountUpdateRunnable implements Runnable
{
  JSONObject result;
  final NoteActionPopupWindow owner;

  CountUpdateRunnable(NoteActionPopupWindow paramNoteActionPopupWindow)
  {
    this.owner = paramNoteActionPopupWindow;
  }

  public void run()
  {
    try
    {
      MediaItem localMediaItem = null;
      // A null userId or "0" means no logged-in user, so no user record is looked up and the plain
      // form post below is used.
      if ((this.owner.userId != null) && (!this.owner.userId.equals("0")))
      {
        localMediaItem = this.owner.dataManager.queryUserInfo(this.owner.context, this.owner.userId);
        if (localMediaItem != null)
        {
          // The item's sessionName and sessionId are copied to the owner and later passed to
          // postFormWithCookie.
          this.owner.sessionName = localMediaItem.sessionName;
          this.owner.sessionId = localMediaItem.sessionId;
        }
      }
      // The URL is built from noteId alone; the count data itself travels in statParams.
      String url = this.owner.dataManager.buildRateUrl(this.owner.noteId);
      HttpRequester httpRequester = new HttpRequester(this.owner.context, url);
      String response;
      // Send the user's credentials only when a logged-in user has them stored
      if ((this.owner.userId != null) && (!this.owner.userId.equals("0")) && (localMediaItem != null) && (this.owner.sessionName != null) && (this.owner.sessionId != null) && (!this.owner.sessionName.equals("0")) && (!this.owner.sessionId.equals("0")))
        response = httpRequester.postFormWithCookie(this.owner.sessionName, this.owner.sessionId, this.owner.statParams);
      else
        response = httpRequester.postForm(this.owner.statParams);
      // The status is read after the post; only ERR_NONE leads on to parsing the response.
      ErrorCode code = httpRequester.getStatus();
      switch (code)
      {
      case ERR_NONE:
        {
          int i = this.owner.supportCount;
          // The server answers with ["1", ...] when the count was accepted
          if (new JSONArray(response + "").getString(0).equals("1"))
          {
            // The new count is supportCount as read at run time plus one, e.g. 4 becomes 5; the
            // owner's supportCount field is not changed here.
            int j = i + 1;
            // Tab index picks the first argument of updateNoteCounters: tab 1 passes 1, tab 2
            // passes 2, tab 0 passes 3, and any other tab writes nothing. The last argument is
            // always -1 here.
            if (this.owner.tabIndex == 1)
            {
              this.owner.dataManager.updateNoteCounters(this.owner.context, 1, this.owner.noteId, Integer.valueOf(j), Integer.valueOf(-1));
              break;
            }
            if (this.owner.tabIndex == 2)
            {
              this.owner.dataManager.updateNoteCounters(this.owner.context, 2, this.owner.noteId, Integer.valueOf(j), Integer.valueOf(-1));
              break;
            }
            if (this.owner.tabIndex == 0)
              this.owner.dataManager.updateNoteCounters(this.owner.context, 3, this.owner.noteId, Integer.valueOf(j), Integer.valueOf(-1));
          }
          break;
        }
      // Any status other than ERR_NONE skips the local update.
      default:
        this.result = null;
        break;
      }
    }
    catch (Exception localException)
    {
      this.result = null;
      localException.printStackTrace();
    }
  }
}

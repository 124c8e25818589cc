/*
 * Dispatches person-center messages by their what value. Case 0 fills the profile header from a
 * MediaItem; cases 1 to 8 show the progress dialog and start a load or refresh of posts, comments,
 * favorites or follows on the activity. Cases 9 to 12 dismiss the dialog and give a returned list
 * to the adapter with its footer counts. Cases 15, 17, 19 and 21 toast the outcome of a delete or
 * uncollect and reset the matching list. Case 13 opens a detail screen, and 14, 16, 18 and 20
 * forward message fields to activity methods.
 */
package com.allerex.hahapicture.main.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.main.data.MediaItem;
import com.allerex.hahapicture.util.BitmapUtil;
import com.allerex.hahapicture.util.CacheKeyUtil;
import com.allerex.hahapicture.util.PictureStore;

import java.io.File;
import java.util.ArrayList;

class PersonCenterHandler extends Handler {
	final HaHaPersonCenterActivity activity;

	PersonCenterHandler(HaHaPersonCenterActivity paramHaHaPersonCenterActivity) {
		this.activity = paramHaHaPersonCenterActivity;
	}

	@Override
	public void handleMessage(Message paramMessage) {
		// localBundle is shared by cases 13 and 20, and x by cases 14 and 18.
		Bundle localBundle;int x;
		switch (paramMessage.what) {
		case 0:
			// obj must be a MediaItem or null; a null item leaves the header untouched.
			MediaItem item = (MediaItem) paramMessage.obj;
			// "0" stands for no user and for missing sessionName or sessionId. Nothing is shown unless all are
			// real.
			if ((!activity.userId.equals("0")) && (item != null) && (item.sessionName != null) && (item.sessionId != null) && (!item.sessionName.equals("0")) && (!item.sessionId.equals("0"))) {
				activity.adapter.showUserViews();
				// nickname holds the account name, shown read-only.
				String str = item.nickname;
				if (str != null) {
					activity.adapter.nameText.setText(str);
					activity.adapter.nameText.setEnabled(false);
				}
				String title = item.signature;
				// The literal text "null" is treated as no signature, leaving the current text.
				if ((title != null) && (!title.equals("null")))
					activity.adapter.signText.setText(title);
				int status = item.gender;
				// Gender 0 hides the icon, and 1 and 2 pick the man or woman image; any other
				// value shows the icon with its previous image.
				activity.adapter.sexIcon.setVisibility(status == 0 ? View.GONE : View.VISIBLE);
				if (status == 1) {
					activity.adapter.sexIcon.setImageResource(R.drawable.person_center_man);
				} else if (status == 2) {
					activity.adapter.sexIcon.setImageResource(R.drawable.person_center_woman);
				}
				String thumb = item.avatarUrl;
				// An empty or "0" avatarUrl falls through to the default portrait below.
				if ((thumb != null) && (!thumb.equals("")) && (!thumb.equals("0"))) {
					// The cache file is checked right after loadAvatar returns; if it is missing
					// or empty the default portrait is set instead.
					activity.userStore.loadAvatar(activity, thumb);
					String str1 = "";
					int w = activity.adapter.headImage.getLayoutParams().width;
					if ((thumb != null) && (thumb.length() != 0)) {
						// The cache name is the CacheKeyUtil key of the whole URL followed by the
						// part after the last "/", so a URL ending in "/face.jpg" gives the key
						// plus "face.jpg".
						String extraFileName = thumb.substring(thumb.lastIndexOf("/") + 1);
						String str3 = CacheKeyUtil.getKey(thumb);
						str1 = str3 + extraFileName;
					}
					File originFile = PictureStore.getAvatarFile(activity, str1);
					if ((originFile.exists()) && (originFile.length() > 0L)) {
						// The layout width is passed as both target sizes; a null bitmap also
						// falls back to the default portrait.
						Bitmap localBitmap = BitmapUtil.decodeScaled(originFile.getPath(), w, w);
						if (localBitmap != null)
							activity.adapter.headImage.setImageBitmap(localBitmap);
						else
							activity.adapter.headImage.setImageResource(R.drawable.person_data_portrait_default);

					} else {
						activity.adapter.headImage.setImageResource(R.drawable.person_data_portrait_default);
					}
					// dataLoaded changes only on this avatar branch, set to true when arg1 is 1;
					// the break skips the default portrait below.
					activity.dataLoaded = paramMessage.arg1 == 1;
					break;
				}
				// Reached when the avatar URL is null, empty or "0"; dataLoaded is left as it was.
				activity.adapter.headImage.setImageResource(R.drawable.person_data_portrait_default);
			}
			break;
		case 1:
			// The dialog shown here is dismissed by the result cases 9 to 12, 15, 17, 19 and 21,
			// each of which checks isShowing first.
			activity.progressDialog.show();
			activity.loadPosts();
			break;
		case 2:
			activity.progressDialog.show();
			activity.loadComments();
			break;
		case 3:
			activity.progressDialog.show();
			activity.loadFavorites();
			break;
		case 4:
			activity.progressDialog.show();
			activity.loadFollows();
			break;
		case 5:
			activity.progressDialog.show();
			activity.refreshPosts();
			break;
		case 6:
			activity.progressDialog.show();
			activity.refreshComments();
			break;
		case 7:
			activity.progressDialog.show();
			activity.refreshFavorites();
			break;
		case 8:
			activity.progressDialog.show();
			activity.refreshFollows();
			break;
		case 9:
			if (activity.progressDialog.isShowing())
				activity.progressDialog.dismiss();
			// obj must be an ArrayList; only a non-empty list replaces the adapter's messages,
			// while null or empty keeps the old rows and just notifies.
			if ((paramMessage.obj != null) && (((ArrayList) paramMessage.obj).size() > 0) && (activity.adapter != null)) {
				activity.adapter.setMessages((ArrayList) paramMessage.obj);
				activity.adapter.notifyDataSetChanged();
				// The footer is given the adapter's messageCount and messageTotal.
				activity.adapter.showLoadingFooter(activity.adapter.messageCount, activity.adapter.messageTotal);
			} else {
				if (activity.adapter != null)
					activity.adapter.notifyDataSetChanged();
			}
			break;
		case 10:
			if (activity.progressDialog.isShowing())
				activity.progressDialog.dismiss();
			if ((paramMessage.obj != null) && (((ArrayList) paramMessage.obj).size() > 0) && (activity.adapter != null)) {
				activity.adapter.setPosts((ArrayList) paramMessage.obj);
				activity.adapter.notifyDataSetChanged();
				activity.adapter.showLoadingFooter(activity.adapter.postCount, activity.adapter.postTotal);
			} else {
				// Unlike case 9, an empty or null result here also resets the footer with 0 and 0.
				if (activity.adapter != null)
					activity.adapter.notifyDataSetChanged();
				activity.adapter.showLoadingFooter(0, 0);
			}
			break;
		case 11:
			if (activity.progressDialog.isShowing())
				activity.progressDialog.dismiss();
			if ((paramMessage.obj != null) && (((ArrayList) paramMessage.obj).size() > 0) && (activity.adapter != null)) {
				activity.adapter.setCollections((ArrayList) paramMessage.obj);
				activity.adapter.notifyDataSetChanged();
				activity.adapter.showLoadingFooter(activity.adapter.collectionCount, activity.adapter.collectionTotal);
			} else {
				if (activity.adapter != null)
					activity.adapter.notifyDataSetChanged();
				activity.adapter.showLoadingFooter(0, 0);
			}
			break;
		case 12:
			if (activity.progressDialog.isShowing())
				activity.progressDialog.dismiss();
			if ((paramMessage.obj != null) && (((ArrayList) paramMessage.obj).size() > 0) && (activity.adapter != null)) {
				activity.adapter.setNotes((ArrayList) paramMessage.obj);
				activity.adapter.notifyDataSetChanged();
				activity.adapter.showLoadingFooter(activity.adapter.noteCount, activity.adapter.noteTotal);
			} else {
				if (activity.adapter != null)
					activity.adapter.notifyDataSetChanged();
				activity.adapter.showLoadingFooter(0, 0);
			}
			break;
		case 13:
			// A Bundle whose topic_type is "article" opens HaHaPageDetailNoteActivity; any other
			// type opens HaHaGoodPageDetailActivity.
			Intent intent = new Intent(activity, HaHaPageDetailNoteActivity.class);
			localBundle = (Bundle) paramMessage.obj;
			if (localBundle.getString("topic_type").equals("article"))
				intent = new Intent(activity, HaHaPageDetailNoteActivity.class);
			else
				intent = new Intent(activity, HaHaGoodPageDetailActivity.class);
			// Extras are copied under the same keys as the Bundle; topic_type itself is not
			// forwarded.
			intent.putExtra("current_noteid", localBundle.getString("current_noteid"));
			intent.putExtra("current_tabindex", localBundle.getInt("current_tabindex"));
			intent.putExtra("current_commentcount", localBundle.getInt("current_commentcount"));
			intent.putExtra("current_ISGIF", localBundle.getInt("current_ISGIF"));
			intent.putExtra("is2CommentView", localBundle.getBoolean("is2CommentView"));
			intent.putExtra("noteBigPic", localBundle.getString("noteBigPic"));
			activity.startActivity(intent);
			break;
		case 14:
			String uname = (String) paramMessage.obj;
			x = paramMessage.arg1;
			// obj as a String and arg1 go straight to fetchPage.
			activity.fetchPage(uname, x);
			break;
		case 15:
			if (activity.progressDialog.isShowing())
				activity.progressDialog.dismiss();
			// A non-null obj means the delete succeeded and holds the new post list; setPosts
			// receives it even when empty, which case 10 avoids.
			if (paramMessage.obj != null) {
				Toast.makeText(activity, activity.getResources().getString(R.string.str_mycenter_action_delete_success), Toast.LENGTH_SHORT).show();
				if (activity.adapter != null)
					activity.adapter.setPosts((ArrayList) paramMessage.obj);
				if ((paramMessage.obj != null) && (((ArrayList) paramMessage.obj).size() > 0) && (activity.adapter != null)) {
					activity.adapter.notifyDataSetChanged();
					activity.adapter.showLoadingFooter(activity.adapter.postCount, activity.adapter.postTotal);
				} else {
					if (activity.adapter != null)
						activity.adapter.notifyDataSetChanged();
					activity.adapter.showLoadingFooter(0, 0);
				}
			} else {
				// A null obj is a failure: the post list is left as it was and the footer is reset
				// with 0 and 0.
				Toast.makeText(activity, activity.getResources().getString(R.string.str_mycenter_action_delete_fail), Toast.LENGTH_SHORT).show();
				if (activity.adapter != null)
					activity.adapter.notifyDataSetChanged();
				activity.adapter.showLoadingFooter(0, 0);
			}
			break;
		case 16:
			String uname_1 = (String) paramMessage.obj;
			int z = paramMessage.arg1;
			int y = paramMessage.arg2;
			// obj, arg1 and arg2 are forwarded in that order.
			activity.loadUserPage(uname_1, z, y);
			break;
		case 17:
			if (activity.progressDialog.isShowing())
				activity.progressDialog.dismiss();
			// Same pattern as case 15, for the collection list with uncollect toasts.
			if (paramMessage.obj != null) {
				Toast.makeText(activity, activity.getResources().getString(R.string.str_cancel_collect_success), Toast.LENGTH_SHORT).show();
				if (activity.adapter != null)
					activity.adapter.setCollections((ArrayList) paramMessage.obj);
				if ((paramMessage.obj != null) && (((ArrayList) paramMessage.obj).size() > 0) && (activity.adapter != null)) {
					activity.adapter.notifyDataSetChanged();
					activity.adapter.showLoadingFooter(activity.adapter.collectionCount, activity.adapter.collectionTotal);
				} else {
					if (activity.adapter != null)
						activity.adapter.notifyDataSetChanged();
					activity.adapter.showLoadingFooter(0, 0);
				}
			} else {
				Toast.makeText(activity, activity.getResources().getString(R.string.str_cancel_collect_fail), Toast.LENGTH_SHORT).show();
				if (activity.adapter != null)
					activity.adapter.notifyDataSetChanged();
				activity.adapter.showLoadingFooter(0, 0);
			}
			break;
		case 18:
			String name = (String) paramMessage.obj;
			x = paramMessage.arg1;
			// obj as a String and arg1 go to loadProfile.
			activity.loadProfile(name, x);
			break;
		case 19:
			if (activity.progressDialog.isShowing())
				activity.progressDialog.dismiss();
			// Same pattern as case 15, applied to the note list.
			if (paramMessage.obj != null) {
				Toast.makeText(activity, activity.getResources().getString(R.string.str_mycenter_action_delete_success), Toast.LENGTH_SHORT).show();
				if (activity.adapter != null)
					activity.adapter.setNotes((ArrayList) paramMessage.obj);
				if ((paramMessage.obj != null) && (((ArrayList) paramMessage.obj).size() > 0) && (activity.adapter != null)) {
					activity.adapter.notifyDataSetChanged();
					activity.adapter.showLoadingFooter(activity.adapter.noteCount, activity.adapter.noteTotal);
				} else {
					if (activity.adapter != null)
						activity.adapter.notifyDataSetChanged();
					activity.adapter.showLoadingFooter(0, 0);
				}
			} else {
				Toast.makeText(activity, activity.getResources().getString(R.string.str_mycenter_action_delete_fail), Toast.LENGTH_SHORT).show();
				if (activity.adapter != null)
					activity.adapter.notifyDataSetChanged();
				activity.adapter.showLoadingFooter(0, 0);
			}
			break;
		case 20:
			localBundle = (Bundle) paramMessage.obj;
			// The Bundle carries noteid, commentid, createtime, msgtype and mid; arg1 is passed as
			// start, fourth in the call between createtime and msgtype.
			String noteId = localBundle.getString("noteid");
			String commentId = localBundle.getString("commentid");
			long l = localBundle.getLong("createtime");
			int msgType = localBundle.getInt("msgtype");
			int mainId = localBundle.getInt("mid");
			int start = paramMessage.arg1;
			activity.postComment(noteId, commentId, l, start, msgType, mainId);
			break;
		case 21:
			if (activity.progressDialog.isShowing())
				activity.progressDialog.dismiss();
			// Same pattern as case 15, applied to the message list.
			if (paramMessage.obj != null) {
				Toast.makeText(activity, activity.getResources().getString(R.string.str_mycenter_action_delete_success), Toast.LENGTH_SHORT).show();
				if (activity.adapter != null)
					activity.adapter.setMessages((ArrayList) paramMessage.obj);
				if ((paramMessage.obj != null) && (((ArrayList) paramMessage.obj).size() > 0) && (activity.adapter != null)) {
					activity.adapter.notifyDataSetChanged();
					activity.adapter.showLoadingFooter(activity.adapter.messageCount, activity.adapter.messageTotal);
				} else {
					if (activity.adapter != null)
						activity.adapter.notifyDataSetChanged();
					activity.adapter.showLoadingFooter(0, 0);
				}
			} else {
				Toast.makeText(activity, activity.getResources().getString(R.string.str_mycenter_action_delete_fail), Toast.LENGTH_SHORT).show();
				if (activity.adapter != null)
					activity.adapter.notifyDataSetChanged();
				activity.adapter.showLoadingFooter(0, 0);
			}
			break;
		// Unknown what values are ignored.
		default:
			break;
		}
	}
}

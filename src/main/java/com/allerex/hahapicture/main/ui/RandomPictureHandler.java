/*
 * Applies the results of background note loading to HaHaPictureRandomActivity's two tabs and opens
 * detail and action pages on request. Messages 1, 2 and 3 update the second tab's adapter and
 * pull-down view after an initial load, a refresh and a load-more. Messages 8, 9 and 10 do the
 * same for the first tab, and message 5 updates the tab that tabIndex selects. Refresh results
 * compute toastMessage here and post a task that reads it 500 ms later, so the field is state
 * shared with those tasks.
 */
package com.allerex.hahapicture.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.main.data.NoteBean;
import com.allerex.hahapicture.network.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;

class RandomPictureHandler extends Handler {

    /**
     * Written by cases 2 and 9 and read by DelayedLoadOrScrollTask and
     * DelayedLoadOrScrollRetryTask when they run. It stays null when arg1 is not 1, 2 or 3.
     */
    String toastMessage;

    final HaHaPictureRandomActivity activity;

    RandomPictureHandler(HaHaPictureRandomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // List-carrying cases expect msg.obj to be an ArrayList<NoteBean>, case 4 a HashMap and
        // cases 6 and 7 a Bundle; another type fails the cast with ClassCastException. A null obj
        // or an empty list leaves the adapter's notes untouched.
        switch (msg.what) {
            // Initial load for the second tab. The refresh icon animation and the progress dialog
            // are stopped first, so they end whether or not notes arrived.
            case 1:
                if (activity.refreshButton != null) {
                    activity.refreshButton.clearAnimation();
                    activity.refreshButton.setImageResource(R.drawable.main_page_title_refresh);
                }
                if (activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                if (msg.obj != null) {
                    ArrayList<NoteBean> tempNotes = (ArrayList<NoteBean>) msg.obj;
                    if (tempNotes != null && tempNotes.size() > 0) {
                        if (activity.secondTabAdapter != null) {
                            activity.secondTabAdapter.setNotes(tempNotes);
                            activity.secondTabAdapter.setMode(activity.tabIndex);
                            activity.secondTabAdapter.notifyDataSetChanged();
                            activity.showSecondListView();
                        }
                        activity.secondPullDown.finishRefresh();
                        // Only the first successful load shows the title toast. secondTabOffset
                        // goes from 0 to 1 here and is not reset in this handler, so later loads
                        // skip it.
                        if (activity.secondTabOffset == 0) {
                            String currentMessage = activity.currentTitle;
                            this.postDelayed(new DelayedScrollTask(this, currentMessage), 500);
                            activity.secondTabOffset = 1;
                        }
                        // Leaves the switch so a non-empty result never reaches the empty-view
                        // code, even when the adapter is null.
                        break;
                    }
                }
                // Reached for a null obj or an empty list. An arg1 of 1 marks a network failure,
                // and any other value shows the no-data text.
                if (msg.arg1 == 1) {
                    activity.secondEmptyText.setText(R.string.str_net_not_connect);
                } else {
                    activity.secondEmptyText.setText(R.string.str_net_no_data);
                }
                activity.showSecondEmptyView();
                activity.secondPullDown.finishRefresh();
                break;

            // Pull-to-refresh result for the second tab. Notes are swapped in only when the list
            // is non-empty, and the status toast is chosen from arg1 and arg2 either way.
            case 2: {
                if (msg.obj != null) {
                    ArrayList<NoteBean> tempNotes = (ArrayList<NoteBean>) msg.obj;
                    if (tempNotes != null && tempNotes.size() > 0) {
                        if (activity.secondTabAdapter != null) {
                            activity.secondTabAdapter.setNotes(tempNotes);
                            activity.secondTabAdapter.setMode(activity.tabIndex);
                            activity.secondTabAdapter.notifyDataSetChanged();
                        }
                    }
                }

                toastMessage = null;
                // The network state only affects the wording when arg1 is 2 and there are no new
                // notes.
                boolean isNetConnected = NetworkUtils.hasActiveNetwork(activity);
                // For example, arg1 2 with arg2 3 formats the have-new-note string with 3. Arg1 2
                // with arg2 0 gives the network-error text when no network is active, otherwise
                // the no-new-note text.
                if (msg.arg1 == 1) {
                    toastMessage = activity.getResources().getString(R.string.publish_toast_net_error);
                } else if (msg.arg1 == 2) {
                    if (msg.arg2 != 0) {
                        toastMessage = String.format(activity.getResources().getString(R.string.publish_toast_have_new_note), msg.arg2);
                    } else {
                        if (!isNetConnected) {
                            toastMessage = activity.getResources().getString(R.string.publish_toast_net_error);
                        } else {
                            toastMessage = activity.getResources().getString(R.string.publish_toast_havnt_new_note);
                        }
                    }
                } else if (msg.arg1 == 3) {
                    toastMessage = activity.getResources().getString(R.string.publish_toast_havnt_new_note);
                }

                String currentMessage = activity.currentTitle;
                // currentTitle is captured now, while toastMessage is read only when the task
                // runs, so a later case 2 or 9 within 500 ms changes what is shown.
                this.postDelayed(new DelayedLoadOrScrollTask(this, currentMessage), 500);

                activity.tempToastText.setFocusable(true);

                activity.secondPullDown.finishRefresh();
                activity.refreshButton.clearAnimation();
                activity.refreshButton.setImageResource(R.drawable.main_page_title_refresh);
                break;
            }
            // Load-more result for the second tab. Only a non-empty list replaces the notes, and
            // finishLoadMore runs whether or not notes arrived.
            case 3:
                if (msg.obj != null) {
                    ArrayList<NoteBean> tempNotes = (ArrayList<NoteBean>) msg.obj;
                    if (tempNotes != null && tempNotes.size() > 0) {
                        if (activity.secondTabAdapter != null) {
                            activity.secondTabAdapter.setNotes(tempNotes);
                            activity.secondTabAdapter.setMode(activity.tabIndex);
                            activity.secondTabAdapter.notifyDataSetChanged();
                        }
                    }
                }
                activity.secondPullDown.finishLoadMore();
                break;
            // A null obj leaves noticeMap unchanged and starts no fetch.
            case 4:
                if (msg.obj != null) {
                    activity.noticeMap = (HashMap<String, Object>) msg.obj;
                    activity.startNoteFetch();
                }
                break;
            // Replaces the notes on the adapter of the current tab; a tabIndex other than 0 or 1
            // changes nothing.
            case 5:
                if (msg.obj != null) {
                    ArrayList<NoteBean> tempNotes = (ArrayList<NoteBean>) msg.obj;
                    if (tempNotes != null && tempNotes.size() > 0) {
                        if (activity.tabIndex == 0) {
                            if (activity.firstTabAdapter != null) {
                                activity.firstTabAdapter.setNotes(tempNotes);
                                activity.firstTabAdapter.setMode(activity.tabIndex);
                                activity.firstTabAdapter.notifyDataSetChanged();
                            }
                        } else if (activity.tabIndex == 1) {
                            if (activity.secondTabAdapter != null) {
                                activity.secondTabAdapter.setNotes(tempNotes);
                                activity.secondTabAdapter.setMode(activity.tabIndex);
                                activity.secondTabAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
                break;
            // Opens a note's detail page. Tab 0 goes to HaHaGoodPageDetailActivity and any other
            // index to HaHaPageDetailNoteActivity, with the bundle's values copied into the intent
            // under the same keys.
            case 6:
                if (msg.obj != null) {
                    Intent pageIntent;
                    Bundle data = (Bundle) msg.obj;
                    int jumpIndex = data.getInt("current_tabindex");
                    if (jumpIndex == 0) {
                        pageIntent = new Intent(activity, HaHaGoodPageDetailActivity.class);
                    } else {
                        pageIntent = new Intent(activity, HaHaPageDetailNoteActivity.class);
                    }
                    pageIntent.putExtra("is2CommentView", false);
                    pageIntent.putExtra("current_noteid", data.getString("current_noteid"));
                    pageIntent.putExtra("current_tabindex", data.getInt("current_tabindex"));
                    pageIntent.putExtra("current_commentcount", data.getInt("current_commentcount"));
                    pageIntent.putExtra("current_ISGIF", data.getInt("current_ISGIF"));
                    // tipHandled is consumed by the first detail page opened after it is set, so
                    // only that page receives frompertoast.
                    if (activity.tipHandled) {
                        pageIntent.putExtra("frompertoast", true);
                        activity.tipHandled = false;
                    }
                    pageIntent.putExtra("noteBigPic", data.getString("noteBigPic"));
                    // Started for a result, so the returning page reports back with the
                    // REQUEST_DETAIL request code.
                    activity.startActivityForResult(pageIntent, HaHaPictureRandomActivity.REQUEST_DETAIL);
                }
                break;
            // Opens the action page. It also stores the note id, tab index and comment count on
            // the activity, where they stay after the page starts; the note itself travels as a
            // Parcelable.
            case 7:
                if (msg.obj != null) {
                    Intent intent = new Intent(activity, HaHaMainActionActivity.class);
                    Bundle data = (Bundle) msg.obj;
                    activity.currentNoteId = data.getString("noteid");
                    activity.tabIndex = data.getInt("index");
                    activity.commentCount = data.getInt("commentnum");
                    int action = data.getInt("action");
                    int iscollect = data.getInt("iscollect");
                    String title = data.getString("title");
                    NoteBean note = data.getParcelable("note");
                    intent.putExtra("current_noteid", activity.currentNoteId);
                    intent.putExtra("current_tabindex", activity.tabIndex);
                    intent.putExtra("current_commentcount", activity.commentCount);
                    intent.putExtra("current_action", action);
                    intent.putExtra("current_iscollect", iscollect);
                    intent.putExtra("current_title", title);
                    intent.putExtra("note", note);
                    activity.startActivityForResult(intent, HaHaPictureRandomActivity.REQUEST_ACTION_PAGE);
                    activity.overridePendingTransition(R.anim.enteralpha, R.anim.exitalpha);
                }
                break;
            // Initial load for the first tab; it works like case 1 but uses firstTabOffset,
            // currentMsg and DelayedScrollRetryTask.
            case 8:
                if (activity.refreshButton != null) {
                    activity.refreshButton.clearAnimation();
                    activity.refreshButton.setImageResource(R.drawable.main_page_title_refresh);
                }
                if (activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                if (msg.obj != null) {
                    ArrayList<NoteBean> tempNotes = (ArrayList<NoteBean>) msg.obj;
                    if (tempNotes != null && tempNotes.size() > 0) {
                        if (activity.firstTabAdapter != null) {
                            activity.firstTabAdapter.setNotes(tempNotes);
                            activity.firstTabAdapter.setMode(activity.tabIndex);
                            activity.firstTabAdapter.notifyDataSetChanged();
                            activity.showFirstListView();
                        }

                        activity.firstPullDown.finishRefresh();
                        if (activity.firstTabOffset == 0) {
                            String currentMessage = activity.currentMsg;
                            this.postDelayed(new DelayedScrollRetryTask(this, currentMessage), 500);
                            activity.firstTabOffset = 1;
                        }
                        break;
                    }
                }
                if (msg.arg1 == 1) {
                    activity.firstEmptyText.setText(R.string.str_net_not_connect);
                } else {
                    activity.firstEmptyText.setText(R.string.str_net_no_data);
                }
                activity.showFirstEmptyView();
                activity.firstPullDown.finishRefresh();
                break;

            // First-tab refresh, working like case 2 with currentMsg as the fallback text. It
            // overwrites the same toastMessage, so whichever of cases 2 and 9 ran last decides
            // what any pending task shows.
            case 9: {
                if (msg.obj != null) {
                    ArrayList<NoteBean> tempNotes = (ArrayList<NoteBean>) msg.obj;
                    if (tempNotes != null && tempNotes.size() > 0) {
                        if (activity.firstTabAdapter != null) {
                            activity.firstTabAdapter.setNotes(tempNotes);
                            activity.firstTabAdapter.setMode(activity.tabIndex);
                            activity.firstTabAdapter.notifyDataSetChanged();
                        }
                    }
                }
                toastMessage = null;
                boolean isNetConnected = NetworkUtils.hasActiveNetwork(activity);
                if (msg.arg1 == 1) {
                    toastMessage = activity.getResources().getString(R.string.publish_toast_net_error);
                } else if (msg.arg1 == 2) {
                    if (msg.arg2 != 0) {
                        toastMessage = String.format(activity.getResources().getString(R.string.publish_toast_have_new_note), msg.arg2);
                    } else {
                        if (!isNetConnected) {
                            toastMessage = activity.getResources().getString(R.string.publish_toast_net_error);
                        } else {
                            toastMessage = activity.getResources().getString(R.string.publish_toast_havnt_new_note);
                        }
                    }
                } else if (msg.arg1 == 3) {
                    toastMessage = activity.getResources().getString(R.string.publish_toast_havnt_new_note);
                }
                String currentMessage = activity.currentMsg;
                this.postDelayed(new DelayedLoadOrScrollRetryTask(this, currentMessage), 500);

                activity.tempToastText.setFocusable(true);

                activity.firstPullDown.finishRefresh();
                activity.refreshButton.clearAnimation();
                activity.refreshButton.setImageResource(R.drawable.main_page_title_refresh);
                break;
            }
            // First-tab load-more, working like case 3 with the first tab's adapter and pull-down
            // view.
            case 10:
                if (msg.obj != null) {
                    ArrayList<NoteBean> tempNotes = (ArrayList<NoteBean>) msg.obj;
                    if (tempNotes != null && tempNotes.size() > 0) {
                        if (activity.firstTabAdapter != null) {
                            activity.firstTabAdapter.setNotes(tempNotes);
                            activity.firstTabAdapter.setMode(activity.tabIndex);
                            activity.firstTabAdapter.notifyDataSetChanged();
                        }
                    }
                }
                activity.firstPullDown.finishLoadMore();
                break;


            // Any other what value is ignored.
            default:
                break;
        }
    }

}

/*
 * Applies results posted to the activity's message queue: reloaded note lists go to one of its two
 * adapters, refresh results become a tip, and bundles open a detail or action screen. Codes 1, 2
 * and 3 feed offlineAdapter (tab 1), codes 8, 9 and 10 feed noteAdapter (tab 0), and code 5 feeds
 * whichever adapter matches the current tabIndex. Code 4 stores request parameters and reloads,
 * and codes 6 and 7 start activities. LocalLoadTask sends codes 1 and 8, and NoteLoadTask sends
 * code 5. Codes 2 and 9 share the toastText field with the tip runnables, which read it 500 ms
 * after it is set.
 */
package com.allerex.hahapicture.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.main.data.NoteBean;
import com.allerex.hahapicture.network.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Every case runs on the thread of the Looper this handler was built on, so it can change the
 * activity's views and adapters directly. A code with no case falls through the switch and does
 * nothing.
 */
class ClassifyHandler extends Handler {

    final HaHaPictureClassifyActivity activity;
    /**
     * Tip text for codes 2 and 9. It is set in handleMessage and read later by the posted
     * runnable, so a second tip message within the 500 ms delay replaces the text that both
     * pending runnables show.
     */
    String toastText;

    ClassifyHandler(HaHaPictureClassifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // first page of tab 1 loaded
            case 1: {
                // The refresh button stops spinning and gets its idle image whether or not any
                // items arrived. The null check skips this when the button is not set.
                if (activity.refreshButton != null) {
                    activity.refreshButton.clearAnimation();
                    activity.refreshButton.setImageResource(R.drawable.main_page_title_refresh);
                }
                if (activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                // A null or empty list leaves the adapter untouched.
                if (msg.obj != null) {
                    ArrayList<NoteBean> items = (ArrayList<NoteBean>) msg.obj;
                    // A non-empty list replaces the adapter's notes and sets its mode to the
                    // current tabIndex before the redraw, and onEmptyLoad runs only in this
                    // non-empty case. arg1 is not read for code 1, so the arg1 of 2 that
                    // LocalLoadTask sends with an empty result has no effect here.
                    if (items != null && items.size() > 0) {
                        if (null != activity.offlineAdapter) {
                            activity.offlineAdapter.setNotes(items);
                            activity.offlineAdapter.setMode(activity.tabIndex);
                            activity.offlineAdapter.notifyDataSetChanged();
                            activity.onEmptyLoad();
                        }
                    }
                }
                break;
            }
            // tab 1 list updated, then the result tip is shown
            case 2: {
                if (msg.obj != null) {
                    ArrayList<NoteBean> items = (ArrayList<NoteBean>) msg.obj;
                    if (items != null && items.size() > 0) {
                        if (null != activity.offlineAdapter) {
                            activity.offlineAdapter.setNotes(items);
                            activity.offlineAdapter.setMode(activity.tabIndex);
                            activity.offlineAdapter.notifyDataSetChanged();
                        }
                    }
                }
                // The text is cleared first, so an arg1 outside 1 to 3 leaves the tip null rather
                // than holding the previous message's text.
                toastText = null;
                boolean hasActiveNetwork = NetworkUtils.hasActiveNetwork(activity);
                // arg1 picks the tip: 1 is a network error, 3 means no new notes, and 2 depends on
                // arg2. For example, arg1 2 with arg2 5 passes 5 into the have-new-note format
                // string. With arg2 0, the network check made above decides between the error text
                // and the no-new-notes text.
                if (msg.arg1 == 1) {
                    toastText = activity.getResources().getString(R.string.publish_toast_net_error);
                } else if (msg.arg1 == 2) {
                    if (msg.arg2 != 0) {
                        toastText = String.format(activity.getResources().getString(R.string.publish_toast_have_new_note), msg.arg2);
                    } else if (!hasActiveNetwork) {
                        toastText = activity.getResources().getString(R.string.publish_toast_net_error);
                    } else {
                        toastText = activity.getResources().getString(R.string.publish_toast_havnt_new_note);
                    }
                } else if (msg.arg1 == 3) {
                    toastText = activity.getResources().getString(R.string.publish_toast_havnt_new_note);
                }
                // The tip appears 500 ms later on this handler's thread, while the focus and
                // button reset below take effect at once.
                postDelayed(new ClassifyTipRunnable(this), 500);
                activity.marqueeText.setFocusable(true);
                activity.refreshButton.clearAnimation();
                activity.refreshButton.setImageResource(R.drawable.main_page_title_refresh);
                break;
            }
            // first page of tab 0 loaded
            case 8: {
                if (activity.refreshButton != null) {
                    activity.refreshButton.clearAnimation();
                    activity.refreshButton.setImageResource(R.drawable.main_page_title_refresh);
                }
                if (activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                if (msg.obj != null) {
                    ArrayList<NoteBean> items = (ArrayList<NoteBean>) msg.obj;
                    if (items != null && items.size() > 0) {
                        // When noteAdapter is null, the list is dropped, but the pull-down still
                        // finishes and the case still ends.
                        if (null != activity.noteAdapter) {
                            activity.noteAdapter.setNotes(items);
                            activity.noteAdapter.setMode(activity.tabIndex);
                            activity.noteAdapter.notifyDataSetChanged();
                            activity.hideEmptyView();
                        }
                        // On a non-empty list, the break below ends the case here. The empty-view
                        // path is therefore reached only when obj is null or holds an empty list.
                        activity.pullDownView.onLoadFinished();
                        break;
                    }
                }
                // arg1 1 shows the not-connected text. Any other value, including the 2 that
                // LocalLoadTask sends with an empty or failed load, shows the no-data text.
                if (msg.arg1 == 1) {
                    activity.emptyText.setText(R.string.str_net_not_connect);
                } else {
                    activity.emptyText.setText(R.string.str_net_no_data);
                }
                activity.showEmptyView();
                activity.pullDownView.onLoadFinished();
                break;
            }
            // tab 0 list updated, then the result tip is shown
            case 9: {
                if (msg.obj != null) {
                    ArrayList<NoteBean> items = (ArrayList<NoteBean>) msg.obj;
                    if (items != null && items.size() > 0) {
                        if (null != activity.noteAdapter) {
                            activity.noteAdapter.setNotes(items);
                            activity.noteAdapter.setMode(activity.tabIndex);
                            activity.noteAdapter.notifyDataSetChanged();
                        }
                    }
                }
                toastText = null;
                boolean hasActiveNetwork = NetworkUtils.hasActiveNetwork(activity);
                if (msg.arg1 == 1) {
                    toastText = activity.getResources().getString(R.string.publish_toast_net_error);
                } else if (msg.arg1 == 2) {
                    if (msg.arg2 != 0) {
                        toastText = String.format(activity.getResources().getString(R.string.publish_toast_have_new_note), msg.arg2);
                    } else if (!hasActiveNetwork) {
                        toastText = activity.getResources().getString(R.string.publish_toast_net_error);
                    } else {
                        toastText = activity.getResources().getString(R.string.publish_toast_havnt_new_note);
                    }
                } else if (msg.arg1 == 3) {
                    toastText = activity.getResources().getString(R.string.publish_toast_havnt_new_note);
                }
                // Same tip logic as code 2, but it posts the retry runnable and then ends the
                // pull-down refresh.
                postDelayed(new ClassifyTipRetryRunnable(this), 500);
                activity.marqueeText.setFocusable(true);
                activity.refreshButton.clearAnimation();
                activity.refreshButton.setImageResource(R.drawable.main_page_title_refresh);
                activity.pullDownView.finishRefresh();
                break;
            }
            // more notes of tab 1 loaded
            case 3:
                // Only the adapter changes for tab 1's load-more; no button, dialog or pull-down
                // state is touched.
                if (msg.obj != null) {
                    ArrayList<NoteBean> items = (ArrayList<NoteBean>) msg.obj;
                    if (items != null && items.size() > 0) {
                        if (null != activity.offlineAdapter) {
                            activity.offlineAdapter.setNotes(items);
                            activity.offlineAdapter.setMode(activity.tabIndex);
                            activity.offlineAdapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            // more notes of tab 0 loaded
            case 10:
                if (msg.obj != null) {
                    ArrayList<NoteBean> items = (ArrayList<NoteBean>) msg.obj;
                    if (items != null && items.size() > 0) {
                        if (null != activity.noteAdapter) {
                            activity.noteAdapter.setNotes(items);
                            activity.noteAdapter.setMode(activity.tabIndex);
                            activity.noteAdapter.notifyDataSetChanged();
                        }
                    }
                }
                // stopLoadMore runs even when obj is null or empty, so the load-more state ends
                // for every code 10 message.
                activity.pullDownView.stopLoadMore();
                break;
            // request parameters arrived, reload the list
            case 4:
                // A null obj leaves extraMap and the list as they are. Otherwise the map is stored
                // before loadClassifyList runs; NoteLoadTask sends activity.extraMap as its form
                // fields.
                if (msg.obj != null) {
                    activity.extraMap = (HashMap<String, Integer>) msg.obj;
                    activity.loadClassifyList();
                }
                break;
            // list of the current tab reloaded
            case 5: {
                // NoteLoadTask sends null here when its request or parsing fails, which leaves
                // both adapters as they were. A tabIndex other than 0 or 1 also changes nothing.
                if (msg.obj != null) {
                    ArrayList<NoteBean> items = (ArrayList<NoteBean>) msg.obj;
                    if (items != null && items.size() > 0) {
                        if (activity.tabIndex == 0) {
                            if (null != activity.noteAdapter) {
                                activity.noteAdapter.setNotes(items);
                                activity.noteAdapter.setMode(activity.tabIndex);
                                activity.noteAdapter.notifyDataSetChanged();
                            }
                        } else if (activity.tabIndex == 1) {
                            if (null != activity.offlineAdapter) {
                                activity.offlineAdapter.setNotes(items);
                                activity.offlineAdapter.setMode(activity.tabIndex);
                                activity.offlineAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
                break;
            }
            // open the note detail page
            case 6: {
                if (msg.obj != null) {
                    Intent intent;
                    // Bundle.getInt returns 0 for a missing key, so a bundle without
                    // current_tabindex opens the tab-0 detail page.
                    Bundle bulde = (Bundle) msg.obj;
                    Log.i("qq", "valueis " + bulde.getInt("current_tabindex"));
                    if (bulde.getInt("current_tabindex") == 0) {
                        intent = new Intent(activity, HaHaGoodPageDetailActivity.class);
                        Log.i("qq", "jinghua----");
                    } else {
                        intent = new Intent(activity, HaHaPageDetailNoteActivity.class);
                        Log.i("qq", "zuixin----");
                    }
                    intent.putExtra("is2CommentView", false);
                    intent.putExtra("current_noteid", bulde.getString("current_noteid"));
                    intent.putExtra("current_tabindex", bulde.getInt("current_tabindex"));
                    intent.putExtra("current_commentcount", bulde.getInt("current_commentcount"));
                    intent.putExtra("current_ISGIF", bulde.getInt("current_ISGIF"));
                    // fromNotification and tipClicked act once: each is copied into the intent and
                    // then cleared, so only the next detail page opened receives it.
                    if (activity.fromNotification) {
                        intent.putExtra("fromnotification", true);
                        activity.fromNotification = false;
                    }
                    if (activity.tipClicked) {
                        intent.putExtra("frompertoast", true);
                        activity.tipClicked = false;
                    }
                    intent.putExtra("noteBigPic", bulde.getString("noteBigPic"));
                    // Request code 1 separates a return from a detail page from a return from the
                    // action page, which code 7 starts with request code 2.
                    activity.startActivityForResult(intent, 1);

                }
                break;
            }
            // open the action page of a note
            case 7: {
                if (msg.obj != null) {
                    Intent intent = new Intent(activity, HaHaMainActionActivity.class);
                    Bundle bulde = (Bundle) msg.obj;
                    // These writes change the activity's own state before the page opens. The new
                    // tabIndex is what later messages and LocalLoadTask read to choose an adapter
                    // or tables.
                    activity.currentNoteId = bulde.getString("noteid");
                    activity.tabIndex = bulde.getInt("index");
                    activity.commentCount = bulde.getInt("commentnum");
                    int action = bulde.getInt("action");
                    int iscollect = bulde.getInt("iscollect");
                    String title = bulde.getString("title");
                    NoteBean note = bulde.getParcelable("note");
                    intent.putExtra("current_noteid", activity.currentNoteId);
                    intent.putExtra("current_tabindex", activity.tabIndex);
                    intent.putExtra("current_commentcount", activity.commentCount);
                    intent.putExtra("current_action", action);
                    intent.putExtra("current_iscollect", iscollect);
                    intent.putExtra("current_title", title);
                    intent.putExtra("note", note);
                    activity.startActivityForResult(intent, 2);
                    //modify the animation while open or close an new activity
                    activity.overridePendingTransition(R.anim.enteralpha, R.anim.exitalpha);
                }
                break;
            }
        }
    }
}

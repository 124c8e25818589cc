/*
 * Loads the topic list for the main screen on a worker thread and posts it to the activity's
 * mainHandler as message 11. Without refresh, it reads the cached topic table. With refresh, it
 * downloads the list as JSON, drops tid "64", and either reposts the cached list or posts and
 * saves the fresh one. An empty download or missing network falls back to the table. Results land
 * in the activity's noteCursor and toastQueue, which this runnable both reads and replaces.
 */
package com.allerex.hahapicture.main.ui;

import android.os.Message;
import android.util.Log;

import com.allerex.hahapicture.main.data.TopicInfo;
import com.allerex.hahapicture.main.provider.MainProvider;
import com.allerex.hahapicture.main.provider.PictureProviderContract;
import com.allerex.hahapicture.network.HttpRequester;
import com.allerex.hahapicture.network.NetworkUtils;
import com.allerex.hahapicture.util.PictureStore;

import java.util.ArrayList;

import org.json.JSONArray;

class NoteLoader implements Runnable {
    final HaHaPictureMainActivity activity;
    final boolean refresh;

    NoteLoader(HaHaPictureMainActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        // The provider is opened lazily the first time any loader runs on this activity, then
        // reused.
        if (this.activity.dataProvider == null) {
            this.activity.dataProvider = MainProvider.getInstance(this.activity.getApplicationContext());
            this.activity.dataProvider.getReadDatabase();
        }

        this.activity.noteDataManager = PictureStore.getInstance();
        // The same column list is used for every table query below, so readRecordList always sees
        // the same layout.
        String[] columns = new String[] { "_id", PictureProviderContract.TOPIC_TID, PictureProviderContract.TOPIC_NAME, PictureProviderContract.TOPIC_ICON, PictureProviderContract.TOPIC_DESCRIPTION, PictureProviderContract.TOPIC_SORT, PictureProviderContract.TOPIC_TYPE, PictureProviderContract.TOPIC_COUNT, PictureProviderContract.TOPIC_UPDATE_TIME, PictureProviderContract.TOPIC_URL, PictureProviderContract.TOPIC_STATE };
        if (!this.refresh) {
            // The previous cursor is closed before being replaced, so only one stays open on the
            // activity.
            if (this.activity.noteCursor != null) {
                this.activity.noteCursor.close();
            }
            this.activity.noteCursor = this.activity.dataProvider.queryTable(PictureProviderContract.TOPIC_TABLE, columns, null, null, null);
            if (this.activity.noteCursor != null) {
                this.activity.noteCursor.moveToFirst();
                int count = this.activity.noteCursor.getCount();
                Log.i("kai1", "----count is " + count);
                // An empty table posts nothing, so the handler receives no message for that load.
                if (count != 0) {
                    this.activity.toastQueue = this.activity.noteDataManager.readRecordList(this.activity.noteCursor);
                    Message message = this.activity.mainHandler.obtainMessage(11);
                    message.obj = this.activity.toastQueue;
                    message.sendToTarget();
                }
            } else {
                // With no cursor, posts whatever toastQueue already holds from earlier loads.
                Message message = this.activity.mainHandler.obtainMessage(11);
                message.obj = this.activity.toastQueue;
                message.sendToTarget();
            }
        } else {
            try {
                HttpRequester requester = new HttpRequester(activity, "http://www.picture-app.example/my_service/category");

                // One message is obtained up front and sent by whichever branch uses it. Branches
                // that build their own message leave this one unsent.
                Message message = this.activity.mainHandler.obtainMessage(11);
                // The network check comes first, so an offline refresh goes straight to the cached
                // table.
                if (NetworkUtils.hasActiveNetwork(this.activity)) {
                    ArrayList topics = new ArrayList();
                    String topicListJson = requester.getText();
                    if (topicListJson != null) {
                        JSONArray topicArray = new JSONArray(topicListJson);

                        for(int i = 0; i < topicArray.length(); ++i) {
                            // Each element is parsed once for the check and again to add it. For
                            // example, 10 topics with one tid of "64" give a list of 9.
                            if(!TopicInfo.fromJson(topicArray.getJSONObject(i)).tid.equals("64")) {
                                topics.add(TopicInfo.fromJson(topicArray.getJSONObject(i)));
                            }
                        }

                        if (this.activity.toastQueue != null && this.activity.toastQueue.size() > 0) {
                            // Only the sizes are compared. When the server list has as many topics
                            // as the cache, the cached list is posted and nothing is saved. A
                            // different count posts the new list and writes it to the store.
                            if (topics.size() == this.activity.toastQueue.size()) {
                                message.obj = this.activity.toastQueue;
                                message.sendToTarget();
                            } else {
                                message.obj = topics;
                                message.sendToTarget();
                                this.activity.noteDataManager.saveRecords(this.activity, topics);
                            }
                        } else {
                            // With nothing cached yet, the downloaded list is posted and written
                            // to the store.
                            message.obj = topics;
                            message.sendToTarget();
                            this.activity.noteDataManager.saveRecords(this.activity, topics);
                        }
                    } else {
                        // A null body means no text came back, so the table is read as in the
                        // non-refresh path.
                        if (this.activity.noteCursor != null) {
                            this.activity.noteCursor.close();
                        }
                        this.activity.noteCursor = activity.dataProvider.queryTable(PictureProviderContract.TOPIC_TABLE, columns, null, null, null);
                        if (this.activity.noteCursor != null) {
                            this.activity.noteCursor.moveToFirst();
                            int count = this.activity.noteCursor.getCount();
                            if (count != 0) {
                                this.activity.toastQueue = this.activity.noteDataManager.readRecordList(this.activity.noteCursor);
                                Message msg = this.activity.mainHandler.obtainMessage(11);
                                msg.obj = this.activity.toastQueue;
                                msg.sendToTarget();
                                this.activity.noteDataManager.saveRecords(this.activity, topics);
                            }
                        } else {
                            message.obj = this.activity.toastQueue;
                            message.sendToTarget();
                        }
                    }
                } else {
                    // Offline branch, which does the same table read as the non-refresh path.
                    Log.i("qqq", "wuwang");
                    if (this.activity.noteCursor != null) {
                        this.activity.noteCursor.close();
                    }
                    this.activity.noteCursor = activity.dataProvider.queryTable(PictureProviderContract.TOPIC_TABLE, columns, null, null, null);
                    if (this.activity.noteCursor != null) {
                        this.activity.noteCursor.moveToFirst();
                        int count = this.activity.noteCursor.getCount();
                        if (count != 0) {
                            this.activity.toastQueue = this.activity.noteDataManager.readRecordList(this.activity.noteCursor);
                            Message msg_2 = this.activity.mainHandler.obtainMessage(11);
                            msg_2.obj = this.activity.toastQueue;
                            msg_2.sendToTarget();
                        }
                    } else {
                        Log.i("qqq", "");
                        Message msg_3 = this.activity.mainHandler.obtainMessage(11);
                        msg_3.obj = this.activity.toastQueue;
                        msg_3.sendToTarget();
                    }
                }
            } catch (Exception e) {
                // Any failure in the network, JSON or provider calls is only printed, and nothing
                // further is posted for this load.
                e.printStackTrace();
            }
        }

    }
}

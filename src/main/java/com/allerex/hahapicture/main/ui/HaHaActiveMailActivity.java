/*
 * Lets the user submit an email address for account activation and reports the outcome through
 * managed dialogs. onCreate reads a preset address from the launching intent and initViews shows
 * it. A tap on either the send button or the hidden title action reads the field and starts
 * ActiveMailTask with it. requestActivation posts the address with the stored session cookie and
 * returns 1 for success or 2 for failure; showResultDialog takes such a code, removes the progress
 * dialog and shows the success or failure dialog built in onCreateDialog. Leaving through the back
 * button or back key returns RESULT_OK only when resultOk has been set.
 */
package com.allerex.hahapicture.main.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.baseactivity.BaseActivity;
import com.allerex.hahapicture.error.ErrorCode;
import com.allerex.hahapicture.main.data.MediaItem;
import com.allerex.hahapicture.network.HttpRequester;
import com.allerex.hahapicture.util.AppPrefs;
import com.allerex.hahapicture.util.DialogBuilder;
import com.allerex.hahapicture.util.PictureStore;
import com.allerex.hahapicture.util.SuiAlertDialogEx;

import java.util.HashMap;

import org.json.JSONObject;

public class HaHaActiveMailActivity extends BaseActivity
{
  private static final String TAG = HaHaActiveMailActivity.class
    .getSimpleName();
  private Button sendButton;
  private TextView titleText;
  TextView actionText;
  private EditText mailEdit;
  private String mailName;
  private String userId;
  private String sessionId;
  private String sessionName;
  /**
   * Form parameters reused across requests; requestActivation clears the map each time so only the
   * current address is sent.
   */
  private HashMap requestParams;
  private AsyncTask activeTask;
  PictureStore dataManager = null;
  /**
   * False by default; both exit paths read it to decide whether to report RESULT_OK.
   */
  boolean resultOk = false;
  private final int DIALOG_PROGRESS = 1;
  private final int DIALOG_SUCCESS = 2;
  private final int DIALOG_FAIL = 3;
  private final int RESULT_SUCCESS = 1;
  private final int RESULT_FAIL = 2;

  private void initViews()
  {
    this.titleText = ((TextView)findViewById(R.id.sui_common_title_text));
    this.titleText.setText(R.string.str_person_data_setting_email_active);

    // The title action is hidden, yet it is wired to the same click handler as the send button, so
    // both behave the same if it is shown.
    this.actionText = ((TextView)findViewById(R.id.BTN_TITLE_action));
    this.actionText.setVisibility(View.GONE);
    this.actionText.setText(R.string.str_person_data_setting_action_active);
    this.actionText.setOnClickListener(this);
    this.actionText
      .setOnTouchListener(new ActiveMailTouchListener(this));

    findViewById(R.id.BTN_TITLE_back).setOnClickListener(this);

    findViewById(R.id.person_set_mail_send).setOnClickListener(this);

    this.mailEdit = ((EditText)findViewById(R.id.person_set_mail_name));

    this.mailEdit.setText(this.mailName);
    // The field is editable only when no address was passed in; a preset address stays fixed.
    this.mailEdit.setEnabled(TextUtils.isEmpty(this.mailName));

    // With no preset address there is no text to place the cursor after, so the selection step is
    // skipped.
    if ((this.mailName == null) || (this.mailName.length() == 0)) {
      return;
    }
    this.mailEdit.setSelection(this.mailName.length());
  }

  private void initDataManager()
  {
    this.dataManager = PictureStore.getInstance();
  }

  public Integer requestActivation(Context context, String mail)
  {
    // Starts as 2, the failure code, so every path that does not reach the success branch,
    // including an exception, returns failure.
    Integer resultCode = Integer.valueOf(2);
    this.userId = AppPrefs.getUserId(this);
    // A null id or the id "0" skips the user lookup, leaving sessionId and sessionName with
    // whatever they held before, null on the first call.
    if ((this.userId != null) && (!this.userId.equals("0"))) {
      MediaItem mediaItem = this.dataManager.queryUserInfo(this, 
        this.userId);
      this.sessionId = mediaItem.sessionId;
      this.sessionName = mediaItem.sessionName;
    }
    if (this.requestParams == null) {
      this.requestParams = new HashMap();
    }
    else {
      this.requestParams.clear();
    }
    this.requestParams.put("mail", mail);
    try {
      String url = getActiveUrl(this.userId);
      HttpRequester requester = new HttpRequester(context, url);
      // The session name and id go out as a cookie alongside the form.
      String json = requester.postFormWithCookie(this.sessionName, 
        this.sessionId, this.requestParams);
      ErrorCode status = requester.getStatus();
      switch (status) {
      case ERR_NONE:
        // String.valueOf turns a null response into the text "null", which JSONObject rejects
        // because it does not begin with a brace, so that case ends in the catch block with
        // failure.
        JSONObject jo = new JSONObject(String.valueOf(json));
        // getString throws when a key is missing, which is likewise caught and leaves the result
        // at 2.
        String err = jo.getString("error");
        String data = jo.getString("data");
        // Only an empty error field counts as success; a non-empty one falls through to the
        // default case and sets 2. For example {"error":"","data":""} returns 1, while
        // {"error":"bad","data":""} returns 2.
        if (TextUtils.isEmpty(err))
        {
          resultCode = Integer.valueOf(1);
          return resultCode;
        }
      default:
        resultCode = Integer.valueOf(2);
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return resultCode;
  }

  /**
   * Returns an endpoint string built from a fixed base and path.
   */
  private String getActiveUrl(String userId) {
    StringBuilder builder = new StringBuilder();
    builder.append("https://www.service.example");
    builder.append("/my_service/user/active");

    return builder.toString();
  }

  public void showResultDialog(Integer resultCode)
  {
    try
    {
      // Dialog 1 is the progress dialog; removeDialog also drops the cached instance so a later
      // showDialog(1) builds it afresh, and the try lets the result dialog still appear if this
      // step throws.
      removeDialog(1);
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      // Code 1 maps to dialog 2, success; any other code, including 2, maps to dialog 3, failure.
      // A null code throws on unboxing and is caught, so no dialog appears.
      switch (resultCode) {
      case 1:
        showDialog(2);
        break;
      default:
        showDialog(3);
    	break;
      }
    }	  catch (Exception e) {
      e.printStackTrace();
    }
  }
  @Override
  public void onClickEvent(View v) {
    switch (v.getId()) {
    case R.id.person_set_mail_send:
    case R.id.BTN_TITLE_action:
      // The field is read again on each tap, so the address sent is whatever is typed now,
      // replacing the preset value.
      this.mailName = this.mailEdit.getText().toString();
      if (TextUtils.isEmpty(this.mailName)) {
        Toast.makeText(this, 
          getString(R.string.str_person_data_setting_email_cant_be_null), Toast.LENGTH_SHORT)
          .show();
        return;
      }
      // Each tap creates a new task, and the field keeps only the latest one.
      this.activeTask = new ActiveMailTask(this, this.mailName);
      this.activeTask.execute(new Void[0]);
      break;
    case R.id.BTN_TITLE_back:
      // RESULT_OK is reported to the caller only when resultOk is set; otherwise the caller
      // gets the default result.
      if (this.resultOk) {
        setResult(RESULT_OK, new Intent());
      }
      finish();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.haha_active_mail);

    Intent intent = getIntent();
    if (intent != null) {
      // The extra may be absent, leaving mailName null, which initViews treats like an empty
      // address.
      this.mailName = intent.getStringExtra("active_mailname");
    }
    initViews();
    initDataManager();
  }

  @Override
  protected Dialog onCreateDialog(int id)
  {
    // Ids other than 1, 2 and 3 return null.
    SuiAlertDialogEx dialog = null;
    switch (id) {
    case 1:
      DialogBuilder builder = new DialogBuilder(
        this, com.allerex.hahapicture.R.color.haha_system_red);

      LayoutInflater factory = LayoutInflater.from(this);
      View contentView = factory.inflate(R.layout.sui_dialog_progress, null);
      TextView textView = (TextView)contentView.findViewById(R.id.content);
      textView
        .setText(R.string.str_person_data_setting_do_activing);
      builder.setContentView(contentView);
      // The progress dialog is cancelable, so the user can dismiss it while the request runs.
      builder.setCancelable(true);
      builder.setProgressStyle();
      dialog = builder.create();
      break;
    case 2:
      DialogBuilder builder2 = new DialogBuilder(
        this, com.allerex.hahapicture.R.color.haha_system_red);
      // The success and failure dialogs differ only in their message and in the listener attached
      // to OK.
      builder2.setTitle(R.string.str_system_tip)
        .setMessage(R.string.str_person_data_setting_active_success)
        .setPositiveButton(R.string.haha_ok, new ActiveMailConfirmListener(this));

      dialog = builder2.create();
      break;
    case 3:
      DialogBuilder builder3 = new DialogBuilder(
        this, com.allerex.hahapicture.R.color.haha_system_red);
      builder3
        .setTitle(R.string.str_system_tip)
        .setMessage(R.string.str_person_data_setting_active_fail)
        .setPositiveButton(R.string.haha_ok, new ActiveMailCancelListener(this));

      dialog = builder3.create();
    }

    return dialog;
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // The activity finishes here, and the event is still passed to super.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (this.resultOk) {
        setResult(RESULT_OK, new Intent());
      }
      finish();
    }
    return super.onKeyDown(keyCode, event);
  }
}

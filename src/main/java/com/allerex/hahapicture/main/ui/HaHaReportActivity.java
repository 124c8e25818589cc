/*
 * Lets the user report a note: choose a reason in a radio group, optionally add text, and submit
 * it to a report URL built from the note id passed in the intent. Choosing any reason enables OK,
 * and OK starts a fresh ReportSubmitTask with the typed text. sendReport performs a blocking form
 * POST carrying the stored session cookie and returns resultSuccess or resultFailure, so it must
 * run off the main thread. showResultDialog takes that value, removes the uploading dialog and
 * shows the success or failure dialog.
 */
package com.allerex.hahapicture.main.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

import java.util.HashMap;

import org.json.JSONObject;

public class HaHaReportActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener{

	private static final String TAG = HaHaReportActivity.class.getSimpleName();
    private RadioGroup checkGroup;
    private RadioButton selectedRadio = null;
    private Button cancelButton;
    private Button okButton;
    private EditText editText;
    private String current_noteid;
    private String reportText;
    private AsyncTask reportTask;
    private HashMap params;
    PictureStore store = null;
    private String userId;
    private String sessionId;
    private String sessionName;
    
    /**
     * Dialog ids for the showDialog, removeDialog and onCreateDialog calls; they must stay
     * distinct.
     */
    private final int dialogUploading = 1;
    private final int dialogSuccess = 2;
    private final int dialogFail = 3;
    /**
     * Return values of sendReport; showResultDialog treats anything other than resultSuccess as
     * failure.
     */
    private final int resultSuccess = 1;
    private final int resultFailure = 2;
    
    private String buildReportUrl() {
		return "http://www.picture-service.example/my_service/report/" + current_noteid;
    }
    
    private void initViews() {
    	checkGroup = (RadioGroup) findViewById(R.id.report_select_group);
    	checkGroup.setOnCheckedChangeListener(this);
    	okButton = (Button) findViewById(R.id.BTN_report_ok);
		okButton.setOnClickListener(this);
		// OK stays disabled until onCheckedChanged sees a reason chosen.
		okButton.setEnabled(false);
		cancelButton = (Button) findViewById(R.id.BTN_report_cancel);
		cancelButton.setOnClickListener(this);
    	editText = (EditText) findViewById(R.id.report_edit_text);
    	// reportText is still null on first creation, so the field starts empty and the cursor
    	// move below is skipped.
    	editText.setText(reportText);
    	if (reportText != null && reportText.length() != 0) {
        	editText.setSelection(reportText.length());
    	}
    	store = PictureStore.getInstance();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// The window feature must be requested before setContentView, or Android throws.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.haha_comment_report);
		Intent intent = getIntent();
        if (null!=intent) {
			current_noteid = intent.getStringExtra("current_noteid");
        }
		initViews();
    }

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch(id) 
		{
			case dialogUploading:
			{
				DialogBuilder builder = new DialogBuilder(this, R.color.haha_system_red);
				LayoutInflater inflater = LayoutInflater.from(this);
				View selectMode = inflater.inflate(R.layout.sui_dialog_progress, null);
				final TextView content = (TextView) selectMode.findViewById(R.id.content);
				content.setText(R.string.str_person_data_setting_uploading_report);
				builder.setView(selectMode);
				builder.setCancelable(true);
				builder.hideButtons();
				dialog = builder.create();
				break;
			}
			case dialogSuccess:
			{
				DialogBuilder builder = new DialogBuilder(this, R.color.haha_system_red);
				builder.setTitle(R.string.str_system_tip)
					.setMessage(R.string.str_person_data_setting_report_success)
					.setPositiveButton(R.string.haha_ok, new ReportFinishListener(this));
				dialog = builder.create();
				break;
			}
			case dialogFail:
			{
				DialogBuilder builder = new DialogBuilder(this, R.color.haha_system_red);
				builder.setTitle(R.string.str_system_tip)
						.setMessage(R.string.str_person_data_setting_report_fail)
					.setPositiveButton(R.string.haha_ok, new ReportDismissListener(this));
				dialog = builder.create();
				break;
			}
		}
		return dialog;
    }

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// If the check is cleared the id is -1, findViewById returns null, and the OK handler then
		// shows its prompt toast instead of submitting.
		selectedRadio = (RadioButton)findViewById(group.getCheckedRadioButtonId());
		okButton.setEnabled(true);
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) 
		{
			case R.id.BTN_report_ok:
				// The text is kept in reportText even when no reason has been chosen yet.
				reportText = editText.getText().toString();
				if (selectedRadio==null) {
					Toast.makeText(this, getString(R.string.str_person_data_setting_report_type), Toast.LENGTH_SHORT).show();
					break;
				}
				// An AsyncTask can execute only once, so every tap builds a new one.
				reportTask = new ReportSubmitTask(this, reportText);
				reportTask.execute();
				break;
			case R.id.BTN_report_cancel:
				finish();
				break;
		}
	}
	
	public Integer sendReport(Context context, String content) {
		int result = resultFailure;
		userId = AppPrefs.getUserId(this);
		// A null or "0" user id skips the lookup, so sessionName and sessionId keep whatever they held before,
		// possibly null
		if (userId != null && !userId.equals("0")) 
		{
			MediaItem item = store.queryUserInfo(this, userId);
			sessionId = item.sessionId;
			sessionName = item.sessionName;
		}
		// params is reused across calls and cleared, so a check key from an earlier submission
		// cannot carry over.
		if (null==params) 
		{
			params = new HashMap();
		} 
		else 
		{
			params.clear();
		}
		params.put("nickname", "");
		if (selectedRadio != null) 
		{
			// The button label picks exactly one of check1, check2 or check3, each set to the
			// label itself; a label matching none of the three sends no check key.
			String reportType = selectedRadio.getText().toString();
			if (reportType.equals("色情")) 
			{
				params.put("check1", "色情");
			} 
			else if (reportType.equals("广告")) 
			{
				params.put("check2", "广告");
			} 
			else if (reportType.equals("其他")) 
			{
				params.put("check3", "其他");
			}
		}
		params.put("content", content); 
		// Any exception, from the request, a null response or JSON without nid, leaves the result
		// at resultFailure.
		try {
			String fullUrl = buildReportUrl();
			HttpRequester httpRequester = new HttpRequester(context, fullUrl);
			String response = httpRequester.postFormWithCookie(sessionName, sessionId, params);
			ErrorCode erroCode = httpRequester.getStatus();
			// Only ERR_NONE is examined; every other status keeps resultFailure.
			switch (erroCode) 
			{
				case ERR_NONE:
					// The server echoes the reported note id on success
					String noteId = new JSONObject(String.valueOf(response)).getString("nid");
					// A nid different from current_noteid also counts as failure.
					if (current_noteid.equals(noteId)) 
					{
						result = resultSuccess;
					}
					break;
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return result;
	}
	
	public void showResultDialog(Integer result) {
		try {
			// Removal is attempted even if the uploading dialog was never shown; any exception is
			// printed and ignored.
			removeDialog(dialogUploading);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		try {
			// A null result throws on unboxing and is caught, so no result dialog appears.
			switch (result) 
			{
				case resultSuccess:
					showDialog(dialogSuccess);
					break;
				case resultFailure:
					showDialog(dialogFail);
					break;
				default:
					showDialog(dialogFail);
					break;
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
	}
}

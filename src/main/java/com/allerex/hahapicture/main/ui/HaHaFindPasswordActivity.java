/*
 * Lets a user ask the server to reset a forgotten password by email. initData fills in a saved
 * address from AppPrefs and attaches a suggestion adapter and watcher. A click on the title action
 * or the submit button validates the address and hands it to FindPasswordSubmitTask.
 * requestPasswordReset posts the address and maps the JSON reply to a RESULT_ code.
 * showResultDialog then swaps the progress dialog for a success or failure dialog, each built on
 * demand by onCreateDialog from its DIALOG_ id.
 */
package com.allerex.hahapicture.main.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.baseactivity.BaseActivity;
import com.allerex.hahapicture.main.adapter.SuggestionAdapter;
import com.allerex.hahapicture.network.HttpRequester;
import com.allerex.hahapicture.util.AppPrefs;
import com.allerex.hahapicture.util.DialogBuilder;
import com.allerex.hahapicture.util.PictureStore;
import com.allerex.hahapicture.util.SuiAlertDialogEx;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class HaHaFindPasswordActivity extends BaseActivity {

    private static final String TAG = HaHaFindPasswordActivity.class
            .getSimpleName();

    private TextView titleText;
    TextView actionButton;

    private ImageView deleteButton;
    private Button submitButton;

    AutoCompleteTextView emailInput;

    SuggestionAdapter emailAdapter;

    PictureStore dataManager = null;

    private boolean isSending = false;
    /**
     * Dialog ids passed to showDialog and removeDialog and switched on in onCreateDialog.
     */
    final int DIALOG_PROGRESS = 1;
    private final int DIALOG_SUCCESS = 2;
    private final int DIALOG_FAILURE = 3;

    /**
     * Codes returned by requestPasswordReset and read by showResultDialog; requestPasswordReset
     * yields only RESULT_SUCCESS or RESULT_FAILURE.
     */
    private final int RESULT_SUCCESS = 1;
    private final int RESULT_ERROR = 2;
    private final int RESULT_FAILURE = 3;
    private final int RESULT_UNKNOWN = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.haha_find_password);

        initViews();
        initData();
    }

    /**
     * 初始化界面
     */
    private void initViews() {

        titleText = (TextView) findViewById(R.id.sui_common_title_text);
        titleText.setText(R.string.str_forget_password_title);

        actionButton = (TextView) findViewById(R.id.BTN_TITLE_action);
        actionButton.setText(R.string.str_forget_password_submit);
        actionButton.setOnClickListener(this);
        // Touch handling for the title action is delegated to FindPasswordTextTouchListener with
        // this activity.
        actionButton.setOnTouchListener(new FindPasswordTextTouchListener(this));

        findViewById(R.id.BTN_TITLE_back).setOnClickListener(this);

        emailInput = (AutoCompleteTextView) findViewById(R.id.find_password_email);

        deleteButton = (ImageView) findViewById(R.id.BTN_find_password_delete);
        deleteButton.setOnClickListener(this);

        submitButton = (Button) findViewById(R.id.BTN_find_password_submit);
        submitButton.setOnClickListener(this);

    }

    private String userId;
    private String savedKey;
    private String savedValue;

    private HashMap requestParams;

    /**
     * 初始化数据
     */
    private void initData() {
        // The value from AppPrefs.getUpdateUrl is shown as the initial address when non-empty,
        // with the cursor placed after it.
        String email = AppPrefs.getUpdateUrl(this);
        if (!TextUtils.isEmpty(email)) {
            emailInput.setText(email);
            emailInput.setSelection(email.length());
        }

        emailAdapter = new SuggestionAdapter(this);

        emailInput.setAdapter(emailAdapter);
        emailInput.addTextChangedListener(emailWatcher);
        // Suggestions start after the first typed character.
        emailInput.setThreshold(1);

        userId = AppPrefs.getUserId(this);
        dataManager = PictureStore.getInstance();
    }

    /**
     * 邮件自动完成监听器
     */
    private TextWatcher emailWatcher = new FindPasswordSuggestionWatcher(this);

    /**
     * 构造请求重置密码URL
     */
    private String getResetUrl() {
        return "http://api.photoapp.example/my_service/user/pass";
    }

    /**
     * 请求重置密码
     */
    public Integer requestPasswordReset(Context context, String email) {
        Integer result = RESULT_FAILURE;

        // The map is reused between requests and cleared, so each post carries only the current
        // "mail" field.
        if (requestParams == null)
            requestParams = new HashMap();
        else
            requestParams.clear();

        requestParams.put("mail", email);

        try {
            // 构造请求url
            String contactUrl = getResetUrl();

            HttpRequester requester = new HttpRequester(context, contactUrl);
            // Sends the address as a form post to the fixed reset URL.
            String jsonString = requester.postForm(requestParams);

            switch (requester.getStatus()) {
            case ERR_NONE:
                // A null body becomes the text "null", which JSONObject rejects, so the catch
                // reports failure.
                JSONObject obj = new JSONObject(String.valueOf(jsonString));
                // getString throws if "error" or "data" is missing, so a reply needs both keys and
                // an empty "error" to count as success.
                String errorMessage = obj.getString("error");
                obj.getString("data");
                
                if (TextUtils.isEmpty(errorMessage)) {
                    result = RESULT_SUCCESS;
                } else {
                    result = RESULT_FAILURE;
                }
                break;
            default:
                result = RESULT_FAILURE;
                break;
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any network, parse or JSON error collapses into RESULT_FAILURE.
            result = RESULT_FAILURE;
        }

        return result;
    }

    /**
     * 根据返回值显示结果
     */
    public void showResultDialog(Integer response) {
        try {
            // removeDialog discards the cached progress dialog so the next showDialog builds a
            // fresh one.
            removeDialog(DIALOG_PROGRESS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Unboxing a null response throws and is caught; every code other than RESULT_SUCCESS
            // shows the failure dialog.
            switch (response) {
            case RESULT_SUCCESS:
                showDialog(DIALOG_SUCCESS);
                break;
            default:
                showDialog(DIALOG_FAILURE);
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 执行任务-提交用户输入重置申请
     */
    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
        case R.id.BTN_TITLE_back:

            finish();
            break;

        case R.id.BTN_find_password_delete:

            emailInput.setText("");
            break;

        case R.id.BTN_TITLE_action:
        case R.id.BTN_find_password_submit:

            String email = emailInput.getText().toString();
            
            // An empty address shows a toast and stops before the pattern check.
            if(email == null || email.length() == 0) {
            	Toast.makeText(HaHaFindPasswordActivity.this, R.string.str_base_register_error_null_email, Toast.LENGTH_SHORT).show();
            	break;
            }

            Pattern pattern = Pattern
                    .compile("^[A-Za-z0-9]([\\w\\._]*[a-zA-Z0-9])?@[A-Za-z0-9-_]+(\\.[A-Za-z0-9-_]+)*\\.([A-Za-z]{2,})");
            Matcher matcher = pattern.matcher(email);
            
            if(!matcher.matches()) {
            	Toast.makeText(HaHaFindPasswordActivity.this, R.string.str_base_register_error_invalid_email, Toast.LENGTH_SHORT).show();
            	break;
            }
            
            // A new task is created for each valid submit, carrying the checked address.
            new FindPasswordSubmitTask(this, email).execute();
            break;

        default:
            break;
        }
    }

    @Override
    protected Dialog onCreateDialog(int i) {
        SuiAlertDialogEx alertDialog = null;
        switch (i) {
        // Progress dialog: cancelable and built without buttons; showResultDialog removes it when
        // the request ends.
        case DIALOG_PROGRESS:

            DialogBuilder builder = new DialogBuilder(this,
                    R.color.haha_system_red);
            View convertView = LayoutInflater.from(this).inflate(
                    R.layout.sui_dialog_progress, null);
            ((TextView) convertView.findViewById(R.id.content))
                    .setText(R.string.str_person_data_setting_do_sending);
            builder.setView(convertView);
            builder.setCancelable(true);
            builder.hideButtons();
            alertDialog = builder.create();
            return alertDialog;
        // The OK buttons of the success and failure dialogs use different listeners, each given
        // this activity.
        case DIALOG_SUCCESS:

            DialogBuilder dialogbuild = new DialogBuilder(this,
                    R.color.haha_system_red);
            dialogbuild.setTitle(R.string.str_system_tip)
                    .setMessage(R.string.str_person_data_setting_send_success)
                    .setPositiveButton(R.string.haha_ok,
                            new FindPasswordExitListener(this));
            alertDialog = dialogbuild.create();
            return alertDialog;
        case DIALOG_FAILURE:

            DialogBuilder dialogbuilder = new DialogBuilder(this,
                    R.color.haha_system_red);
            dialogbuilder
                    .setTitle(R.string.str_system_tip)
                    .setMessage(R.string.str_person_data_setting_send_fail)
                    .setPositiveButton(R.string.haha_ok,
                            new FindPasswordDialogCancelListener(this));
            alertDialog = dialogbuilder.create();
            return alertDialog;

        default:
            return null;
        }
    }
}

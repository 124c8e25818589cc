/*
 * Lets a user change their nickname and sends it to the server. onCreate reads the current
 * nickname and a user id from the intent; initViews fills the input and initData shows how many
 * characters remain. The title action checks the nickname's byte length and, if the name changed,
 * starts NicknameSubmitTask. uploadNickname sends a PUT with the stored session cookie, saves the
 * new name locally on success, and records it in sentNickname and nicknameSaved. showResultDialog
 * picks a dialog by result, and Back, from the title or the key, returns sentNickname with
 * RESULT_OK only once a save succeeded.
 */
package com.allerex.hahapicture.main.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.baseactivity.BaseActivity;
import com.allerex.hahapicture.main.data.MediaItem;
import com.allerex.hahapicture.network.HttpRequester;
import com.allerex.hahapicture.util.AppPrefs;
import com.allerex.hahapicture.util.DialogBuilder;
import com.allerex.hahapicture.util.PictureStore;
import com.allerex.hahapicture.util.SuiAlertDialogEx;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 输入昵称的界面
 */
public class HaHaInputNicknameActivity extends BaseActivity {

    private static final String TAG = HaHaInputNicknameActivity.class
            .getSimpleName();

    private TextView titleText;
    TextView actionButton, limitText;
    EditText nicknameInput;

    private HashMap requestParams;
    private String userId;
    private String sessionId;
    private String sessionName;

    /**
     * The nickname the screen opened with; submitting it unchanged finishes without an upload.
     */
    private String originalNickname;

    private AsyncTask uploadTask;

    /**
     * Character budget used only for the remaining-count hint in initData.
     */
    int MAX_LENGTH = 30;
    String nickname;

    PictureStore dataManager = null;
    /**
     * Set once any upload succeeds; both back paths then return sentNickname to the caller.
     */
    boolean nicknameSaved = false;
    private String sentNickname;

    final int DIALOG_PROGRESS = 1;
    private final int DIALOG_SUCCESS = 2;
    private final int DIALOG_FAILURE = 3;
    private final int DIALOG_LIMIT_ERROR = 4;

    private final int RESULT_SUCCESS = 1;
    private final int RESULT_ERROR = 2;
    private final int RESULT_FAILURE = 3;
    /**
     * Server error text from the last failed upload, shown by DIALOG_LIMIT_ERROR.
     */
    private String errorMessage = null;

    private String buildUrl(String uid) {
        // The user id is appended as the last path segment.
        return "http://api.photoapp.example/my_service/user/" + uid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.haha_input_nickname);

        Intent intent = getIntent();

        if (intent != null) {
            nickname = intent.getStringExtra("input_nickname");
            userId = intent.getStringExtra("register_userid");
            // Both copies start as the passed-in value, so sentNickname holds it until an upload
            // succeeds.
            originalNickname = nickname;
            sentNickname = originalNickname;
        }

        initViews();
        initData();
    }

    /**
     * 初始化界面
     */
    private void initViews() {

        titleText = (TextView) findViewById(R.id.sui_common_title_text);
        titleText.setText(R.string.str_person_data_setting_modify_nickname);

        actionButton = (TextView) findViewById(R.id.BTN_TITLE_action);
        actionButton.setText(R.string.haha_complete);
        actionButton.setOnClickListener(this);
        actionButton.setOnTouchListener(new NicknameTitleTouchListener(this));

        findViewById(R.id.BTN_TITLE_back).setOnClickListener(this);

        limitText = (TextView) findViewById(R.id.person_set_limit_text);
        nicknameInput = (EditText) findViewById(R.id.person_set_nickname_input);

        // Only the displayed text is cut to 16 characters; originalNickname keeps the full value.
        if (nickname != null && nickname.length() > 16)
            nickname = nickname.substring(0, 16);
        nicknameInput.setText(nickname);

        if (nickname != null && nickname.length() != 0) {
            nicknameInput.setSelection(nickname.length());
        }

        nicknameInput.addTextChangedListener(nicknameWatcher);

    }

    /**
     * 初始化数据
     */
    private void initData() {
        String hint = null;

        // Runs after initViews, so the count uses the cut nickname: "Tom" leaves 27 of 30, and a
        // 20-character name cut to 16 leaves 14.
        if (nickname != null)
            hint = String.format(
                    getString(R.string.str_person_data_setting_input_limit),
                    MAX_LENGTH - nickname.length());
        else
            hint = String.format(
                    getString(R.string.str_person_data_setting_input_limit),
                    MAX_LENGTH);

        limitText.setText(hint);

        dataManager = PictureStore.getInstance();
    }

    /**
     * 上传昵称
     * 
     * @param context
     *            上下文
     */
    public Integer uploadNickname(Context context, String nickname) {
        Integer result = RESULT_ERROR;

        // The id stored in AppPrefs replaces the one from the intent; null or "0" skips the
        // session lookup, leaving sessionId and sessionName as an earlier call set them.
        userId = AppPrefs.getUserId(this);

        if (userId != null && !userId.equals("0")) {
            MediaItem data = dataManager.queryUserInfo(this, userId);
            sessionId = data.sessionId;
            sessionName = data.sessionName;
        }

        // The map is reused and cleared so each PUT carries only the nickname field.
        if (requestParams == null)
            requestParams = new HashMap();
        else
            requestParams.clear();

        requestParams.put("field_nickname[und][0][value]", nickname);

        try {
            // 构造用户url
            String contactUrl = buildUrl(userId);

            HttpRequester requester = new HttpRequester(context, contactUrl);
            // Sends the session name and id as a cookie along with the form fields.
            String jsonString = requester.putWithCookie(sessionName, sessionId,
                    requestParams);

            switch (requester.getStatus()) {
            case ERR_NONE:
                JSONObject obj = new JSONObject(String.valueOf(jsonString));
                // A missing or JSON-null "error" counts as success, as does a blank one; only a
                // non-blank message yields RESULT_FAILURE and is kept in errorMessage.
                if (obj != null && !obj.isNull("error")) {
                    // 异常情况
                    errorMessage = obj.getString("error");

                    if (errorMessage == null
                            || "".equals(errorMessage.trim())) {
                        errorMessage = null;

                        // 保存用户昵称
                        nicknameSaved = true;
                        // On success the new nickname is stored locally for this uid and becomes
                        // the value returned to the caller.
                        MediaItem userInfo = new MediaItem();
                        userInfo.uid = userId;
                        userInfo.nickname = nickname;
                        sentNickname = nickname;
                        dataManager.saveNote(this, userInfo);

                        // 显示修改成功界面
                        result = RESULT_SUCCESS;

                    } else {
                        result = RESULT_FAILURE;
                    }
                } else {
                    errorMessage = null;

                    // 保存用户昵称
                    nicknameSaved = true;
                    MediaItem userInfo = new MediaItem();
                    userInfo.uid = userId;
                    userInfo.nickname = nickname;
                    sentNickname = nickname;
                    dataManager.saveNote(this, userInfo);

                    // 显示修改成功界面
                    result = RESULT_SUCCESS;
                }

                break;
            default:
                // A non-OK request status gives RESULT_ERROR, which is also what a thrown
                // exception leaves in result.
                result = RESULT_ERROR;
                break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 根据返回值显示结果
     */
    public void showResultDialog(Integer response) {
        try {
            removeDialog(DIALOG_PROGRESS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // RESULT_FAILURE shows the server's own message; RESULT_ERROR or any other code shows
            // the generic failure dialog.
            switch (response) {
            case RESULT_SUCCESS:
                showDialog(DIALOG_SUCCESS);
                break;
            case RESULT_FAILURE:
                showDialog(DIALOG_LIMIT_ERROR);
                break;
            default:
                showDialog(DIALOG_FAILURE);
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    TextWatcher nicknameWatcher = new NicknameTextWatcher(this);

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
        case R.id.BTN_TITLE_back:

            // Without a successful save no result is set, so the caller gets the default cancelled
            // result.
            if (nicknameSaved) {
                Intent intent = new Intent();
                intent.putExtra("result_input_nickname", sentNickname);
                setResult(RESULT_OK, intent);
            }
            finish();
            break;

        case R.id.BTN_TITLE_action:

            nickname = nicknameInput.getText().toString();
            // The length comes from PictureStore.getByteLength and must lie between 3 and 16
            // inclusive; outside that range a toast is shown and nothing is sent.
            int nicknameLength = PictureStore.getByteLength(nickname);

            if (nicknameLength < 3) {
                Toast.makeText(
                        HaHaInputNicknameActivity.this,
                        getString(R.string.str_person_data_setting_nickname_least_num),
                        Toast.LENGTH_SHORT).show();
                break;
            } else if (nicknameLength > 16) {
                Toast.makeText(
                        HaHaInputNicknameActivity.this,
                        getString(R.string.str_person_data_setting_nickname_max_num),
                        Toast.LENGTH_SHORT).show();
                break;
            } else {
                // 如果出现修改但是最后没有修改内容的情况:回退到昵称首页显示的就是原来的昵称
                if (originalNickname != null
                        && originalNickname.equals(nickname)) {
                    finish();
                    break;
                }

                // 昵称切合的情况:发送给服务器并显示到界面
                uploadTask = new NicknameSubmitTask(this, nickname);
                uploadTask.execute();
            }
            break;

        default:
            break;
        }
    }

    @Override
    protected Dialog onCreateDialog(int i) {
        SuiAlertDialogEx alertDialog = null;
        switch (i) {
        case DIALOG_PROGRESS:

            DialogBuilder builder = new DialogBuilder(this,
                    R.color.haha_system_red);
            View convertView = LayoutInflater.from(this).inflate(
                    R.layout.sui_dialog_progress, null);
            ((TextView) convertView.findViewById(R.id.content))
                    .setText(R.string.str_person_data_setting_upload_nickname);
            builder.setView(convertView);
            builder.setCancelable(true);
            builder.hideButtons();
            alertDialog = builder.create();
            return alertDialog;
        case DIALOG_SUCCESS:

            DialogBuilder dialogbuild = new DialogBuilder(this,
                    R.color.haha_system_red);
            dialogbuild
                    .setTitle(R.string.str_system_tip)
                    .setMessage(R.string.str_person_data_setting_upload_success)
                    .setPositiveButton(R.string.haha_ok,
                            new NicknameConfirmListener(this));
            alertDialog = dialogbuild.create();
            return alertDialog;
        case DIALOG_FAILURE:

            DialogBuilder dialogbuilder = new DialogBuilder(this,
                    R.color.haha_system_red);
            dialogbuilder
                    .setTitle(R.string.str_system_tip)
                    .setMessage(R.string.str_person_data_setting_upload_fail)
                    .setPositiveButton(R.string.haha_ok,
                            new NicknameCancelListener(this));
            alertDialog = dialogbuilder.create();
            return alertDialog;
        case DIALOG_LIMIT_ERROR:

            DialogBuilder errorDialogBuilder = new DialogBuilder(this,
                    R.color.haha_system_red);
            errorDialogBuilder
                    .setTitle(R.string.str_base_register_title_hint)
                    .setMessageText(errorMessage)
                    .setPositiveButton(R.string.haha_ok,
                            new NicknameDismissListener(this));
            alertDialog = errorDialogBuilder.create();
            return alertDialog;

        default:
            return null;
        }
    }

    /**
     * 捕获按键事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Mirrors the title back button, so both paths return the same result.
            if (nicknameSaved) {
                Intent intent = new Intent();
                intent.putExtra("result_input_nickname", sentNickname);
                setResult(RESULT_OK, intent);
            }
            finish();
        }

        // The key event still reaches super after finish().
        return super.onKeyDown(keyCode, event);
    }
}

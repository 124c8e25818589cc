/*
 * Collects a feedback text, contact details and the user's age group and sex, then submits them in
 * the background. initViews wires the title buttons, the two selection rows and a text watcher on
 * the feedback field. Tapping a row opens a context menu, and onContextItemSelected stores the
 * choice in the age or sex field and shows it in the row. The send action goes through
 * submitFeedback, which checks for non-blank text and a network connection before starting
 * FeedbackSubmitTask. showSexDialog and showAgeDialog offer dialog-based choices that share the
 * single dialog field.
 */
package com.allerex.hahapicture.main.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.baseactivity.BaseActivity;
import com.allerex.hahapicture.network.NetworkUtils;
import com.allerex.hahapicture.util.DialogBuilder;
import com.allerex.hahapicture.util.PictureStore;

public class HaHaAdviseFeedbackActivity extends BaseActivity
{
  private static final String TAG = HaHaAdviseFeedbackActivity.class
    .getSimpleName();
  private static final int MAX_CONTENT_LENGTH = 800;
  private TextView titleText;
  TextView sendText;
  EditText feedbackEdit;
  EditText contactEdit;
  private RelativeLayout ageLayout;
  TextView ageText;
  private RelativeLayout sexLayout;
  ImageView sexImage;
  Dialog dialog;
  private TextView manText;
  private TextView womanText;
  /**
   * age holds the order of the chosen age menu item and sex holds 1 or 2; both stay 0 until a
   * choice is made.
   */
  int age = 0;
  int sex = 0;

  View.OnClickListener manClickListener = new MaleSelectListener(this);

  View.OnClickListener womanClickListener = new FemaleSelectListener(this);

  TextWatcher textWatcher = new FeedbackWordLimitWatcher(this);

  private void initViews() {
    this.titleText = ((TextView)findViewById(R.id.sui_common_title_text));
    this.titleText.setText(R.string.str_advise_feedback_title);

    findViewById(R.id.BTN_TITLE_back).setOnClickListener(this);
    this.sendText = ((TextView)findViewById(R.id.BTN_TITLE_action));
    this.sendText.setText(R.string.haha_send);
    this.sendText.setOnClickListener(this);
    this.sendText
      .setOnTouchListener(new FeedbackTouchListener(this));

    this.feedbackEdit = ((EditText)findViewById(R.id.advise_feedback_edit));
    this.contactEdit = ((EditText)findViewById(R.id.advise_feedback_contact_way_edit));

    this.ageLayout = ((RelativeLayout)findViewById(R.id.BTN_advise_feedback_age_layout));
    this.ageLayout.setOnClickListener(this);
    this.sexLayout = ((RelativeLayout)findViewById(R.id.BTN_advise_feedback_sex_layout));

    this.sexLayout.setOnClickListener(this);
    this.ageText = ((TextView)findViewById(R.id.advise_feedback_age_value_text));

    this.sexImage = ((ImageView)findViewById(R.id.advise_feedback_sex_value_image));

    // The watcher is attached before the cursor is moved to the end of any existing text.
    this.feedbackEdit.addTextChangedListener(this.textWatcher);
    this.feedbackEdit.setSelection(this.feedbackEdit.length());
    // Registering both rows also makes a long press on them bring up a context menu, which
    // onCreateContextMenu picks by view id.
    registerForContextMenu(this.ageLayout);
    registerForContextMenu(this.sexLayout);
  }

  private void showSexDialog()
  {
    LayoutInflater factory = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View contentView = 
      factory.inflate(R.layout.haha_select_sex, null);
    this.manText = ((TextView)contentView
      .findViewById(R.id.person_set_select_man));
    this.manText.setOnClickListener(this.manClickListener);
    this.womanText = ((TextView)contentView
      .findViewById(R.id.person_set_select_woman));
    this.womanText.setOnClickListener(this.womanClickListener);

    // The dialog is kept in the shared field, so opening the age dialog later replaces this
    // reference.
    this.dialog = new DialogBuilder(this, R.color.haha_system_red).setContentView(contentView).setTitle(R.string.str_person_data_setting_sex_title)
    .setNegativeButton(R.string.haha_cancel, new FeedbackNoopListener(this)).create();
    this.dialog.show();
  }
 
  private void showAgeDialog() {
	  LayoutInflater factory = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	  View view =  View.inflate(HaHaAdviseFeedbackActivity.this,
		      R.layout.haha_inputage, null);
	  EditText etInputAge = (EditText) view.findViewById(R.id.et_inputAge);
	  // The input field is handed to AgeInputListener so the typed age is available when OK is
	  // tapped.
	  dialog=new DialogBuilder(HaHaAdviseFeedbackActivity.this, R.color.haha_system_red).setContentView(view).setTitle(R.string.inputAge).setPositiveButton(R.string.haha_ok, new AgeInputListener(this, etInputAge)).create();
      dialog.show();
  }
  
  /**
   * Measures the feedback with PictureStore.getDisplayLength rather than by plain character count.
   */
  private long getInputLength()
  {
	  String wordString= feedbackEdit.getText().toString();
	  return PictureStore.getDisplayLength(wordString);
  }
  public void submitFeedback() {
    String text = this.feedbackEdit.getText().toString();
    // Text made only of whitespace counts as empty and is rejected with a toast before any network
    // check.
    if ((text == null) || ("".equals(text.trim()))) {
      Toast.makeText(this, "反馈内容不能为空", Toast.LENGTH_LONG).show();
      return;
    }
    // Without a connection this only shows a toast and returns before the submit task.
    if (!NetworkUtils.checkConnected(this)) {
      Toast.makeText(this, "网络错误", Toast.LENGTH_LONG).show();
      return;
    }
    new FeedbackSubmitTask(this).execute(new Void[0]);
  }
  
  @Override
  public void onClickEvent(View v) {
    switch (v.getId()) {
    case R.id.BTN_advise_feedback_age_layout:
      // The rows open their menus through openContextMenu on the value views inside them.
      openContextMenu(this.ageText);
      break;
    case R.id.BTN_advise_feedback_sex_layout:
      openContextMenu(sexImage);
      break;
    case R.id.BTN_TITLE_back:
      finish();
      break;

    case R.id.BTN_TITLE_action:
      submitFeedback();
      break;
    }
  }

  @Override
  public boolean onContextItemSelected(MenuItem item) {	 
    switch (item.getItemId()) {
    case R.id.age0:
    case R.id.age1:
    case R.id.age2:
    case R.id.age3:
    case R.id.age4:
    case R.id.age5:
    case R.id.age6:
    case R.id.age7:
      // The age stored is the item's order in the menu resource, not its id, and the row shows the
      // item's title; choosing the item with order 3 stores age 3.
      this.age = item.getOrder();
      this.ageText.setText(item.getTitle());
      break;
    case R.id.sex0:
      // sex0 stores 1 with the man icon; sex1 stores 2 with the woman icon, as the sex dialog does.
      // 0 is the starting value and means unset.
      this.sex = 1;
      this.sexImage
        .setImageResource(R.drawable.person_data_sex_man);
      break;
    case R.id.sex1:
      this.sex = 2;
      this.sexImage
        .setImageResource(R.drawable.person_data_sex_woman);
      break;
    }

    return super.onContextItemSelected(item);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.haha_advise_feedback);
    initViews();
  }

  @Override
  public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    super.onCreateContextMenu(menu, v, menuInfo);
    MenuInflater inflater = new MenuInflater(this);

    // The menu is chosen by comparing the view id with the two row ids; any other view gets no
    // items beyond what super adds.
    if (v.getId() == this.sexLayout.getId()) {
      menu.setHeaderTitle("请选择性别");
      inflater.inflate(R.menu.sex, menu);
    }
    else if (v.getId() == this.ageLayout.getId()) {
      menu.setHeaderTitle("请选择年龄");
      inflater.inflate(R.menu.age, menu);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    unregisterForContextMenu(this.ageText);
    unregisterForContextMenu(this.sexImage);
  }

  @Override
  protected void onResume() {
    super.onResume();
  }
}

/*
 * Shows the settings screen: cache size with a clear option, an auto-update toggle, the current or
 * available version, and entries for update check, sharing, recommendations, feedback and the
 * about page. onCreate finds the views first and then fills the cache size, toggle state and
 * version text into them, so that order must stay. Taps go to onClickEvent, which opens a
 * confirmation dialog, flips and stores the toggle, runs an update check, shares, or starts
 * another activity. refreshCacheSize and refreshVersionText are package-visible, so other classes
 * in the package can run them again.
 */
package com.allerex.hahapicture.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.baseactivity.BaseActivity;
import com.allerex.hahapicture.update.UpdateManager;
import com.allerex.hahapicture.util.AppPrefs;
import com.allerex.hahapicture.util.DialogBuilder;
import com.allerex.hahapicture.util.PictureStore;
import com.allerex.hahapicture.wxapi.WXEntryActivity;

public class HaHaAppSettingActivity extends BaseActivity
{
  private static final String TAG = HaHaAppSettingActivity.class
    .getSimpleName();
  private RelativeLayout clearCacheLayout;
  private TextView cacheSizeText;
  private TextView versionText;
  private RelativeLayout goodNotePushLayout;
  private CheckBox goodNotePushCheckBox;
  private RelativeLayout checkUpdateLayout;
  private RelativeLayout appShareLayout;
  private RelativeLayout goodRecommendLayout;
  private RelativeLayout adviseFeedbackLayout;
  private RelativeLayout aboutLayout;
  private TextView titleText;
  private TextView actionText;

  private void initViews()
  {
    this.titleText = ((TextView)findViewById(R.id.sui_common_title_text));
    this.titleText.setText(R.string.str_setting_title);

    this.actionText = ((TextView)findViewById(R.id.BTN_TITLE_action));
    // The title action is not used on this screen, so it is hidden.
    this.actionText.setVisibility(View.GONE);

    findViewById(R.id.BTN_TITLE_back).setOnClickListener(this);

    this.clearCacheLayout = ((RelativeLayout)findViewById(R.id.BTN_setting_clear_cache_layout));
    this.cacheSizeText = ((TextView)findViewById(R.id.setting_cache_size_text));
    this.clearCacheLayout.setOnClickListener(this);

    this.versionText = ((TextView)findViewById(R.id.setting_appversion_text));
    this.goodNotePushLayout = ((RelativeLayout)findViewById(R.id.BTN_setting_good_note_push_layout));
    this.goodNotePushLayout.setOnClickListener(this);

    // The checkbox is changed through its row's click handler, which toggles it and stores the new
    // state.
    this.goodNotePushCheckBox = ((CheckBox)findViewById(R.id.setting_good_note_push_checkbox));

    this.checkUpdateLayout = ((RelativeLayout)findViewById(R.id.BTN_setting_check_update_layout));
    this.checkUpdateLayout.setOnClickListener(this);

    this.appShareLayout = ((RelativeLayout)findViewById(R.id.BTN_setting_app_share_layout));
    this.appShareLayout.setOnClickListener(this);

    this.goodRecommendLayout = ((RelativeLayout)findViewById(R.id.BTN_setting_good_recommend_layout));
    this.goodRecommendLayout.setOnClickListener(this);

    this.adviseFeedbackLayout = ((RelativeLayout)findViewById(R.id.BTN_setting_advise_feedback_layout));
    this.adviseFeedbackLayout.setOnClickListener(this);

    this.aboutLayout = ((RelativeLayout)findViewById(R.id.BTN_setting_about_haha_layout));
    this.aboutLayout.setOnClickListener(this);
  }

  final void refreshVersionText() {
    // vision is the newest version code recorded in preferences; zero or less means none is known,
    // and the local version name is shown.
    int vision = AppPrefs.getNewVersionCode(this);
    String localVersion = UpdateManager.getVersionName(this);
    int code = UpdateManager.getVersionCode(this);
    if (vision <= 0) {
      this.versionText.setText(String.format(
        getString(com.allerex.hahapicture.R.string.nowversion), new Object[] { localVersion }));
    } else {
      String verStr = AppPrefs.getNewVersionName(this);
      // The stored code is read again and compared with the installed one; only a strictly greater
      // code shows the new version name. A stored 12 against an installed 10 shows the new name,
      // while 10 against 10 shows the local name.
      if (AppPrefs.getNewVersionCode(this) > code) {
        this.versionText.setText(String.format(
          getString(com.allerex.hahapicture.R.string.havenewVersion), 
          new Object[] { verStr }));
      } else {
        this.versionText.setText(String.format(
          getString(com.allerex.hahapicture.R.string.nowversion), new Object[] { localVersion }));
      }
    }
  }

  private void initSettings() {
    refreshCacheSize();
    // The checkbox mirrors the auto-update preference that the push row writes.
    boolean isAutoUpdate = AppPrefs.isAutoUpdate(this);
    this.goodNotePushCheckBox.setChecked(isAutoUpdate);
  }

  final void refreshCacheSize() {
    long size = 0L;
    try {
      // If the cache directory can't be measured, the exception is logged and size stays 0, so the
      // screen shows the formatted zero size.
      size = PictureStore.getDirectorySize(PictureStore.getCacheDirectory(this));
    } catch (Exception e) {
      e.printStackTrace();
    }
    String sizeStr = PictureStore.formatFileSize(size);
    this.cacheSizeText.setText(sizeStr);
  }

  @Override
  public void onClickEvent(View v) {
    switch (v.getId()) {
      case R.id.BTN_setting_clear_cache_layout:
          // Clearing waits for the OK button, whose listener is ClearCacheConfirmListener; Cancel
          // uses SettingsNoopListener.
          new DialogBuilder(this, R.color.haha_system_red).setTitle(getString(R.string.str_system_tip)).setMessage(getString(R.string.str_setting_hint_clear)).setNegativeButton(getString(R.string.haha_cancel), new SettingsNoopListener(this))
          .setPositiveButton(getString(R.string.haha_ok), new ClearCacheConfirmListener(this))
          .create().show();
    	  break;
      case R.id.BTN_setting_good_note_push_layout:
    	  // The box is toggled first and its new state is saved afterwards, so the preference
    	  // matches what the user sees after the tap.
    	  this.goodNotePushCheckBox.toggle();
    	  if (this.goodNotePushCheckBox.isChecked()) {
    		  AppPrefs.setAutoUpdate(this, true);
    	  }else
    	  {
    	      AppPrefs.setAutoUpdate(this, false);
    	  }
    	  break;
      case R.id.BTN_setting_check_update_layout:
    	  // The current activity is set as the updater's context before the check is started.
    	  UpdateManager.getInstance(this).setContext(this);
    	  UpdateManager.getInstance(this).checkUpdate(false, new AppSettingCallback(this),true,true);
    	  break;
      case R.id.BTN_setting_app_share_layout:
    	  WXEntryActivity.share(this, null, 103);
          break;
      case R.id.BTN_setting_good_recommend_layout:   	  
          startActivity(new Intent(this, HaHaRecommendGoodActivity.class));
      	  break;
      case R.id.BTN_setting_advise_feedback_layout:
    	  startActivity(new Intent(this, HaHaAdviseFeedbackActivity.class));
      	  break;
      case R.id.BTN_setting_about_haha_layout:
    	  startActivity(new Intent(this, HaHaAboutMainActivity.class));
      	  break;
      case R.id.BTN_TITLE_back:
    	  finish();
      	  break;
      default:
          break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.haha_app_setting);
    // initViews must run first because initSettings and refreshVersionText write into the views it
    // looks up.
    initViews();
    initSettings();
    refreshVersionText();
  }
}

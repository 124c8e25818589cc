/*
 * Entry screen that either shows a swipeable run of welcome images or goes straight to the main
 * activity, depending on the isFirstRun intent extra. On the direct path it reads the stored
 * loading-ad JSON and, if the ad is still current, starts loading its image at full screen size.
 * It then opens HaHaPictureMainActivity and finishes. On the pager path, moving on is left to
 * WelcomeBakPageChangeListener.
 */
package com.allerex.hahapicture.main.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.allerex.hahapicture.baseactivity.BaseActivity;
import com.allerex.hahapicture.main.data.KeyValue;
import com.allerex.hahapicture.util.AppPrefs;
import com.allerex.hahapicture.util.AsyncImageLoader3;
import com.allerex.hahapicture.util.PictureStore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeActivity_bak extends BaseActivity {
    /**
     * Number of drawable welcome pages; the pager holds one more, a blank white page.
     */
    private final static int PAGE_COUNT = 5;
    Context context;

    private AsyncImageLoader3 imageLoader;
    private int screenWidth;
    private int screenHeight;

    /**
     * Reads the first element of a JSON array, putting big_image into value and title into key.
     * Returns null for empty input, an empty array, a null first element, or any JSON error such
     * as a missing field.
     */
    public static KeyValue parseAdInfo(String adInfo) {
        if (!TextUtils.isEmpty(adInfo)) {
            try {
                JSONArray array = new JSONArray(adInfo);
                if (array != null && array.length() > 0
                        && !array.isNull(0))
                {
                    JSONObject adObject = array.getJSONObject(0);
                    KeyValue ad = new KeyValue();
                    ad.value = adObject.getString("big_image");
                    ad.key = adObject.getString("title");
                    return ad;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public void openNextScreen() {
        String adInfo = AppPrefs.getLoadingData(context);
        KeyValue ad = parseAdInfo(adInfo);
        if (ad != null) {
            try {
                // check expire: the ad is valid until one day after its date
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                // The title serves as the ad's date. Text not in yyyy-MM-dd form throws, is caught
                // below, and the main screen still opens.
                Date date = sdf.parse(ad.key);
                // The date parses to local midnight, so adding 86,400,000 ms (24 hours) keeps the
                // ad current through the rest of that calendar day.
                long expire = date.getTime() + 86400000L;
                long current = System.currentTimeMillis();

                // An empty image URL skips the load even when the date is current.
                if (current < expire && !TextUtils.isEmpty(ad.value)) {
                    // load the ad image
                    imageLoader.loadImage(context, ad.value, this.screenWidth,
                            this.screenHeight, new WelcomeBakImageCallback(this, ad));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // show main ui
        PictureStore.openActivity(this, HaHaPictureMainActivity.class);
        // finish() runs on every path, including parse failures, after the main activity is
        // started.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // The loader, context and screen size must be set before openNextScreen, which reads all
        // three.
        imageLoader = new AsyncImageLoader3();

        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        this.screenWidth = dm.widthPixels;
        this.screenHeight = dm.heightPixels;

        Intent intent = this.getIntent();
        // A missing extra counts as a first run, so the welcome pager is shown.
        if (intent.getBooleanExtra("isFirstRun", true)) {
            ViewPager mViewPager = new ViewPager(this);
            setContentView(mViewPager);

            List<ImageView> mList = new ArrayList<ImageView>();
            // Inclusive bound: i runs from 0 to 5, giving six pages.
            for (int i = 0; i <= PAGE_COUNT; ++i) {
                ImageView mImageView = new ImageView(this);
                mImageView.setLayoutParams(new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.FILL_PARENT,
                        RelativeLayout.LayoutParams.FILL_PARENT));

                if (i < PAGE_COUNT) {
                    // Pages are looked up by name, welcome0 to welcome4, among the app's
                    // drawables.
                    int id = getResources().getIdentifier("welcome" + i,
                            "drawable", getPackageName());
                    mImageView.setBackgroundResource(id);
                } else {
                    mImageView.setBackgroundColor(getResources().getColor(
                            android.R.color.white));
                }

                mList.add(mImageView);
            }

            WelcomeBakPagerAdapter mAdapter = new WelcomeBakPagerAdapter(this, mList);
            mViewPager.setAdapter(mAdapter);
            mViewPager.setOnPageChangeListener(new WelcomeBakPageChangeListener(this));
        } else {
            this.openNextScreen();
        }
    }

    /**
     * Overrides BaseActivity's click hook with an empty body, so clicks routed there are ignored.
     */
    @Override
    public void onClickEvent(View view) {
        // do nothing
    }

}

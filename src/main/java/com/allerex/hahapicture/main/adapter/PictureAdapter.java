/*
 * Feeds a list of UserProfile items into rows that each show a still picture and, for gif items,
 * an inline animated gif. getView decrypts the list and big urls, sizes the row to the list
 * picture's aspect ratio, tags the row's views with the file name and starts the still load with a
 * PictureLoadCallback2; the tags let late callbacks tell whether a recycled row still shows their
 * picture. urlByName maps each small url to its big url, and gifCache holds soft references to
 * GifLoadCallback instances so the adapter, callbacks and listeners reuse one per key.
 */
package com.allerex.hahapicture.main.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.main.data.UserProfile;
import com.allerex.hahapicture.main.widget.RoundProgressBar;
import com.allerex.hahapicture.util.DesCipher;
import com.allerex.hahapicture.util.LoadCallback;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.WeakHashMap;

import pl.droidsonroids.gif.GifImageView;

public class PictureAdapter extends BaseAdapter {
    Context context;
	/**
	 * Last toast ImageClickListener showed, kept so the next one can cancel it.
	 */
	Toast toast = null;
	com.allerex.hahapicture.util.PictureStore cacheStorage = null;
	private static final String TAG = PictureAdapter.class.getSimpleName();
	private ArrayList items;
	private int itemWidth;
    Handler handler;
    com.allerex.hahapicture.util.ImageLoader imageLoader;
    /**
     * Decrypted small url to decrypted big url, filled in getView and read when a loaded still
     * turns out to be a gif.
     */
    HashMap urlByName;
    /**
     * Key to SoftReference of GifLoadCallback; weak keys and soft values can both be dropped by
     * the collector, so every reader checks for null and makes a new callback.
     */
    WeakHashMap gifCache;

    
    public PictureAdapter(Context context, ArrayList items, Handler handler) {
        this.context = context;
		this.items = items;
		this.handler = handler;
		this.imageLoader = new com.allerex.hahapicture.util.ImageLoader();
		this.urlByName = new HashMap();
		this.gifCache = new WeakHashMap();
		calcItemWidth();
		this.cacheStorage = com.allerex.hahapicture.util.PictureStore.getInstance();
    }
    
    final String getFileName(String url) {
        int idx;
        if ( ( idx = url.lastIndexOf( "/" ) ) > 0 ) {
            url = url.substring(idx + 1);
        }
        return url;
    }

	public void calcItemWidth(){
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float density = dm.density;
        // 20 dp of spacing rounded to pixels. Example: density 3.0 and widthPixels 1080 give
        // spacing 60 and itemWidth 1020.
        int spacing = (int) (20 * density + 0.5f);
        this.itemWidth = (dm.widthPixels - spacing);
	}
	
    @Override
    public int getCount() {
    	if (items != null){
    		return items.size();
    	}
        return 0;
    }

    @Override
    public Object getItem(int position) {
    	// Positions past the end give null; a negative position still throws from ArrayList.get.
    	if (items != null && position < items.size()){
    		return items.get(position);
    	}
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	ViewHolder3 holder = null;
    	Log.i("121","getview "+position);
    	UserProfile note = (UserProfile)items.get(position);
		// A fresh row is inflated and its views looked up once; recycled rows reuse the holder
		// stored in the view's tag.
		if (convertView == null) {
			holder = new ViewHolder3(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.haha_detail_page_item, null);
			holder.imageView = (ImageView)convertView.findViewById(R.id.haha_note_picture);
			holder.gifView = (GifImageView)convertView.findViewById(R.id.haha_picture_gifview);
			holder.gifProgress = (RoundProgressBar) convertView.findViewById(R.id.haha_note_download_gif_process);
			holder.gifMark = (ImageView)convertView.findViewById(R.id.gifmark);

			holder.successLayout = (RelativeLayout)convertView.findViewById(R.id.haha_picture_load_layout_success);
			holder.loadingLayout = (RelativeLayout)convertView.findViewById(R.id.haha_picture_load_layout);
			holder.doingLayout = (RelativeLayout)convertView.findViewById(R.id.haha_picture_load_layout_doing);
			holder.hintImage = (ImageView)convertView.findViewById(R.id.haha_load_hint_picture);
			holder.progressBar = (ProgressBar)convertView.findViewById(R.id.haha_note_picture_progress);
			holder.failLayout = (RelativeLayout)convertView.findViewById(R.id.haha_picture_load_layout_fail);
			holder.failImage = (ImageView)convertView.findViewById(R.id.haha_load_fail);
			holder.failText = (TextView)convertView.findViewById(R.id.haha_fail_content);
			holder.titleText = (TextView)convertView.findViewById(R.id.haha_note_image_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder3)convertView.getTag();
		}
		// The listUrl and bigUrl fields hold the encrypted list and big picture urls.
		String smallPicUrl = DesCipher.decrypt(note.getListUrl());
		String bigPicUrl = DesCipher.decrypt(note.getBigUrl());
		int itemWidth = this.itemWidth;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,0);
		int fansNum = note.bigWidth;
		int shareNum = note.bigHeight;
   		holder.imageView.getLayoutParams().width = itemWidth;
   		// Height keeps the aspect ratio listHeight / listWidth. Example: width 1020, listWidth 500,
   		// listHeight 750 gives 1530. A listWidth of 0 gives Integer.MAX_VALUE, or 0 when listHeight
   		// is also 0.
   		holder.imageView.getLayoutParams().height = (int)(itemWidth * 1.0f / note.getListWidth() * note.getListHeight());
   		holder.failLayout.getLayoutParams().width = itemWidth;
		holder.failLayout.getLayoutParams().height = (int)(itemWidth * 1.0f / note.getListWidth() * note.getListHeight());
		holder.gifView.getLayoutParams().width = itemWidth;
		holder.gifView.getLayoutParams().height = (int)(itemWidth * 1.0f / note.getListWidth() * note.getListHeight());
		holder.doingLayout.getLayoutParams().width = itemWidth;
		holder.doingLayout.getLayoutParams().height = (int)(itemWidth * 1.0f / note.getListWidth() * note.getListHeight());
		// This tests the suffix of the decrypted url, as the branch below does.
		boolean isGifType = smallPicUrl==null?false:smallPicUrl.endsWith(".gif");
		if (null !=note.getTitle() && !"".equals(note.getTitle())){
			holder.titleText.setText(note.getTitle());
		}
		// Stored before the load starts so the gif branch below and PictureLoadCallback2.onLoaded
		// can find the big url from the small one.
		this.urlByName.put(smallPicUrl, bigPicUrl);
		// Null, empty or "0" urls get no load, and only the image view is hidden.
		if (smallPicUrl != null && !smallPicUrl.equals("") && !smallPicUrl.equals("0")){
			// Clears the picture left from the row's previous item.
			holder.imageView.setImageBitmap(null);
			final String fileName = getFileName(smallPicUrl);
			// Callbacks compare "img_" plus the file name of their url against this tag and ignore
			// events that differ.
			holder.imageView.setTag("img_" + fileName);
			holder.progressBar.setTag("prg_" + fileName);
			holder.doingLayout.setVisibility(View.VISIBLE);
			holder.successLayout.setVisibility(View.GONE);
			holder.gifProgress.setTag("gifprg_" + fileName);
			
			// 设置tag
			 
			holder.gifView.setTag("gifview_" + fileName);
			// A full gif bar left from an earlier use of this row is hidden.
			if (holder.gifProgress.getProgress() == holder.gifProgress.getMax()) {
				holder.gifProgress.setVisibility(View.GONE);
			}
			final LoadCallback loadCallback = new PictureLoadCallback2(this, holder, smallPicUrl);
			// A non-null drawable is shown at once; on null the row keeps its loading layout and
			// loadCallback updates it later.
			final Drawable smallPicDrawable = imageLoader.loadDrawableWithListener(context, 
					smallPicUrl, loadCallback);
			if (smallPicDrawable != null) {
				holder.doingLayout.setVisibility(View.GONE);
				holder.failLayout.setVisibility(View.GONE);
				holder.successLayout.setVisibility(View.VISIBLE);
				holder.imageView.setImageDrawable(smallPicDrawable);
				holder.imageView.setVisibility(View.VISIBLE);
				holder.gifView.setVisibility(View.GONE);
				holder.gifProgress.setVisibility(View.GONE);
				holder.gifMark.setVisibility(View.GONE);

				
				// A gif still is followed by a load of the big gif, the same sequence
				// PictureLoadCallback2.onLoaded and RetryClickListener2 run.
				if (smallPicUrl.endsWith(".gif")) {
					SoftReference<GifLoadCallback> ref;
					final String gifUrl = (String) this.urlByName.get(smallPicUrl);
					GifLoadCallback gifCallback = null;
					// Keyed here by the small url.
					if (this.gifCache.containsKey(smallPicUrl)) {
						ref = (SoftReference<GifLoadCallback>) this.gifCache.get(smallPicUrl);
						gifCallback = ref.get();
					}
					if (gifCallback == null) {
						gifCallback = new GifLoadCallback(this, holder);
						ref = new SoftReference<GifLoadCallback>(gifCallback);
						this.gifCache.put(smallPicUrl, ref);
					}
					gifCallback.bind(holder);
					// gifUrl is the big url taken from urlByName.
					String path = this.imageLoader.loadUrlWithListener(context, gifUrl, gifCallback);
					if (path != null) {
						if ((!holder.gifView.getIsShowed()) || (!path.equals(holder.gifView.getCurFileName()))) {
							holder.gifView.showGif(path);
						}

						holder.imageView.setVisibility(View.GONE);
						holder.gifView.setVisibility(View.VISIBLE);
						holder.gifProgress.setVisibility(View.VISIBLE);
						holder.gifMark.setVisibility(View.VISIBLE);
					} else {
						holder.imageView.setVisibility(View.VISIBLE);
						holder.gifView.setVisibility(View.GONE);
						holder.gifProgress.setVisibility(View.GONE);
						holder.gifMark.setVisibility(View.GONE);
					}
				}
				
				
			} else {
				
				holder.successLayout.setVisibility(View.GONE);
				holder.failLayout.setVisibility(View.GONE);
				holder.doingLayout.setVisibility(View.VISIBLE);
			}

			// Tapping the fail image retries with the same callback, so its events still reach
			// this row.
			View.OnClickListener retryClickListener = new RetryClickListener2(this, smallPicUrl, loadCallback, holder);
			holder.failImage.setOnClickListener(retryClickListener);
			
			// 设置没有网络的情况下的点击
			holder.doingLayout.setOnClickListener(new NoNetworkClickListener(this));
			
			// bigWidth and bigHeight are passed on as the width and height extras for the big picture
			// screen.
			final int width = note.bigWidth;
			final int height = note.bigHeight;
			// Tapping the still opens the big picture or loads the gif in place; taps on the gif
			// view go to the touch and click listeners below.
			holder.imageView.setOnClickListener(new ImageClickListener(this, bigPicUrl, isGifType, note, width, height, holder));
			
			View.OnTouchListener touchListener = new PictureTouchListener(this, bigPicUrl, note, width, height, isGifType);
			holder.gifView.setOnTouchListener(touchListener);
			
			// 设置gif的点击事件
			View.OnClickListener clickListener = new PictureClickListener(this, bigPicUrl, note, width, height, isGifType);
			holder.gifView.setOnClickListener(clickListener);
		} else {
			// Only the image view is hidden; the other views keep whatever state the recycled row
			// had.
			holder.imageView.setVisibility(View.GONE);
		}
		return convertView;
    }
	
}

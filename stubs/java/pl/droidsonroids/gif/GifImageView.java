/*
 * Stand-in for the app's GIF view (pl.droidsonroids.gif.GifImageView): the published library renders through
 * native code and lacks the members the app calls. An ImageView that shows the GIF file it is given
 * (its first frame, decoded with BitmapFactory) and keeps what it shows: whether a GIF is shown and its file.
 */
package pl.droidsonroids.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

	private boolean showed;
	private String mFileName;

	public GifImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Shows the GIF at path; getIsShowed() tells whether it could be decoded. */
	public void showGif(String path) {
		Bitmap frame = BitmapFactory.decodeFile(path);
		setImageBitmap(frame);
		showed = frame != null;
		mFileName = path;
	}

	public boolean getIsShowed() {
		return showed;
	}

	public String getCurFileName() {
		return mFileName;
	}

	public void setShowed(boolean showed) {
		this.showed = showed;
	}

	public void setmFileName(String fileName) {
		mFileName = fileName;
	}
}

/*
 * Abstract ImageView that draws its drawable through an alpha mask supplied by a subclass. Each
 * draw opens an offscreen layer the size of the view and paints the drawable stretched to fill it.
 * It then paints the mask bitmap over it with DST_IN, so only pixels where the mask is opaque
 * remain, and merges the layer back. The mask is created lazily and kept until it is recycled, and
 * onMaskDrawn is called after each masked draw.
 */
package com.allerex.hahapicture.main.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public abstract class MaskedImage extends ImageView {
    /**
     * DST_IN keeps the destination (the drawable) and scales its alpha by the source (mask) alpha;
     * the mask's own colours are not drawn.
     */
    private static final Xfermode maskXfermode;
    static {
        maskXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    }

    private Paint paint;
    private Bitmap maskBitmap;

    public MaskedImage(Context context) {
        super(context);
    }

    public MaskedImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaskedImage(Context context, AttributeSet attrs,
                       int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract Bitmap createMask();

    public abstract void onMaskDrawn();

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            try {
                // The paint is built on the first draw and reused; bitmap filtering is off, so the
                // mask is drawn without smoothing.
                if (paint == null) {
                    paint = new Paint();
                    paint.setFilterBitmap(false);
                    paint.setXfermode(maskXfermode);
                }
                // Drawing into a separate layer makes DST_IN act only on the drawable, not on
                // whatever was already drawn beneath this view.
                int sc = canvas.saveLayer(0, 0, getWidth(), getHeight(), null,
                        Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
                                | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                                | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                                | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
                drawable.setBounds(0, 0, getWidth(), getHeight());
                drawable.draw(canvas);
                // createMask is called again only when there is no mask or the cached one was
                // recycled, so a size change of the view alone does not rebuild the mask.
                if (maskBitmap == null || maskBitmap.isRecycled()) {
                    maskBitmap = createMask();
                }
                canvas.drawBitmap(maskBitmap, 0, 0, paint);
                canvas.restoreToCount(sc);
                onMaskDrawn();
            } catch (Exception e) {

                System.out.println("localStringBuilder==" + "Attempting to draw with recycled bitmap. View ID = ");

            }
        }
    }
}

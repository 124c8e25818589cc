/*
 * Custom view that draws a circular progress indicator. It draws a full ring in roundColor, then,
 * depending on style, either a progress arc along the ring with a centred percentage or a filled
 * pie wedge. Colours, text size, stroke width, max, text visibility and style come from XML
 * attributes with defaults, and setters can change them. setProgress clamps to max and posts a
 * redraw, so it can be called off the UI thread; the other setters do not redraw.
 */
package com.allerex.hahapicture.main.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.allerex.hahapicture.R;

public class RoundProgressBar extends View {
    private static final String TAG = RoundProgressBar.class.getName();
    private Paint paint = new Paint();
    private int roundColor; // 圆环颜色
    private int progressColor; // 进度条颜色
    private int textColor; // 文字颜色
    private float textSize; // 控件中间文字尺寸
    private float strokeWidth; // 自定义控件圆环宽度
    private int max; // 进度条最大值
    private int progress;// 当前进度条
    private boolean textVisible; // 标识是否显示中间文字
    private int style; // 标识圆环是外圆还是实心圆

    public static final int STYLE_STROKE = 0; // 标识外圆（空心）
    public static final int STYLE_FILL = 1; // 标识实心圆
    public RoundProgressBar(Context context) {
        this(context, null);
    }
    public RoundProgressBar(Context context, AttributeSet attrSet) {
        this(context, attrSet, 0);
    }
    public RoundProgressBar(Context context, AttributeSet attrSet, int defStyle) {
        super(context, attrSet, defStyle);
        // 获取我们复写的控件RoundProgressBar属性值。
        TypedArray typedArray = context.obtainStyledAttributes(attrSet,
                R.styleable.RoundProgressBar);
        // Attributes are read by index into the RoundProgressBar styleable array, so these indices
        // must follow the order of its attributes. Unset dimensions default to 15 px for text size
        // and 5 px for stroke width.
        this.roundColor = typedArray.getColor(0, context.getResources().getColor(R.color.white));
        this.progressColor = typedArray.getColor(1, context.getResources().getColor(R.color.red));
        this.textColor = typedArray.getColor(3, context.getResources().getColor(R.color.white));
        this.textSize = typedArray.getDimension(4, 15);
        this.strokeWidth = typedArray.getDimension(2, 5);
        this.max = typedArray.getInteger(5, 100);
        this.textVisible = typedArray.getBoolean(6, true);
        this.style = typedArray.getInt(7, 0);
        // 最后记住一定要回收typedArray
        typedArray.recycle();
    }
    public int getRoundColor() {
        return roundColor;
    }
    public void setTextSize(float textSize) {
        this.textSize = textSize;

    }

    public void setRoundColor(int roundColor) {
        this.roundColor = roundColor;
    }
    public int getProgressColor() {
        return progressColor;
    }
    public void setStrokeWidth(float roundWidth) {
        this.strokeWidth = roundWidth;
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }
    public int getTextColor() {
        return textColor;
    }
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
    public float getTextSize() {
        return textSize;
    }
    /**
     * Changing max neither clamps the stored progress nor triggers a redraw.
     */
    public synchronized void setMax(int max) {
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    /**
     * Negative values throw; values above max are clamped, e.g. 150 with max 100 stores 100.
     */
    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        if (progress > max) {
            progress = max;
        }
        if (progress <= max) {
            this.progress = progress;
            postInvalidate();
        }
    }
    public int getMax() {
        return max;
    }
    public synchronized int getProgress() {
        return progress;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only the width sets the centre and radius, and the same value serves as both x and y, so
        // the height is taken to equal the width. Example: width 100 and stroke 10 give centre 50
        // and radius 45, which keeps the stroke inside the bounds.
        int centre = getWidth() / 2;
        //获取圆心的x坐标
        int radius = (int) (centre - strokeWidth / 2);
        //圆环的半径
        paint.setColor(roundColor); // 设置圆环的颜色
        paint.setStyle(Paint.Style.STROKE); // 设置空心
        paint.setStrokeWidth(strokeWidth); // 设置圆环的宽度
        paint.setAntiAlias(true); // 消除锯齿
        canvas.drawCircle(centre, centre, radius, paint); // 画出圆环
        //为文字设置画笔
        paint.setStrokeWidth(0);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.DEFAULT_BOLD); // 设置字体类型
        // The percentage is truncated, e.g. progress 2 of max 3 gives 66.
        int percent = (int) (((float) progress / (float) max) * 100); // 中间的百分比
        float textWidth = paint.measureText(percent + "%");
        // 测量字体宽度，我们需要根据字体的宽度设置在圆环中间
        if (textVisible && percent != 0 && style == STYLE_STROKE) {
            // The text is drawn only in stroke style and not at 0%, centred horizontally by its
            // measured width.
            canvas.drawText(percent + "%", centre - textWidth / 2, centre
                    + textWidth / 2, paint);
        }
        //设置进度是实心还是空心
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(progressColor);
        RectF oval = new RectF(centre - radius, centre - radius, centre
                + radius, centre + radius);// 用于定义的圆弧的形状和大小的界限
        switch (style) {
            case STYLE_STROKE: {
                paint.setStyle(Paint.Style.STROKE);
                // The arc starts at 270 degrees (top) and sweeps clockwise; the sweep uses integer
                // maths, e.g. progress 25 of max 100 gives 90 degrees.
                canvas.drawArc(oval, 270, 360 * progress / max, false, paint);
                // 根据进度画弧
                break;
            }
            case STYLE_FILL: {
                // Fill style draws a pie wedge from the centre over the ring, and nothing when
                // progress is zero.
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                if (progress != 0) {
                    canvas.drawArc(oval, 270, 360 * progress / max, true, paint);
                }
                break;
            }
            // Any other style value leaves only the ring drawn.
            default:
                break;
        }
    }
}

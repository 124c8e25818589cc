/*
 * Wraps a PopupWindow tied to an anchor view. Callers set content through setContentView or
 * inflateContentView and then call a show method. Each show method runs prepareWindow, which
 * throws without content, calls the onPrepare hook, and sets the background, wrap-content size,
 * focus, outside touches and the key listener before placing the window. PopupTouchListener and
 * PopupKeyListener share popupWindow and menuPressed with this class; init and onPrepare are empty
 * hooks for subclasses.
 */
package com.allerex.hahapicture.main.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.allerex.hahapicture.R;

public class PopDownMenu {

    final PopupWindow popupWindow;
    protected View anchor;
    private View contentView;

    private final WindowManager windowManager;

    private Drawable background = null;
    /**
     * Toggled by PopupKeyListener on each menu key event it receives; cleared when that listener
     * dismisses the window.
     */
    boolean menuPressed;

    public PopDownMenu(final View inAnchor) {
        this.anchor = inAnchor;

        popupWindow = new PopupWindow(anchor.getContext());
        // Installed once at construction, so outside touches dismiss the window on every show.
        popupWindow.setTouchInterceptor(new PopupTouchListener(this));

        windowManager = (WindowManager) anchor.getContext()
                .getSystemService(Context.WINDOW_SERVICE);

        init();
    }

    private void prepareWindow() {

        if (contentView == null) {
            throw new IllegalStateException(
                    "setContentView was not called with a view to display.");
        }
        onPrepare();

        if (background == null) {
            // PopupWindow uses its background to handle outside touches and Back, so an empty
            // BitmapDrawable is set when none was chosen.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        } else {
            popupWindow.setBackgroundDrawable(background);
        }
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        popupWindow.setContentView(contentView);

        contentView.setFocusableInTouchMode(true);
        // Focusable in touch mode lets the content receive key events while the popup has focus.
        contentView.setOnKeyListener(new PopupKeyListener(this));
    }


    protected void init() {

    }

    public void showAsDropDown(int xOffset, int yOffet) {
        prepareWindow();
        popupWindow.setAnimationStyle(R.style.Animations_PopDownMenu);
        popupWindow.showAsDropDown(anchor, xOffset, yOffet);
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setContentView(View inContentView) {
        this.contentView = inContentView;
        popupWindow.setContentView(inContentView);
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        popupWindow.setOnDismissListener(onDismissListener);
    }

    /**
     * Centres the popup on the screen horizontally, plus xOffset, with its bottom at the anchor's
     * top. For example, a screen 1080 px wide, content 400 × 300 and anchor top 900 give (340,
     * 600). If the content is taller than the space above the anchor, it goes below the anchor and
     * grows from the top instead.
     */
    public void showAboveAnchor(int xOffset, int yOffset) {
        prepareWindow();

        popupWindow.setAnimationStyle(R.style.Animations_GrowFromBottom);

        int[] anchorLocation = new int[2];
        anchor.getLocationOnScreen(anchorLocation);
        Rect anchorRect = new Rect(anchorLocation[0], anchorLocation[1],
                anchorLocation[0] + anchor.getWidth(), anchorLocation[1]
                + anchor.getHeight());

        contentView.measure(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        int rootWidth = contentView.getMeasuredWidth();
        int rootHeight = contentView.getMeasuredHeight();

        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int screenHeight = windowManager.getDefaultDisplay().getHeight();

        int xPos = (screenWidth - rootWidth) / 2 + xOffset;

        int yPos = anchorRect.top - rootHeight + yOffset;
        if (rootHeight > anchorRect.top) {
            yPos = anchorRect.bottom + yOffset;
            popupWindow.setAnimationStyle(R.style.Animations_GrowFromTop);
        }

        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, yPos);
    }


    /**
     * Places the popup's bottom-right corner at the anchor's top-left. For example, an anchor at
     * (500, 900) with content 200 × 300 gives (300, 600). The same rule as above moves it below
     * the anchor when it would not fit above.
     */
    public void showLeftOfAnchor(int xOffset, int yOffset) {
        prepareWindow();

        popupWindow.setAnimationStyle(R.style.Animations_GrowFromBottom);

        int[] anchorLocation = new int[2];
        anchor.getLocationOnScreen(anchorLocation);
        Rect anchorRect = new Rect(anchorLocation[0], anchorLocation[1],
                anchorLocation[0] + anchor.getWidth(), anchorLocation[1]
                + anchor.getHeight());

        contentView.measure(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        int rootWidth = contentView.getMeasuredWidth();
        int rootHeight = contentView.getMeasuredHeight();

        int xPos = anchorLocation[0] - rootWidth + xOffset;
        int yPos = anchorLocation[1] - rootHeight + yOffset;
        if (rootHeight > anchorRect.top) {
            yPos = anchorRect.bottom + yOffset;
            popupWindow.setAnimationStyle(R.style.Animations_GrowFromTop);
        }

        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, yPos);
    }


    protected void onPrepare() {

    }

    public void showDropDown() {
        showAsDropDown(0, 0);
    }

    public void showAbove() {
        showAboveAnchor(0, 0);
    }

    /**
     * Inflated with no parent, so the root's layout params in the XML are not applied.
     */
    public void inflateContentView(int layoutResID) {
        LayoutInflater inflator = (LayoutInflater) anchor.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setContentView(inflator.inflate(layoutResID, null));
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

}

/*
 * Setters store the title, message, icon, custom view and button settings in fields, and can be
 * called before or after show(). Each setter then calls apply(), which does nothing until show()
 * has set the layout and found its views. show() then applies everything gathered so far. The
 * needed order is to configure in any sequence, call show() once from the dialog's onCreate, and
 * let later setters update the live views directly. Button clicks come back through onClick, and
 * key events go to the message scroll view once it exists.
 */
package com.allerex.hahapicture.util;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.allerex.hahapicture.R;

/**
 * Puts the content of a SuiAlertDialogEx into its window (layout sui_alert_dialog): a title bar
 * in the viewTheme colour, the message (R.id.message), a custom view and up to three buttons. A
 * button calls its listener (or sends its message) and then dismisses the dialog. With the
 * custom-title flag only the custom view shows (progress dialogs).
 */
class SuiDialogControllerEx implements View.OnClickListener {

    private final Context context;
    private final DialogInterface dialog;
    private final Window window;
    private final int viewTheme;

    private CharSequence title;
    private CharSequence message;
    private Drawable icon;
    private View customView;
    private final int[] customViewPadding = new int[4];
    private boolean customTitleFlag;

    // Indexed by -which - 1: BUTTON_POSITIVE, BUTTON_NEGATIVE, BUTTON_NEUTRAL.
    private final CharSequence[] buttonTexts = new CharSequence[3];
    /**
     * When a button is clicked, a listener takes precedence over the message stored at the same
     * index.
     */
    private final DialogInterface.OnClickListener[] buttonListeners = new DialogInterface.OnClickListener[3];
    private final Message[] buttonMessages = new Message[3];
    private final Button[] buttons = new Button[3];

    /**
     * Only show() sets this; while it is false the view fields below are still null and apply()
     * must not touch them.
     */
    private boolean installed;
    private View titlePanel;
    private ImageView iconView;
    private TextView titleView;
    private ScrollView scrollView;
    private TextView messageView;
    private FrameLayout customPanel;
    private View buttonPanel;

    SuiDialogControllerEx(Context context, DialogInterface dialog, Window window, int viewTheme) {
        this.context = context;
        this.dialog = dialog;
        this.window = window;
        this.viewTheme = viewTheme;
    }

    public Button getButton(int whichButton) {
        switch (whichButton) {
            case DialogInterface.BUTTON_POSITIVE:
            case DialogInterface.BUTTON_NEGATIVE:
            case DialogInterface.BUTTON_NEUTRAL:
                // Maps the negative constants to array slots: BUTTON_POSITIVE (-1) gives 0,
                // BUTTON_NEGATIVE (-2) gives 1 and BUTTON_NEUTRAL (-3) gives 2. Before show() the
                // slot still holds null.
                return buttons[-whichButton - 1];
            default:
                return null;
        }
    }

    /** These dialogs hold no item list. */
    public ListView getListView() {
        return null;
    }

    public void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener, Message msg) {
        // Any value other than the three button constants gives an index outside 0..2, for example
        // 0 gives -1, and throws ArrayIndexOutOfBoundsException, whereas getButton returns null
        // for such values.
        int index = -whichButton - 1;
        buttonTexts[index] = text;
        buttonListeners[index] = listener;
        buttonMessages[index] = msg;
        apply();
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
        apply();
    }

    public void setIcon(int resId) {
        setIcon(context.getResources().getDrawable(resId));
    }

    public void setCustomViewNoPadding(View view) {
        setCustomView(view, 0, 0, 0, 0);
    }

    public void setCustomView(View view, int left, int top, int right, int bottom) {
        customView = view;
        customViewPadding[0] = left;
        customViewPadding[1] = top;
        customViewPadding[2] = right;
        customViewPadding[3] = bottom;
        apply();
    }

    public void setMessage(CharSequence message) {
        this.message = message;
        apply();
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        apply();
    }

    public void setCustomTitleFlag(boolean flag) {
        customTitleFlag = flag;
        apply();
    }

    /** Called from the dialog's onCreate: sets the content and fills it. */
    public void show() {
        // requestFeature has to run before setContentView, because the window throws once content
        // is set. Dropping the platform title leaves only the layout's own title panel.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(R.layout.sui_alert_dialog);
        titlePanel = window.findViewById(R.id.sui_dialog_title_panel);
        iconView = (ImageView) window.findViewById(R.id.sui_dialog_icon);
        titleView = (TextView) window.findViewById(R.id.sui_dialog_title);
        scrollView = (ScrollView) window.findViewById(R.id.sui_dialog_scroll);
        messageView = (TextView) window.findViewById(R.id.message);
        customPanel = (FrameLayout) window.findViewById(R.id.sui_dialog_custom);
        buttonPanel = window.findViewById(R.id.sui_dialog_buttons);
        buttons[0] = (Button) window.findViewById(R.id.sui_dialog_button1);
        buttons[1] = (Button) window.findViewById(R.id.sui_dialog_button2);
        buttons[2] = (Button) window.findViewById(R.id.sui_dialog_button3);
        // viewTheme is a colour resource id, resolved once here and shared by the title text and
        // the divider.
        int color = context.getResources().getColor(viewTheme);
        titleView.setTextColor(color);
        window.findViewById(R.id.sui_dialog_divider).setBackgroundColor(color);
        for (Button button : buttons) {
            button.setOnClickListener(this);
        }
        // The flag is set before apply() so that its early return lets the first full fill
        // through.
        installed = true;
        apply();
    }

    /** Shows the values set so far, once the content is in the window. */
    private void apply() {
        if (!installed) {
            return;
        }
        titleView.setText(title);
        iconView.setImageDrawable(icon);
        iconView.setVisibility(icon == null ? View.GONE : View.VISIBLE);
        // The title panel hides for a null or empty title as well as under the custom-title flag,
        // so an icon without a title is not shown.
        titlePanel.setVisibility(customTitleFlag || TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);

        messageView.setText(message);
        scrollView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);

        // The view is moved only when it is not already in customPanel, so repeated apply() calls
        // do not re-add it. It is first detached from any other parent because addView throws for
        // a view that still has one.
        if (customView != null && customView.getParent() != customPanel) {
            if (customView.getParent() != null) {
                ((ViewGroup) customView.getParent()).removeView(customView);
            }
            customPanel.removeAllViews();
            customPanel.addView(customView);
        }
        customPanel.setPadding(customViewPadding[0], customViewPadding[1], customViewPadding[2], customViewPadding[3]);
        customPanel.setVisibility(customView == null ? View.GONE : View.VISIBLE);

        boolean anyButton = false;
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setText(buttonTexts[i]);
            buttons[i].setVisibility(buttonTexts[i] == null ? View.GONE : View.VISIBLE);
            anyButton |= buttonTexts[i] != null;
        }
        // The button row hides when no button text is set, and also under the custom-title flag
        // even if texts exist.
        buttonPanel.setVisibility(customTitleFlag || !anyButton ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < buttons.length; i++) {
            if (v == buttons[i]) {
                if (buttonListeners[i] != null) {
                    // The which argument is rebuilt from the slot, so slot 1 reports -2, the
                    // BUTTON_NEGATIVE value.
                    buttonListeners[i].onClick(dialog, -i - 1);
                } else if (buttonMessages[i] != null) {
                    // Message.obtain sends a copy, which keeps the stored message available for
                    // later clicks after the sent one is handed to its target.
                    Message.obtain(buttonMessages[i]).sendToTarget();
                }
                // The dialog is dismissed after whichever callback ran, and also when neither is
                // set.
                dialog.dismiss();
            }
        }
    }

    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        // Before show() scrollView is null and the key is reported as unhandled; afterwards the
        // scroll view may use the key to scroll the message.
        return scrollView != null && scrollView.executeKeyEvent(event);
    }

    public boolean handleKeyUp(int keyCode, KeyEvent event) {
        return scrollView != null && scrollView.executeKeyEvent(event);
    }
}

/*
 * Collects the settings of a SuiAlertDialogEx through chained setters, each returning the builder,
 * and applies them all when create or build is called. Several methods are only aliases of one
 * another.
 */
package com.allerex.hahapicture.util;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Builds a SuiAlertDialogEx. The int given with the context is the colour resource of its title
 * (R.color.haha_system_red everywhere). Dialogs are cancelable unless told otherwise.
 */
public class DialogBuilder {

    private final Context context;
    private final int theme;
    private CharSequence title;
    private CharSequence message;
    private CharSequence positiveText;
    private DialogInterface.OnClickListener positiveListener;
    private CharSequence negativeText;
    private DialogInterface.OnClickListener negativeListener;
    private View view;
    private boolean cancelable = true;
    private boolean dismissable;

    public DialogBuilder(Context context, int theme) {
        this.context = context;
        this.theme = theme;
    }

    /**
     * Resource texts are read with getText at once, keeping their styling. The int and
     * CharSequence forms end in the same field.
     */
    public DialogBuilder setTitle(int titleId) {
        return setTitle(context.getText(titleId));
    }

    public DialogBuilder setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public DialogBuilder setMessage(int messageId) {
        return setMessage(context.getText(messageId));
    }

    public DialogBuilder setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public DialogBuilder setMessageText(String message) {
        return setMessage(message);
    }

    public DialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        return setPositiveButton(context.getText(textId), listener);
    }

    public DialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    public DialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        return setNegativeButton(context.getText(textId), listener);
    }

    public DialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
        return this;
    }

    public DialogBuilder setView(View view) {
        this.view = view;
        return this;
    }

    public DialogBuilder setContentView(View view) {
        return setView(view);
    }

    public DialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /**
     * Only undoes an earlier setCancelable(false), as true is already the default.
     */
    public DialogBuilder setCancelable() {
        return setCancelable(true);
    }

    /** With true the dialog shows its view alone, without title bar and buttons. */
    public DialogBuilder setDismissable(boolean dismissable) {
        this.dismissable = dismissable;
        return this;
    }

    /** The look of a progress dialog: the view given to setView alone. */
    public DialogBuilder showProgress() {
        return setDismissable(true);
    }

    /**
     * setProgressStyle, setProgressMode and hideButtons each just call showProgress.
     */
    public DialogBuilder setProgressStyle() {
        return showProgress();
    }

    public DialogBuilder setProgressMode() {
        return showProgress();
    }

    public DialogBuilder hideButtons() {
        return showProgress();
    }

    /**
     * Each call builds a new dialog from the fields as they stand, so the builder can be reused.
     * The title is set only when given, but the message is always passed, null included.
     */
    public SuiAlertDialogEx create() {
        SuiAlertDialogEx dialog = new SuiAlertDialogEx(context, theme);
        if (title != null) {
            dialog.setTitle(title);
        }
        dialog.setMessage(message);
        // A button is added only when its text was set. A listener given with null text is
        // dropped, while text with a null listener still gives a button.
        if (positiveText != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, positiveListener);
        }
        if (negativeText != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, negativeListener);
        }
        // setView and setContentView both end here; a view is attached only when one was given.
        if (view != null) {
            dialog.setView(view);
        }
        // Both flags are always applied, so the defaults hold when their setters were never
        // called: cancelable true, dismissable false.
        dialog.setCancelable(cancelable);
        dialog.setDismissable(dismissable);
        return dialog;
    }

    public SuiAlertDialogEx build() {
        return create();
    }
}

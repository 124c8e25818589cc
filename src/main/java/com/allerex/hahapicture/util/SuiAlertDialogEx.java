/*
 * Dialog that delegates its layout, buttons, title, message and key handling to a
 * SuiDialogControllerEx built with the dialog's window. Setters forward to the controller before
 * the dialog is shown. onCreate calls controller.show to build the content when the dialog is
 * first created. Key events go to the controller first and reach Dialog only when the controller
 * declines them.
 */
package com.allerex.hahapicture.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.allerex.hahapicture.R;

public class SuiAlertDialogEx extends Dialog implements DialogInterface {
    
	SuiDialogControllerEx controller;
    
    public SuiAlertDialogEx(Context context) {
        this(context, R.style.SuiDialogTheme);
    }
   
    /**
     * The window always uses SuiDialogTheme; the theme argument reaches only the controller, as
     * its view theme.
     */
    public SuiAlertDialogEx(Context context, int theme) {
    	this(context, R.style.SuiDialogTheme, theme);
    }
    
    protected SuiAlertDialogEx(Context context, int theme, int viewTheme){        
    	super(context, theme);
        controller = new SuiDialogControllerEx(context, this, getWindow(), viewTheme);       
    }
    
    /**
     * Cancel settings are applied before the controller is built; as in the other constructors,
     * theme goes to the controller and not to the window.
     */
    protected SuiAlertDialogEx(Context context,boolean cancelable, OnCancelListener cancelListener, int theme) {
    	super(context, R.style.SuiDialogTheme);
        setCancelable(cancelable);
        setOnCancelListener(cancelListener);
        controller = new SuiDialogControllerEx(context, this, getWindow(), theme);
	}
    
    public Button getButton(int whichButton) {
        return controller.getButton(whichButton);
    }
    
    public ListView getListView() {
        return controller.getListView();
    }
    
    public void setButton(int whichButton, CharSequence text, OnClickListener listener) {
        // A listener and a Message are alternatives: setButton passes a null Message, and
        // setButtonMessage passes a null listener.
        controller.setButton(whichButton, text, listener, null);
    }
    
    public void setButtonMessage(int whichButton, CharSequence text, Message msg) {
        controller.setButton(whichButton, text, null, msg);
    }
    
    public void setIcon(Drawable icon) {
        controller.setIcon(icon);
    }
    
    /**
     * setView passes the view with no padding; setViewPadding passes explicit left, top, right and
     * bottom values.
     */
    public void setView(View view) {
        controller.setCustomViewNoPadding(view);
    }
    
    public void setViewPadding(View view, int left, int top, int right, int bottom) {
        controller.setCustomView(view, left, top, right, bottom);
    }
    
    public void setMessage(CharSequence message) {
        controller.setMessage(message);
    }
    
    public void setDismissable(boolean flag) {
    	controller.setCustomTitleFlag(flag);
    }
    
    public void setTitleRes(int resId) {
    	setTitle(getContext().getText(resId));
    }
    
    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        controller.show();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (controller.handleKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (controller.handleKeyUp(keyCode, event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
    
    @Override
    public void setTitle(CharSequence title) {
        // Updates both the window title and the controller so they show the same text; setTitleRes
        // also goes through here.
        super.setTitle(title);
        controller.setTitle(title);
    }
}

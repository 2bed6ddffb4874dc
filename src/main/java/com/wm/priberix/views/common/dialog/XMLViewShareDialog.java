/*
 * Makes a BasePage behave as a full-screen dialog by adding it to and removing it from Main's
 * view, with subclass setup in onCreate once the XML view loads. It also overrides BasePage's
 * loading methods with a transparent progress dialog that is created once and reused.
 */
package com.wm.priberix.views.common.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.priberix.framework.BasePage;
import com.priberix.framework.R;
import com.wm.priberix.pages.main.Main;

public abstract class XMLViewShareDialog extends BasePage {
	/**
	 * Created on the first showLoadingDialog and reused afterwards.
	 */
	private ProgressDialog mProgressDialog;
	private FrameLayout.LayoutParams layoutParams;

	public XMLViewShareDialog(Context context) {
		super(context);
	}

	/**
	 * Called from onXMLViewLoaded after the base class finishes loading the view.
	 */
	public abstract void onCreate();

	/**
	 * Only removes the page; a progress dialog left showing is not closed here.
	 */
	public void dismiss(){
		Main.getInstance().removeView(XMLViewShareDialog.this);
	}

	@Override
	public void dismissLoadingDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

	@Override
	public void onXMLViewLoaded() {
		super.onXMLViewLoaded();
		// The base load runs first, so the subclass's onCreate sees the loaded view.
		onCreate();
	}

	public void show(){
		if(layoutParams == null){
			// Fills both dimensions of the Main container, and is reused on later shows.
			layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		}
		if (getParent() == null) // addView后再addView 会crash
			Main.getInstance().addView(XMLViewShareDialog.this, layoutParams);
	}

	@Override
	public void showLoadingDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getContext());
		// 隐藏黑色背景
            mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }

        if (!mProgressDialog.isShowing()) {
        	// The progress view is set after show, so it replaces the layout the progress dialog
        	// builds on its first show.
        	mProgressDialog.show();
            View progressBar = LayoutInflater.from(getContext()).inflate(R.layout.progress_bar, null);
            mProgressDialog.setContentView(progressBar);
        }
	 }
}

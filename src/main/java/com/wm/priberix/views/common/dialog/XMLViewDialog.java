/*
 * Gives subclasses a full-screen page that acts as a dialog, by adding itself to and removing
 * itself from Main's view. Subclasses build their content in onCreate, which runs once the XML
 * view has loaded. A lazily created progress dialog with a transparent background can be shown and
 * hidden over it.
 */
package com.wm.priberix.views.common.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.priberix.framework.R;
import com.priberix.gabridge.page.Page;
import com.wm.priberix.pages.main.Main;

public abstract class XMLViewDialog extends Page {
	/**
	 * Created on the first showLoadingDialog and reused afterwards.
	 */
	private ProgressDialog mProgressDialog;
	/**
	 * Created on the first show and reused for later shows.
	 */
	private FrameLayout.LayoutParams layoutParams;
	public XMLViewDialog(Context context) {
		this(context,null);
	}

	public XMLViewDialog(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Called from onXMLViewLoaded after the base class finishes loading the view.
	 */
	public abstract void onCreate();
	
	
	public void dismiss(){
		Main.getInstance().removeView(XMLViewDialog.this);
	}
	
	public void dismissLoadingDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
	
	@Override
	public void onXMLViewLoaded() {
		// The base load runs first, so the subclass's onCreate sees the loaded view.
		super.onXMLViewLoaded();
		onCreate();
	}
	
	public void show(){
		if(layoutParams == null){
			// Fills both dimensions of the Main container, covering it like a dialog.
			layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		}
		// The view is only added when it has no parent, so calling show twice without dismiss
		// leaves it shown once.
		if (getParent() == null) {
			Main.getInstance().addView(XMLViewDialog.this, layoutParams);
		}
	}
	
	 public void showLoadingDialog() {
	        if (mProgressDialog == null) {
	            mProgressDialog = new ProgressDialog(getContext());
	                // 隐藏黑色背景
	            mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
	        }

	        if (!mProgressDialog.isShowing()) {
	        	// The content view is replaced after show, because the progress dialog builds its
	        	// own layout on its first show and would overwrite it.
	        	mProgressDialog.show();
	            View progressBar = LayoutInflater.from(getContext()).inflate(R.layout.progress_bar, null);
	            mProgressDialog.setContentView(progressBar);
	        }
	 }
}

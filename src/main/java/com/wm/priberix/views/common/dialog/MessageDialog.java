/*
 * Simple alert with a title, a message and one confirm button that closes it, all inflated from
 * one layout in the constructor so setTitle and setContent work before show.
 */
package com.wm.priberix.views.common.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.priberix.module.msgcenter.R;

public class MessageDialog extends AlertDialog {
	
	private View contentView;
	
	private TextView titleView;
	
	private TextView contentText;
	
	private TextView confirmButton;
	public MessageDialog(Context context) {
		super(context, R.style.base_alertdialog_style);
		contentView = View.inflate(context, R.layout.view_message_dialog_content, null);
		titleView = (TextView) contentView.findViewById(R.id.alert_title_text);
		contentText = (TextView) contentView.findViewById(R.id.btn_submit);
		confirmButton = (TextView) contentView.findViewById(R.id.btn_row_3);
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
	}
	
	public void setContent(String text) {
		contentText.setText(text);
	}
	
	public void setTitle(String text) {
		titleView.setText(text);
	}
	
	@Override
	public void show() {
		super.show();
		// AlertDialog installs its own layout while showing, so the custom view is set afterward
		// to replace it.
		setContentView(contentView);
	}
	
	private CharSequence resolveText(int id) {
		// An id of -1 yields an empty title instead of a resource lookup.
		return id != -1 ? getContext().getResources().getText(id) : "";
	}
	
	@Override
	public void setTitle(int id) {
		titleView.setText(resolveText(id));
	}
}

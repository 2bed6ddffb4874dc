/*
 * Shows alert items in a bottom-anchored dialog as wide as the screen, with the view built in the
 * constructor. AlertItemAdapter renders the list passed in. A row tap forwards the row position to
 * the OnAlertItemSelectListener, if any, and then closes the dialog; the close button closes it
 * without a callback. The listener is looked up at tap time, so it can be registered after
 * construction.
 */
package com.wm.priberix.views.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.module.msgcenter.R;
import com.wm.priberix.business.dto.checkout.AlertItemVO;
import com.wm.priberix.views.common.dialog.adapter.AlertItemAdapter;

import java.util.List;

public class AlertItemListDialog extends Dialog {
    private Context context;
    private List<AlertItemVO> alertItems;
    private OnAlertItemSelectListener listener;

    public AlertItemListDialog(Context context, List<AlertItemVO> alertItems) {
        super(context, R.style.DialogStyle);
        this.context = context;
        this.alertItems = alertItems;
        
        initView();
    }
    
    private void initView() {
        setContentView(R.layout.dialog_item_list);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Screen width plus bottom gravity make the dialog a full-width sheet; setAttributes
            // applies the adjusted params.
            lp.width = AndroidUtil.getScreenWidth(context);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialogAnim);
            window.setAttributes(lp);
        }
        
        TextView titleText = (TextView) findViewById(R.id.titleText);
        // The title comes from a string resource resolved through the context, giving the shared
        // list layout its alert-specific heading.
        titleText.setText(context.getString(R.string.alert_item_list_title));
        
        ListView listView = (ListView) findViewById(R.id.itemListView);
        listView.setAdapter(new AlertItemAdapter(context, alertItems));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // Position indexes the alertItems list handed to the constructor.
                    listener.onItemSelected(position);
                }
                // Closing happens after the callback, so the listener runs while the dialog is
                // still showing.
                dismiss();
            }
        });
        
        findViewById(R.id.closeBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
    }
    
    public void setListener(OnAlertItemSelectListener listener1_) {
        this.listener = listener1_;
    }
    
    public interface OnAlertItemSelectListener {
        void onItemSelected(int position);
    }
}

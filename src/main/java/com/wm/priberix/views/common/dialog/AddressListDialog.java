/*
 * Shows a list of addresses in a dialog anchored to the bottom of the screen and as wide as the
 * screen, built entirely in the constructor through initView. AddressListAdapter supplies the rows
 * from the list passed in. Tapping a row reports its position to the registered
 * OnAddressSelectListener and then dismisses, while the close button only dismisses. The listener
 * is read when a row is tapped, so setListener may be called any time before that.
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
import com.wm.priberix.business.dto.checkout.AddrList;
import com.wm.priberix.views.common.dialog.adapter.AddressListAdapter;

import java.util.List;

public class AddressListDialog extends Dialog {
    private Context            context;
    private List<AddrList>     addresses;
    private OnAddressSelectListener listener;

    public AddressListDialog(Context context, List<AddrList> addresses_) {
        super(context, R.style.DialogStyle);
        this.context = context;
        this.addresses = addresses_;
        
        initView();
    }
    
    private void initView() {
        setContentView(R.layout.dialog_item_list);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Width is set to the screen width so the bottom-anchored sheet spans edge to edge;
            // the changed params take effect through the setAttributes call below.
            lp.width = AndroidUtil.getScreenWidth(context);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialogAnim);
            window.setAttributes(lp);
        }
        
        TextView titleText = (TextView) findViewById(R.id.titleText);
        // Shares layout R.layout.dialog_item_list with AlertItemListDialog; only the title string and adapter
        // differ.
        titleText.setText(R.string.address_list_title);
        
        ListView listView = (ListView) findViewById(R.id.itemListView);
        listView.setAdapter(new AddressListAdapter(context, addresses));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // The position is the row index within the address list given to the
                    // constructor, so the caller maps it back with that same list.
                    listener.onItemSelected(position);
                }
                // Dismisses whether or not a listener is set, so a tap always closes the dialog.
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
    
    public void setListener(OnAddressSelectListener listener_) {
        this.listener = listener_;
    }
    
    public interface OnAddressSelectListener {
        void onItemSelected(int index);
    }
}

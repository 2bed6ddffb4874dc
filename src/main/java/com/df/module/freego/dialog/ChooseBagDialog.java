/*
 * Shows a non-cancelable dialog that lists bag wares through CartBagAdapter, with left and right
 * buttons whose actions the caller supplies. The constructor builds the list from the given wares
 * and cart page. The setters attach the button listeners, and show() applies the content view,
 * blocks cancelling and sets the width to five sixths of the screen.
 */
package com.df.module.freego.dialog;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.df.lib.ui.dialog.PriorityDialog;
import com.df.module.freego.R;
import com.df.module.freego.adapter.cart.CartBagAdapter;
import com.df.module.freego.dto.cart.CartWareInfo;
import com.df.module.freego.page.DFFreeGoCartPage;

import java.util.List;

public class ChooseBagDialog extends PriorityDialog {
    private View rootView;
    private TextView leftButton;
    private TextView rightButton;
    private RecyclerView recyclerView;

    public ChooseBagDialog(@NonNull Context context, List<CartWareInfo> wareInfoList, DFFreeGoCartPage goCartPage) {
        super(context, R.style.base_alertdialog_style);
        rootView = View.inflate(context, R.layout.dialog_freego_choose_bag, null);
        TextView titleView = rootView.findViewById(R.id.tv_title);
        TextView descView = rootView.findViewById(R.id.tv_desc);
        leftButton = rootView.findViewById(R.id.btn_left);
        rightButton = rootView.findViewById(R.id.btn_right);
        recyclerView = rootView.findViewById(R.id.rvView);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter is not kept in a field, so this dialog cannot change the list after
        // construction.
        CartBagAdapter adapter = new CartBagAdapter(wareInfoList, getContext(), goCartPage);
        recyclerView.setAdapter(adapter);
    }

    /**
     * A null listener is ignored, so any listener set earlier stays in place; a button has no
     * action until a listener is set.
     */
    public void setLeftClickListener(View.OnClickListener clickListener) {
        if (null != clickListener) {
            leftButton.setOnClickListener(clickListener);
        }
    }

    public void setRightClickListener(View.OnClickListener clickListener) {
        if (null != clickListener) {
            rightButton.setOnClickListener(clickListener);
        }
    }

    @Override
    public void show() {
        super.show();
        setContentView(rootView);
        // Back presses and outside touches no longer close the dialog, so the supplied button
        // listeners are the user's way out.
        setCancelable(false);
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Same integer math as the other dialogs: 1080px / 6 * 5 = 900px.
            params.width = metrics.widthPixels / 6 * 5;
            window.setWindowAnimations(com.priberix.framework.R.style.dialogAnim);
            window.setAttributes(params);
        }
    }
}

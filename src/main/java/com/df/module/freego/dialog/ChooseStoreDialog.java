/*
 * Lets the user pick a store from a bottom sheet list. The incoming list is copied into the
 * dialog's own ArrayList. The adapter's selection callback first dismisses the dialog, then
 * forwards the store to the outer listener set through setOnStoreSelectedListener. The window is
 * sized once in onCreate, and each show() pushes the copied list into the adapter.
 */
package com.df.module.freego.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.df.lib.ui.dialog.PriorityDialog;
import com.df.module.freego.R;
import com.df.module.freego.adapter.cart.StoreChooseAdapter;
import com.df.module.freego.dto.scan.RespSingleStore;
import com.df.module.freego.store.StoreSelectListener;
import com.priberix.framework.utils.AndroidUtil;

import java.util.ArrayList;
import java.util.List;

public class ChooseStoreDialog extends PriorityDialog {
    private StoreSelectListener storeSelectedListener;
    /**
     * The dialog's own copy; a null list passed to the constructor fails at addAll.
     */
    private List<RespSingleStore> stores = new ArrayList<>();
    private View rootView;
    private ImageView closeButton;
    private RecyclerView recyclerView;
    private StoreChooseAdapter adapter;

    public ChooseStoreDialog(Context context, List<RespSingleStore> stores) {
        super(context, R.style.base_alertdialog_style);
        this.stores.addAll(stores);
        rootView = View.inflate(context, R.layout.dialog_freego_choose_store, null);
        closeButton = rootView.findViewById(R.id.select_store_close);
        recyclerView = rootView.findViewById(R.id.select_store_list_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // This uses the constructor parameter, the caller's list, rather than the copy; show()
        // later replaces it with the copy.
        adapter = new StoreChooseAdapter(getContext(), stores);
        recyclerView.setAdapter(adapter);
        adapter.setListener(new StoreSelectListener() {
            @Override
            public void onStoreSelected(RespSingleStore store) {
                // Dismisses before notifying; with no outer listener set, a selection only closes
                // the sheet.
                dismiss();
                if (storeSelectedListener != null) {
                    storeSelectedListener.onStoreSelected(store);
                }
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs once, on the first show, so unlike the other dialogs here the window setup
        // is not repeated on later shows.
        setContentView(rootView);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = AndroidUtil.getScreenWidth(getContext());
            // Leaves 300dp of screen above the sheet; for example, a 2340px-tall screen where
            // 300dp converts to 900px gives a 1440px sheet.
            params.height = AndroidUtil.getScreenHeight(getContext()) - AndroidUtil.dp2px(getContext(), 300);
            params.width = AndroidUtil.getScreenWidth(getContext());
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialogAnim);
            window.setAttributes(params);
        }
    }

    @Override
    public void show() {
        super.show();
        // Hands the copied list to the adapter on every show.
        adapter.setStores(stores);
    }

    public void setOnStoreSelectedListener(StoreSelectListener listener) {
        this.storeSelectedListener = listener;
    }
}

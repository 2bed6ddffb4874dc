/*
 * A bottom-anchored picker that shows SelectableItem values on a non-cyclic WheelView and reports
 * the item under the wheel when confirm is tapped. The starting position comes either from an
 * index or from a label matched ignoring case. Both constructors end in init, which stores the
 * fields before setupWheel builds the window and the wheel. Cancel only dismisses, and wheel
 * changes are received but ignored, so only the confirm tap reads the position.
 */
package com.wm.priberix.views.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.priberix.framework.utils.StringUtil;
import com.priberix.module.msgcenter.R;
import com.wm.priberix.business.dto.SelectableItem;
import com.wm.priberix.views.common.wheelview.OnWheelChangedListener;
import com.wm.priberix.views.common.wheelview.WheelView;
import com.wm.priberix.views.common.wheelview.adapters.ListWheelAdapter;

import java.util.ArrayList;

public class WheelPickerDialog<T extends SelectableItem> extends Dialog implements View.OnClickListener, OnWheelChangedListener {

    private Activity activity;
    private TextView confirmButton;
    private TextView cancelButton;
    private ItemSelectListener listener;
    ArrayList<T> items;
    private WheelView wheelView;

    public interface ItemSelectListener {
        void onItemSelected(SelectableItem item);
    }

    /**
     * selectedIndex is passed to the wheel as given, with no range check here.
     */
    public WheelPickerDialog(Activity activity, ArrayList<T> items, int selectedIndex, ItemSelectListener listener) {
        super(activity, R.style.DialogStyle);

        init(activity, items, listener, selectedIndex);
    }

    private void init(Activity activity, ArrayList<T> items, ItemSelectListener listener, int selectedIndex) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
        setupWheel(items, selectedIndex);
    }

    /**
     * The first item whose getLabel equals selectedLabel ignoring case wins; for example, labels
     * A, B, C with "b" select index 1. An empty label or no match keeps index 0, and items must be
     * non-null whenever a label is given.
     */
    public WheelPickerDialog(Activity activity, ArrayList<T> items, String selectedLabel, ItemSelectListener listener) {
        super(activity, R.style.DialogStyle);

        int selectedIndex = 0;

        if (!StringUtil.isEmpty(selectedLabel)) {
            int n = items.size();
            for (int i = 0; i < n; ++i) {
                if (selectedLabel.equalsIgnoreCase(items.get(i).getLabel())) {
                    selectedIndex = i;
                    break;
                }
            }

        }

        init(activity, items, listener, selectedIndex);
    }


    private void setupWheel(ArrayList<T> items, int selectedIndex) {
        setContentView(R.layout.dialog_wheel_picker);
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // getDisplayWidth reads activity, which init stores before it calls this method.
        lp.width = getDisplayWidth();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogAnim);
        window.setAttributes(lp);

        confirmButton = (TextView) findViewById(R.id.wheel_picker_confirm_button);
        cancelButton = (TextView) findViewById(R.id.wheel_picker_cancel_button);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        wheelView = (WheelView) findViewById(R.id.time_wheel_view);
        wheelView.addChangingListener(this);

        // The adapter and selection are set only for a non-empty list; a null items list is
        // treated as empty below.
        if (items != null && !items.isEmpty()) {
            wheelView.setViewAdapter(new ListWheelAdapter<>(activity, items));
            wheelView.setCurrentItem(selectedIndex);
        }
        // The visible row count equals the item count, so five items show five rows at once.
        wheelView.setVisibleItems(items == null ? 0 : items.size());
        wheelView.setCyclic(false);
    }


    public int getDisplayWidth() {
        DisplayMetrics dm;
        dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    @Override
    public void onChanged(WheelView wv, int oldValue, int newValue) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.wheel_picker_confirm_button) {
            if (listener != null)
                listener.onItemSelected(items != null && !items.isEmpty() ? items.get(wheelView.getCurrentItem()) : null);
            dismiss();
        } else if (id == R.id.wheel_picker_cancel_button) {
            dismiss();
        }
    }
}

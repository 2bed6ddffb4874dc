/*
 * Two-column picker for a delivery date and a time slot: the left list shows each entry's display
 * text, the right list the time slots of the selected entry. The constructor finds a previous
 * selection, fills the date labels and calls selectDate before initView creates the adapters, so
 * timeItems is already filled when TimeListAdapter receives it. The three index fields are static
 * and shared by every instance, and each dismiss sets them back to 0, 0 and -1.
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

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.module.msgcenter.R;
import com.wm.priberix.business.dto.checkout.ShipTimeItemList;
import com.wm.priberix.business.dto.checkout.TimeList;
import com.wm.priberix.views.common.dialog.adapter.StringListAdapter;
import com.wm.priberix.views.common.dialog.adapter.TimeListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 配送时间搭配dialog
 */
public class ShipTimeDialog extends Dialog {

    private Context         context;

    private ListView        dateListView;

    private ListView        timeListView;

    private StringListAdapter dateAdapter;

    private TimeListAdapter timeAdapter;

    private ArrayList<ShipTimeItemList> shipTimeItems;

    private ArrayList<String>               dateDisplays;

    private ArrayList<TimeList>             timeItems;

    /**
     * Static, so a value left by one dialog is seen by the next until dismiss resets it.
     */
    public static int                       initialDateIndex = 0;            // 初始定位
    public static int                       selectedDateIndex = 0;

    public static int                       selectedTimeIndex = -1;          // 用户选择的index

    private String                          selectedDate;

    private String                          selectedDisplay;

    private OnShipTimeSelectListener        listener;

    public ShipTimeDialog(Context context, List<ShipTimeItemList> shipTimeItemLists, String type, ShipTimeItemList lastSlectItemList) {
        super(context, R.style.DialogStyle);
        this.context = context;
        // The cast requires the caller's list to be an ArrayList, otherwise it throws
        // ClassCastException; the list must also be non-empty, because selectDate reads the entry
        // at initialDateIndex.
        this.shipTimeItems = (ArrayList) shipTimeItemLists;

        if (lastSlectItemList != null) {
            for (int i = 0; i < shipTimeItemLists.size(); i++) {
                // A previous selection is matched by display text, then its first time slot's
                // value is searched for among that date's slots; lastSlectItemList must hold at
                // least one slot, and a missing match leaves the indexes as they were.
                if (shipTimeItemLists.get(i).display.equals(lastSlectItemList.display)) {
                    initialDateIndex = i;
                    List<TimeList> times = shipTimeItemLists.get(i).timeList_;
                    for (int j = 0, len = times.size(); j < len; j++) {
                        if (times.get(j).value.equals(lastSlectItemList.timeList_.get(0).value)) {
                            selectedTimeIndex = j;
                            break;
                        }
                    }
                    break;
                }
            }
        }

        dateDisplays = new ArrayList<String>();
        timeItems = new ArrayList<TimeList>();
        for (ShipTimeItemList item : shipTimeItemLists) {
            dateDisplays.add(item.display);
        }
        // timeAdapter is still null here, so selectDate only fills timeItems; the adapter created
        // in initView picks them up.
        selectDate(initialDateIndex);

        initView(type);
    }
    
    @Override
    public void dismiss() {
        super.dismiss();
        initialDateIndex = 0;
        selectedDateIndex = 0;
        selectedTimeIndex = -1;
    }

    public void setListener(OnShipTimeSelectListener listener_) {
        this.listener = listener_;
    }

    private void initView(String type) {
        setContentView(R.layout.dialog_ship_time);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = AndroidUtil.getScreenWidth(context);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialogAnim);
            window.setAttributes(lp);
        }

        dateListView = (ListView) findViewById(R.id.shipDateListView);
        timeListView = (ListView) findViewById(R.id.shipTimeListView);

        dateAdapter = new StringListAdapter(context, dateDisplays);
        timeAdapter = new TimeListAdapter(context, type, timeItems);

        dateListView.setAdapter(dateAdapter);
        timeListView.setAdapter(timeAdapter);

        dateListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                // Switching dates swaps the right list's content, and notifyDataSetChanged redraws
                // the date rows.
                selectDate(index);
                dateAdapter.notifyDataSetChanged();
            }
        });

        timeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    TimeList item = timeAdapter.getItem(position);
                    // The callback gets the date and display of the currently chosen entry plus
                    // the tapped slot; dismiss then resets the static indexes.
                    listener.onTimeSelected(selectedDate, selectedDisplay, item);
                }
                dismiss();
            }
        });
    }

    private void selectDate(int index) {
        selectedDateIndex = index;
        selectedDate = shipTimeItems.get(index).date;
        selectedDisplay = shipTimeItems.get(index).display;

        ShipTimeItemList shipTimeItem = shipTimeItems.get(index);

        // timeItems is refilled in place, keeping the same list object that was passed to
        // TimeListAdapter's constructor, and setTimeList then hands it over again.
        timeItems.clear();
        timeItems.addAll(shipTimeItem.timeList_);

        if (timeAdapter != null) {
            timeAdapter.setTimeList(timeItems);
        }
    }

    public interface OnShipTimeSelectListener {
        void onTimeSelected(String date, String display, TimeList item);
    }
}

/*
 * Supplies one row per BindTypeBean for a list, showing each entry's name and giving the row at
 * selectedPosition a different text color from the others. Rows are reused through a holder kept
 * in the view's tag, so the layout is inflated and the text view is looked up only when no
 * recycled view is passed in.
 */
package com.wm.priberix.pages.home.scan;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.priberix.framework.R;
import com.wm.priberix.business.dto.BindTypeBean;

import java.util.List;

public class CardTypeAdapter extends BaseAdapter {
    private List<BindTypeBean> cardTypes;
    private Context context;
    /**
     * Starts at 0, so the first row is highlighted until setSelectedPosition is called. It is read
     * only in getView, so a change shows when rows are next drawn.
     */
    private int selectedPosition;

    public CardTypeAdapter(Context context, List<BindTypeBean> dealList) {
        this.context = context;
        this.cardTypes = dealList;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return cardTypes.size();
    }

    @Override
    public Object getItem(int i) {
        return cardTypes.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A recycled view already carries the holder set below, so its tag is cast back with no
        // new lookup.
        if (null != view) {
            viewHolder = (ViewHolder) view.getTag();
        } else {
            viewHolder = new ViewHolder();
            view = View.inflate(context, R.layout.layout_single_card_spinney_item, null);
            viewHolder.titleView = (TextView) view.findViewById(R.id.card_type_tv);
            view.setTag(viewHolder);
        }

        viewHolder.titleView.setText(cardTypes.get(i).name);
        if (selectedPosition == i) {
            viewHolder.titleView.setTextColor(Color.parseColor("#e96113"));
        } else {
            viewHolder.titleView.setTextColor(Color.parseColor("#666666"));
        }
        return view;
    }

    class ViewHolder {
        TextView titleView;
    }
}

/*
 * Shows ApplyOrderWareVO entries as CustomerServiceForWareCell views created in code. The editable
 * flag is fixed at construction and passed to every cell with its data. setWares replaces the list
 * and refreshes it, and the listener set through setListener is handed to each cell on every bind.
 */
package com.wm.priberix.pages.mine.user.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.wm.priberix.business.dto.my.customerservice.ApplyOrderWareVO;
import com.wm.priberix.pages.mine.user.view.CustomerServiceForWareCell;

import java.util.List;

public class CustomerServiceWareAdapter extends BaseAdapter{
    private final boolean editable;
    private List<ApplyOrderWareVO> wares;

    public void setWares(List<ApplyOrderWareVO> wares){
        this.wares = wares;
        notifyDataSetChanged();
    }

    public CustomerServiceWareAdapter(boolean editable){
        this.editable = editable;
    }

    @Override
    public int getCount() {
        // With no list set the count is 0, so getView, which reads wares directly, is never
        // reached until setWares is called.
        return wares == null ? 0 : wares.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        View v = convertView;
        CustomerServiceViewHolder holder;
        if (v == null) {
            holder = new CustomerServiceViewHolder();
            CustomerServiceForWareCell cell = new CustomerServiceForWareCell(viewGroup.getContext());
            v = cell;
            holder.cell = cell;
            v.setTag(holder);
        } else {
            holder = (CustomerServiceViewHolder) v.getTag();
        }
        // The listener is assigned on each bind, not only at creation, so recycled cells pick up a
        // listener that was set or changed after they were built.
        holder.cell.setListener(listener);
        ApplyOrderWareVO applyOrderWareVO = wares.get(i);
        holder.cell.setData(applyOrderWareVO, editable);
        return v;
    }

    static class CustomerServiceViewHolder {
        CustomerServiceForWareCell cell;
    }

    public void setListener(CustomerServiceForWareCell.CustomerServiceWareListener listener){
        this.listener = listener;
    }

    private CustomerServiceForWareCell.CustomerServiceWareListener listener;
}

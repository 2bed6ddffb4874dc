/*
 * Backs a list of cashier cards, rendering each one as a DpayCardInfoView and marking the card
 * whose id matches the stored selected id. setData and setSelectedId both update that state and
 * then call notifyDataSetChanged, so getView redraws every row with the new selection.
 */
package com.wm.priberix.pages.pay.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.wm.priberix.business.dto.pay.CashierCardInfo;
import com.wm.priberix.pages.pay.view.DpayCardInfoView;

import java.util.List;

public class CardInfoAdapter extends BaseAdapter {

    private Context context;
    private List<CashierCardInfo> cardInfos;
    private String selectedCardId;

    public CardInfoAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<CashierCardInfo> cardInfoList, String selectedId) {
        cardInfos = cardInfoList;
        selectedCardId = selectedId;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cardInfos != null ? cardInfos.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return cardInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DpayCardInfoView cardInfoView;
        // A recycled view is reused only when it is already a DpayCardInfoView; otherwise a new
        // one is built.
        if (convertView != null && convertView instanceof DpayCardInfoView) {
            cardInfoView = (DpayCardInfoView) convertView;
        } else {
            cardInfoView = new DpayCardInfoView(context);
        }

        CashierCardInfo cardInfo = cardInfos.get(position);
        // TextUtils.equals treats two nulls as equal, so a null selected id marks any card whose
        // id is also null.
        cardInfoView.setData(cardInfo, TextUtils.equals(selectedCardId, cardInfo.id));
        return cardInfoView;
    }

    public void setSelectedId(String selectedId) {
        selectedCardId = selectedId;
        notifyDataSetChanged();
    }
}

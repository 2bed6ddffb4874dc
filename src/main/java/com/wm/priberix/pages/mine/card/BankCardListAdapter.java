/*
 * Shows bank cards in a list, one row per BankCardInfo. Each row gets the card's icon loaded from
 * a URL, three text fields and a rounded background built from the card's color string. The list
 * is held by reference and replaced through setBankCards, which also triggers a redraw. getView
 * reuses rows through a holder kept in the view's tag, so child views are looked up only when a
 * row is first inflated.
 */
package com.wm.priberix.pages.mine.card;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.views.NetImageView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.priberix.framework.R;
import com.wm.priberix.business.dto.BankCardInfo;

import java.util.List;

public class BankCardListAdapter extends BaseAdapter {
    private Context context;
    private List<BankCardInfo> bankCards;
    /**
     * Icon size in pixels, converted once from 44 dp so that getView does not convert it again for
     * each row.
     */
    private int iconSize;

    public BankCardListAdapter(Context context, List<BankCardInfo> bankCards) {
        this.context = context;
        this.bankCards = bankCards;
        iconSize = AndroidUtil.dp2px(context, 44);
    }

    public void setBankCards(List<BankCardInfo> bankCards) {
        this.bankCards = bankCards;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return bankCards == null ? 0 : bankCards.size();
    }

    @Override
    public Object getItem(int position) {
        return bankCards == null ? null : bankCards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BankCardViewHolder holder;
        // A null convertView means there is no recycled row to reuse. A new row is inflated
        // without being attached, because the parent attaches it later, and its child views are
        // cached in a holder set as its tag. Recycled rows read that holder back.
        if (convertView == null) {
            holder = new BankCardViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bank_card_layout, parent, false);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.container);
            holder.icon = (NetImageView) convertView.findViewById(R.id.image_icon);
            holder.title = (TextView) convertView.findViewById(R.id.text_card_number);
            holder.content = (TextView) convertView.findViewById(R.id.text_content);
            holder.suffix = (TextView) convertView.findViewById(R.id.text_suffix);
            convertView.setTag(holder);
        } else {
            holder = (BankCardViewHolder) convertView.getTag();
        }
        // Only reached for positions below getCount, so bankCards is non-null here.
        BankCardInfo bankCard = bankCards.get(position);
        holder.icon.setScaleType(ScalingUtils.ScaleType.FIT_XY);
        holder.icon.setImageUrl(bankCard.bankIcon, iconSize, iconSize);
        holder.title.setText(bankCard.bankCardTitle);
        holder.content.setText(bankCard.bankCardContent);
        holder.suffix.setText(bankCard.suffix);
        // The same color is passed as both normal and pressed color. The pressed look therefore
        // only differs when the color is empty and the fixed fallback pair is used.
        holder.container.setBackground(createBackground(bankCard.backgroundColor, bankCard.backgroundColor));
        return convertView;
    }

    static class BankCardViewHolder {
        RelativeLayout container;
        NetImageView icon;
        TextView title;
        TextView content;
        TextView suffix;
    }

    /**
     * Builds a background with 5 dp rounded corners that switches to pressedBgColor while pressed.
     * If either string is empty, both are replaced by a fixed pair of hex colors. Any other text
     * that Color.parseColor cannot read throws IllegalArgumentException.
     */
    private StateListDrawable createBackground(String backgroundColor, String pressedBgColor) {
        if ( TextUtils.isEmpty(backgroundColor) || TextUtils.isEmpty(pressedBgColor) ) {
            backgroundColor = "#0066b3";
            pressedBgColor = "#005ca2";
        }

        GradientDrawable backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setColor(Color.parseColor(backgroundColor));
        backgroundDrawable.setCornerRadius(AndroidUtil.dp2px(context,5));
        GradientDrawable pressedBgDrawable = new GradientDrawable();
        pressedBgDrawable.setColor(Color.parseColor(pressedBgColor));
        pressedBgDrawable.setCornerRadius(AndroidUtil.dp2px(context,5));

        // StateListDrawable picks the first entry whose states all match, so the pressed entries
        // come first and the empty set comes last as the catch-all. For example, a pressed,
        // enabled row matches the first entry, and a row that is not pressed falls through to the
        // third or fourth.
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, pressedBgDrawable);
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressedBgDrawable);
        drawable.addState(new int[]{android.R.attr.state_enabled}, backgroundDrawable);
        drawable.addState(new int[]{}, backgroundDrawable);

        return drawable;
    }
}

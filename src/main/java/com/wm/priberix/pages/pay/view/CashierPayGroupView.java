/*
 * Shows a payment group's name as a single line of small annotation-coloured text inside a
 * relative layout. The constructor builds the one text child with fixed margins, and setData fills
 * it from the group info afterwards.
 */
package com.wm.priberix.pages.pay.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priberix.framework.R;
import com.priberix.framework.utils.AndroidUtil;
import com.wm.priberix.business.dto.pay.CashierGroupPayInfo;

public class CashierPayGroupView extends RelativeLayout {

    private TextView groupNameView;

    public CashierPayGroupView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        groupNameView = new TextView(getContext());
        groupNameView.setTextColor(getResources().getColor(R.color.color_text_annotation));
        groupNameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        groupNameView.setSingleLine(true);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // Margins are given in dp and converted to pixels for the display density, so the
        // 10/15/10/10 spacing looks the same across screens.
        params.leftMargin = AndroidUtil.dp2px(getContext(), 10);
        params.topMargin = AndroidUtil.dp2px(getContext(), 15);
        params.rightMargin = AndroidUtil.dp2px(getContext(), 10);
        params.bottomMargin = AndroidUtil.dp2px(getContext(), 10);
        addView(groupNameView, params);
    }

    public void setData(CashierGroupPayInfo payInfo) {
        // A null info is ignored, so the previously shown name stays on screen.
        if (payInfo != null) {
            groupNameView.setText(payInfo.groupName);
        }
    }
}

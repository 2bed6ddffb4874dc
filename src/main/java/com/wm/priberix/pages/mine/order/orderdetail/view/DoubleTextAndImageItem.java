/*
 * Row view showing a ticket line's name on the left and its price on the right. It supports an
 * optional font size, colors, a background and an info icon that opens a dialog of remarks.
 * bindTicket reads every style from a SmallTicketInfo, and isValidColor screens each color string
 * before it is parsed. hasBgColor applies the same background test without binding anything.
 */
package com.wm.priberix.pages.mine.order.orderdetail.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.dialog.manager.CommonDialog;
import com.priberix.garouter.view.DMViewUtil;
import com.wm.priberix.R;
import com.wm.priberix.business.dto.storeaddr.SmallTicketInfo;

import java.util.List;

public class DoubleTextAndImageItem extends FrameLayout {
    @BindView(R.id.tv_key_left)
    TextView tvKeyLeft;
    @BindView(R.id.tv_value_right)
    TextView tvValueRight;
    @BindView(R.id.tv_action)
    TextView tvAction;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.ll_show_dialog)
    LinearLayout llShowDialog;

    public DoubleTextAndImageItem(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.activity_order_me_item_double_layout, this);
        // ButterKnife fills the @BindView fields from the inflated layout, so those fields are
        // usable only after init.
        ButterKnife.bind(this, this);
    }

    public DoubleTextAndImageItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    //如果设置背景色则padding紧贴，反之15dp
    public void bindTicket(SmallTicketInfo smallTicketInfo, boolean tightly) {
        tvKeyLeft.setText(smallTicketInfo.smallTicketLineName);
        tvValueRight.setText(smallTicketInfo.smallTicketLinePriceWithSymbol);
        String smallTicketLinePriceColor = smallTicketInfo.smallTicketLinePriceColor;
        int smallTicketFontSize = smallTicketInfo.smallTicketFontSize;
        // Sizes are in dp. A zero or negative size keeps the layout's size.
        if (smallTicketFontSize > 0) {
            tvKeyLeft.setTextSize(TypedValue.COMPLEX_UNIT_DIP, smallTicketFontSize);
            tvValueRight.setTextSize(TypedValue.COMPLEX_UNIT_DIP, smallTicketFontSize);
        }
        // The price color always goes to the right text, but to the left text only on a colored
        // background.
        applyTextColor(tvValueRight, smallTicketLinePriceColor);

        String smallTicketBgColor = smallTicketInfo.smallTicketBgColor;
        if (isValidColor(smallTicketBgColor)) {
            tvKeyLeft.getLayoutParams();
            // Colored rows get 5 dp on the left, right and bottom, plus 5 dp on top when tightly
            // is true. Uncolored rows get only 15 dp on top and 5 dp on the right.
            setPadding(DMViewUtil.dip2px(5), tightly ? DMViewUtil.dip2px(5) : 0, DMViewUtil.dip2px(5), DMViewUtil.dip2px(5));
            applyTextColor(tvKeyLeft, smallTicketLinePriceColor);
            setBackgroundColor(Color.parseColor(smallTicketBgColor));
        } else {
            setPadding(0, DMViewUtil.dip2px(15), DMViewUtil.dip2px(5), 0);
        }
        final List<String> remarkList = smallTicketInfo.remarkList;
        // A null or empty remark list hides the icon.
        if (remarkList != null && !remarkList.isEmpty()) {
            ivImage.setVisibility(VISIBLE);
            llShowDialog.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each remark is followed by a newline, so the remarks a and b become a,
                    // newline, b, newline.
                    StringBuilder ruleContent = new StringBuilder();
                    for (String rule : remarkList) {
                        ruleContent.append(rule);
                        ruleContent.append("\n");
                    }
                    final CommonDialog dialog = new CommonDialog(getContext());
                    dialog.setTitle(smallTicketInfo.smallTicketLineName);
                    dialog.setContent(ruleContent.toString());
                    dialog.setContentGravity(Gravity.LEFT);
                    dialog.setRightButton(getContext().getString(R.string.label_yes), new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            });
        } else {
            ivImage.setVisibility(GONE);
        }
    }

    public boolean hasBgColor(SmallTicketInfo info) {
        String smallTicketBgColor = info.smallTicketBgColor;
        return isValidColor(smallTicketBgColor);
    }

    private void applyTextColor(TextView textView, String smallTicketLinePriceColor) {
        if (isValidColor(smallTicketLinePriceColor)) {
            // Color.parseColor throws IllegalArgumentException on strings it cannot read, such as
            // # followed by non-hex characters. The error is logged and the text color is left
            // unchanged.
            try {
                int parseColor = Color.parseColor(smallTicketLinePriceColor);
                textView.setTextColor(parseColor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private boolean isValidColor(String smallTicketLinePriceColor) {
        // Requires a leading # and at least 7 characters, so "#FF0000" passes and "#F00" does not.
        return !StringUtil.isEmpty(smallTicketLinePriceColor) && smallTicketLinePriceColor.startsWith("#") && smallTicketLinePriceColor.length() > 6;
    }
}

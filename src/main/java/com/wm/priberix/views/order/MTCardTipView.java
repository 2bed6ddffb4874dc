/*
 * Shows an order's relatedOrderTip as HTML text, with an optional checkbox whose state lives in
 * the order's vcIsChecked flag. setData picks the visibility, text size and trailing arrow from
 * the order's fields and keeps the order so that clicks can act on it. Tapping the checkbox frame
 * toggles the flag. Tapping the tip forwards relatedOrderDetailUrl to GANavigator. Clicks do
 * nothing until a non-null order has been set.
 */
package com.wm.priberix.views.order;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priberix.framework.utils.StringUtil;
import com.priberix.garouter.navigator.GANavigator;
import com.wm.priberix.R;
import com.wm.priberix.business.dto.FrontOrderVO;
import com.wm.priberix.business.util.ViewDecorUtils;

public class MTCardTipView extends FrameLayout {

    private Context context;
    @BindView(R.id.checkBox)
    CheckBox checkBox;
    @BindView(R.id.checkBoxFl)
    FrameLayout checkBoxFl;
    @BindView(R.id.tvMtcardTip)
    TextView tvMtcardTip;

    private FrontOrderVO orderVO;

    public MTCardTipView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflate(context, R.layout.view_order_mtcard_tip, this);
        ButterKnife.bind(this, this);
    }

    public boolean isChecked() {
        // A hidden view reports unchecked, whatever state its checkbox holds.
        if (getVisibility() != View.VISIBLE)
            return false;
        return checkBox.isChecked();
    }

    @OnClick({R.id.checkBoxFl, R.id.tvMtcardTip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.checkBoxFl:
                if (orderVO != null) {
                    // The order's flag is the source of truth and the checkbox mirrors it, so
                    // binding the same order again in setData restores the state.
                    orderVO.vcIsChecked = !orderVO.vcIsChecked;
                    checkBox.setChecked(orderVO.vcIsChecked);
                }

                break;
            case R.id.tvMtcardTip:

                if (orderVO != null) {
                    GANavigator.getInstance().forward(orderVO.relatedOrderDetailUrl);
                }
                break;
        }
    }

    public void setCbIsWrapContent(boolean isTrue) {

        if (isTrue) {
            // true sets the checkbox's left margin to 0; false leaves the margin unchanged. The
            // cast needs the checkbox's parent to be a FrameLayout.
            LayoutParams layoutParams = (LayoutParams) checkBox.getLayoutParams();
            layoutParams.leftMargin = 0;
        }
    }

    public void setData(FrontOrderVO orderVO) {
        this.orderVO = orderVO;
        // A null order is stored, which makes clicks do nothing, but the current visibility and
        // text are left as they were.
        if (orderVO != null) {
            String tip = orderVO.relatedOrderTip;
            // An empty tip hides the whole view along with the tip text and the checkbox frame.
            if (StringUtil.isEmpty(tip)) {
                setVisibility(View.GONE);
                tvMtcardTip.setVisibility(View.GONE);
                checkBoxFl.setVisibility(View.GONE);
            } else {
                setVisibility(View.VISIBLE);
                tvMtcardTip.setVisibility(View.VISIBLE);
                tvMtcardTip.setText(Html.fromHtml(tip));
                // Checkable tips use 14 dp text; tips without a checkbox use 12 dp.
                if (orderVO.showCanCheck) {
                    checkBoxFl.setVisibility(View.VISIBLE);
                    checkBox.setChecked(orderVO.vcIsChecked);
                    tvMtcardTip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
                } else {
                    checkBoxFl.setVisibility(View.GONE);
                    tvMtcardTip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
                }
                if (StringUtil.isEmpty(orderVO.relatedOrderDetailUrl)) {
                    // The arrow drawable is passed only when a detail URL exists; otherwise -1 is
                    // passed.
                    ViewDecorUtils.setRightDrawable(context, tvMtcardTip, -1);
                } else {
                    ViewDecorUtils.setRightDrawable(context, tvMtcardTip, R.drawable.mycoupon_rightarrow);
                }
            }
        }
    }
}

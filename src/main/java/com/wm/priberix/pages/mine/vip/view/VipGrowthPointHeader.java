/*
 * Fills the growth-value header. updateData shows the current growth and a sentence with the
 * remaining growth enlarged, and it shows the bottom label only when records exist. setTopPadding
 * pads the root view and stores the amount, which getLinearHeight adds to a fixed 40dp base.
 * Callers should set the padding before reading the height.
 */
package com.wm.priberix.pages.mine.vip.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.module.msgcenter.R;
import com.wm.priberix.business.dto.VipGrowthDetailList;
import com.wm.priberix.business.dto.VipGrowthRecordVO;

import java.util.List;

/**
 * VIP成长值列表Header
 */
public class VipGrowthPointHeader extends FrameLayout {

    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.tv_point)
    TextView tvPoint;
    @BindView(R.id.tv_point_desc)
    TextView tvPointDesc;
    @BindView(R.id.tv_bottom_label)
    TextView tvBottomLabel;
    private LayoutInflater inflater;

    /**
     * The base height in pixels, converted once from 40dp in initView.
     */
    private int baseHeight;
    /**
     * The last value passed to setTopPadding. It stays zero until that method is called.
     */
    private int topPadding;

    public VipGrowthPointHeader(Context context) {
        super(context);
        initView(context);
    }

    public VipGrowthPointHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VipGrowthPointHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_vip_growth_point_header, this);
        ButterKnife.bind(this, this);

        baseHeight = AndroidUtil.dp2px(context, 40);
    }


    /**
     * For example, a base of 120 px and a topPadding of 60 give 180.
     */
    public int getLinearHeight() {
        return baseHeight + topPadding;
    }

    /**
     * data must not be null, but recordList may be.
     */
    public void updateData(VipGrowthDetailList data) {
        tvPoint.setText("" + data.growth);

        String point = "" + data.rewardGrowth;
        SpannableString spannableString = new SpannableString("还需 " + point + " 成长值即可领取积分");
        // The text "还需 " is three characters long, so the span runs from index 3 to 3 plus the
        // point length. For rewardGrowth 250 it covers "250" at indexes 3 to 5, sized 15, and true
        // means dp units.
        spannableString.setSpan(new AbsoluteSizeSpan(15, true), 3, point.length() + 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvPointDesc.setText(spannableString);

        List<VipGrowthRecordVO> recordList = data.recordList;
        // A null or empty list hides the label with GONE, so it takes no space.
        if (null != recordList && recordList.size() > 0) {
            tvBottomLabel.setVisibility(View.VISIBLE);
        } else {
            tvBottomLabel.setVisibility(View.GONE);
        }
    }

    public void setTopPadding(int topPadding) {
        // The stored value matches the applied padding, which keeps getLinearHeight in step. The
        // other padding sides are reset to 0.
        this.topPadding = topPadding;
        rlRoot.setPadding(0, topPadding, 0, 0);
    }
}

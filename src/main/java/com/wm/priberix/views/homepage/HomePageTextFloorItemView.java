/*
 * Shows one text-floor entry: an icon and a title taken from an IndexConfigPo. A tap hands that
 * config and the stored BusinessInfo to HomePageGotoManager. Callers fill the view with setData
 * and then adjust its width share, padding and text color through the setters. A tap before
 * setData passes null for both arguments.
 */
package com.wm.priberix.views.homepage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.ColorUtil;
import com.priberix.framework.views.NetImageView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.wm.priberix.R;
import com.wm.priberix.business.dto.addrbusiness.BusinessInfo;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;

public class HomePageTextFloorItemView extends LinearLayout {
    @BindView(R.id.rl_textfloor_container)
    RelativeLayout mRootView;
    @BindView(R.id.niv_textfloor_icon)
    NetImageView mNetImageView;
    @BindView(R.id.tv_textfloor_text)
    TextView mTextView;
    private int paddingPx;
    private IndexConfigPo floorConfig;
    private BusinessInfo businessInfo;

    public HomePageTextFloorItemView(Context context) {
        this(context, null);
    }

    public HomePageTextFloorItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.homepage_text_floor_item_layout, this);
        ButterKnife.bind(this, this);
        // 15dp converted to pixels and passed as both size arguments when the icon is loaded.
        paddingPx = AndroidUtil.dp2px(context, 15);
    }

    @OnClick(R.id.rl_textfloor_container)
    public void forwardTextFloor() {
        HomePageGotoManager.getInstance().handleGotoWithInfo(floorConfig, businessInfo);
    }

    public void setData(BusinessInfo businessInfo, IndexConfigPo data) {
        this.businessInfo = businessInfo;
        this.floorConfig = data;
        mNetImageView.setScaleType(ScalingUtils.ScaleType.FIT_XY);
        mNetImageView.setImageUrl(data.spImgUrl, paddingPx, paddingPx);
        // Reads additional.title, so data.additional must be non-null.
        mTextView.setText(data.additional.title);
    }

    public void setGravityCenter() {
        // Zero width with weight 1 makes this item take an equal share of a horizontal
        // LinearLayout parent alongside other weight-1 siblings; for example, three such items in
        // one row each get a third of the width.
        this.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        mRootView.setGravity(Gravity.CENTER);
    }

    public void setPaddingLeftAndRight(int paddingLeft, int paddingRight) {
        mRootView.setPadding(paddingLeft, 0, paddingRight, 0);
    }

    public void setTextViewColor(IndexConfigPo data) {
        // When showFontColor is false the current color is left as it is, so a reused view keeps
        // its earlier color. Otherwise ColorUtil.checkColor receives the config value with
        // "#f46c18" as the alternative.
        if (data.showFontColor) {
            mTextView.setTextColor(ColorUtil.checkColor(data.fontColorValue, "#f46c18"));
        }
    }
}

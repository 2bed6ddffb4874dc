/*
 * Builds one quick-entry cell in code: an icon one fifth of the screen wide, with an optional
 * small title centred below it. setData stores the config and business info for the click handler,
 * sets the icon height from the entry type, loads the image at that size, and shows the title only
 * when the config has one and asks for it. A tap hands both stored objects to HomePageGotoManager.
 */
package com.wm.priberix.views.homepage.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.views.NetImageView;
import com.priberix.module.msgcenter.R;
import com.facebook.drawee.drawable.ScalingUtils;
import com.wm.priberix.business.dto.addrbusiness.BusinessInfo;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;
import com.wm.priberix.business.util.ScreenDimens;
import com.wm.priberix.views.homepage.HomePageGotoManager;

/**
 * 快捷入口 - 子项视图
 */
public class QuickEntryItemView extends RelativeLayout {

    /**
     * itemWidth is fixed in initViews. itemHeight starts at the ratio-55 height and changes only
     * through updateImageHeight.
     */
    private int itemWidth;
    private int itemHeight;

    private NetImageView iconImage;
    private TextView titleText;

    private IndexConfigPo config;
    private BusinessInfo businessInfo;

    public QuickEntryItemView(Context context) {
        super(context);
        initViews();
    }

    private void updateImageHeight(int type) {
        int heightRatio;
        // Type 20 uses ratio 55 and every other type uses 45. Both go to ScreenDimens with base 75
        // and the item width.
        if (type == 20) {
            heightRatio = 55;
        } else {
            heightRatio = 45;
        }
        int newHeight = ScreenDimens.getInstance().proportionalLength(75, heightRatio, itemWidth);
        // The icon's layout params are reset only when the height actually changes, so repeated
        // setData calls with the same kind of type cause no new layout request.
        if (newHeight != itemHeight) {
            itemHeight = newHeight;
            RelativeLayout.LayoutParams layoutParams = (LayoutParams)iconImage.getLayoutParams();
            layoutParams.height = itemHeight;
            iconImage.setLayoutParams(layoutParams);
        }
    }

    public void setData(IndexConfigPo config, BusinessInfo businessInfo, int titleColor) {
        this.config = config;
        this.businessInfo = businessInfo;

        updateImageHeight(config.type);

        // Runs after updateImageHeight, so the image request uses the height just chosen.
        iconImage.setImageUrl(config.spImgUrl, itemWidth, itemHeight);

        // 小标题
        if (config.additional != null && config.additional.title != null) {
            if (config.additional.showTitle) {
                titleText.setVisibility(VISIBLE);
                titleText.setTextColor(titleColor);
                titleText.setText(config.additional.title);
            } else {
                titleText.setVisibility(GONE);
            }
        } else {
            titleText.setVisibility(GONE);
        }
    }

    private void initViews() {
        // Integer division, e.g. 1080 / 5 = 216px.
        itemWidth = getResources().getDisplayMetrics().widthPixels / 5;// 占屏幕1/5宽度
        itemHeight = ScreenDimens.getInstance().proportionalLength(75, 55, itemWidth);

        iconImage = new NetImageView(getContext());
        // The fixed id is what the title's BELOW rule refers to. It only has to be unique among
        // this layout's two children.
        iconImage.setId(1000);// 用于“小标题”的内容布局参考
        iconImage.setScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        LayoutParams iconLayoutParams = new LayoutParams(itemWidth, itemHeight);
        iconLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(iconImage, iconLayoutParams);

        titleText = new TextView(getContext());
        titleText.setTextColor(getResources().getColor(R.color.color_title_important));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        titleText.setMaxLines(2);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setGravity(Gravity.CENTER);
        // The title is 5dp narrower than the cell and has a fixed height of 30dp.
        LayoutParams titleLayoutParams = new LayoutParams(itemWidth - AndroidUtil.dp2px(getContext(), 5),
            AndroidUtil.dp2px(getContext(), 30));
        titleLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleLayoutParams.addRule(RelativeLayout.BELOW, 1000);
        addView(titleText, titleLayoutParams);

        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reads the fields at click time, so it always uses the objects from the latest
                // setData call.
                HomePageGotoManager.getInstance().handleGotoWithInfo(config, businessInfo);
            }
        });
    }
}

/*
 * Builds a fixed-size home page tile in code: a 110x110 dp network image with rounded corners, a
 * bold single-line title pinned to the bottom of a 110x134 dp frame, and a 110x20 dp count strip
 * laid over the image's top edge. setData binds an IndexConfigPo, shows the title based on the
 * additional flag and the count strip based on whether an article category is present, and stores
 * the config so the click listener can later navigate to its resource and record the click.
 */
package com.wm.priberix.views.homepage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priberix.framework.databury.BuryPointApi;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.views.NetImageView;
import com.priberix.module.msgcenter.R;
import com.facebook.drawee.drawable.ScalingUtils;
import com.wm.priberix.business.dto.homepage.AdditionalPo;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;
import com.wm.priberix.pages.main.Main;

public class ArticleCategoryItemView extends RelativeLayout {
    private NetImageView image;
    private TextView titleView;
    private TextView countView;
    
    private IndexConfigPo indexConfig;
    
    /**
     * These field initializers run after the super(context) call, so getContext() is already
     * usable here; the same pixel sizes serve as the image's layout size and as the decode size
     * passed to setImageUrl.
     */
    private int imageWidth = AndroidUtil.dp2px(getContext(), 110);
    private int imageHeight = AndroidUtil.dp2px(getContext(), 110);
    private int imageCornerRadius = AndroidUtil.dp2px(getContext(), 8);
    
    public ArticleCategoryItemView(Context context){
        super(context);
        LayoutParams layoutParams = new LayoutParams(AndroidUtil.dp2px(getContext(), 110), AndroidUtil.dp2px(getContext(), 134));
        setLayoutParams(layoutParams);
        
        image = new NetImageView(getContext());
        image.setScaleType(ScalingUtils.ScaleType.FIT_XY);
        addView(image, new LayoutParams(imageWidth, imageHeight));
        
        titleView = new TextView(getContext());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        titleView.setSingleLine(true);
        titleView.setTextColor(getResources().getColor(R.color.color_title_important));
        LayoutParams titleLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(titleView, titleLayoutParams);
        
        countView = new TextView(getContext());
        countView.setTextColor(Color.WHITE);
        countView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        countView.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
        countView.setPadding(0, 0, AndroidUtil.dp2px(getContext(), 5), 0);
        countView.setBackground(getResources().getDrawable(com.priberix.module.msgcenter.R.drawable.home_page_float_layer_pic_num_bg));
        // No placement rules are added, so the strip sits at the top-left of the frame and covers
        // the top 20 dp of the image.
        LayoutParams countLayoutParams = new LayoutParams(AndroidUtil.dp2px(getContext(), 110), AndroidUtil.dp2px(getContext(), 20));
        addView(countView, countLayoutParams);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click before setData, or for a config with a null or empty resource, does
                // nothing; otherwise navigation happens first and the click is then reported with
                // the position id converted to a string.
                if (indexConfig!=null && !TextUtils.isEmpty(indexConfig.resource)) {
                    Main.getInstance().getGANavigator().forward(indexConfig.resource);
                    BuryPointApi.onElementClick(indexConfig.resource, String.valueOf(indexConfig.positionId),indexConfig.layoutName);
                }
            }
        });
    }
    
    public void setData(IndexConfigPo indexConfig) {
        this.indexConfig = indexConfig;
        // The corner radius is set again on every bind, before the URL is set.
        image.setCornersRadius(imageCornerRadius);
        image.setImageUrl(indexConfig.spImgUrl, imageWidth, imageHeight);
        AdditionalPo additional = indexConfig.additional;
        if (additional!=null && additional.showTitle) {
            titleView.setVisibility(VISIBLE);
            titleView.setText(additional.title);
        } else {
            titleView.setVisibility(GONE);
        }
        // Whether the count strip shows depends only on articleCat being non-null; its text is the
        // localized format string filled in with articleCount.
        if (indexConfig.articleCat!=null) {
            countView.setVisibility(VISIBLE);
            countView.setText(String.format(getContext().getString(com.priberix.module.msgcenter.R.string.store_category_news), indexConfig.articleCat.articleCount));
        } else {
            countView.setVisibility(GONE);
        }
    }
}

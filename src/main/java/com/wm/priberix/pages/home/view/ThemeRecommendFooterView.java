/*
 * Builds a fixed 65dp footer strip for the theme recommendation list. It holds two bottom-centred
 * children: a 40dp loading image and a "no more" text line. setChildVisible shows exactly one of
 * the two, and the strip starts in the loading state.
 */
package com.wm.priberix.pages.home.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.views.NetImageView;

public class ThemeRecommendFooterView extends RelativeLayout {
    private NetImageView image;
    private TextView tipText;
    
    public ThemeRecommendFooterView(Context context) {
        super(context);
        
        init(context);
    }
    
    private void init(Context context) {
        int height = AndroidUtil.dp2px(context, 65);
        
        setBackgroundColor(Color.parseColor("#f5f5f5"));
        // The strip fills the parent's width and has a fixed height of 65dp.
        setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, height));
        
        image = new NetImageView(context);
        // Loads the loading graphic from a bundled raw resource rather than a network URL.
        image.setImageUrl(true, com.priberix.module.msgcenter.R.raw.theme_recommend_loading_bg);
        int imageSize = AndroidUtil.dp2px(context, 40);
        RelativeLayout.LayoutParams imageLp = new RelativeLayout.LayoutParams(imageSize, imageSize);
        imageLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        imageLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The image sits 20dp above the bottom edge and the text 30dp above it; both share the
        // same spot and are never shown together.
        imageLp.bottomMargin = AndroidUtil.dp2px(getContext(), 20);
        addView(image, imageLp);
        
        tipText = new TextView(context);
        tipText.setTextColor(Color.parseColor("#999999"));
        tipText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tipText.setText(com.priberix.module.msgcenter.R.string.theme_recommend_no_more);
        RelativeLayout.LayoutParams tipTextLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tipTextLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tipTextLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        tipTextLp.bottomMargin = AndroidUtil.dp2px(getContext(), 30);
        addView(tipText, tipTextLp);
        
        // New footers start in the loading state.
        setChildVisible(true);
    }
    
    /**
     * true shows only the loading image; false hides it and shows the tip text.
     */
    public void setChildVisible(boolean isLoading){
        if(isLoading){
            image.setVisibility(View.VISIBLE);
            tipText.setVisibility(View.GONE);
        }else{
            image.setVisibility(View.GONE);
            tipText.setVisibility(View.VISIBLE);
        }
    }
}

/*
 * Shows a single full-width banner from the first sub-config. On a tap, it hides the main
 * navigation bar and opens the banner's target after a delay. Taps that come within one second of
 * the previous tap are dropped.
 */
package com.wm.priberix.views.homepage;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.views.NetImageView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;
import com.wm.priberix.pages.main.Main;

import java.util.List;

public class HomePageListItemOfflineToOnlineFloor extends HomePageListItemView implements View.OnClickListener {

    private NetImageView imageView;

    private int imageWidth, imageHeight;

    private int spacing;

    public HomePageListItemOfflineToOnlineFloor(Context context) {
        super(context);
        initViews(context);
    }

    @Override
    protected void initViews(Context context) {
        super.initViews(context);
        clearContent();
        // Screen width minus 20dp, which the 10dp left and right margins below fill out to the
        // full width.
        imageWidth = AndroidUtil.getScreenWidth(context) - AndroidUtil.dp2px(context, 20);
        imageHeight = scaleByRatio(375, 115, imageWidth);

        spacing = AndroidUtil.dp2px(getContext(), 8);

        imageView = new NetImageView(context);
        imageView.setScaleType(ScalingUtils.ScaleType.FIT_XY);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(imageWidth, imageHeight);
        params.leftMargin = AndroidUtil.dp2px(getContext(), 10);
        params.rightMargin = AndroidUtil.dp2px(getContext(), 10);
        params.topMargin = AndroidUtil.dp2px(getContext(), 3);
        params.bottomMargin = AndroidUtil.dp2px(getContext(), 3);
        addContentView(imageView, params);
    }

    // 防止重复点击
    private long lastClickTime;
    
    @Override
    public void onClick(View v) {
    	
    	// A dropped tap also moves lastClickTime forward, so steady tapping stays blocked. For
    	// example, taps at 0, 800 and 1500 ms run only the first, since 1500 - 800 = 700 < 1000.
    	if(System.currentTimeMillis() - lastClickTime < 1000){
    		
    		lastClickTime = System.currentTimeMillis();
    		return;
    	}
    	lastClickTime = System.currentTimeMillis();
    	
        // The tag is the IndexConfigPo set in setData; a config with an empty resource does
        // nothing on tap.
        IndexConfigPo configPo = (IndexConfigPo) v.getTag();
        if (!TextUtils.isEmpty(configPo.resource)) {
        	
            Main.getInstance().getNavBarView().setVisibility(false, true);
            
            // Navigation runs 700 ms after the nav bar call, on the UI thread, with the tapped
            // config and the inherited businessInfo.
            postDelayed(new Runnable() {
				
				@Override
				public void run() {
					HomePageGotoManager.getInstance().handleGotoWithInfo(configPo, businessInfo);					
				}
			}, 700);
            
        }
    }

    public void setData(IndexConfigPo configPo) {
        List<IndexConfigPo> configs = configPo.subConfigList;
        // Only the first sub-config is shown; a null or empty list leaves the previous image, tag
        // and listener in place.
        if (configs != null && configs.size() > 0) {
            IndexConfigPo indexConfigPo = configs.get(0);
            imageView.setTag(indexConfigPo);
            applyCornerRadius(configPo, imageView, spacing);
            imageView.setImageUrl(indexConfigPo.spImgUrl, imageWidth, imageHeight, NetImageView.NetImageType.DEFAULT_SQUARE_150);
            imageView.setOnClickListener(this);
        }
    }
}

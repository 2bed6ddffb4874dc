/*
 * Draws the home page search bar as a full-width row, 58dp high. Its hint text and background come
 * from the floor config and business info passed to setConfigPo. setConfigPo stores both objects,
 * refreshes the text, starts the background load and installs the click listener. A tap then runs
 * actionSearch, which builds a search-history deep link from the stored business info, records
 * tracking, navigates and logs a statistics event. The background ends up as either the loaded
 * bitmap or plain white.
 */
package com.wm.priberix.views.homepage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priberix.framework.BasePage;
import com.priberix.framework.databury.ThrdStatisticsAPI;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.utils.fresco.FrescoUtils;
import com.wm.priberix.R;
import com.wm.priberix.business.dto.addrbusiness.BusinessInfo;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;
import com.wm.priberix.business.tracking.HomeSiteTracker;
import com.wm.priberix.pages.main.Main;

/**
 * 搜索框
 */
public class HomePageSearchView extends RelativeLayout {
    private TextView searchText;
    private BusinessInfo businessInfo;
    private IndexConfigPo configPo;
    private View inflatedView;

    public HomePageSearchView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AndroidUtil.dp2px(getContext(), 58)));
        inflatedView = inflate(context, R.layout.home_page_search_layout, this);

        searchText = inflatedView.findViewById(R.id.home_search_toolbar_text);
    }

    private void updateSearchText() {
        // Falls back to the localized prompt string when no business info is set or its search-box
        // text is null or empty.
        if (businessInfo != null && !TextUtils.isEmpty(businessInfo.textInSearchBox)) {
            searchText.setText(businessInfo.textInSearchBox);
        } else {
            searchText.setText(getResources().getString(R.string.please_input_search_keyword));
        }
    }

    private void setConfigBackground(IndexConfigPo configPo) {
        // The remote image is requested only when the config both enables it and supplies a URL;
        // in every other case, and when the load fails, the background falls back to white.
        if (configPo.showBgImg && !StringUtil.isEmpty(configPo.bgImgUrl)) {
            FrescoUtils.getInstance().loadImageBitmap(configPo.bgImgUrl, new FrescoUtils.FrescoBitmapCallback<Bitmap>() {
                @Override
                public void onSuccess(Bitmap resultBitmap) {
                    // A null or recycled bitmap is skipped, which leaves the previous background
                    // in place.
                    if (resultBitmap != null && !resultBitmap.isRecycled()) {
                        setDrawableBackground(new BitmapDrawable(getContext().getResources(), resultBitmap));
                    }
                }

                @Override
                public void onFailure() {
                    setDrawableBackground(null);
                }
            });
        } else {
            setDrawableBackground(null);
        }
    }

    public void setConfigPo(IndexConfigPo configPo, BusinessInfo businessInfo) {
        // Compared by reference: passing the same config object again does nothing, while an equal
        // but distinct object reapplies everything. On the first call this.configPo is still null,
        // so passing null returns immediately and no click listener is installed.
        if (this.configPo == configPo) {
            return;
        }
        this.businessInfo = businessInfo;
        this.configPo = configPo;
        updateSearchText();
        setConfigBackground(configPo);

        // The listener is installed here rather than in initView, so the view responds to taps
        // only after setConfigPo has accepted a config.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                actionSearch();
            }
        });
    }

    public void setDrawableBackground(final Drawable drawable) {
        if (drawable == null) {
            // The white fill is posted to the view's message queue and runs on a later pass,
            // whereas a non-null drawable is applied at once.
            post(new Runnable() {
                @Override
                public void run() {
                    setBackgroundColor(Color.WHITE);
                }
            });
        } else {
            setBackground(drawable);
        }
    }

    /**
     * @description 跳转到搜索页面
     */
    public void actionSearch() {
        try {
            // Only two query values vary: mDefaultBusiness takes businessInfo.searchDefaultScope
            // and mCountcurBussiness takes businessInfo.businessCode, while the remaining
            // parameters are fixed.
            String jumpUrl = "app://DMSearchHistoryPage?isGlobal=true&mDefaultBusiness=" + businessInfo.searchDefaultScope + "&isMultySearchType=3&mCountcurBussiness=" + businessInfo.businessCode + "&searchPos=1";
            // orderNo on the shared config object is overwritten to 2 before that object is handed
            // to HomeSiteTracker.
            configPo.orderNo = 2;
            new HomeSiteTracker((BasePage) Main.getInstance().getGANavigator().getTopPage(), configPo, "1", jumpUrl).track();
            HomePageGotoManager.getInstance().pushAndForward(jumpUrl);
            ThrdStatisticsAPI.onEvent(getContext(), "home_search_box");
        } catch (Exception e) {
            DMLog.d("HomePageSearchView", "actionSearch Exception:" + e);
        }
    }
}

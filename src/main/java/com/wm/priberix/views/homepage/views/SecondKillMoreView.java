/*
 * Shows a view-all link for a home-page section. setData stores the config, business info and
 * target URL. A tap on the forward text, bound through ButterKnife in the constructor, records two
 * tracking events and then opens the URL. Taps do nothing while pageUrl is null or empty, so
 * setData must be called before the link works.
 */
package com.wm.priberix.views.homepage.views;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priberix.framework.BasePage;
import com.priberix.framework.databury.BuryPointApi;
import com.priberix.module.msgcenter.R;
import com.wm.priberix.business.dto.addrbusiness.BusinessInfo;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;
import com.wm.priberix.business.tracking.HomeSiteTracker;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.views.homepage.HomePageGotoManager;

public class SecondKillMoreView extends FrameLayout {

    private IndexConfigPo config;
    private BusinessInfo businessInfo;
    private String pageUrl;

    public SecondKillMoreView(Context context) {
        super(context);
        FrameLayout.inflate(context, R.layout.view_second_kill_more, this);
        // Must come after inflate, because binding looks up text_forward among the inflated
        // children.
        ButterKnife.bind(this, this);
    }

    @OnClick(R.id.text_forward)
    public void actionForwardPage() {
        // Once this passes, config is read below, so setData must have supplied a non-null config
        // together with the URL.
        if (!TextUtils.isEmpty(pageUrl)) {
            //点击埋点
            BasePage basePage = (BasePage)Main.getInstance().getGANavigator().getTopPage();
            HomeSiteTracker gaTracker = new HomeSiteTracker(basePage, config, "1", pageUrl);
            gaTracker.track();
            // Example: an orderNo of 3 gives "3_more".
            String orderNo = String.format("%1$s_more", config.orderNo);
            BuryPointApi.onElementClick(pageUrl, orderNo, "查看全部");
            // Opened only after both tracking calls, so every recorded click matches a navigation
            // attempt.
            HomePageGotoManager.getInstance().openUrl(pageUrl, businessInfo);
        }
    }

    public void setData(IndexConfigPo config, BusinessInfo businessInfo, String pageUrl) {
        this.config = config;
        this.businessInfo = businessInfo;
        this.pageUrl = pageUrl;
    }
}

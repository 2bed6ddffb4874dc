/*
 * Shows one theme-recommendation card with a gradient title, a subtitle and two images. A tap
 * either opens the built-in theme page or forwards to the theme's own resource link, and then
 * records the click. setData stores the theme, business info, floor config and list position,
 * which the click listener installed in initView reads later, so setData has to run before the
 * first tap. Each click is reported twice, once to HomeSiteTracker and once to BuryPointApi.
 */
package com.wm.priberix.views.homepage;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.BasePage;
import com.priberix.framework.databury.BuryPointApi;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.views.NetImageView;
import com.wm.priberix.R;
import com.wm.priberix.business.dto.ThemeRecommendInfo;
import com.wm.priberix.business.dto.addrbusiness.BusinessInfo;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;
import com.wm.priberix.business.tracking.HomeSiteTracker;
import com.wm.priberix.pages.home.DMThemeRecommendPage;
import com.wm.priberix.pages.home.storeaddr.util.StoreManager;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.views.GradientColorTextView;

import java.util.List;

public class HomePageThemeRecommendItemViewOne extends RelativeLayout {

    @BindView(R.id.mTitle)
    GradientColorTextView mTitle;
    @BindView(R.id.mSubtitle)
    TextView mSubtitle;
    @BindView(R.id.mImage1)
    NetImageView mImage1;
    @BindView(R.id.mImage2)
    NetImageView mImage2;

    private ThemeRecommendInfo themeInfo;
    private BusinessInfo businessInfo;
    private IndexConfigPo configPo;
    /**
     * Zero-based index of the card within its floor; it is reported one-based.
     */
    private int position;

    public HomePageThemeRecommendItemViewOne(Context context) {
        super(context);
        initView();
    }

    public void setData(int position, ThemeRecommendInfo themeInfo, BusinessInfo businessInfo, IndexConfigPo configPo) {
        this.themeInfo = themeInfo;
        this.businessInfo = businessInfo;
        this.configPo = configPo;
        this.position = position;
        mTitle.setText(themeInfo.name);
        mSubtitle.setText(themeInfo.subhead);

        List<String> imgUrlList = themeInfo.imgUrlList;
        // URLs are applied only when there are at least two entries. With fewer, both images keep
        // what they showed before, which matters when the view is reused.
        if (imgUrlList != null && imgUrlList.size() >= 2) {
            // 70dp converted to pixels and passed as both size arguments for each image load.
            int dimen = AndroidUtil.dp2px(getContext(), 70);

            mImage1.setImageUrl(themeInfo.imgUrlList.get(0), dimen, dimen);
            mImage2.setImageUrl(themeInfo.imgUrlList.get(1), dimen, dimen);
        }
    }

    /**
     * Overload that wraps the width and height in RelativeLayout.LayoutParams.
     */
    public void setLayoutParams(int width, int height) {
        this.setLayoutParams(new LayoutParams(width, height));
    }

    private void initView() {
        inflate(getContext(), R.layout.homepage_theme_recommend_item_layout_one, this);
        ButterKnife.bind(this, this);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                String jumpUrl;
                // A null or empty resource selects the built-in theme page, opened with the
                // current shop id and mapped vendor id from StoreManager. jumpUrl is then
                // assembled from the same five values so the report names that destination.
                if (TextUtils.isEmpty(themeInfo.resource)) {
                    String pageStoreId = StoreManager.getInstance().getCurrentShopId();
                    String pageVenderId = StoreManager.getInstance().getCurrentMappingVenderId();

                    DMThemeRecommendPage.actionToThemeRecommendPage(pageStoreId, pageVenderId, businessInfo.businessCode, themeInfo.name, themeInfo.id);
                    jumpUrl = "app://DMThemeRecommendPage?pageStoreId=" + pageStoreId
                            + "&pageVenderId=" + pageVenderId
                            + "&businessType=" + businessInfo.businessCode
                            + "&themeName=" + themeInfo.name
                            + "&themeId=" + themeInfo.id;
                } else {
                    // A non-empty resource is forwarded exactly as given and also serves as the
                    // reported link.
                    HomePageGotoManager.getInstance().getNavigator().forward(themeInfo.resource);
                    jumpUrl = themeInfo.resource;
                }
                BasePage basePage = (BasePage) Main.getInstance().getGANavigator().getTopPage();
                new HomeSiteTracker(basePage, configPo, "1", themeInfo, position).track();

                // The path joins the floor's orderNo and the one-based position with an
                // underscore; for example, orderNo 3 and position 0 give "3_1".
                String buryPointPathInfo = String.format("%1$s_%2$s", configPo.orderNo, position + 1);
                // The group title argument falls back to an empty string when the config has no
                // groupFeature.
                BuryPointApi.onElementClick(
                        jumpUrl,
                        buryPointPathInfo,
                        null == configPo.groupFeature ? "" : configPo.groupFeature.titleNew);
            }
        });
    }

}

/*
 * Coupon page with four parts: an action bar whose menu opens the scanner in coupon mode, a
 * tappable top ad image, a pager holding the coupon tab view, and a floating promo image for the
 * first tab. onPageInit builds the pager and listeners, and each onPageDidForwardToMe then calls
 * loadCouponData. Its response fills the ad, the tab names, the coupon tab view and the float
 * fields, and then LOAD_SUCCESS selects tab fromPageType and refreshes the float through
 * updateGetCouponImg. setEmptyViewState switches between the spinner, the content layout and a
 * retry panel whose button loads again. mViewList holds a single view, so the pager shows one page
 * at position 0.
 */
package com.wm.priberix.pages.mine.user;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.priberix.framework.BasePage;
import com.priberix.framework.R;
import com.priberix.framework.databury.BuryPointApi;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.CustomActionBar;
import com.priberix.framework.views.NetImageView;
import com.priberix.garouter.navigator.GANavigator;
import com.wm.priberix.business.constants.EmptyStatus;
import com.wm.priberix.business.dto.my.CouponInfoBean2;
import com.wm.priberix.business.dto.my.CouponInfoBean3;
import com.wm.priberix.business.http.param.CouponListParams;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.util.DensityUtil;
import com.wm.priberix.pages.home.advert.AdvertActionListener;
import com.wm.priberix.pages.home.advert.HomeAdvertFloatView;
import com.wm.priberix.pages.home.scan.DMScanPage;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.views.common.EmptyView;
import com.wm.priberix.views.order.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券页面
 */
public class DMCouponPage extends BasePage implements CustomActionBar.BackListener,
        CustomActionBar.MenuTitleListener, ViewPager.OnPageChangeListener {

    private static final String TAG = DMCouponPage.class.getSimpleName();

    private CustomActionBar mActionBar;
    private EmptyView mEmptyView;
    private LinearLayout mContentLayout;
    private NetImageView mTopImg;
    private String mTopAdUrl;
    private CustomViewPager mViewPager;
    /**
     * Float image sizes, copied from each successful response and handed to the float view along
     * with its image URL.
     */
    public int offlineImageWidth;
    public int offlineImageHeight;
    public int onlineImageWidth;
    public int onlineImageHeight;

    private List<View> mViewList;
    private CouponTabOnlineView mOnlineCouponView;
    /**
     * Tab index selected after each successful load; as an int field it starts at 0.
     */
    private int fromPageType;
    /**
     * Field initializers run after super(context), so getContext() is usable here; these defaults
     * stay whenever the server sends an empty tab title.
     */
    private String mOnlineTabName = getContext().getString(R.string.coupon_online_tab_name);
    private String mOfflineTabName = getContext().getString(R.string.coupon_offline_tab_name);

    public DMCouponPage(Context context) {
        super(context);
    }

    /**
     * Forwards to the app route built from this class's simple name.
     */
    public static void actionPageIn(GANavigator navigator) {
        navigator.forward("app://" + DMCouponPage.class.getSimpleName());
    }

    private void initListener() {
        mActionBar.setMenuTitleListener(this);
        mActionBar.setBackListener(this);
        mTopImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Taps are ignored until an ad with a non-empty URL has been loaded.
                if (!TextUtils.isEmpty(mTopAdUrl)) {
                    navigator.forward(mTopAdUrl);
                }
            }
        });
        mEmptyView.setRefreshButtonClickLinstener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The retry button on the failure panel repeats the whole load.
                loadCouponData();
            }
        });
    }

    private void initViews() {
        mViewList = new ArrayList<>();
        // The online tab view is created once here and reused across loads; only setCoupons
        // changes its contents.
        mOnlineCouponView = new CouponTabOnlineView(getContext());
        mViewList.add(mOnlineCouponView);
        mViewPager.setAdapter(new CouponPagerAdapter());
        // Resetting the flags means the float is set up again, and its impression logged again,
        // the next time tab 0 is shown.
        isFloatOnlineInit = false;
        isFloatOfflineInit = false;
    }

    /**
     * Float shown over tab 0; its image, margin and gravity are set once per initViews, guarded by
     * isFloatOnlineInit.
     */
    private HomeAdvertFloatView mFloatOnline;

    private void loadCouponData() {
        // Without a network the failure panel appears at once and no request is sent.
        if (!AndroidUtil.isNetworkAvailable(getContext())) {
            setEmptyViewState(EmptyStatus.LOAD_FAILED);
        } else {
            // Every load posts the same parameters, built from 0.
            int end = 0;
            ApiParam apiParam = new CouponListParams(end);
            RequestManager.getInstance()
                    .post(BusinessApi.UserCoupon.couponListUrl, apiParam.toJsonString(),
                            CouponInfoBean2.class,
                            new RequestListener<CouponInfoBean2>() {
                                @Override
                                public void onSuccess(CouponInfoBean2 data) {
                                    // A null body is treated like a failed request.
                                    if (data != null) {
                                        setAdCouponInfo(data.ad);
                                        // A server title replaces the current name only when it is
                                        // non-empty; for example, an empty couponListTitle keeps
                                        // the string-resource name.
                                        mOnlineTabName = StringUtil.isEmpty(data.couponListTitle) ? mOnlineTabName : data.couponListTitle;
                                        mOfflineTabName = StringUtil.isEmpty(data.offLineCouponListTitle) ? mOfflineTabName : data.offLineCouponListTitle;
                                        // A null or empty coupon list makes the tab view show its
                                        // own empty panel, while the page still reports success.
                                        mOnlineCouponView.setCoupons(DMCouponPage.this, data.coupon, data.useInstructionsTitle, data.useManual);
                                        // Float URLs and sizes must be stored before LOAD_SUCCESS
                                        // below, because that state calls updateGetCouponImg,
                                        // which reads them.
                                        onlineJumpUrl = data.onlineFloatUrl;
                                        onlineImgUrl = data.onlineFloatImgUrl;
                                        onlineImageHeight = data.onlineImageHeight;
                                        onlineImageWidth = data.onlineImageWidth;
                                        offlineJumpUrl = data.offlineFloatUrl;
                                        offlineImgUrl = data.offlineFloatImgUrl;
                                        offlineImageHeight = data.offlineImageHeight;
                                        offlineImageWidth = data.offlineImageWidth;

                                        setEmptyViewState(EmptyStatus.LOAD_SUCCESS);
                                    } else {
                                        setEmptyViewState(EmptyStatus.LOAD_FAILED);
                                    }
                                }

                                @Override
                                public void onError(String code, String message) {
                                    setEmptyViewState(EmptyStatus.LOAD_FAILED);
                                    // Shows the server message as a toast with a duration argument
                                    // of 2000.
                                    showAlertToast(message, 2000);
                                }

                                @Override
                                public void onLoading() {
                                    setEmptyViewState(EmptyStatus.LOADING);
                                }
                            });
        }
    }

    /**
     * A null ad hides the image and leaves mTopAdUrl as the last response set it.
     */
    private void setAdCouponInfo(final CouponInfoBean3 ad) {
        DMLog.d(TAG, "Ad info: " + ad);
        if (ad == null) {
            mTopImg.setVisibility(View.GONE);
            return;
        }
        // The link is stored even when there is no image, but the image is hidden in that case, so
        // it cannot be tapped.
        mTopAdUrl = ad.url;
        if (!StringUtil.isEmpty(ad.imgUrl)) {
            showTopAdImgState(true);
            mTopImg.setImageUrl(ad.imgUrl);
            return;
        }
        showTopAdImgState(false);
        mTopImg.setVisibility(View.GONE);
    }

    /**
     * LOADING hides the content behind the spinner. LOAD_SUCCESS reveals the content, selects tab
     * fromPageType and refreshes the float. LOAD_FAILED turns the empty view into a retry panel,
     * and any other state changes nothing.
     */
    private void setEmptyViewState(EmptyStatus state) {
        switch (state){
            case LOADING:
                mContentLayout.setVisibility(View.GONE);
                mEmptyView.showLoading();
                mEmptyView.setVisibility(View.VISIBLE);
                break;
            case LOAD_SUCCESS:
                mContentLayout.setVisibility(View.VISIBLE);
                mViewPager.setCurrentItem(fromPageType);
                updateGetCouponImg(fromPageType);
                mEmptyView.hideLoading();
                mEmptyView.setVisibility(View.GONE);
                break;
            case LOAD_FAILED:
                mEmptyView.hideLoading();
                mEmptyView.setVisibility(View.VISIBLE);
                mEmptyView.setImage(R.drawable.icon_empty_network_error);
                mEmptyView.setButtonVisible(View.VISIBLE);
                mEmptyView.setContent(getResources().getString(R.string.network_error_retry));
                mEmptyView.setSubContentVisible(View.GONE);
                // Sets the progress text shown while a retry loads.
                mEmptyView.setPbText(getString(R.string.status_loading));
                mContentLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void showTopAdImgState(boolean show) {
        if (show) {
            // The fade animation is loaded and started each time the ad becomes visible.
            Animation loadAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_alpha_out);
            mTopImg.setVisibility(View.VISIBLE);
            mTopImg.startAnimation(loadAnimation);
        } else {
            mTopImg.setVisibility(View.GONE);
        }
    }

    @Override
    public void back() {
        DMLog.d(TAG, "back");
        navigator.backward();
    }

    @Override
    public void clickMenuTitle() {
        DMLog.d(TAG, "clickMenuTitle");
        // The action bar menu title opens the scanner in its coupon mode.
        DMScanPage.actionPageIn(getNavigator(), DMScanPage.TYPE_COUPON);
    }

    @Override
    public View getActionBarView() {
        return mActionBar;
    }

    @Override
    public void onPageDidForwardToMe() {
        // Data reloads every time this page comes forward, so returning from another page shows
        // freshly fetched coupons.
        super.onPageDidForwardToMe();
        loadCouponData();
    }

    @Override
    public void onPageInit() {
        super.onPageInit();
        initViews();
        initListener();
    }

    /**
     * Serves the views in mViewList directly: each view is attached in instantiateItem and
     * detached in destroyItem. The same instance is returned as the page key, which
     * isViewFromObject matches by identity.
     */
    class CouponPagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mViewList.get(position));
        }

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position 0 is the online tab; every other position uses the offline name.
            return position == 0 ? mOnlineTabName : mOfflineTabName;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mViewList.get(position));
            return mViewList.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the float and the tab tracking fields in step with the tab that became selected.
        updateGetCouponImg(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * Set once the float for a tab has been configured; only the online flag is read in
     * updateGetCouponImg.
     */
    private boolean isFloatOnlineInit;
    private boolean isFloatOfflineInit;

    private String onlineJumpUrl;
    private String onlineImgUrl;
    private String offlineJumpUrl;
    private String offlineImgUrl;

    /**
     * For tab 0 with an image URL, the first call logs an impression and sets the image, size,
     * bottom margin and bottom-right gravity; later calls skip that and only replace the click
     * callback and show the float. Tab 0 without an image hides the float, and other tabs leave
     * its visibility untouched. Every call then updates the inherited tab title and id, "1" for
     * tab 0 and "2" otherwise.
     */
    private void updateGetCouponImg(int currentTab) {
        if (currentTab == 0) {
            if (!StringUtil.isEmpty(onlineImgUrl)) {

                if (!isFloatOnlineInit) {
                    isFloatOnlineInit = true;
                    BuryPointApi.onElementImpression(onlineJumpUrl, "coupon_fuceng_online", "我的优惠券_浮层_线上");
                    mFloatOnline.setImageAdvertUrl(onlineImgUrl, onlineImageWidth, onlineImageHeight);

                    // The bottom margin is the main nav bar's cover height plus 80 dp converted to
                    // pixels, so the float sits above that bar.
                    int marginBottom = Main.getInstance().getNavBarView().getCoverViewHeight() + DensityUtil.dip2px(getContext(), 80f);

                    mFloatOnline.setImageMarginBottom(marginBottom);
                    mFloatOnline.setImageGravity(Gravity.BOTTOM | Gravity.RIGHT);
                }

                // Each call replaces the previous callback; the click is logged before the URL
                // check, so taps with no link are still recorded.
                mFloatOnline.setCallBack(new AdvertActionListener() {

                    @Override
                    public void onImageClick() {
                        BuryPointApi.onElementClick(onlineJumpUrl, "coupon_fuceng_online", "我的优惠券_浮层_线上");
                        if (StringUtil.isEmpty(onlineJumpUrl)) {
                            return;
                        }
                        navigator.forward(onlineJumpUrl);
                    }

                    @Override
                    public void dismiss() {

                    }
                });

                mFloatOnline.setVisibility(View.VISIBLE);

            } else {
                mFloatOnline.setVisibility(View.GONE);
            }
        }

        pageTabTitle = currentTab == 0 ? mOnlineTabName : mOfflineTabName;
        pageTabId = currentTab == 0 ? "1" : "2";
    }

}

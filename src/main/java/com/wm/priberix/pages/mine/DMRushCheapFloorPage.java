/*
 * Hosts two tabs in a ViewPager, a GetCheapView and a HotSaleView, under a shared header image,
 * subtitle and countdown. Only the selected tab's data is requested, each time the page is shown
 * and on every tab change. Each view's callback caches its subtitle (the second tab also caches a
 * countdown time) and updates the shared header only if its tab is still selected. tabIndex is
 * shared by the pager listener, loadData and those callbacks. Tab titles fall back to fixed texts
 * when the given names are empty, and cart events refresh the action bar badge.
 */
package com.wm.priberix.pages.mine;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.priberix.framework.BasePage;
import com.priberix.framework.databury.BuryPointApi;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.CustomActionBar;
import com.priberix.garouter.navigator.GANavigator;
import com.priberix.garouter.view.DMViewUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.wm.priberix.R;
import com.wm.priberix.business.event.CartErrorEvent;
import com.wm.priberix.business.event.CartUpdateEvent;
import com.wm.priberix.business.event.ParamMapEvent;
import com.wm.priberix.pages.mine.user.adapter.TabPagerAdapter;
import com.wm.priberix.pages.mine.user.view.GetCheapView;
import com.wm.priberix.pages.mine.user.view.HotSaleView;
import com.wm.priberix.pages.mine.user.view.WareActionListener;
import com.wm.priberix.pages.shopcart.CartManager;
import com.wm.priberix.views.common.PagerSlidingTabStrip;
import com.wm.priberix.views.homepage.SimpleCountDownView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DMRushCheapFloorPage extends BasePage {

    private static final String DEFAULT_FIR_TAB_TEXT = "怒抢最低价";
    private static final String DEFAULT_SEC_TAB_TEXT = "热卖特抢";
    private CustomActionBar mActionBar;
    private ImageView mIVHeader;
    private PagerSlidingTabStrip mSlidingTabStrip;
    private ViewPager mViewPager;

    private List<String> mTabTitles;
    private TabPagerAdapter mAdapter;
    private List<View> mViewList;
    private boolean hasNotchScreen;
    private Context mContext;
    private Map<String, Object> mapSet;
    private GetCheapView mGetCheapView;
    private HotSaleView mHotSaleView;

    /**
     * Selected tab, 0 for the first; loadData, the response callbacks and the header background
     * all read it.
     */
    private int tabIndex;
    private String firTabName;
    private String secTabName;
    private TextView tvSubTitle;
    /**
     * Last subtitles received for each tab, so switching tabs restores the text without waiting
     * for the new request.
     */
    private String firSubText;
    private String secSubText;
    /**
     * Countdown time from the last hot-sale response; only a value above 0 makes the countdown
     * visible.
     */
    private long timeStamp;

    private SimpleCountDownView simpleCountDownView;
    private String businessType;

    public DMRushCheapFloorPage(Context context) {
        super(context);
        mContext = context;
    }
    /**
     * Same route as the overload below but without tabIndex.
     */
    public static void forwardToMe(String firTabName, String secTabName, String businessType) {
        GANavigator.getInstance().forward("app://DMRushCheapFloorPage?firTabName=" + firTabName + "&secTabName=" + secTabName+ "&businessType=" + businessType);
    }

    public static void forwardToMe(int tabIndex, String firTabName, String secTabName, String businessType) {
        GANavigator.getInstance().forward("app://DMRushCheapFloorPage?tabIndex=" + tabIndex + "&firTabName=" + firTabName + "&secTabName=" + secTabName+ "&businessType=" + businessType);
    }

    /**
     * Without a network it returns silently and shows no loading dialog; otherwise it loads only
     * the selected tab's view.
     */
    private void loadData() {
        if (!AndroidUtil.isNetworkAvailable(mContext)) {
            return;
        }
        showLoadingDialog();
        if (tabIndex == 0) {
            loadGetCheapData();
        } else {
            loadHotSaleData();
        }
    }

    private void loadGetCheapData() {
        mGetCheapView.getCheapDataFromServer(businessType, new WareActionListener() {
            @Override
            public void onSelect(String subTitle, long timeStamp) {
                dismissLoadingDialog();
                firSubText = subTitle;
                // The response may arrive after the user has switched tabs, so the shared subtitle
                // changes only if the first tab is still selected.
                if (tabIndex == 0) {
                    tvSubTitle.setText(subTitle);
                }
            }

            @Override
            public void onRemove() {
                dismissLoadingDialog();
            }

            @Override
            public void onAdd() {
                dismissLoadingDialog();
            }
        });
    }

    private void loadHotSaleData() {
        mHotSaleView.getHotSaleDataFromServer(businessType, new WareActionListener() {
            @Override
            public void onSelect(String subTitle, long timeStamp) {
                dismissLoadingDialog();
                secSubText = subTitle;
                DMRushCheapFloorPage.this.timeStamp = timeStamp;
                // The countdown is always updated, but its visibility changes here only when the
                // second tab is selected; onPageSelected shows it later if timeStamp is above 0.
                simpleCountDownView.setCountDownTimes(timeStamp);
                if (tabIndex == 1) {
                    tvSubTitle.setText(subTitle);
                    simpleCountDownView.setVisibility(timeStamp > 0 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onRemove() {
                dismissLoadingDialog();
            }

            @Override
            public void onAdd() {
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public View getActionBarView() {
        return mActionBar;
    }

    @Override
    public Map<String, Object> magicMoveSet() {
        return mapSet;
    }

    public void onEvent(ParamMapEvent event) {
        mapSet = event.params;
    }


    public void onEventMainThread(CartUpdateEvent event) {
        if (GANavigator.getInstance().getTopPage() instanceof DMRushCheapFloorPage) {
            dismissLoadingDialog();
            CartManager cartManager = CartManager.getInstance(getContext());
            mActionBar.setCartCount(cartManager.getCartCount());
        }
    }

    /**
     * Unlike the cart update handler, this dismisses the dialog without checking which page is on
     * top.
     */
    public void onEventMainThread(CartErrorEvent event) {
        dismissLoadingDialog();
    }

    @Override
    public void onPageDestroy() {
        super.onPageDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPageDidShown() {
        super.onPageDidShown();
        // Reloads the selected tab every time the page is shown.
        loadData();
    }

    @Override
    public void onPageInit() {
        super.onPageInit();
        mActionBar.setImageAsTitle(R.drawable.rush_cheap_title);

        mActionBar.setBackListener(new CustomActionBar.BackListener() {
            @Override
            public void back() {
                DMRushCheapFloorPage.this.backward();
            }
        });
        mActionBar.setMenuListener(new CustomActionBar.MenuListener() {
            @Override
            public void clickMenuOne() {
                DMRushCheapFloorPage.this.forward("app://DMShopcartPage");
            }

            @Override
            public void clickMenuTwo() {

            }
        });
        EventBus.getDefault().register(this);

        CartManager cartManager = CartManager.getInstance(mContext);
        mActionBar.setCartViewVisible(true);
        mActionBar.setCartCount(cartManager.getCartCount());

        mTabTitles = new ArrayList<>();
        mTabTitles.add(StringUtil.isEmpty(firTabName) ? DEFAULT_FIR_TAB_TEXT : firTabName);
        mTabTitles.add(StringUtil.isEmpty(secTabName) ? DEFAULT_SEC_TAB_TEXT : secTabName);
        mViewList = new ArrayList<>();
        mGetCheapView = new GetCheapView(mContext, mActionBar.getIconMenuOne());
        mHotSaleView = new HotSaleView(mContext, mActionBar.getIconMenuOne());
        mViewList.add(mGetCheapView);
        mViewList.add(mHotSaleView);

        hasNotchScreen = ImmersionBar.hasNotchScreen(baseActivity);
        // When the status bar height is known, the header grows by it. Example: 133 dp at 3x
        // density is 399 px, and with a 72 px status bar the header becomes 471 px.
        if (statusBarHeight > 0) {
            int height = DMViewUtil.dip2px(133.0F) + statusBarHeight;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mIVHeader.getLayoutParams();
            layoutParams.height = height;
            mIVHeader.setLayoutParams(layoutParams);
        }

        // Picks the header background for the starting tab once the view has been laid out.
        post(new Runnable() {
            @Override
            public void run() {
                if (tabIndex == 0) {
                    mIVHeader.setBackgroundResource(R.drawable.rush_cheap_header_first_tab);
                } else {
                    mIVHeader.setBackgroundResource(R.drawable.rush_cheap_header_other_tab);
                }
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Reselecting the current tab does nothing. tabIndex is updated before loadData so
                // the new tab's data is requested, and the tab id is 1-based: position 1 gives id
                // 2 and the event name qiangpianyi_tab_2.
                if (tabIndex != position) {
                    if (position == 0) {
                        mIVHeader.setBackgroundResource(R.drawable.rush_cheap_header_first_tab);
                        tvSubTitle.setText(firSubText);
                        simpleCountDownView.setVisibility(View.GONE);
                    } else {
                        if (timeStamp > 0) {
                            simpleCountDownView.setVisibility(View.VISIBLE);
                        }
                        tvSubTitle.setText(secSubText);
                        mIVHeader.setBackgroundResource(R.drawable.rush_cheap_header_other_tab);
                    }
                    tabIndex = position;
                    loadData();
                    DMRushCheapFloorPage.this.onReportPagePV(true);
                    DMRushCheapFloorPage.this.pageTabTitle = mTabTitles.get(position);
                    DMRushCheapFloorPage.this.pageTabId = String.valueOf(tabIndex + 1);

                    BuryPointApi.onElementClick("", String.format("qiangpianyi_tab_%1$s", pageTabId), pageTabTitle);
                }
            }
        });

        mAdapter = new TabPagerAdapter(mViewList, mTabTitles);
        mViewPager.setAdapter(mAdapter);
        // Selects the starting tab before the strip is attached, and the bounds check keeps an
        // out-of-range tabIndex from setting the tab title and id.
        mViewPager.setCurrentItem(tabIndex);
        mSlidingTabStrip.setViewPager(mViewPager);
        if (tabIndex >= 0 && tabIndex < mTabTitles.size()) {
            pageTabTitle = mTabTitles.get(tabIndex);
            pageTabId = String.valueOf(tabIndex + 1);
        }
    }
}

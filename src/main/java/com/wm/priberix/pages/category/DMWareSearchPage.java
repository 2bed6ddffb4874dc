/*
 * Runs a keyword ware search inside CategoryPageMain under a SearchNavigationBar. It swaps to
 * WareSearchRecommend when CategoryPageMain reports no results. onPageInit registers for EventBus
 * events, wires the bar and CategoryPageMain to this page, then calls initAndSearch, which takes
 * the keyword from pageParams and leaves the page when it is empty. noResultDataMode, flipped by
 * the empty-result callbacks, picks which view receives cart refreshes and which supplies the
 * magic-move views. Depending on isBackward, the search button either opens the history page and
 * reruns initAndSearch with what it returns, or goes back; onPageDestroy unregisters from
 * EventBus.
 */
package com.wm.priberix.pages.category;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.priberix.framework.BasePage;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.DMLog;
import com.priberix.gacommon.common.PageCallback;
import com.wm.priberix.R;
import com.wm.priberix.business.dto.WareRecommendBean;
import com.wm.priberix.business.event.BrandFollowEvent;
import com.wm.priberix.business.event.CartCountEvent;
import com.wm.priberix.business.event.CartUpdateEvent;
import com.wm.priberix.business.http.param.GoodsSearchParam;
import com.wm.priberix.pages.shopcart.CartManager;
import com.wm.priberix.views.categorypage.home.CategoryPageMain;
import com.wm.priberix.views.categorypage.search.SearchNavigationBar;
import com.wm.priberix.views.categorypage.search.WareSearchRecommend;

import de.greenrobot.event.EventBus;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class DMWareSearchPage extends BasePage implements SearchNavigationBar.NavigationActionListener {

    private SearchNavigationBar navigationBar;

    private CategoryPageMain categoryPageMain;

    private WareSearchRecommend categoryPageRecommend;

    /**
     * True while WareSearchRecommend is shown instead of CategoryPageMain; it is set only by the
     * OnWareEmptyAction callbacks installed in initAndSearch.
     */
    private boolean noResultDataMode;

    private int mBusinessCode;
    private String mBusinessName;
    private int searchPos;
    private int searchSrc;
    /**
     * Classify id passed to the first search from onPageInit; searches rerun from the history page
     * pass an empty id instead.
     */
    private String selectedBrandId;

    private int isMultySearchType;

    /**
     * When true, back steps one page and the search button opens the history page; when false,
     * back pops the whole flow and the search button goes back.
     */
    private boolean isBackward = false;

    private String currentKeyWords = null;
    private String lastSearchKeyword;
    private boolean isGlobal;

    /**
     * Counting parameters forwarded to CategoryPageMain.setCountParams; empty strings and -1 stay
     * until a history-page answer sets the scene to "search" and replaces the type.
     */
    private String mCountScene = "";
    private int mCountcurBussiness = -1;
    private int mCountFloor = -1;
    private int mCountPosition = -1;
    private String mCountType = "";
    private String mUserInputKeyword;

    public DMWareSearchPage(Context context) {
        super(context);
    }

    /**
     * Sets the cart badge, then, when pageParams exist, reads the keyword and user input,
     * configures CategoryPageMain and starts the search with the given classify id; the
     * drop-animation target is set whenever the method does not return early.
     */
    private void initAndSearch(final String currentClassifyId) {

        // The badge is refreshed before the keyword check, so it is current even on a page that
        // leaves at once.
        setCartCount(CartManager.getInstance(getContext()).getCartCount());

        if (this.pageParams != null) {
            currentKeyWords = pageParams.get("keyword");
            mUserInputKeyword = pageParams.get("userInputKeyword");// 用户输入的关键字

            // An empty keyword starts navigation away and skips the setup below.
            if (TextUtils.isEmpty(currentKeyWords)) {
                backward();
                return;
            }
            navigationBar.initCurrentNavigation(mBusinessName, currentKeyWords);
            categoryPageMain.setStoreIdAndVenderId(pageStoreId, pageVenderId, mBusinessCode, isMultySearchType, searchPos, searchSrc);
            categoryPageMain.onSearchKeywords(mUserInputKeyword, currentKeyWords, isGlobal, lastSearchKeyword, currentClassifyId, true);
            categoryPageMain.setCountParams(mCountScene, mCountcurBussiness, mCountFloor, mCountType, mCountPosition);
            categoryPageMain.setOnWareEmptyAction(new CategoryPageMain.OnWareEmptyAction() {

                @Override
                public void onNoResultRecommend(GoodsSearchParam param, WareRecommendBean recommendBean) {
                    // No results: hide the ware list, show recommendations for the current keyword
                    // and point their drop animation at the bar's cart icon.
                    noResultDataMode = true;
                    categoryPageMain.setVisibility(View.GONE);

                    categoryPageRecommend.setVisibility(View.VISIBLE);
                    categoryPageRecommend.setDropAnimTargetView(navigationBar.getShopCartView());
                    categoryPageRecommend.bindDefaultData(param, recommendBean, currentKeyWords);
                }

                @Override
                public void onSearchResult() {
                    // Results arrived: restore the list and hide the recommendations, so cart
                    // events and magic-move go back to CategoryPageMain.
                    noResultDataMode = false;
                    categoryPageMain.setVisibility(View.VISIBLE);
                    categoryPageRecommend.setVisibility(View.GONE);
                }
            });
        }
        categoryPageMain.setDropAnimTargetView(navigationBar.getShopCartView());
    }

    private void setCartCount(int count) {
        navigationBar.setCartNum(count);
    }

    @Override
    public void backward() {
        // With isBackward the navigator returns one page; otherwise popFlow(null) leaves the whole
        // flow. onBack and onEnableBackPressed both route here.
        if (isBackward) {
            navigator.backward();
        } else {
            navigator.popFlow(null);
        }
    }

    @Override
    public View getActionBarView() {
        return navigationBar;
    }

    @Override
    public Map<String, Object> magicMoveSet() {
        // Hands the image, title and price views of whichever panel is visible to the transition,
        // so it starts from what the user actually sees.
        HashMap<String, Object> magicMoveImages = new HashMap<String, Object>();
        if (noResultDataMode) {
            magicMoveImages.put("image", categoryPageRecommend.getMagicMoveImage());
            magicMoveImages.put("title", categoryPageRecommend.titleView);
            magicMoveImages.put("price", categoryPageRecommend.priceView);
        } else {
            magicMoveImages.put("image", categoryPageMain.getMagicMoveImage());
            magicMoveImages.put("title", categoryPageMain.titleView);
            magicMoveImages.put("price", categoryPageMain.priceView);
        }

        return magicMoveImages;
    }

    @Override
    public void onBack() {
        backward();
    }

    @Override
    public void onCartClick() {
        navigator.forward("app://DMShopcartPage");
    }

    @Override
    public boolean onEnableBackPressed() {
        backward();
        return false;
    }

    /**
     * EventBus calls this on the main thread after a cart change. It refreshes only the visible
     * panel's rows, closes any loading dialog and re-reads the badge count from CartManager.
     */
    public void onEventMainThread(CartUpdateEvent cartEvent) {
        DMLog.i("CategoryPage", "Cart update event");
        if (noResultDataMode) {
            categoryPageRecommend.notifyDatasetChanged();
        } else {
            categoryPageMain.notifyDatasetChanged();
        }
        dismissLoadingDialog();
        setCartCount(CartManager.getInstance(getContext()).getCartCount());
    }

    @Override
    public void onPageDestroy() {
        super.onPageDestroy();
        // Pairs with the register call in onPageInit, so EventBus stops delivering to a destroyed
        // page.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPageDidBackwardToMe() {
        super.onPageDidBackwardToMe();
        requestFocus();
    }

    @Override
    public void onPageDidShown() {
        super.onPageDidShown();
    }

    @Override
    public void onPageInit() {
        super.onPageInit();
        // From here until onPageDestroy, the three onEventMainThread methods receive cart and
        // brand-follow events.
        EventBus.getDefault().register(this);

        navigationBar.setActionListener(this);
        categoryPageMain.setNavigator(navigator);
        categoryPageMain.setWareSearchPage(this);

        // From KitKat on, the bar gets top padding equal to the status bar height, so its content
        // is not drawn under the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            navigationBar.setPadding(0, AndroidUtil.getStatusBarHeight(getContext()), 0, 0);
        }

        // The first search runs only after the bar listener, navigator and page reference have
        // been handed to the views it uses.
        initAndSearch(selectedBrandId);
        setStatusBarDarkFont(false);
        navigationBar.setBackgroundColor(getColor(R.color.color_005b48));
    }

    @Override
    public void onSearchClick() {
        // Builds the history-page route from the current scope, business and URL-encoded keyword;
        // for example, "milk tea" is sent as "milk+tea".
        if (isBackward) {
            try {
                navigator.forward("app://DMSearchHistoryPage?@animate=magicmove&isGlobal=" + isGlobal + "&isBackward=" + isBackward + "&mDefaultBusiness=" + mBusinessCode + "&mEtSearchText=" + URLEncoder.encode(pageParams.get("keyword"), "UTF-8")
                                + "&searchPos=" + searchPos,
                        new PageCallback() {

                            @Override
                            public void callback(Map<String, String> responseData) {
                                // Copies the history page's answer into pageParams and the page
                                // fields, then reruns initAndSearch with an empty classify id.
                                // isGlobal is true only for the exact string "true", and the
                                // business code and search type are parsed with Integer.valueOf.
                                if (pageParams != null) {
                                    pageParams.remove("keyword");
                                    pageParams.put("keyword", responseData.get("keyword"));
                                    isGlobal = responseData.get("isGlobal").equals("true");
                                    pageStoreId = responseData.get("pageStoreId");
                                    pageVenderId = responseData.get("pageVenderId");
                                    mBusinessCode = Integer.valueOf(responseData.get("mBusinessCode"));
                                    mBusinessName = responseData.get("mBusinessName");
                                    mCountType = responseData.get("mCountType");
                                    isMultySearchType = Integer.valueOf(responseData.get("isMultySearchType"));
                                    // Marks the rerun for counting as coming from search,
                                    // replacing whatever scene the page opened with.
                                    mCountScene = "search";
                                    initAndSearch("");
                                }
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Outside isBackward mode the search button simply returns to the previous page with
            // the magic-move animation.
            navigator.backward("@animate=magicmove");
        }
    }

    @Override
    public void onXMLViewLoaded() {
        super.onXMLViewLoaded();
    }

    public void showSearchQuantity(int count) {
        navigationBar.setResultQuantity(count);
    }

    public void onEventMainThread(CartCountEvent cartEvent) {
        // The total is re-read from CartManager rather than taken from the event, so the badge
        // matches the cart manager's count.
        int countAllWare = CartManager.getInstance(getContext()).getCartCount();
        DMLog.i("WareDetailPage", "CartCountEvent, ware count: " + countAllWare);
        setCartCount(countAllWare);
    }

    public void onEventMainThread(BrandFollowEvent followEvent) {
        // Only successful follow changes reach CategoryPageMain; failed ones leave its brand state
        // unchanged.
        if (followEvent.isSuccess) {
            categoryPageMain.updateBrandFollow(followEvent.brandHouseId, followEvent.brandFollowVo);
        }
    }
}

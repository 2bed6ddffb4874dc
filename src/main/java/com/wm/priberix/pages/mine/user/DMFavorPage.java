/*
 * Shows a favourites screen whose pager holds a single MyCollectionsView, with an action bar menu
 * title and a cart badge. onPageInit registers the page on the EventBus and builds the pager, and
 * onPageDestroy unregisters it, so the event handlers run only between those two calls. Collection
 * events reload the collections view for a sku. Cart events refresh the list and the badge from
 * CartManager's count. The menu title and page reloads toggle the view's edit and manage modes.
 * The page passes itself to the collections view and offers public setters for the menu title, the
 * cart container visibility and the drop animation target.
 */
package com.wm.priberix.pages.mine.user;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priberix.framework.BasePage;
import com.priberix.framework.views.CustomActionBar;
import com.priberix.garouter.navigator.GANavigator;
import com.priberix.framework.R;
import com.wm.priberix.business.event.CartErrorEvent;
import com.wm.priberix.business.event.CartUpdateEvent;
import com.wm.priberix.business.event.CollectionUpdateEvent;
import com.wm.priberix.business.tracking.WantedTracker;
import com.wm.priberix.pages.mine.user.adapter.TabPagerAdapter;
import com.wm.priberix.pages.mine.user.view.MyCollectionsView;
import com.wm.priberix.pages.shopcart.CartManager;
import com.wm.priberix.views.order.CustomViewPager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏页面
 *
 */
public class DMFavorPage extends BasePage implements CustomActionBar.BackListener, CustomActionBar.MenuTitleListener {

    /**
     * These are pager positions. Only the first has a view in mViewList, and every tab switch in
     * this page acts only on that position.
     */
    public static final int FIRST_TAB_POS = 0;
    public static final int SECOND_TAB_POS = 1;
    public static final int THIRD_TAB_POS = 2;
    private CustomActionBar mCustomActionBar;
    private CustomViewPager mViewPager;
    private RelativeLayout mViewPagerLayout;
    private List<View> mViewList;
    /**
     * Read by the menu-title, reload and cart-event switches and by isShowCurrentTab.
     */
    private int currentPosition;
    private MyCollectionsView myCollectionsView;

    private TextView mNearByCartNum;
    private View mNearByCartIcon;
    private View mCartContainer;
    /**
     * Passed unchanged to the page-view tracker in onPageInit.
     */
    public String pageType = "";


    public DMFavorPage(Context context) {
        super(context);
    }

    /**
     * Returns the cart icon as the target view for a drop animation.
     */
    public View getDropAnimTargetView() {
        return mNearByCartIcon;
    }

    @Override
    public void back() {
        getNavigator().backward();
    }

    @Override
    public View getActionBarView() {
        return mCustomActionBar;
    }

    /**
     * EventBus runs this on the main thread. It is skipped until onPageInit has created the
     * collections view.
     */
    public void onEventMainThread(CollectionUpdateEvent event) {
        if (event != null && myCollectionsView != null) {
            myCollectionsView.resetAndReload(event.sku);
        }
    }

    @Override
    public void onPageInit() {
        super.onPageInit();
        // Without this registration the onEventMainThread handlers never run. It is undone in
        // onPageDestroy.
        EventBus.getDefault().register(this);
        mCustomActionBar.setBackListener(this);
        mCustomActionBar.setMenuTitleListener(this);

        // The capacity of three matches the tab constants, though only one view is added. The tab
        // titles come from the myCollectionTabs string array.
        mViewList = new ArrayList<>(3);
        myCollectionsView = new MyCollectionsView(getContext(), this);

        mViewList.add(myCollectionsView);

        TabPagerAdapter mPagerAdapter = new TabPagerAdapter(mViewList, getResources().getStringArray(R.array.myCollectionTabs));
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setCurrentItem(FIRST_TAB_POS);
        // Seed the badge from the current cart count so it is right before any CartUpdateEvent
        // arrives.
        setCartNum(CartManager.getInstance(getContext()).getCartCount());

        new WantedTracker(getContext(), this).trackWantedPv(pageType,"4");
    }

    @Override
    public void onPageDestroy() {
        super.onPageDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void pageReload() {
        super.pageReload();
        // Each reload flips the collections view's manage mode on the first tab and redraws its
        // list.
        changeEditState(currentPosition);
        setCartNum(CartManager.getInstance(getContext()).getCartCount());
    }

    /**
     * 管理/完成状态
     *
     * @param position
     */
    private void changeEditState(int position) {
        switch (position) {
            case FIRST_TAB_POS:
                myCollectionsView.toggleManageMode();
                myCollectionsView.notifyAdapterChanged();
                break;
            default:
                break;
        }
    }

    public boolean isShowCurrentTab(int index) {
        return index == currentPosition;
    }

    public void showActionMenuTitle(boolean show) {
        mCustomActionBar.showActionMenuTitle(show);
    }

    public void setMenuTitleText(boolean show) {
        mCustomActionBar.setMenuTitleVisible(show);
    }

    public void setMenuTitleText(int resId) {
        mCustomActionBar.setMenuTitle(getString(resId));
    }

    @Override
    public void clickMenuTitle() {
        // Tapping the menu title toggles edit mode. Positions other than the first do nothing.
        switch (currentPosition) {
            case FIRST_TAB_POS:
                myCollectionsView.toggleEditMode();
                break;
            default:
                break;
        }
    }

    public static void enter(String pageType){
        // pageType is concatenated as given, with no encoding, into the route query string.
        GANavigator.getInstance().forward("app://DMFavorPage?pageType="+pageType);
    }


    public void onEventMainThread(CartUpdateEvent event) {
        // The loading dialog is dismissed even when another page is on top, but the list and badge
        // refresh only while this page is the navigator's top page.
        dismissLoadingDialog();
        if (GANavigator.getInstance().getTopPage() instanceof DMFavorPage) {
            switch (currentPosition) {
                case FIRST_TAB_POS:
                    if (myCollectionsView != null) {
                        myCollectionsView.notifyAdapterChanged();
                    }
                    break;
                default:
                    break;
            }
            setCartNum(CartManager.getInstance(getContext()).getCartCount());
        }
    }

    public void onEventMainThread(CartErrorEvent event) {
        dismissLoadingDialog();
    }

    private void setCartNum(int cartNum) {
        // The badge is hidden for zero or negative counts and shows at most two digits, so 5 shows
        // "5", 99 shows "99" and 150 shows "99+". A hidden badge keeps its old text.
        mNearByCartNum.setVisibility(cartNum > 0 ? View.VISIBLE : View.GONE);
        if (cartNum > 0 && cartNum <= 99) {
            mNearByCartNum.setText(String.valueOf(cartNum));
        } else if (cartNum >99) {
            mNearByCartNum.setText("99+");
        }
    }

    @Override
    public void onPageDidHidden() {
        super.onPageDidHidden();
    }

    public void onActionCart() {
        navigator.forward("app://DMShopcartPage");
    }

    public void setCartViewVisibility(int visibility) {
        mCartContainer.setVisibility(visibility);
    }
}

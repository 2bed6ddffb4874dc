/*
 * Shows a nearby store's category menu next to a ware list, below a header that holds the store
 * name, a delivery tag, fee and time tips and a logo. Two posts fill it: one for the header and
 * one for the category tree, which is bound to the menu. A DMMagicScrollView slides the menu in
 * and out, and its scroll rate drives both the list's width and a vertical shift of the content
 * layer, while vertical swipes of more than 50 px animate that layer up or down by 80 dp. Four
 * shared flags, always written together through setTranslateState, decide which of these motions
 * may start. Cart events arrive through EventBus, which is registered in onPageInit and
 * unregistered in onPageDestroy, and they refresh the list and the cart badge.
 */
package com.wm.priberix.pages.category;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priberix.framework.BasePage;
import com.priberix.framework.R;
import com.priberix.framework.databury.ThrdStatisticsAPI;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.NetImageView;
import com.priberix.garouter.view.DMMagicScrollView;
import com.wm.priberix.business.constants.EmptyStatus;
import com.wm.priberix.business.dto.Classify2;
import com.wm.priberix.business.dto.Classify3;
import com.wm.priberix.business.dto.NearByStoreHeadInfoBean;
import com.wm.priberix.business.dto.NewCategoryBean;
import com.wm.priberix.business.event.CartCountEvent;
import com.wm.priberix.business.event.CartErrorEvent;
import com.wm.priberix.business.event.CartUpdateEvent;
import com.wm.priberix.business.event.WareBrowserEvent;
import com.wm.priberix.business.http.param.CategoryStoresParam;
import com.wm.priberix.business.http.param.NearByStoreHeadInfoParam;
import com.wm.priberix.business.http.param.NewCategoryParam;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.prefs.AddressCache;
import com.wm.priberix.business.util.CommonUtils2;
import com.wm.priberix.business.util.DensityUtil2;
import com.wm.priberix.business.util.ViewAnimUtils;
import com.wm.priberix.pages.shopcart.CartManager;
import com.wm.priberix.views.categorypage.home.CategoryPageMain;
import com.wm.priberix.views.categorypage.home.CategoryPageMenu;
import com.wm.priberix.views.categorypage.home.NearByCategoryActionBar;
import com.wm.priberix.views.common.EmptyView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DMNearByCategoryPage extends BasePage implements NearByCategoryActionBar.OnActionBarClickListener{

    private static final String TAG = CategoryPageV1.class.getSimpleName();
    /**
     * Business code sent with both the category and the header requests.
     */
    private int mBusinessCode;
    private boolean mIsNeedRefresh;
    private NearByCategoryActionBar navigationBar;
    private CategoryPageMenu categoryPageMenu;
    private RelativeLayout mMiddleLayout;
    /**
     * Business code of the first store in the category response; it stays 0 until a category load
     * succeeds, and the search URL prefers it when it is non-zero.
     */
    private int mResponseBusinessCode;
    private TextView mDeliveryTag;
    private NetImageView mHeadIcon;
    private TextView mHeadTipTop;
    private TextView mHeadTipBottom;
    private View mNearByCartIcon;
    private TextView mNearByCartNum;
    private EmptyView mPageEmpty;

    /**
     * Filled in onPageInit; the ware list is categoryMenuWidth pixels narrower than the screen
     * while the menu is shown.
     */
    private int screenWidth = 0;
    private int wareListViewWidthInitValue = 0;
    private int categoryMenuWidth = 0;
    private DMMagicScrollView magicScrollView;
    private CategoryPageMain categoryPageMain;
    private FrameLayout mContentLayout;

    //内容层上下平移的距离(dp)
    public static final float HORIZENTAL_TRANSLATE_DP = 80;
    //内容层是否已上移
    private boolean mIsUpTranslated;
    //tab分类上下滑动的view枷锁，动画执行过程锁起来
    private boolean mIsVerticalPulling;
    //上下切换动画block控制
    private boolean mAnimatorBlock;
    private boolean mISHorizentalPulling;
    //content左拉处于达到最大态
    private boolean mISLeftTranslated;
    /**
     * Touch coordinates recorded on ACTION_DOWN (x1, y1) and ACTION_UP (x2, y2) in
     * dispatchTouchEvent.
     */
    float x1 = 0;

    float x2 = 0;

    float y1 = 0;

    float y2 = 0;

    //view平移animatorSet
    private AnimatorSet mUpAnimatorSet;
    /**
     * Kept in a field so that setUpDownTranslate can cancel a running down animation when a
     * horizontal drag begins.
     */
    private AnimatorSet mDownAnimatorSet;
    
    public DMNearByCategoryPage(Context context) {
        super(context);
    }

    /**
     * Animates the content layer from its raised position back down to zero over 500 ms. Calls
     * within a second of one another, as judged by CommonUtils2.isFrequentClick(1000), return
     * without animating.
     */
    private void downTranslate() {
        if (CommonUtils2.isFrequentClick(1000)){
            return;
        }
        mDownAnimatorSet = ViewAnimUtils.createSlideAnimator(mContentLayout, 0, 103,
                DensityUtil2.dip2px(getContext(), HORIZENTAL_TRANSLATE_DP),
                new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        setTranslateState(false, false, false, false);
                        // Snaps the translation to exactly 0 so that rounding in the animation
                        // leaves no residual offset.
                        mContentLayout.setTranslationY(0);//消除浮动误差
                        // Android calls onAnimationEnd after a cancel as well; when
                        // setUpDownTranslate cancelled this animation it set mAnimatorBlock, so
                        // the action bar's own down animation is skipped and the block is cleared
                        // for the next run.
                        if (!mAnimatorBlock) {
                            navigationBar.setMiddleLayoutAnimatorDown();
                        } else {
                            mAnimatorBlock = false;
                        }
                    }
                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // Marks an animation as running and clears the other flags, so
                        // dispatchTouchEvent starts no new swipe until onAnimationEnd resets them.
                        setTranslateState(true, false, false, false);
                    }
                });
        mDownAnimatorSet.setDuration(500);
        mDownAnimatorSet.start();
    }

    /**
     * Posts a single CategoryStoresParam for this page's store and vender. On success, the first
     * wareCategory entry is bound to the menu and its store's business code is stored. A null or
     * empty answer, or an error, shows the failed state with its retry button.
     */
    private void httpRequestCategory() {
        DMLog.d(TAG, "httpRequestCategory");
        List<CategoryStoresParam> param = new ArrayList<>();
        param.add(new CategoryStoresParam(pageVenderId, pageStoreId, mBusinessCode, "", ""));
        ApiParam apiParam = new NewCategoryParam(param, 3);
        RequestManager.getInstance().post(BusinessApi.WareCategory.url, apiParam.toJsonString(),
                NewCategoryBean.class, new RequestListener<NewCategoryBean>() {
                    @Override
                    public void onSuccess(NewCategoryBean dto) {
                        if (dto == null || dto.wareCategory == null || dto.wareCategory.size() == 0) {
                            setEmptyViewState(EmptyStatus.LOAD_FAILED);
                            return;
                        }
                        categoryPageMenu.bindNearByCategoryMenuData(dto.wareCategory.get(0), pageStoreId, pageVenderId,
                                mBusinessCode);
                        mResponseBusinessCode = dto.wareCategory.get(0).store.businessCode;
                        setEmptyViewState(EmptyStatus.LOAD_SUCCESS);
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        setEmptyViewState(EmptyStatus.LOAD_FAILED);
                        DMLog.d(TAG, "onError, errorCode:" + errorCode + " errorMsg:" + errorMsg);
                    }

                    @Override
                    public void onLoading() {
                        DMLog.d(TAG, "onLoading");
                    }
                });
    }

    /**
     * Builds the header from the store's name, delivery descriptions and logo, using the longitude
     * and latitude held in AddressCache. Errors and loading callbacks are ignored, so the header
     * stays as it was laid out when a request fails.
     */
    private void requestNearByHeadInfo(String storeId, String venderId) {
        ApiParam apiParam = new NearByStoreHeadInfoParam(storeId, venderId,
                AddressCache.getInstance().addrBean.longitude, AddressCache.getInstance().addrBean.latitude,
                mBusinessCode);
        RequestManager.getInstance().post(BusinessApi.NearbyStore.url, apiParam.toJsonString(),
                NearByStoreHeadInfoBean.class, new RequestListener<NearByStoreHeadInfoBean>() {
                    @Override
                    public void onSuccess(NearByStoreHeadInfoBean dto) {
                        navigationBar.initNearbyActionBar(dto.storeName);

                        mMiddleLayout.setVisibility(VISIBLE);
                        if (!StringUtil.isEmpty(dto.deliveryPickupDesc)) {
                            mDeliveryTag.setText(dto.deliveryPickupDesc);
                            mDeliveryTag.setVisibility(VISIBLE);
                        } else {
                            mDeliveryTag.setVisibility(View.GONE);
                        }
                        // Both tips are set only when the fee text and the time text are both
                        // present; otherwise neither is changed. Each text is parsed as HTML.
                        if (!StringUtil.isEmpty(dto.deliveryFeeDesc) && !StringUtil.isEmpty(dto.deliveryTimeDesc)) {
                            mHeadTipTop.setText(Html.fromHtml(dto.deliveryFeeDesc));
                            mHeadTipBottom.setText(Html.fromHtml(dto.deliveryTimeDesc));
                        }
                        // The logo is loaded at 55 dp square with a 1 px #dddddd circular border.
                        int widthAndHeight = AndroidUtil.dp2px(getContext(), 55);
                        mHeadIcon.setCircle("#dddddd", 1);
                        mHeadIcon.setImageUrl(dto.logo, widthAndHeight, widthAndHeight);
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {

                    }

                    @Override
                    public void onLoading() {

                    }
                });
    }

    /**
     * The badge is hidden for a count of zero or below. Otherwise, for example, 42 shows "42" and
     * 150 shows "99+".
     */
    private void setCartNum(int cartCount) {
        mNearByCartNum.setVisibility(cartCount > 0 ? VISIBLE : GONE);
        if (cartCount > 0 && cartCount <= 99) {
            mNearByCartNum.setText(String.valueOf(cartCount));
        } else if (cartCount > 99) {
            mNearByCartNum.setText("99+");
        }
    }

    /**
     * Fixes the content layer's height to the screen height minus the status bar and the
     * navigation bar, replacing whatever height the layout gave it.
     */
    private void setContentViewLayoutParams() {
        FrameLayout.LayoutParams contentlayoutParam = (FrameLayout.LayoutParams) mContentLayout.getLayoutParams();
        //屏幕高度减去状态栏和导航栏高度
        contentlayoutParam.height = AndroidUtil.getScreenHeight(getContext()) - AndroidUtil.getStatusBarHeight(
                getContext()) - AndroidUtil.getNaveGationHeight(getContext());
        mContentLayout.setLayoutParams(contentlayoutParam);
    }

    /**
     * The argument order differs from the field order: isInAnimator goes to mIsVerticalPulling and
     * isInHorizentalPulling goes to mISHorizentalPulling. Every state change in this class writes
     * all four flags through this method.
     */
    private void setTranslateState(boolean isInAnimator, boolean isInHorizentalPulling, boolean isUpTranslated,
            boolean isLeftTranslated) {
        mIsUpTranslated = isUpTranslated;
        mIsVerticalPulling = isInAnimator;
        mISHorizentalPulling = isInHorizentalPulling;
        mISLeftTranslated = isLeftTranslated;

    }

    /*一级品类的上下平移方法*/
    private void setUpDownTranslate(float scrollRate) {
        // Once the layer has been raised by an upward swipe, menu scrolling no longer moves it
        // vertically until downTranslate lowers it.
        if (mIsUpTranslated) {
            return;
        }
        // A horizontal drag takes over from a running down animation. The block flag makes that
        // animation's end callback skip the action bar's animation.
        if (mIsVerticalPulling) {
            if (mDownAnimatorSet != null && mDownAnimatorSet.isRunning()) {
                mAnimatorBlock = true;
                mDownAnimatorSet.cancel();
            }
        }
        // Intermediate rates count as a horizontal drag. Rate 0 (menu fully hidden) ends raised
        // and left-collapsed, and rate 1 clears every flag.
        setTranslateState(false, true, false, false);
        //左侧-scrollrate= 0
        if (Float.compare(scrollRate, 0) == 0) {
            setTranslateState(false, false, true, true);
        }
        if (Float.compare(scrollRate, 1) == 0) {
            setTranslateState(false, false, false, false);
        }
        // The offset grows as the menu hides. For example, with 80 dp equal to 240 px, a rate of
        // 0.25 becomes 0.75 and moves the layer to -180 px; rate 1 gives 0 and rate 0 gives -240
        // px. The action bar receives the same inverted rate.
        scrollRate = 1 - scrollRate;
        float translateAmount = -1 * scrollRate * DensityUtil2.dip2px(getContext(), HORIZENTAL_TRANSLATE_DP);
        mContentLayout.setTranslationY(translateAmount);
        navigationBar.setTranslateWithRate(scrollRate);
    }

    /**
     * Mirror of downTranslate: it raises the content layer by 80 dp over 500 ms with the same
     * one-second repeat guard, then marks it as raised. There is no block check here, because only
     * the down animation is ever cancelled.
     */
    private void upTranslate() {
        if (CommonUtils2.isFrequentClick(1000)){
            return;
        }
        mUpAnimatorSet = ViewAnimUtils.createSlideAnimator(mContentLayout, 0, 102,
                DensityUtil2.dip2px(getContext(), HORIZENTAL_TRANSLATE_DP),
                new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        setTranslateState(false, false, true, false);
                        // Pins the final offset to exactly -80 dp in pixels, so later checks and
                        // the down animation start from a precise position.
                        mContentLayout.setTranslationY(
                                -1 * DensityUtil2.dip2px(getContext(), HORIZENTAL_TRANSLATE_DP));
                        navigationBar.setMiddleLayoutAnimatorUp();

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        setTranslateState(true, false, false, false);
                    }
                });
        mUpAnimatorSet.setDuration(500);
        mUpAnimatorSet.start();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Swipes are judged only from the down and up points, with a 50 px threshold, and the
        // vertical direction is tested first. For example, a down at y=400 and an up at y=320
        // gives 80 > 50 and counts as an upward swipe.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //当手指按下的时候
            x1 = ev.getX();
            y1 = ev.getY();
        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            //当手指离开的时候
            x2 = ev.getX();
            y2 = ev.getY();
            if (y1 - y2 > 50) {
                // An upward swipe raises the layer only when no animation or horizontal drag is
                // running, the layer is not already raised, and the menu is not collapsed to the
                // left.
                if (!mIsVerticalPulling && !mISHorizentalPulling && !mIsUpTranslated && !mISLeftTranslated) {
                    DMLog.d(TAG, "向上滑");
                    upTranslate();
                }
            } else if (y2 - y1 > 50) {
                // A downward swipe lowers the layer only when it is raised and the ware list is
                // scrolled to its top, so a normal downward scroll of the list does not trigger
                // it.
                if (categoryPageMain.isListViewScrolledTop() && !mIsVerticalPulling && !mISHorizentalPulling && mIsUpTranslated
                        && !mISLeftTranslated) {
                    DMLog.d(TAG, "向下滑");
                    downTranslate();
                }
            } else if (x1 - x2 > 50) {
                DMLog.d(TAG, "向左滑");
            } else if (x2 - x1 > 50) {
                DMLog.d(TAG, "向右滑");
            }
        }
        // The event is always passed on, so the children still see every touch, including the
        // swipes used here.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public View getActionBarView() {
        return navigationBar;
    }

    /**
     * Supplies the current ware image, title and price views from categoryPageMain under the keys
     * image, title and price.
     */
    @Override
    public Map<String, Object> magicMoveSet() {
        Map<String, Object> map = new HashMap<>();
        map.put("image", categoryPageMain.getMagicMoveImage());
        map.put("title", categoryPageMain.titleView);
        map.put("price", categoryPageMain.priceView);
        return map;
    }

    //ActionBar左上按钮
    @Override
    public void onActionBack() {
        // While the menu is fully hidden (rate exactly 0), back first scrolls to the final state,
        // the same state onPageInit starts in, instead of leaving the page.
        if (Float.compare(magicScrollView.getScrollRate(), 0) == 0) {
            magicScrollView.scrollToFinalState();
        } else {
            backward();
        }
    }

    //跳转购物车页
    public void onActionCart(){
        navigator.forward("app://DMShopcartPage");
    }

    @Override
    public void onActionSearch() {
        navigator.pushFlow();
        // Opens search history for this store. It uses the business code from the category
        // response when one was received, and falls back to the requested code otherwise.
        navigator.forward("app://DMSearchHistoryPage?pageStoreId=" + pageStoreId + "&pageVenderId=" + pageVenderId +
                "&isMultySearchType=" + 2 + "&mDefaultBusiness="
                + (mResponseBusinessCode == 0 ? mBusinessCode : mResponseBusinessCode) + "&searchPos="
                + 4);
    }

    @Override
    public void onActionSwitch() {
        // Toggles the menu: from rate 0 it logs the third_category_back event and scrolls to the
        // final state; from any other rate it scrolls to the initial state.
        if (magicScrollView.getScrollRate() == 0.0F) {
            ThrdStatisticsAPI.onEvent(getContext(), "third_category_back");
            magicScrollView.scrollToFinalState();
        } else {
            magicScrollView.scrollToInitState();
        }
    }

    /**
     * Sets up in this order: EventBus registration, content height, widths, scroll handling,
     * listeners, the header request, the first menu load, and the initial cart badge. The widths
     * must be computed before the scroll handler uses them; for example, a 1080 px screen with a
     * 240 px menu gives an 840 px list.
     */
    @Override
    public void onPageInit() {
        super.onPageInit();
        EventBus.getDefault().register(this);
        setContentViewLayoutParams();
        screenWidth = AndroidUtil.getScreenWidth(getContext());
        categoryMenuWidth = (int) getContext().getResources().getDimension(R.dimen.category_menu_width);
        wareListViewWidthInitValue = screenWidth - categoryMenuWidth;
        magicScrollView.setOffsetX(categoryMenuWidth);
        magicScrollView.setScrollLength(this.categoryMenuWidth);
        magicScrollView.scrollToFinalState();
        magicScrollView.setMagicScrollHandler(new DMMagicScrollView.DMMagicScrollHandler() {
            @Override
            public void onUpdateScrollRate(float scrollRate) {
                // Both the list's layout and the vertical offset follow every rate change. The
                // flags are then rewritten, keeping the raised state that setUpDownTranslate just
                // decided.
                categoryPageMain.updateScrollRate(scrollRate);
                setUpDownTranslate(scrollRate);

                setTranslateState(false, true, mIsUpTranslated, mISLeftTranslated);
                // Only the end rates resize the list: rate 0 gives it the full screen width and
                // marks it left-collapsed, and rate 1 gives it the width left beside the menu.
                if (Float.compare(scrollRate, 0) == 0) {
                    categoryPageMain.delaySetSize(screenWidth, 0);
                    setTranslateState(false, false, mIsUpTranslated, true);
                } else if (Float.compare(scrollRate, 1) == 0) {
                    categoryPageMain.delaySetSize(wareListViewWidthInitValue, 0);
                    setTranslateState(false, false, mIsUpTranslated, false);
                }
            }

            @Override
            public void setupLeftState(DMMagicScrollView view) {
                navigationBar.setLeftLayoutParams();
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) categoryPageMain.getLayoutParams();
                // Left state: the list starts at the screen's left edge and spans the full width.
                layoutParams.leftMargin = 0;
                layoutParams.width = screenWidth;
                categoryPageMain.requestLayout();
                categoryPageMain.setLeftLayoutParams();
            }

            @Override
            public void setupRightState(DMMagicScrollView view) {
                navigationBar.setRightLayoutParams();
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) categoryPageMain.getLayoutParams();
                // Right state: the list starts just after the menu and takes the remaining width.
                layoutParams.leftMargin = categoryMenuWidth;
                layoutParams.width = wareListViewWidthInitValue;
                categoryPageMain.requestLayout();
                categoryPageMain.setRightLayoutParams();
            }
        });

        navigationBar.setOnActionBarClickListener(this);
        categoryPageMenu.setMenuChangedListener(new CategoryPageMenu.MenuChangedListener() {
            @Override
            public void onFirstLevelSelected(
                    Classify2 level1Category2, int position,
                    boolean isExpanded) {
                categoryPageMain.loadNewMenu(level1Category2, position, isExpanded);
            }

            @Override
            public void onSecondLevelSelected(
                    Classify3 level2Category3, int position,
                    boolean isExpanded) {
                categoryPageMain.loadNewMenu(level2Category3, position, isExpanded);
            }
        });

        // The onRefreshRequested callback registered here is this page's only route to
        // httpRequestCategory. Status changes reported by the menu are shown through the empty
        // view.
        categoryPageMenu.setCategoryRefreshInterface(new CategoryPageMenu.CategoryRefreshListener() {
            @Override
            public void onStatusChanged(EmptyStatus newStatus) {
                setEmptyViewState(newStatus);
            }

            @Override
            public void onRefreshRequested() {
                httpRequestCategory();
            }

        });
        // The header request runs independently of the menu load, so either part can appear first.
        requestNearByHeadInfo(pageStoreId, pageVenderId);
        categoryPageMenu.refreshMenuData();
        mPageEmpty.setClickable(true);
        // The retry button shown in the failed state reloads the menu data.
        mPageEmpty.setRefreshButtonClickLinstener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                categoryPageMenu.refreshMenuData();
            }
        });
        categoryPageMain.setDmMagicScrollView(magicScrollView);
        categoryPageMain.layoutWareList();

        categoryPageMenu.setCategoryTabChangeInterface(new SearchScopeCallback() {
            @Override
            public void onSearchScopeChanged(int currentSearchScope, String convertStoreId, String convertVenderId) {

            }

            // A keyword submitted from the menu's tab switches the ware list to the converted
            // store, vender and business code. Scope changes alone are ignored.
            @Override
            public void onKeywordSubmitted(String convertStoreId, String convertVenderId, int businessCode) {
                categoryPageMain.setStoreIdAndVenderId(convertStoreId, convertVenderId, businessCode,
                        2,
                        4, 0);
            }
        });
        // The cart icon serves as the target of the list's drop animation, and the badge starts
        // from CartManager's current count.
        categoryPageMain.setDropAnimTargetView(mNearByCartIcon);
        setCartNum(CartManager.getInstance(getContext()).getCartCount());
    }

    @Override
    public void onPageDestroy() {
        // Unregistering here pairs with the registration in onPageInit, so no cart events reach a
        // destroyed page.
        super.onPageDestroy();
        // Unregister the Event
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPageWillBeShown() {
        // The navigator is handed to the list each time the page is shown. When mIsNeedRefresh is
        // set, the list is cleared and the menu reloaded once, and the flag is then reset.
        super.onPageWillBeShown();
        categoryPageMain.setNavigator(navigator);
        if (mIsNeedRefresh) {
            categoryPageMain.clearWareList();
            categoryPageMenu.refreshMenuData();
            mIsNeedRefresh = false;
        }
    }

    @Override
    public void onXMLViewLoaded() {
        super.onXMLViewLoaded();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b){
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * The overlay is made visible first for every status, and LOAD_SUCCESS then hides it again.
     * LOAD_FAILED shows the network-error image, the retry text and a retry button, and hides the
     * sub-content line.
     */
    public void setEmptyViewState(EmptyStatus status) {
        mPageEmpty.setVisibility(VISIBLE);
        switch (status) {
            case LOADING:// 加载中

                mPageEmpty.showLoading();
                break;
            case EMPTY:// 空数据
                mPageEmpty.hideLoading();
                mPageEmpty.setImage(R.drawable.icon_empty_search_result);
                mPageEmpty.hideLoading();
                mPageEmpty.setButtonVisible(View.GONE);
                mPageEmpty.setSubContent("");
                break;
            case LOAD_FAILED:// 请求失败
                mPageEmpty.hideLoading();
                mPageEmpty.setImage(R.drawable.icon_empty_network_error);
                mPageEmpty.setContent(getResources().getString(R.string.network_error_retry));
                TextView subContentTv = (TextView) mPageEmpty.getSubContentView();
                subContentTv.setVisibility(View.GONE);
                mPageEmpty.setButtonVisible(View.VISIBLE);
                mPageEmpty.setPbText(getResources().getString(R.string.net_work_try));
                break;
            case LOAD_SUCCESS:// 请求成功
                mPageEmpty.setVisibility(GONE);
                break;
            default:
                break;
        }
    }

    /**
     * EventBus delivers methods named onEventMainThread on the UI thread. The count is read from
     * CartManager rather than from the event.
     */
    public void onEventMainThread(CartCountEvent cartCountEvent) {
        int cartCount = CartManager.getInstance(getContext()).getCartCount();
        DMLog.i("WareDetailPage", "CartCountEvent, ware count: " + cartCount);
        setCartNum(cartCount);
    }

    /**
     * After a failed add, the list is redrawn so that item states match the cart, and any loading
     * dialog is closed.
     */
    public void onEventMainThread(CartErrorEvent cartErrorEvent) {
        DMLog.i("CategoryPage", "CartErrorEvent, add error");
        categoryPageMain.notifyDatasetChanged();
        dismissLoadingDialog();

    }

    /**
     * A cart update does the same as an error and also refreshes the badge from CartManager.
     */
    public void onEventMainThread(CartUpdateEvent cartUpdateEvent) {
        DMLog.i("CategoryPage", "Cart update event");
        categoryPageMain.notifyDatasetChanged();
        dismissLoadingDialog();
        setCartNum(CartManager.getInstance(getContext()).getCartCount());
    }

    /**
     * After a ware has been browsed, the list is redrawn.
     */
    public void onEventMainThread(WareBrowserEvent wareBrowserEvent) {

        categoryPageMain.notifyDatasetChanged();
    }
}

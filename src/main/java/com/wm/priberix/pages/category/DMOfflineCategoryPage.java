/*
 * Shows the product categories of the currently selected store under a tall store header. Vertical
 * swipes or flings slide the content up over the header, which collapses it and reveals a compact
 * action bar, or slide it back down. initView runs from onPageInit; it sizes the header and
 * content from the screen, fills in the store details from StoreManager and connects the menu to
 * the main list. onPageDidForwardToMe then requests the category tree and gives its first entry to
 * the menu. setEmptyViewState switches between content, loading, empty and failure views, and cart
 * and browsing events from EventBus refresh the list now or when the page is next shown.
 */
package com.wm.priberix.pages.category;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.priberix.framework.BasePage;
import com.priberix.framework.R;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.utils.fresco.CirclePostprocessor;
import com.priberix.framework.utils.fresco.FrescoUtils;
import com.priberix.framework.views.NetImageView;
import com.df.lib.ui.toast.ToastUtils;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.constants.EmptyStatus;
import com.wm.priberix.business.dto.Classify2;
import com.wm.priberix.business.dto.Classify3;
import com.wm.priberix.business.dto.NewCategoryBean;
import com.wm.priberix.business.dto.addrbusiness.StoreInfo;
import com.wm.priberix.business.prefs.AppPreferences;
import com.wm.priberix.business.event.CartErrorEvent;
import com.wm.priberix.business.event.CartUpdateEvent;
import com.wm.priberix.business.event.WareBrowserEvent;
import com.wm.priberix.business.http.param.CategoryStoresParam;
import com.wm.priberix.business.http.param.NewCategoryParam;
import com.wm.priberix.business.util.DensityUtil2;
import com.wm.priberix.business.util.ScreenDimens;
import com.wm.priberix.business.util.ViewAnimUtils;
import com.wm.priberix.pages.home.storeaddr.util.StoreManager;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.views.categorypage.home.CategoryPageMainV1;
import com.wm.priberix.views.categorypage.home.CategoryPageMenu;
import com.wm.priberix.views.common.EmptyView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DMOfflineCategoryPage extends BasePage {
    private View mActionbar;
    private Animation translateTopIn;
    private Animation translateTopOut;
    private Animation fadeIn;
    private Animation fadeOut;

    private GestureDetector gestureDetector;
    private View mOfflineHeadLayout;
    private View mOfflineHead;
    private NetImageView mOfflineStoreHeader;
    private NetImageView mStoreLogoBig;
    private NetImageView mStoreLogoSmall;
    private TextView mStoreNameHead;
    private TextView mStoreAddress;
    private TextView mStoreDistance;
    private TextView mStoreNameAction;
    private View mOfflineCloseBlack;
    private View mOfflineCloseWhite;

    private static final String TAG = DMOfflineCategoryPage.class.getSimpleName();
    /**
     * Shared by upTranslate and downTranslate, so a slide in either direction that starts less
     * than 1000 ms after the previous accepted one is ignored.
     */
    private long lastClickTime;
    /**
     * Distance the content slides between its expanded and collapsed positions, computed in
     * initView from the header, margin, action bar and status bar heights.
     */
    private int mContentScrollHeight;
    private ViewGroup llContent;
    private int flingVelocity;
    /**
     * Result of the last fling: 0 for none, 1 for a downward fling that may expand the header, 2
     * for an upward fling that may collapse it; reset on each ACTION_DOWN and at the start of each
     * onFling.
     */
    private int flingState;
    private int touchSlop;
    /**
     * tabCollapse is true while the header is collapsed and tabScrolling is true while a slide
     * animation runs; both change only through setTranslateState from the animator listeners.
     */
    private boolean tabCollapse;
    private boolean tabScrolling;
    /**
     * Business code sent with the category request; initView sets it to 1 and a keyword submission
     * from the menu replaces it.
     */
    private int mBusinessCode;
    private AnimatorSet mDownAnimatorSet;
    private AnimatorSet mUpAnimatorSet;

    private CategoryPageMenu categoryPageMenu;
    private CategoryPageMainV1 categoryPageMain;
    private EmptyView mPageEmpty;
    /**
     * needAddToCart and promotionTopSku are handed to the main list together whenever the menu
     * reports a keyword submission.
     */
    private boolean needAddToCart;
    private String promotionTopSku;
    /**
     * Set when a cart or browsing event arrives while the page is hidden, so onPageDidShown
     * refreshes the list once and clears the flag.
     */
    private boolean needNotifiDatesetchange;
    private String storeBackgroundImageUrl;

    public DMOfflineCategoryPage(Context context) {
        super(context);
    }

    @Override
    public void onXMLViewLoaded() {
        super.onXMLViewLoaded();
    }

    /**
     * Expands the header back down. Example: a call at 5000 ms after an accepted slide at 4500 ms
     * returns at once, because 500 < 1000.
     */
    private void downTranslate() {
        long thisTime = System.currentTimeMillis();
        if (thisTime - lastClickTime < 1000) {
            return;
        }
        lastClickTime = thisTime;
        // The listener keeps tabCollapse false and holds tabScrolling true only while the slide
        // runs, so dispatchTouchEvent starts no second slide during it.
        mDownAnimatorSet = ViewAnimUtils.createSlideAnimator(llContent, 0, 103, mContentScrollHeight, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                setTranslateState(false, true);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setTranslateState(false, false);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        mDownAnimatorSet.setDuration(300).start();

        // The header fades in while the action bar slides away; the action bar is set GONE only
        // when its animation ends, so it stays visible during the slide.
        fadeIn = AnimationUtils.loadAnimation(getContext(), R.anim.store_alpha_in);
        fadeIn.setDuration(300);
        mOfflineHead.startAnimation(fadeIn);

        translateTopOut = AnimationUtils.loadAnimation(getContext(), R.anim.action_bar_translate_down);
        translateTopOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mActionbar.setVisibility(View.GONE);
            }
        });
        translateTopOut.setDuration(300);
        mActionbar.startAnimation(translateTopOut);
    }
    /**
     * Set to true by setEmptyViewState for loading, empty and failure states, so
     * dispatchTouchEvent skips gesture handling while no content is shown.
     */
    private boolean bNoScroll = false;

    /**
     * Uses the vender id, store id and business code set in initView or by the menu. Only the
     * first element of wareCategory is bound to the menu. A null bean or an empty list shows
     * EMPTY, and an error shows LOAD_FAILED with its retry button.
     */
    private void httpRequestNewCategory() {
        DMLog.d(TAG, "httpRequestCategory");
        List<CategoryStoresParam> categoryStoresParams = new ArrayList<>();
        categoryStoresParams.add(new CategoryStoresParam(pageVenderId, pageStoreId, mBusinessCode, "", ""));
        ApiParam apiParam = new NewCategoryParam(categoryStoresParams, 3);
        RequestManager.getInstance().post(BusinessApi.CmsWareCategory.url, apiParam.toJsonString(), NewCategoryBean.class, new RequestListener<NewCategoryBean>() {
            @Override
            public void onSuccess(NewCategoryBean bean) {
                if (bean != null && bean.wareCategory != null && bean.wareCategory.size() != 0) {
                    categoryPageMenu.bindNearByCategoryMenuData(bean.wareCategory.get(0), pageStoreId, pageVenderId, mBusinessCode);
                    setEmptyViewState(EmptyStatus.LOAD_SUCCESS);
                } else {
                    setEmptyViewState(EmptyStatus.EMPTY);
                }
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

    private void initView() {
        // The status bar height is counted only from KitKat up and is 0 below it; it is then used
        // in the scroll distance, the paddings and the content height.
        int statusBarHeight = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? AndroidUtil.getStatusBarHeight(getContext()) : 0;
        int screenW = AndroidUtil.getScreenWidth(getContext());
        int height = ScreenDimens.getInstance().proportionalLength(375, 150, screenW);
        // Reuses the header's existing layout params and changes only their height; if it has
        // none, new params use the full screen width.
        FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) mOfflineHeadLayout.getLayoutParams();
        if (p != null) {
            p.height = height;
        } else {
            p = new FrameLayout.LayoutParams(screenW, height);
        }
        mOfflineHeadLayout.setLayoutParams(p);

        int marginPadding = (int) DensityUtil2.dp2px(getContext(), 10);
        int actionBarHeight = (int) getContext().getResources().getDimension(R.dimen.action_bar_height);
        // Example: header 300 px, margin 30 px, action bar 144 px, status bar 72 px gives 300 + 30
        // - 144 - 72 = 114. The content's top margin is 330, and 330 - 114 = 216, which is exactly
        // the action bar plus status bar height.
        mContentScrollHeight = height + marginPadding - actionBarHeight - statusBarHeight;

        // Both the header and the action bar are padded by the status bar height, so their content
        // starts below the status bar.
        mOfflineHead.setPadding(0, statusBarHeight, 0, 0);
        mActionbar.setPadding(0, statusBarHeight, 0, 0);

        FrameLayout.LayoutParams categoryListViewLp = (FrameLayout.LayoutParams) llContent.getLayoutParams();
        // The content height is the screen height minus the action bar and status bar, so the
        // content fills the area below the action bar when it is collapsed.
        categoryListViewLp.height = AndroidUtil.getScreenHeight(getContext()) - actionBarHeight - statusBarHeight;
        categoryListViewLp.topMargin = height + marginPadding;
        llContent.setLayoutParams(categoryListViewLp);
        // initView needs StoreManager to already hold a current store; its logo and name fill both
        // the large header and the compact action bar.
        StoreInfo currentStore = StoreManager.getInstance().currentStore;
        mStoreLogoBig.setImageUrl(currentStore.storeLogo, ScreenDimens.getInstance().dp50, ScreenDimens.getInstance().dp50, new CirclePostprocessor(), null);
        mStoreLogoSmall.setImageUrl(currentStore.storeLogo, ScreenDimens.getInstance().dp30, ScreenDimens.getInstance().dp30, new CirclePostprocessor(), null);
        mStoreNameHead.setText(currentStore.storeName);
        mStoreNameAction.setText(currentStore.storeName);
        // An empty address is set GONE and frees its space, while an empty distance is set
        // INVISIBLE and keeps its space in the layout.
        if (StringUtil.isEmpty(currentStore.storeAddress)) {
            mStoreAddress.setVisibility(View.GONE);
        } else {
            mStoreAddress.setText(currentStore.storeAddress);
            mStoreAddress.setVisibility(View.VISIBLE);
        }
        if (StringUtil.isEmpty(currentStore.distance)) {
            mStoreDistance.setVisibility(View.INVISIBLE);
        } else {
            mStoreDistance.setText(String.format(getContext().getString(R.string.offline_store_distance), currentStore.distance));
            mStoreDistance.setVisibility(View.VISIBLE);
        }

        // These ids are the ones httpRequestNewCategory sends, so initView, which runs in
        // onPageInit, must run before the request in onPageDidForwardToMe.
        pageVenderId = currentStore.venderId;
        pageStoreId = currentStore.storeId;
        mBusinessCode = 1;


        // touchSlop is the minimum vertical travel for a swipe, and flingVelocity is the minimum
        // speed FlingGestureListener treats as a fling.
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();
        flingVelocity = configuration.getScaledMinimumFlingVelocity();
        gestureDetector = new GestureDetector(getContext(), new FlingGestureListener());
        // A selection at either menu level reloads the main list at that category and position,
        // passing on whether a scroll was requested.
        categoryPageMenu.setMenuChangedListener(new CategoryPageMenu.MenuChangedListener() {
            @Override
            public void onFirstLevelSelected(Classify2 category, int position, boolean isScrollRequested) {
                categoryPageMain.loadNewMenu(category, position, isScrollRequested);
            }

            @Override
            public void onSecondLevelSelected(Classify3 category, int position, boolean isScrollRequested) {
                categoryPageMain.loadNewMenu(category, position, isScrollRequested);
            }
        });

        // The menu can report a status, which is shown through setEmptyViewState, or ask for a new
        // category request.
        categoryPageMenu.setCategoryRefreshInterface(new CategoryPageMenu.CategoryRefreshListener() {
            @Override
            public void onStatusChanged(EmptyStatus loadEmpty) {
                setEmptyViewState(loadEmpty);
            }

            @Override
            public void onRefreshRequested() {
                httpRequestNewCategory();
            }
        });

        mPageEmpty.setClickable(true);
        // The retry button calls the menu's refreshMenuData instead of issuing the request here.
        mPageEmpty.setRefreshButtonClickLinstener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                categoryPageMenu.refreshMenuData();
            }
        });
        // Only keyword submission acts: it points the main list at the submitted store, reapplies
        // the promotion settings and saves the business code to preferences; onSearchScopeChanged
        // has an empty body.
        categoryPageMenu.setCategoryTabChangeInterface(new SearchScopeCallback() {
            @Override
            public void onSearchScopeChanged(int businessCode, final String storeId, final String venderId) {
            }

            @Override
            public void onKeywordSubmitted(String storeId, String venderId, int businessCode) {
                categoryPageMain.setStoreIdAndVenderId(storeId, venderId, businessCode);
                categoryPageMain.setPromotionTopSku(promotionTopSku, needAddToCart);
                mBusinessCode = businessCode;
                AppPreferences.setCategoryLastSelectBusinessCode(businessCode);
            }
        });

        // 抛物线动画落点视图
        categoryPageMain.setDropAnimTargetView(null);
        // Both close buttons use the same pop-bottom animation as the back key.
        View.OnClickListener closeListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backward("@animate=popbottom");
            }
        };
        mOfflineCloseBlack.setOnClickListener(closeListener);
        mOfflineCloseWhite.setOnClickListener(closeListener);
    }

    /**
     * Sorts flings by vertical speed. Screen y grows downward, so a positive velocityY is a
     * downward fling. Example: with flingVelocity 50, velocityY -800 while expanded and idle gives
     * state 2. Returns the superclass result, so the detector consumes nothing.
     */
    class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            flingState = 0;
            if (velocityY > flingVelocity) {
                if (!tabScrolling && tabCollapse) {
                    flingState = 1;
                }
            } else if (velocityY < (0 - flingVelocity)) {
                if (!tabScrolling && !tabCollapse) {
                    flingState = 2;
                }
            }
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    }

    private void setTranslateState(boolean collapse, boolean scrolling) {
        tabCollapse = collapse;
        tabScrolling = scrolling;
    }

    /**
     * Collapses the header. It mirrors downTranslate, with tabCollapse kept true, and it shares
     * the same 1000 ms guard.
     */
    private void upTranslate() {
        long thisTime = System.currentTimeMillis();
        if (thisTime - lastClickTime < 1000) {
            return;
        }
        lastClickTime = thisTime;
        mUpAnimatorSet = ViewAnimUtils.createSlideAnimator(llContent, 0, 102, mContentScrollHeight, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                setTranslateState(true, true);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setTranslateState(true, false);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        mUpAnimatorSet.setDuration(300).start();

        // The header fades out while the compact action bar slides in over it.
        fadeOut = AnimationUtils.loadAnimation(getContext(), R.anim.store_alpha_out);
        fadeOut.setDuration(300);
        mOfflineHead.startAnimation(fadeOut);

        // The action bar is made visible when its slide starts, undoing the GONE set at the end of
        // downTranslate.
        translateTopIn = AnimationUtils.loadAnimation(getContext(), R.anim.action_bar_translate_in);
        translateTopIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mActionbar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
        translateTopIn.setDuration(300);
        mActionbar.startAnimation(translateTopIn);
    }

    /**
     * Watches each event without consuming it and always passes it to super. Example: touchSlop
     * 16, down at y1 = 600 and up at y2 = 550 gives 50 > 16, an upward swipe, so upTranslate runs
     * if the header is expanded and idle. Skipped while bNoScroll is set or the main list is being
     * pulled.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!bNoScroll && !categoryPageMain.isPulling()) {
            gestureDetector.onTouchEvent(ev);
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                x1 = ev.getX();
                y1 = ev.getY();
                flingState = 0;
            }
            // On release, travel beyond touchSlop or a recorded fling chooses the direction; the
            // upward check comes first, so it wins if both apply.
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                x2 = ev.getX();
                y2 = ev.getY();
                // 向上滑动
                if ((y1 - y2 > touchSlop) || flingState == 2) {
                    if (!tabScrolling) {
                        if (!tabCollapse) {
                            upTranslate();
                        }
                    }
                } else if ((y2 - y1 > touchSlop) || flingState == 1) {
                    if (!tabScrolling) {
                        if (tabCollapse) {
                            downTranslate();
                        }
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * bNoScroll is first reset to false and set again by each non-success case. The empty view is
     * made visible first, so LOAD_SUCCESS must hide it and any other status leaves it showing.
     */
    public void setEmptyViewState(EmptyStatus status) {
        mPageEmpty.setVisibility(View.VISIBLE);
        bNoScroll = false;
        switch (status) {
            case LOAD_SUCCESS:
                categoryPageMenu.setVisibility(View.VISIBLE);
                categoryPageMain.setVisibility(VISIBLE);
                mPageEmpty.setVisibility(View.GONE);
                break;
            case LOADING:
                bNoScroll = true;
                mPageEmpty.setVisibility(View.VISIBLE);
                mPageEmpty.showLoading();
                break;
            case EMPTY:
                bNoScroll = true;
                mPageEmpty.hideLoading();
                mPageEmpty.setImage(R.drawable.icon_empty_no_data);
                mPageEmpty.setButtonVisible(View.GONE);
                mPageEmpty.setSubContent("");
                categoryPageMenu.setVisibility(View.GONE);
                categoryPageMain.setVisibility(View.GONE);
                break;
            case LOAD_FAILED:
                bNoScroll = true;
                mPageEmpty.hideLoading();
                mPageEmpty.setImage(R.drawable.icon_empty_network_error);
                mPageEmpty.setContent(getResources().getString(R.string.network_error_retry));
                mPageEmpty.getSubContentView().setVisibility(View.GONE);
                mPageEmpty.setButtonVisible(View.VISIBLE);
                mPageEmpty.setPbText(getResources().getString(R.string.net_work_try));
                categoryPageMenu.setVisibility(View.GONE);
                categoryPageMain.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Registers for EventBus events before initView; onPageDestroy balances the registration.
     */
    @Override
    public void onPageInit() {
        super.onPageInit();
        EventBus.getDefault().register(this);
        initView();
        pageSmartCart = true;
    }

    /**
     * Requests the categories each time the page is forwarded to, using the ids initView stored.
     */
    @Override
    public void onPageDidForwardToMe() {
        super.onPageDidForwardToMe();
        httpRequestNewCategory();
    }

    @Override
    public void onPageDidHidden() {
        super.onPageDidHidden();
        isPageFront = false;
    }

    @Override
    public void onPageDidShown() {
        super.onPageDidShown();
        isPageFront = true;
        if (needNotifiDatesetchange) {
            needNotifiDatesetchange = false;
            categoryPageMain.notifyDatasetChanged();
        }
    }

    /**
     * Refreshes the list now if the page is in front, or marks it for onPageDidShown, then closes
     * the loading dialog.
     */
    public void onEventMainThread(CartErrorEvent event){
        DMLog.i("CategoryPage", "CartErrorEvent, add error");
        categoryPageMain.notifyDatasetChanged();
        if (isPageFront) {
            categoryPageMain.notifyDatasetChanged();
        } else {
            needNotifiDatesetchange = true;
        }
        dismissLoadingDialog();
    }

    public void onEventMainThread(CartUpdateEvent event) {
        DMLog.i("CategoryPage", "Cart update event");
        categoryPageMain.notifyDatasetChanged();
        if (isPageFront) {
            categoryPageMain.notifyDatasetChanged();
        } else {
            needNotifiDatesetchange = true;
        }
        dismissLoadingDialog();
        // The success toast appears only for additions, and only when the nav bar has no cart
        // icon.
        if (event.type == CartUpdateEvent.TYPE_ADD) {
            if (Main.getInstance().getNavBarView().getShopcartIcon() == null) {
                ToastUtils.showSuccess(getContext(), getString(R.string.main_add_cart_toast_msg), Toast.LENGTH_SHORT);
            }
        }
    }

    public void onEventMainThread(WareBrowserEvent event) {
        categoryPageMain.notifyDatasetChanged();
        if (isPageFront) {
            categoryPageMain.notifyDatasetChanged();
        } else {
            needNotifiDatesetchange = true;
        }
    }

    /**
     * Set by onPageDidShown and onPageDidHidden; the event handlers read it to choose between
     * refreshing now and deferring.
     */
    private boolean isPageFront = false;

    @Override
    public boolean onEnableBackPressed() {
        backward("@animate=popbottom");
        return false;
    }

    /**
     * Touch coordinates recorded in dispatchTouchEvent at down and up; only the y values decide
     * the swipe direction.
     */
    float x1 = 0;
    float x2 = 0;
    float y1 = 0;
    float y2 = 0;

    /**
     * Loads the header background before the page appears. A valid, unrecycled bitmap is stretched
     * to fill the header; on failure the default header drawable is decoded and stretched the same
     * way.
     */
    @Override
    public void onPageWillForwardToMe() {
        super.onPageWillForwardToMe();
        FrescoUtils.getInstance().loadImageBitmap(storeBackgroundImageUrl, new FrescoUtils.FrescoBitmapCallback<Bitmap>() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    // 固定拉伸填充
                    mOfflineStoreHeader.setScaleType(ImageView.ScaleType.FIT_XY);
                    mOfflineStoreHeader.setImageBitmap(bitmap);
                }
            }

            @Override
            public void onFailure() {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.global_header_img_bg_default);
                mOfflineStoreHeader.setScaleType(ImageView.ScaleType.FIT_XY);
                mOfflineStoreHeader.setImageBitmap(bitmap);
            }
        });
    }

    @Override
    public View getActionBarView() {
        return mActionbar;
    }

    /**
     * Maps the keys image, title and price to views taken from the main list, for use in a
     * shared-view transition.
     */
    @Override
    public Map<String, Object> magicMoveSet() {
        Map<String, Object> map = new HashMap<>();
        map.put("image", categoryPageMain.getMagicMoveImage());
        map.put("title", categoryPageMain.titleView);
        map.put("price", categoryPageMain.priceView);
        return map;
    }

    @Override
    public void onPageDestroy() {
        super.onPageDestroy();
        EventBus.getDefault().unregister(this);
    }
}

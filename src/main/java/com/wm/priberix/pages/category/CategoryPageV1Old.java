/*
 * Runs the category tab of the main screen: a left category menu, a ware list beside it and a
 * navigation bar of business tabs, filled from a category request posted to the server. A magic
 * scroll view toggles between a menu-shown state (scroll rate 1) and a full-width list (rate 0).
 * Each scroll update resizes the list, moves the whole page vertically, fades the tab row, shows
 * guide pages and times how long each state lasts. The page also slides up or down by 40dp on
 * vertical swipes or when only one business exists, and a set of translate flags keeps these
 * slides from overlapping. Cart and browsing events refresh the list at once while the page is in
 * front, or later when it comes forward again. onPageInit registers with EventBus and wires every
 * listener; onPageDestroy unregisters.
 */
package com.wm.priberix.pages.category;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.priberix.framework.R;
import com.priberix.framework.databury.ThrdStatisticsAPI;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.DMLog;
import com.priberix.garouter.view.DMMagicScrollView;
import com.df.lib.ui.toast.ToastUtils;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.constants.CategoryCacheUtil;
import com.wm.priberix.business.constants.EmptyStatus;
import com.wm.priberix.business.dto.Classify1;
import com.wm.priberix.business.dto.Classify2;
import com.wm.priberix.business.dto.Classify3;
import com.wm.priberix.business.dto.NewCategoryBean;
import com.wm.priberix.business.dto.addrbusiness.BusinessInfo;
import com.wm.priberix.business.prefs.AppPreferences;
import com.wm.priberix.business.prefs.CategoryGuidePrefs;
import com.wm.priberix.business.event.CartErrorEvent;
import com.wm.priberix.business.event.CartUpdateEvent;
import com.wm.priberix.business.event.StoreBusinessEvent;
import com.wm.priberix.business.event.WareBrowserEvent;
import com.wm.priberix.business.http.param.CategoryStoresParam;
import com.wm.priberix.business.http.param.NewCategoryParam;
import com.wm.priberix.business.util.DensityUtil2;
import com.wm.priberix.business.util.ViewAnimUtils;
import com.wm.priberix.pages.home.storeaddr.util.StoreManager;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.pages.main.MainBasePage;
import com.wm.priberix.views.categorypage.home.CategoryPageMain;
import com.wm.priberix.views.categorypage.home.CategoryPageMenu;
import com.wm.priberix.views.categorypage.home.CategoryPageNavigationBar;
import com.wm.priberix.views.common.EmptyView;
import com.wm.priberix.views.common.guide.GuidePage;
import com.wm.priberix.views.common.guide.GuidePageCategoryDragLeft;
import com.wm.priberix.views.common.guide.GuidePageCategoryDragRight;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分类页面
 */
public class CategoryPageV1Old extends MainBasePage implements CategoryPageNavigationBar.NavigationActionListener {

    /**
     * 分类页面水平平移量,40dp
     */
    public static final float HORIZENTAL_TRANSLATE_DP = 40;

    private static final String TAG = CategoryPageV1Old.class.getSimpleName();

    /**
     * Ware list area; the magic scroll handler resizes and re-lays it out, and it supplies the
     * image, title and price views for magicMoveSet.
     */
    private CategoryPageMain categoryPageMain;
    /**
     * Horizontal scroller. At rate 1 the list starts after the menu; at rate 0 it spans the whole
     * screen width.
     */
    private DMMagicScrollView magicScrollView;

    private CategoryPageNavigationBar navigationBar;
    private CategoryPageMenu categoryPageMenu;

    /**
     * emptyView.
     */
    private EmptyView mPageEmpty;
    /**
     * 分类页面在主页中的索引.
     */
    public static final int MAIN_INDEX = 1;

    /**
     * True between onPageDidShown and onPageDidHidden. It gates guide pages and decides whether a
     * list refresh runs now or is deferred.
     */
    private boolean isPageFront = false;

    /**
     * Set in onPageInit; the ware list width is the screen width minus the menu width, e.g. 1080 -
     * 300 = 780 px.
     */
    private int screenWidth = 0;
    private int wareListViewWidthInitValue = 0;
    private int categoryMenuWidth = 0;

    /**
     * Deferred-refresh flag, set by events that arrive while the page is hidden and consumed in
     * onPageDidForwardToMe.
     */
    private boolean notifidatesetchanged;

    /**
     * Starts true and turns false the first time the list reaches full width. After that,
     * returning to the menu marks guide 2 as shown.
     */
    private boolean mIsMagicScrollInit = true;

    private LinearLayout mContentLayout;
    /**
     * Store, vender and business code of the tab last chosen in the menu; mBusinessCode also feeds
     * the search URL.
     */
    private String mStoreid;
    private long lastClickTime;
    private String mVenderid;
    private int mBusinessCode;
    /**
     * Start times of the current visible or invisible period, used by the two duration reports.
     */
    private long mCategoryVisibleBeginTime;
    private long mCategoryInvisibleBeginTime;
    private boolean mIsCategoryVisible;
    /**
     * Guide pages are created lazily on first show and only hidden, not dropped, when the page
     * goes to the back.
     */
    private GuidePage mDragLeftGuidePage;
    private GuidePage mDragRightGuidePage;
    /**
     * These three flags plus mIsUpTranslated are written only through setTranslateState, and
     * dispatchTouchEvent reads all four to decide whether a swipe may start a slide.
     */
    private boolean mISHorizentalPulling;
    private boolean mISLeftTranslated;
    private boolean mIsVerticalPulling;

    /**
     * 向下平移动画.
     */
    private AnimatorSet mDownAnimatorSet;
    /**
     * 向上平移动画.
     */
    private AnimatorSet mUpAnimatorSet;

    /**
     * 是否向上平移.
     */
    private boolean mIsUpTranslated;

    /**
     * 是否只有一个业态.
     */
    private boolean mIsSingleBusiness;

    /**
     * Set by a store change event and cleared only after onPageDidForwardToMe has done a full menu
     * reload.
     */
    private boolean mIsNeedRefresh;

    /**
     * 选中业态的businessCode.
     */
    private int selectedBusinessCode;
    /**
     * Only setEmptyViewState sets it, on LOAD_SUCCESS, and the shown code never sets it back to
     * false.
     */
    private boolean mFirstInitCategoryData;//是否已完成首次分类数据加载,控制emptyview的显示
    /**
     * Passed unchanged into navigationBar.initTab together with the selected business code.
     */
    private String firstCategoryId;
    private String secondCategoryId;

    public CategoryPageV1Old(Context context) {
        super(context);
    }

    /**
     * Slides the page back down and shows the tab row again. It shares the 1000 ms debounce in
     * lastClickTime with upTranslate, so a down slide started within a second of an up slide is
     * dropped. For example, an up slide at t=5000 blocks this method until t=6000.
     */
    private void downTranslate() {
        long curTime = System.currentTimeMillis();
        if (curTime - lastClickTime < 1000) {
            return;
        }
        lastClickTime = curTime;
        // Each call replaces the stored animator, so initNavigatorBar and setUpDownTranslate can
        // only cancel the latest one.
        mDownAnimatorSet = ViewAnimUtils.createSlideAnimator(this, 0, 103,
                DensityUtil2.dip2px(getContext(), HORIZENTAL_TRANSLATE_DP), new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {
                        // Marking vertical pulling blocks swipe gestures while the slide runs,
                        // lets setUpDownTranslate cancel it, and makes the tab row visible before
                        // it slides in.
                        setTranslateState(true, false, false, false);
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Clears every flag, including up-translated, and pins translationY at 0
                        // so the page rests at its natural position.
                        setTranslateState(false, false, false, false);
                        setRootViewTranslationY(0);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }
                });
        mDownAnimatorSet.setDuration(500);
        mDownAnimatorSet.start();
    }

    /**
     * 根据分类数据,取到对应的businsess stores.
     */
    private List<CategoryStoresParam> getStoreListFromCategoryBean(NewCategoryBean categoryBean) {
        List<CategoryStoresParam> storesData = new ArrayList<CategoryStoresParam>();
        for (Classify1 classify : categoryBean.wareCategory) {
            if (classify.defaultChosed) {
                classify.store.defaultChosed = true;
            }
            if (classify.showTrack) {
                classify.store.showTrack = true;
            }
            storesData.add(classify.store);
        }
        return storesData;
    }

    /**
     * 获取新版分类数据.
     */
    private void httpRequestNewCategory(final boolean isSilentRefresh) {
        DMLog.d(TAG, "httpRequestNewCategory");
        ApiParam param = new NewCategoryParam(CategoryCacheUtil.buildNewStoreParams(), 1);
        RequestManager.getInstance().post(BusinessApi.WareCategory.url, param.toJsonString(),
                NewCategoryBean.class, new RequestListener<NewCategoryBean>() {

                    @Override
                    public void onLoading() {
                        DMLog.d(TAG, "httpRequestNewCategory onLoading, isSilentRefresh : " + isSilentRefresh);
                    }

                    @Override
                    public void onSuccess(NewCategoryBean result) {
                        // Success is reported to the empty view before the null checks, so the
                        // first successful response ends the loading state even if it carries no
                        // categories.
                        setEmptyViewState(EmptyStatus.LOAD_SUCCESS);
                        if (result == null || result.wareCategory == null) {
                            return;
                        }
                        List<CategoryStoresParam> storesData = getStoreListFromCategoryBean(result);

                        // An empty store list leaves the current menu and tabs as they are.
                        if (storesData == null || storesData.size() == 0) {//数据为空
                            return;
                        }
                        if (isSilentRefresh) {
                            //―――――――取到后台业态数据，与本地进行匹配判断-start―――――――
                            boolean needRefreshCategory = false;//是否需要刷新分类左侧树
                            // Any first-level entry flagged needReload that has a non-empty
                            // second-level list forces the menu tree to rebind.
                            for (Classify1 classify : result.wareCategory) {
                                if (!classify.needReload) {
                                    continue;
                                }
                                List<Classify2> categoryData = classify.categoryList;
                                if (categoryData != null && categoryData.size() > 0) {
                                    needRefreshCategory = true;
                                    break;
                                }
                            }
                            boolean needRefreshBusiness = false;//是否需要刷新业态
                            if (!needRefreshCategory) {//如果需要更新分类,则必然需要更新业态
                                // Otherwise rebind only if the currently selected business code is
                                // among the returned stores. A code of 0 means nothing has been
                                // selected, so nothing rebinds. Example: selected 5 with store
                                // codes [3, 5] rebinds; with [3, 4] it returns.
                                if (selectedBusinessCode != 0 &&
                                        storesData != null) {
                                    for (int i = 0; i < storesData.size(); i++) {
                                        if (storesData.get(i).businessCode == selectedBusinessCode) {
                                            needRefreshBusiness = true;
                                            break;
                                        }
                                    }
                                }
                            }
                            if (needRefreshCategory || needRefreshBusiness) {
                                DMLog.d(TAG, "need to refresh silently");
                            } else {
                                DMLog.d(TAG, "return ! no need to refresh");
                                return;
                            }
                            //―――――――取到后台业态数据，与本地进行匹配判断-end―――――――
                        }
                        // The menu binds first, then initNavigatorBar adjusts the single-business
                        // slide and rebuilds the tabs with the current selection.
                        categoryPageMenu.bindNewCategoryMenuData(result);
                        initNavigatorBar(storesData);
                    }

                    @Override
                    public void onError(String errorId, String errorMsg) {
                        // Only a user-visible load shows the failure page. If the first load never
                        // succeeded, the tab row is also raised by treating the page as
                        // single-business.
                        if (!isSilentRefresh) {
                            setEmptyViewState(EmptyStatus.LOAD_FAILED);
                            if (!mFirstInitCategoryData && !mIsSingleBusiness) {
                                mIsSingleBusiness = true;
                                upTranslate();
                            }
                        }
                        DMLog.d(TAG, "onError, errorCode:" + errorId + " errorMsg:" + errorMsg);
                    }
                }
        );
    }


    /**
     * With fewer than two stores the page counts as single-business and slides up once; the flag
     * stops repeat slides. When two or more stores return after that, a running up slide is
     * cancelled and the page slides down. The tabs are rebuilt in every case. Example: one store
     * slides up; a later reply with three stores slides back down.
     */
    private void initNavigatorBar(List<CategoryStoresParam> categoryStoresParams) {
        if (categoryStoresParams.size() < 2) {
            if (!mIsSingleBusiness) {
                mIsSingleBusiness = true;
                upTranslate();
            }
        } else {
            if (mIsSingleBusiness) {
                mIsSingleBusiness = false;
                if (mUpAnimatorSet != null && mUpAnimatorSet.isRunning()) {
                    mUpAnimatorSet.cancel();
                }
                // Resetting the debounce keeps downTranslate from being dropped when the up slide
                // began less than a second ago.
                lastClickTime = 0;
                downTranslate();
            }
        }
        navigationBar.initTab(categoryStoresParams, selectedBusinessCode, firstCategoryId, secondCategoryId);
    }

    /**
     * Moves the whole page view, navigation bar included.
     */
    private void setRootViewTranslationY(final float translation) {
        setTranslationY(translation);
    }

    /**
     * Stores all four translate flags. Up-translated hides the tab row and vertical pulling shows
     * it, checked in that order, so if both are true the row ends visible. Any other combination
     * leaves the row's visibility as it was.
     */
    private void setTranslateState(boolean isVerticalPulling, boolean isHorizentalPulling,
                                   boolean isUpTranslated, boolean isLeftTranslated) {
        mIsUpTranslated = isUpTranslated;
        if (isUpTranslated) {
            navigationBar.setCategoryTabVisibility(View.INVISIBLE);
        }
        mIsVerticalPulling = isVerticalPulling;
        if (isVerticalPulling) {
            navigationBar.setCategoryTabVisibility(View.VISIBLE);
        }
        mISHorizentalPulling = isHorizentalPulling;
        mISLeftTranslated = isLeftTranslated;
    }

    /**
     * Ties the page's vertical offset to the horizontal scroll rate: offset = -(1 - rate) x 40dp
     * in px. With 40dp = 120 px, rate 1 gives 0, 0.5 gives -60 and 0 gives -120. Single-business
     * or already raised pages are skipped. Once rate 0 sets the up-translated flag, later updates
     * stop moving the page until a downward slide clears it.
     */
    private void setUpDownTranslate(float rate) {
        if (mIsSingleBusiness || mIsUpTranslated) {
            return;
        }
        if (mIsVerticalPulling) {
            // A running down slide is cancelled so the animator and the scroll do not both drive
            // translationY.
            if (mDownAnimatorSet != null && mDownAnimatorSet.isRunning()) {
                mDownAnimatorSet.cancel();
            }
        }
        setTranslateState(false, true, false, false);
        if (Float.compare(rate, 0.0F) == 0) {
            setTranslateState(false, false, true, true);
        }
        if (Float.compare(rate, 1.0F) == 0) {
            setTranslateState(false, false, false, false);
        }
        float translationY = (1.0F - rate) * DensityUtil2.dip2px(getContext(),
                CategoryPageV1Old.HORIZENTAL_TRANSLATE_DP) * -1;
        setRootViewTranslationY(translationY);
    }

    /**
     * 显示引导页
     */
    private void showGuidePage() {
        // Posted so it runs after the current layout pass, and only while the page is in front and
        // the first data has loaded. In the menu state the right-drag guide is removed and the
        // left-drag guide shows until guide 1 is recorded. In the full-width state guide 1 is
        // recorded, the left guide is removed and the right guide shows until guide 2 is recorded.
        post(new Runnable() {
            @Override
            public void run() {
                if (isPageFront && mFirstInitCategoryData) {
                    if (mIsCategoryVisible) {
                        if (!mIsMagicScrollInit) {
                            CategoryGuidePrefs.getInstance(getContext()).setGuideShown(2, true);
                        }
                        if (mDragRightGuidePage != null) {
                            mDragRightGuidePage.remove();
                        }
                        if (!CategoryGuidePrefs.getInstance(getContext()).isGuideShown(1)) {
                            if (mDragLeftGuidePage == null) {
                                mDragLeftGuidePage = new GuidePageCategoryDragLeft(getContext());
                            }
                            mDragLeftGuidePage.show();
                        }
                    } else {
                        mIsMagicScrollInit = false;
                        CategoryGuidePrefs.getInstance(getContext()).setGuideShown(1, true);
                        if (mDragLeftGuidePage != null) {
                            mDragLeftGuidePage.remove();
                        }
                        if (!CategoryGuidePrefs.getInstance(getContext()).isGuideShown(2)) {
                            if (mDragRightGuidePage == null) {
                                mDragRightGuidePage = new GuidePageCategoryDragRight(getContext());
                            }
                            mDragRightGuidePage.show();
                        }
                    }
                }
            }
        });
    }

    /**
     * 二级分类不可见时长埋点.
     */
    private void submitCategoryInvisibleDuration() {
        // Reports how long the list was full width in milliseconds, cast to int, then starts the
        // visible timer. It is called when the menu returns and when the page hides in the
        // full-width state.
        long duration = System.currentTimeMillis() - mCategoryInvisibleBeginTime;
        ThrdStatisticsAPI.onEvent(getContext(), "third_category", null, (int) duration);
        mCategoryVisibleBeginTime = System.currentTimeMillis();
    }

    /**
     * 二级分类可见时长埋点.
     */
    private void submitCategoryVisibleDuration() {
        // Mirror of the invisible report: reports time spent with the menu shown, then starts the
        // invisible timer.
        long duration = System.currentTimeMillis() - mCategoryVisibleBeginTime;
        ThrdStatisticsAPI.onEvent(getContext(), "second_category", null, (int) duration);
        mCategoryInvisibleBeginTime = System.currentTimeMillis();
    }

    /**
     * Slides the page up by 40dp, hiding the tab row, under the same 1000 ms debounce as
     * downTranslate.
     */
    private void upTranslate() {
        long curTime = System.currentTimeMillis();
        if (curTime - lastClickTime < 1000) {
            return;
        }
        lastClickTime = curTime;
        mUpAnimatorSet = ViewAnimUtils.createSlideAnimator(this, 0, 102,
                DensityUtil2.dip2px(getContext(), HORIZENTAL_TRANSLATE_DP), new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {
                        setTranslateState(true, false, false, false);
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Keeps the up-translated flag set so a downward swipe can reverse it, and
                        // pins translationY at -40dp in px.
                        setTranslateState(false, false, true, false);
                        setRootViewTranslationY(DensityUtil2.dip2px(getContext(), HORIZENTAL_TRANSLATE_DP) * -1.0F);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }
                });
        mUpAnimatorSet.setDuration(500);
        mUpAnimatorSet.start();
    }

    /**
     * Coordinates of one gesture: x1 and y1 from ACTION_DOWN, x2 and y2 from ACTION_UP.
     */
    float x1 = 0;
    float x2 = 0;
    float y1 = 0;
    float y2 = 0;

    /**
     * Classifies a completed gesture by a 50-pixel threshold (raw px, not dp). Vertical movement
     * is tested first, so a diagonal swipe past 50 on both axes counts as vertical. Example: down
     * at y=400 and up at y=320 gives 80, an upward swipe that calls upTranslate. An upward swipe
     * needs an unraised page and a downward swipe a raised one; both need no slide or scroll in
     * progress and the menu shown. The event always goes on to super, so child views still receive
     * it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            x1 = ev.getX();
            y1 = ev.getY();
        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            x2 = ev.getX();
            y2 = ev.getY();
            if (y1 - y2 > 50) {
                if (!mIsSingleBusiness && !mIsVerticalPulling && !mISHorizentalPulling
                        && !mIsUpTranslated && !mISLeftTranslated) {
                    // 向上滑
                    DMLog.d(TAG, "向上滑");
                    upTranslate();
                }
            } else if (y2 - y1 > 50) {
                // 向下滑
                if (!mIsSingleBusiness && !mIsVerticalPulling && !mISHorizentalPulling
                        && mIsUpTranslated && !mISLeftTranslated) {
                    DMLog.d(TAG, "向下滑");
                    downTranslate();
                }
            } else if (x1 - x2 > 50) {
                // 向左滑
                DMLog.d(TAG, "向左滑");
            } else if (x2 - x1 > 50) {
                // 向右滑
                DMLog.d(TAG, "向右滑");
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 获取ActionBar的View。
     *
     * @return 导航栏
     */
    @Override
    public View getActionBarView() {
        return navigationBar;
    }

    /**
     * 设置魔术移动，图片、标题、价格。
     *
     * @return 魔术移动view的map
     */
    @Override
    public Map<String, Object> magicMoveSet() {
        // Map keys image, title and price name the views that take part in the magic move.
        HashMap<String, Object> ret = new HashMap<String, Object>();
        ret.put("image", categoryPageMain.getMagicMoveImage());
        ret.put("title", categoryPageMain.titleView);
        ret.put("price", categoryPageMain.priceView);
        return ret;
    }

    @Override
    public boolean onEnableBackPressed() {
        // Anywhere short of rate 1, back scrolls to the final (menu-shown) state set in onPageInit
        // and returns false. It returns true only when already at rate 1.
        if (magicScrollView.getScrollRate() != 1.0F) {
            magicScrollView.scrollToFinalState();
            return false;
        }
        return true;
    }

    public void onEventMainThread(StoreBusinessEvent event) {
        DMLog.i("CategoryPage", "store changed");
        // The OR keeps a pending refresh set even if a later event reports no store change.
        mIsNeedRefresh = mIsNeedRefresh || StoreBusinessEvent.isStoreChange(event);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * 该页面生命周期结束.
     */
    @Override
    public void onPageDestroy() {
        super.onPageDestroy();
        // 取消订阅
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPageDidBackwardToMe() {
        super.onPageDidBackwardToMe();
        requestFocus();
    }

    @Override
    public void onPageDidForwardToMe() {
        // Before the first successful load the menu reloads in full, reporting status to the empty
        // view. Afterwards a store change clears the list and reloads, and otherwise only a silent
        // check request is sent. Any refresh deferred while hidden is applied last.
        super.onPageDidForwardToMe();
        if (!mFirstInitCategoryData) {
            categoryPageMenu.refreshMenuData();
        } else {
            if (mIsNeedRefresh) {
                categoryPageMain.clearWareList();
                categoryPageMenu.refreshMenuData();
                mIsNeedRefresh = false;
            } else {
                httpRequestNewCategory(true);
            }
        }
        if (notifidatesetchanged) {
            notifidatesetchanged = false;
            categoryPageMain.notifyDatasetChanged();
        }
    }

    @Override
    public void onPageDidHidden() {
        // Guides are hidden rather than removed so onPageDidShown can restore them. The duration
        // of the state current when hidden is reported.
        super.onPageDidHidden();
        isPageFront = false;
        if (mDragLeftGuidePage != null) {
            mDragLeftGuidePage.setVisibility(View.GONE);
        }
        if (mDragRightGuidePage != null) {
            mDragRightGuidePage.setVisibility(View.GONE);
        }
        if (mIsCategoryVisible) {
            submitCategoryVisibleDuration();
        } else {
            submitCategoryInvisibleDuration();
        }
    }

    @Override
    public void onPageDidShown() {
        super.onPageDidShown();
        isPageFront = true;
        if (mDragLeftGuidePage != null) {
            mDragLeftGuidePage.setVisibility(View.VISIBLE);
        }
        if (mDragRightGuidePage != null) {
            mDragRightGuidePage.setVisibility(View.VISIBLE);
        }
        // Both timers restart so time spent behind other pages is not counted in either duration.
        mCategoryVisibleBeginTime = System.currentTimeMillis();
        mCategoryInvisibleBeginTime = System.currentTimeMillis();
    }

    @Override
    public void onPageInit() {
        super.onPageInit();

        // 注册订阅
        EventBus.getDefault().register(this);

        // Widths are measured once here; the scroll handler reuses them for every state change.
        screenWidth = AndroidUtil.getScreenWidth(this.getContext());
        categoryMenuWidth = (int) this.getContext().getResources().getDimension(R.dimen.category_menu_width);
        // On API 19 and above the content is pushed down by the status bar height.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mContentLayout.setPadding(0, AndroidUtil.getStatusBarHeight(this.getContext()), 0, 0);
        }

        // 设置商品列表的宽度
        wareListViewWidthInitValue = screenWidth - categoryMenuWidth;
        // Offset and scroll length both equal the menu width. The page starts in the final state
        // with the menu shown, so the visible timer starts now.
        magicScrollView.setOffsetX(categoryMenuWidth);
        magicScrollView.setScrollLength(categoryMenuWidth);
        magicScrollView.scrollToFinalState();
        mIsCategoryVisible = true;
        mCategoryVisibleBeginTime = System.currentTimeMillis();
        magicScrollView.setMagicScrollHandler(new DMMagicScrollView.DMMagicScrollHandler() {

            @Override
            public void setupLeftState(DMMagicScrollView magicScrollview) {
                navigationBar.setLeftLayoutParams();
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) categoryPageMain.getLayoutParams();
                layoutParams.leftMargin = 0;
                layoutParams.width = screenWidth;
                categoryPageMain.requestLayout();
                categoryPageMain.setLeftLayoutParams();
            }

            @Override
            public void setupRightState(DMMagicScrollView magicScrollview) {
                navigationBar.setRightLayoutParams();
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)
                        categoryPageMain.getLayoutParams();
                layoutParams.leftMargin = categoryMenuWidth;
                layoutParams.width = wareListViewWidthInitValue;
                categoryPageMain.requestLayout();
                categoryPageMain.setRightLayoutParams();
            }

            @Override
            public void onUpdateScrollRate(float rate) {
                // 同步商品图滑动状态
                categoryPageMain.updateScrollRate(rate);
                // 魔术滑动的同时,垂直平移
                setUpDownTranslate(rate);
                setTranslateState(false, true, mIsUpTranslated, mISLeftTranslated);
                // 同步业态栏的透明度
                navigationBar.setCategoryTabAlpha(rate);
                // 同步业态栏的搜索框宽度
                navigationBar.setSearchBarWidthRate(rate);

                if (Float.compare(rate, 0.0F) == 0) {
                    categoryPageMain.delaySetSize(screenWidth, 0);
                    if (mIsCategoryVisible) {
                        mIsCategoryVisible = false;
                        showGuidePage();
                        submitCategoryVisibleDuration();
                    }
                    setTranslateState(false, false, mIsUpTranslated, true);
                } else if (Float.compare(rate, 1.0F) == 0) {
                    categoryPageMain.delaySetSize(wareListViewWidthInitValue, 0);
                    if (!mIsCategoryVisible) {
                        mIsCategoryVisible = true;
                        showGuidePage();
                        submitCategoryInvisibleDuration();
                    }
                    setTranslateState(false, false, mIsUpTranslated, false);
                }
            }
        });

        navigationBar.setActionListener(this);
        categoryPageMain.setNavigator(navigator);

        // 分类菜单的回调函数
        categoryPageMenu.setMenuChangedListener(new CategoryPageMenu.MenuChangedListener() {
            @Override
            public void onFirstLevelSelected(Classify2 classify2, int businessCode2, boolean isClick) {
                categoryPageMain.loadNewMenu(classify2, businessCode2, isClick);
            }

            @Override
            public void onSecondLevelSelected(Classify3 classify3, int businessCode1, boolean isClick) {
                categoryPageMain.loadNewMenu(classify3, businessCode1, isClick);
            }
        });

        // Menu status changes drive the empty view, and a menu refresh request triggers a
        // non-silent category request.
        categoryPageMenu.setCategoryRefreshInterface(new CategoryPageMenu.CategoryRefreshListener() {
            @Override
            public void onStatusChanged(EmptyStatus status) {
                // 状态改变回调
                setEmptyViewState(status);
            }

            @Override
            public void onRefreshRequested() {
                // 刷新的时候的回调函数
                httpRequestNewCategory(false);
            }
        });


        mPageEmpty.setClickable(true);
        // The retry button on the failure page reloads the whole menu.
        mPageEmpty.setRefreshButtonClickLinstener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                categoryPageMenu.refreshMenuData();
            }
        });
        categoryPageMain.setDmMagicScrollView(magicScrollView);

        categoryPageMain.layoutWareList();
        // A tab change in the navigation bar moves the menu to the matching tab, store and vender.
        navigationBar.setCategoryTabChangeInterface(new SearchScopeCallback() {
            @Override
            public void onSearchScopeChanged(int scrollBarPos, String storeId, String venderId) {
                categoryPageMenu.setCategoryTabIndex(scrollBarPos, storeId, venderId);
            }

            @Override
            public void onKeywordSubmitted(String keyword, String url, int currentBusiness) {

            }
        });

        categoryPageMenu.setCategoryTabChangeInterface(new SearchScopeCallback() {

            // Here the parameters carry store id, vender id and business code. The selection is
            // stored, the business code is saved for later launches, and the search hint follows
            // the business. The default hint is used when the business has no text, and the hint
            // stays unchanged when the business is not found.
            @Override
            public void onKeywordSubmitted(String storeId, String venderId, int businessCode) {
                categoryPageMain.setStoreIdAndVenderId(storeId, venderId, businessCode, 1, 3, 0);
                mStoreid = storeId;
                mVenderid = venderId;
                mBusinessCode = businessCode;
                selectedBusinessCode = businessCode;
                AppPreferences.setCategoryLastSelectBusinessCode(businessCode);

                BusinessInfo businessInfo = StoreManager.getInstance().findBusinessByCode(mBusinessCode, false);

                if (businessInfo != null) {
                    if (!TextUtils.isEmpty(businessInfo.textInSearchBox)) {
                        navigationBar.setEtSearchHint(businessInfo.textInSearchBox);
                    } else {
                        navigationBar.setEtSearchHint(getContext().getResources().getString(R.string.search_default_hint));
                    }
                }
            }

            @Override
            public void onSearchScopeChanged(int scrollBarPos, String storId, String venderId) {
            }

        });

    }

    @Override
    public void onSearch() {
        // 埋点
        ThrdStatisticsAPI.onEvent(getContext(), "ware_list_search");
        // 流程开始然后进入搜索历史界面
        navigator.pushFlow();
        navigator.forward("app://DMSearchHistoryPage" + "?mDefaultBusiness="
                + StoreManager.getInstance().getSearchDefaultScope(mBusinessCode) + "&isMultySearchType=1"
                + "&mCountcurBussiness=" + mBusinessCode + "&searchPos=3");
    }

    @Override
    public void onSwitch() {
        // 埋点
        ThrdStatisticsAPI.onEvent(getContext(), "ware_list_view_switch");
        if (magicScrollView.getScrollRate() == 0.0F) {
            // 埋点
            ThrdStatisticsAPI.onEvent(getContext(), "third_category_back");
            magicScrollView.scrollToFinalState();
        } else {
            magicScrollView.scrollToInitState();
        }
    }

    @Override
    public void onXMLViewLoaded() {
        super.onXMLViewLoaded();
    }

    /**
     * 设置emptyView的状态.
     */
    public void setEmptyViewState(EmptyStatus status) {
        //第一次后台数据回来前,展示emptyview
        if (!mFirstInitCategoryData) {
            mPageEmpty.setVisibility(View.VISIBLE);
            switch (status) {
                case LOADING:
                    mPageEmpty.showLoading();
                    break;
                case LOAD_SUCCESS:
                    mFirstInitCategoryData = true;
                    categoryPageMenu.setVisibility(View.VISIBLE);
                    categoryPageMain.setVisibility(View.VISIBLE);
                    showGuidePage();
                    mPageEmpty.setVisibility(View.GONE);
                    break;
                case LOAD_FAILED:
                    mPageEmpty.hideLoading();
                    mPageEmpty.setImage(R.drawable.icon_empty_network_error);

                    mPageEmpty.setContent(getResources().getString(R.string.network_error_retry));
                    mPageEmpty.getSubContentView().setVisibility(View.GONE);
                    mPageEmpty.setButtonVisible(View.VISIBLE);
                    mPageEmpty.setPbText(getResources().getString(R.string.net_work_try));
                    break;
                case EMPTY:
                    mPageEmpty.hideLoading();
                    mPageEmpty.setImage(R.drawable.icon_empty_business_category);
                    mPageEmpty.setButtonVisible(View.GONE);
                    mPageEmpty.setSubContent("");
                    break;
            }
        } else {
            mPageEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * The list is refreshed now. If the page is hidden, a refresh is also deferred for its return.
     * The loading dialog closes, and an add shows a success toast when the navigation bar has no
     * cart icon.
     */
    public void onEventMainThread(final CartUpdateEvent event) {
        // 更新
        DMLog.i("CategoryPage", "Cart update event");
        // 增量刷新
        categoryPageMain.notifyDatasetChanged();
        if (isPageFront) {
            categoryPageMain.notifyDatasetChanged();
        } else {
            notifidatesetchanged = true;
        }
        // 关闭封锁层
        dismissLoadingDialog();
        // 如果是增加且购物车图标不存在，提示加购成功
        if (event.type == CartUpdateEvent.TYPE_ADD) {
            if (Main.getInstance().getNavBarView().getShopcartIcon() == null) {
                ToastUtils.showSuccess(getContext(), getString(R.string.cart_addcart_success), Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Same refresh and deferral as the cart update, without the toast.
     */
    public void onEventMainThread(final CartErrorEvent event) {
        // 购物车更新错误
        DMLog.i("CategoryPage", "CartErrorEvent, add error");
        // 增量刷新
        categoryPageMain.notifyDatasetChanged();
        if (isPageFront) {
            categoryPageMain.notifyDatasetChanged();
        } else {
            notifidatesetchanged = true;
        }
        // 关闭封锁层
        dismissLoadingDialog();
    }


    /**
     * Browsing events only refresh the list, now and when the page returns.
     */
    public void onEventMainThread(final WareBrowserEvent event) {
        // 浏览时间事件
        categoryPageMain.notifyDatasetChanged();
        if (isPageFront) {
            categoryPageMain.notifyDatasetChanged();
        } else {
            notifidatesetchanged = true;
        }
    }

    @Override
    public int getMainPageIndex() {
        // Fixed position 1 of this page among the main screen's tabs.
        return MAIN_INDEX;
    }
}

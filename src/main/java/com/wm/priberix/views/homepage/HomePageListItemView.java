/*
 * Base view for one home page floor: a title strip and a content area that are filled from an
 * IndexConfigPo. setData records the config, builds the title through bindGroupFeature, hands the
 * config to the matching floor subclass by instanceof checks, and then paints both areas'
 * backgrounds. Child views come from a pool owned by this instance and keyed by class. They are
 * handed out inside DMLazyLoadFrameLayout wrappers and returned to the pool by recycleChildViews.
 * addView places each child in a grid of columns by tracking per-column heights. initViews must
 * run before any method that touches titleLayout or contentLayout, because the constructor does
 * not inflate them.
 */
package com.wm.priberix.views.homepage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.priberix.framework.R;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.ColorUtil;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.views.NetImageView;
import com.priberix.garouter.view.DMLazyLoadFrameLayout;
import com.wm.priberix.business.dto.addrbusiness.BusinessInfo;
import com.wm.priberix.business.dto.homepage.GroupFeaturePo;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;
import com.wm.priberix.pages.home.storeaddr.util.StoreManager;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Subclasses are expected to call initViews and then receive data through the instanceof chain in
 * setData.
 */
public class HomePageListItemView extends FrameLayout {

    private static final String TAG = HomePageListItemView.class.getSimpleName();
    /**
     * Last config accepted by setData; setData compares it by reference to skip rebinding, and
     * refreshData reuses it.
     */
    protected IndexConfigPo indexConfig;
    /**
     * Passed to the title view and to HomePageGotoManager when an item is clicked.
     */
    protected BusinessInfo businessInfo;
    protected String storeAddress;

    /**
     * This pool belongs to this floor instance, so pooled views share its context. It is keyed by
     * exact runtime class, and a subclass instance is pooled separately from its parent class.
     */
    private HashMap<Class, ArrayList<View>> recycledViews = new HashMap<Class, ArrayList<View>>();

    /**
     * Both layout fields are null until initViews runs.
     */
    protected FrameLayout contentLayout; // 内容部分的容器
    protected LinearLayout titleLayout;  // floor标题容器
    /**
     * Every wrapper handed out by the lazy-load getters is kept here so recycleChildViews can
     * reclaim its inner view later.
     */
    private ArrayList<DMLazyLoadFrameLayout> lazyLoadLayouts = new ArrayList<DMLazyLoadFrameLayout>();

    // ---- 瀑布流布局
    // 保存当前每列的高度
    private ArrayList<Integer> columnHeights = new ArrayList<Integer>();
    // 屏幕宽度
    protected int screenWidth;
    // 列数，默认4列
    protected int columnCount;
    // 每一列的宽度
    protected int columnWidth;

    public HomePageListItemView(Context context) {
        super(context);
        // The tag is the runtime subclass name, so each floor type is tagged with its own name
        // rather than this base class's name.
        setTag(getClass().getSimpleName());
        // Screen width is read once here; setColumnCount divides it to get columnWidth.
        screenWidth = AndroidUtil.getScreenWidth(context);
        AndroidUtil.getScreenHeight(context);
        // With four columns, a 1080 px screen gives a columnWidth of 270 px.
        setColumnCount(4);// 设置child view的列数
    }

    private View createInstance(Class<?> clazz) {
        try {
            // getConstructor finds only a public constructor taking exactly a Context, so any
            // class pooled through getCachedView needs one.
            Constructor<?> constructor = clazz.getConstructor(Context.class);
            Object instance = constructor.newInstance(getContext());
            return (View) instance;
        } catch (Throwable e) {
            // Any reflection failure, including an exception thrown by the constructor itself, is
            // rethrown unchecked and not handled here.
            throw new RuntimeException("cannot create instance", e);
        }
    }

    private void recycleView(View view) {
        if (view == null) {
            return;
        }
        // Android refuses to add a view that still has a parent, so the view is detached before
        // pooling to keep it reusable.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view); // 从父节点移除
        }
        // The key is the exact runtime class, which is the same key getCachedView looks up.
        Class<? extends View> clazz = view.getClass();
        ArrayList<View> recycledItems = recycledViews.get(clazz);
        if (recycledItems == null) {
            recycledItems = new ArrayList<View>();
            recycledViews.put(clazz, recycledItems);
        }
        recycledItems.add(view);
    }

    /**
     * Places a child in the column grid by setting its left and top margins. The view must already
     * carry FrameLayout.LayoutParams with a pixel width and height. A view spans ceil(width /
     * columnWidth) columns, capped at columnCount. It goes at the leftmost run of adjacent columns
     * whose tallest column is lowest, and every column in that run is then raised to the new
     * bottom.
     */
    private void setPlaceItem(View view) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();

        // 用来存放每种放置位置对应的高度
        List<Integer> addList = new ArrayList<Integer>();

        // 该item将要占据的格子数
        int columnSpan = Math.min((int) Math.ceil((double) layoutParams.width / columnWidth), columnCount);

        // For one column, addList is columnHeights itself rather than a copy, so the search below
        // runs directly on the column heights.
        if (columnSpan == 1) {
            addList = columnHeights;// 只占据一格
        } else {
            // 计算可能的组合，占据多格的话需要比较每种组合item最后的最大高度并取最小的组合放入addList
            int addListSize = columnCount + 1 - columnSpan;// 可能的组合数
            // Example with four columns of 270 px, heights [100, 0, 0, 50] and a 540 px wide view:
            // span 2 gives runs [100, 0], [0, 0] and [0, 50], so addList becomes [100, 0, 50].
            for (int i = 0; i < addListSize; i++) {
                addList.add(i, Collections.max(columnHeights.subList(i, i + columnSpan)));// 保存每一种组合中的最大高度
            }
        }

        // 计算将要占据的格子数中的最小高度
        int minHeight = Collections.min(addList);

        // 得到最小的那个高度列号，即是该item第一个占据的格子（左边第一格）
        int column = 0;
        // Scans from the left, so on a tie the leftmost run wins. In the example, min 0 is found
        // at index 1, which gives x = 270 and y = 0.
        for (int i = 0, size = addList.size(); i < size; i++) {
            if (addList.get(i) == minHeight) {
                column = i;
                break;
            }
        }

        int x = column * columnWidth; // 保存左上角的X
        int y = minHeight;            // 保存左上角的Y

        // New params are built so only width, height and the two margins survive; any other
        // settings on the old params are dropped.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(layoutParams.width, layoutParams.height);
        params.leftMargin = x;
        params.topMargin = y;
        view.setLayoutParams(params);

        // 更新columnHeights,已经记录最后的最大高度
        int newHeight = minHeight + layoutParams.height;
        // columnCount + 1 - addList.size() works out to the span in both branches. In the
        // one-column case addList has columnCount entries, which gives 1. In the example, 4 + 1 -
        // 3 gives 2, so columns 1 and 2 become 0 plus the view height.
        int addListSize = columnCount + 1 - addList.size();// 占据的格子数
        for (int i = 0; i < addListSize; i++) {
            columnHeights.set(column + i, newHeight);// 更新总list，占一格时更新一格，占多格时更新多格
        }
    }

    /**
     * Resets every column height to zero. Call it before placing children whenever the grid must
     * start over; nothing else here clears columnHeights.
     */
    protected void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
        // Integer division drops the remainder, so the grid can be a few pixels narrower than the
        // screen.
        columnWidth = screenWidth / this.columnCount;
        // 初始化保存列高度的数组
        columnHeights.clear();
        for (int i = 0; i < this.columnCount; i++) {
            columnHeights.add(0);
        }
    }

    /**
     * Only this one-argument overload is redirected. The child is positioned in the grid and then
     * added to contentLayout, not to this FrameLayout.
     */
    @Override
    public synchronized void addView(View view) {
        setPlaceItem(view);
        contentLayout.addView(view);
    }

    public synchronized void refreshData() {
        // Rebuilds only the title from the stored config; the subclass content is not rebound.
        if (indexConfig != null) {
            bindGroupFeature(indexConfig);
        }
    }

    /**
     * 带圆角描边的drawable
     */
    protected Drawable getBorderRadiusDrawable() {
        // 描边的drawable
        GradientDrawable borderDrawable = new GradientDrawable();
        // Each call returns a new drawable: a rectangle with a 1 px light grey stroke and 8 dp
        // corners.
        borderDrawable.setShape(GradientDrawable.RECTANGLE);
        borderDrawable.setStroke(1, Color.parseColor("#eeeeee"));
        borderDrawable.setCornerRadius(AndroidUtil.dp2px(getContext(), 8));
        return borderDrawable;
    }

    public DMLazyLoadFrameLayout getChildViewFromCache() {
        // The wrapper is registered for recycling before its loader is set.
        DMLazyLoadFrameLayout layout = getLazyLoadFrameLayoutFromCache();
        layout.setViewLoader(new DMLazyLoadFrameLayout.ViewLoader() {

            @Override
            public View loadView() {
                // The inner view comes from this floor's pool, or is newly built through its
                // Context constructor when the pool holds none.
                return getCachedView(HomePageListItemViewChild.class);
            }
        });
        return layout;
    }

    public FrameLayout getContentLayout() {
        return contentLayout;
    }

    public DMLazyLoadFrameLayout getImageViewFromCache() {
        DMLazyLoadFrameLayout layout = getLazyLoadFrameLayoutFromCache();
        layout.setViewLoader(new DMLazyLoadFrameLayout.ViewLoader() {

            @Override
            public View loadView() {
                // Same as getChildViewFromCache, except that the pooled class is NetImageView.
                return getCachedView(NetImageView.class);
            }
        });
        return layout;
    }

    protected DMLazyLoadFrameLayout getLazyLoadFrameLayoutFromCache() {
        // A new wrapper is created on every call and is never taken from a pool; only inner views
        // are reused.
        DMLazyLoadFrameLayout layout = new DMLazyLoadFrameLayout(getContext());
        lazyLoadLayouts.add(layout);
        return layout;
    }

    public LinearLayout getTitleLayout() {
        return titleLayout;
    }

    public synchronized void setData(BusinessInfo businessInfo, IndexConfigPo indexConfig) {
        // A null config is ignored and leaves the earlier binding in place.
        if (indexConfig == null) {
            return;
        }
        // setData returns early only when the same config object, compared by reference, arrives
        // again and its type is not one of these six. Configs of these types always rebind, as
        // does any new object even if its content is equal.
        boolean refreshable = indexConfig.type == 52
                || indexConfig.type == 54
                || indexConfig.type == 53
                || indexConfig.type == 55
                || indexConfig.type == 66
                || indexConfig.type == 72;
        // 同一份配置且不是需要刷新的类型时不重复绑定
        if (!(refreshable || !(indexConfig == this.indexConfig))) {
            return;
        }
        this.businessInfo = businessInfo;
        // Both fields are set before the title and content are bound, because the title and click
        // handling read businessInfo.
        this.indexConfig = indexConfig;
        // The current shop id from the StoreManager singleton is stored in storeAddress on every
        // bind that passes the guard. The chain below runs the first branch whose instanceof
        // matches, so a class listed earlier takes precedence over any subclass of it listed
        // later. Some floors receive the whole config and others only subConfigList; the
        // near-store floor takes no data at all.
        storeAddress = StoreManager.getInstance().getCurrentShopId();
        // 标题
        bindGroupFeature(this.indexConfig);
        // child views：按楼层类型填充数据
        if (this instanceof HomePageListItemBannerMoreFloor) {
            ((HomePageListItemBannerMoreFloor) this).setData(this.indexConfig);
        } else if (this instanceof HomePageListItemHorizontal3NOldFloor) {
            ((HomePageListItemHorizontal3NOldFloor) this).setData(this.indexConfig);
        } else if (this instanceof HomePageListItemHorizontal3NNewFloor) {
            ((HomePageListItemHorizontal3NNewFloor) this).setData(this.indexConfig);
        } else if (this instanceof HomePageListItemBannerSingleFloor) {
            ((HomePageListItemBannerSingleFloor) this).setData(this.indexConfig);
        } else if (this instanceof HomePageListItemBannerCustomFloor) {
            ((HomePageListItemBannerCustomFloor) this).setData(this.indexConfig.subConfigList);
        } else if (this instanceof HomePageListItemHorizontal2NGoodsFloor) {
            ((HomePageListItemHorizontal2NGoodsFloor) this).setData(this.indexConfig.subConfigList);
        } else if (this instanceof HomePageListItemU1D3ActivityFloor) {
            ((HomePageListItemU1D3ActivityFloor) this).setData(this.indexConfig.subConfigList);
        } else if (this instanceof HomePageListItemL1R2D2NActivityFloor) {
            ((HomePageListItemL1R2D2NActivityFloor) this).setData(this.indexConfig);
        } else if (this instanceof HomePageListItemCarouselTextFloor) {
            ((HomePageListItemCarouselTextFloor) this).setData(this.indexConfig);
        } else if (this instanceof HomePageListItemU2D8ActivityFloor) {
            ((HomePageListItemU2D8ActivityFloor) this).setData(this.indexConfig);
        } else if (this instanceof HomePageListItemL1R3ActivityFloor) {
            ((HomePageListItemL1R3ActivityFloor) this).setData(this.indexConfig.subConfigList);
        } else if (this instanceof HomePageListItemSearchView) {
            ((HomePageListItemSearchView) this).setData(this.indexConfig);
        } else if (this instanceof HomePageListItemU3DNActivityFloor) {
            ((HomePageListItemU3DNActivityFloor) this).setData(this.indexConfig.subConfigList);
        } else if (this instanceof HomePageListItemHorizontal3ActivityFloor) {
            ((HomePageListItemHorizontal3ActivityFloor) this).setData(this.indexConfig);
        } else if (this instanceof HomePageListItemHorizontal3NGoodsFloor) {
            ((HomePageListItemHorizontal3NGoodsFloor) this).setData(this.indexConfig.subConfigList);
        } else if (this instanceof HomePageListItemL1RU1D2ActivityFloor) {
            ((HomePageListItemL1RU1D2ActivityFloor) this).setData(this.indexConfig.subConfigList);
        } else if (this instanceof HomePageListItemL2R2ActivityFloor) {
            ((HomePageListItemL2R2ActivityFloor) this).setData(this.indexConfig.subConfigList);
        } else if (this instanceof HomePageListItemL2R1ActivityFloor) {
            ((HomePageListItemL2R1ActivityFloor) this).setData(this.indexConfig);
        } else if (this instanceof HomePageListItemQuickEntryFloor) {
            ((HomePageListItemQuickEntryFloor) this).setData(this.indexConfig);
        } else if (this instanceof HomePageListItemQuickCategoryFloor) {
            ((HomePageListItemQuickCategoryFloor) this).setData(this.indexConfig);
        } else if (this instanceof HomePageListItemHorizontal2NActivityFloor) {
            ((HomePageListItemHorizontal2NActivityFloor) this).setData(this.indexConfig);
        } else if (this instanceof HomePageListItemScrollSecondKillFloor) {
            ((HomePageListItemScrollSecondKillFloor) this).setKillData(this.indexConfig);
        } else if (this instanceof HomePageListItemHotLabelFloor) {
            ((HomePageListItemHotLabelFloor) this).setData(this.indexConfig);
        } else if (this instanceof HomePageListItemNearStoreView) {
            ((HomePageListItemNearStoreView) this).refreshNearStoreData();
        } else if (this instanceof HomePageListItemOneNFloor) {
            ((HomePageListItemOneNFloor) this).setData(this.indexConfig.subConfigList);
        } else if (this instanceof HomePageListItemTextFloor) {
            ((HomePageListItemTextFloor) this).setData(this.indexConfig);
        } else if (this instanceof HomePageListItemVideoContentFloor) {
            ((HomePageListItemVideoContentFloor) this).setData(this.indexConfig);
        } else if (this instanceof HomePageListItemContentSingleFloor) {
            ((HomePageListItemContentSingleFloor) this).setData(this.indexConfig);
        } else if (this instanceof HomePageListItemContentDoubleFloor) {
            ((HomePageListItemContentDoubleFloor) this).setData(this.indexConfig);
        } else if (this instanceof HomePageListItemThemeRecommendFloor) {
            ((HomePageListItemThemeRecommendFloor) this).setData(this.indexConfig);
        } else if (this instanceof HomePageListItemOneNNewFloor) {
            ((HomePageListItemOneNNewFloor) this).setData(this.indexConfig.subConfigList);
        } else if (this instanceof HomePageListItemCountDownFloor) {
            ((HomePageListItemCountDownFloor) this).setData(this.indexConfig.subConfigList);
        } else if (this instanceof HomePageListItemVideoAdvertFloor) {
            ((HomePageListItemVideoAdvertFloor) this).setData(this.indexConfig);
        }else if (this instanceof HomePageListItemEmptyFloor) {
            ((HomePageListItemEmptyFloor) this).setData(this.indexConfig);
        }else if (this instanceof HomePageListItemBrandRecommendFloor) {
            ((HomePageListItemBrandRecommendFloor) this).setData(this.indexConfig);
        }else if (this instanceof HomePageListItemVoteFloor) {
            ((HomePageListItemVoteFloor) this).setData(this.indexConfig);
        }else if (this instanceof HomePageListItemArticleCategoryFloor) {
            ((HomePageListItemArticleCategoryFloor) this).setData(this.indexConfig);
        }else if (this instanceof HomePageListItemFreshTrialFloor) {
            ((HomePageListItemFreshTrialFloor) this).setData(this.indexConfig);
        }else if (this instanceof HomePageListItemHorizontalScrollFloor) {
            ((HomePageListItemHorizontalScrollFloor) this).setData(this.indexConfig);
        }else if (this instanceof HomePageListItemStoreCouponFloor) {
            ((HomePageListItemStoreCouponFloor) this).setData(this.indexConfig);
        }else if (this instanceof HomePageListItemNearbyCouponFloor) {
            ((HomePageListItemNearbyCouponFloor) this).setData(this.indexConfig);
        }else if (this instanceof HomePageListItemStorePickFloor) {
            ((HomePageListItemStorePickFloor) this).setData(this.indexConfig);
        }else if (this instanceof HomePageListItemElecPosterFloor) {
            ((HomePageListItemElecPosterFloor) this).setData(this.indexConfig);
        }else if (this instanceof HomePageListItemAlwaysBuyFloor) {
            ((HomePageListItemAlwaysBuyFloor) this).setData(this.indexConfig);
        }else if (this instanceof HomePageListItemStoreSecondKillFloor) {
            ((HomePageListItemStoreSecondKillFloor) this).setData(this.indexConfig);
        }else if (this instanceof HomePageListItemOfflineToOnlineFloor) {
            ((HomePageListItemOfflineToOnlineFloor) this).setData(this.indexConfig);
        }else if (this instanceof HomePageListItemArticleContentFloor) {
            ((HomePageListItemArticleContentFloor) this).setData(this.indexConfig);
        }else if (this instanceof HomePageListItemRecommendTopicFloor) {
            ((HomePageListItemRecommendTopicFloor) this).setData(this.indexConfig);
        }
        // 设置背景色
        if (this.indexConfig.bgDiaphaneity) {
            // 设置透明
            titleLayout.setBackgroundColor(Color.TRANSPARENT);
            // A transparent setting wins over any bgColor in the config.
            contentLayout.setBackgroundColor(Color.TRANSPARENT);
        } else {
            if (!TextUtils.isEmpty(this.indexConfig.bgColor)) {
                // R.color.color_white is passed to ColorUtil.checkColor as the fallback resource.
                titleLayout.setBackgroundColor(ColorUtil.checkColor(this.getContext(), this.indexConfig.bgColor, R.color.color_white));
                contentLayout.setBackgroundColor(ColorUtil.checkColor(this.getContext(), this.indexConfig.bgColor, R.color.color_white));
            } else {
                // An empty or null bgColor falls back to plain white.
                titleLayout.setBackgroundColor(getResources().getColor(R.color.color_white));
                contentLayout.setBackgroundColor(getResources().getColor(R.color.color_white));
            }
        }
    }

    /**
     * Inner views go back into the floor's pool, and each wrapper is cleared so it no longer holds
     * the view. A wrapper whose inner view is null is skipped by recycleView.
     */
    public void recycleChildViews() {
        // Reusing a wrapper after this call is not expected, since it is cleared and no longer
        // tracked.
        for (DMLazyLoadFrameLayout lazyLoadLayout : lazyLoadLayouts) {
            View view = lazyLoadLayout.getInnerView();
            recycleView(view);
            lazyLoadLayout.clear();
        }
        // The list is emptied so the next bind registers only its own wrappers.
        lazyLoadLayouts.clear();
    }

    protected void initViews(Context context) {
        // The shared floor layout is inflated with this as its parent, and the title and content
        // containers are then looked up inside it.
        LayoutInflater.from(context).inflate(com.priberix.framework.R.layout.view_homepage_list_item, this);
        LinearLayout root = (LinearLayout) findViewById(com.priberix.framework.R.id.view_container);
        titleLayout = (LinearLayout) findViewById(com.priberix.framework.R.id.group_title_layout);
        contentLayout = (FrameLayout) findViewById(com.priberix.framework.R.id.content_layout);
        // Anything the layout put in the content container is dropped, so subclasses start from an
        // empty container.
        contentLayout.removeAllViews();
    }

    public void onItemClick(View view) {
        // Click targets must carry their IndexConfigPo as the view tag; a tag of another type
        // fails the cast.
        IndexConfigPo tag = (IndexConfigPo) view.getTag();
        HomePageGotoManager.getInstance().handleGotoWithInfo(tag, businessInfo);
    }

    public synchronized void clearContent() {
        // Removed children are not returned to the pool, and the column heights used by addView
        // are left unchanged.
        contentLayout.removeAllViews();
    }

    protected View getCachedView(Class clazz) {
        View view = null;
        ArrayList<View> recycledItems = recycledViews.get(clazz);
        if (recycledItems != null && !recycledItems.isEmpty()) {
            DMLog.d(TAG, "HomePageListItemView getCellFromCache");
            // Views are taken from the end of the list, so the most recently pooled view is reused
            // first.
            view = recycledItems.remove(recycledItems.size() - 1);// 取出缓存列表中的最后一个
        } else {
            view = createInstance(clazz); // 新建
        }
        return view;
    }

    /**
     * group标题
     * @param indexConfig
     */
    public synchronized void bindGroupFeature(IndexConfigPo indexConfig) {
        // A config without a groupFeature hides the whole title strip. Otherwise the strip is
        // rebuilt from scratch on each call.
        GroupFeaturePo groupFeature = indexConfig.groupFeature;
        if (groupFeature != null) {
            titleLayout.setVisibility(View.VISIBLE);
            titleLayout.removeAllViews();
            // 先添加顶部空白的条
            LinearLayout.LayoutParams params;
            // 添加view的时候没有给view添加背景色，此view的颜色为透明色
            View topView = new View(getContext());
            // The spacer spans the display width in pixels; its height is groupFeature.margin in
            // dp.
            int viewWidth = getResources().getDisplayMetrics().widthPixels;
            // 外边距
            int marginHeight = AndroidUtil.dp2px(getContext(), groupFeature.margin);
            params = new LinearLayout.LayoutParams(viewWidth, marginHeight);
            titleLayout.addView(topView, params);
            // 设置标题
            if (groupFeature.showTitle && !this.isExcludedType(indexConfig.type)) {
                HomePageListItemViewTitle title = new HomePageListItemViewTitle(getContext());
                title.setData(indexConfig, businessInfo);
                titleLayout.addView(title);
            }
        } else {
            titleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 判断是否属于不显示标题的类型
     * @param type
     * @return
     */
    private boolean isExcludedType(int type) {
        // These floor types never show a title view, even with showTitle set; only the top spacer
        // is added for them.
        return type == 20
                || type == 75
                || type == 39
                || type == 36
                || type == 48
                || type == 52
                || type == 53
                || type == 54
                || type == 57
                || type == 66
                || type == 67
                || type == 69;
    }

    public synchronized void addContentView(View view) {
        // Unlike addView, these overloads add directly without grid placement and leave the column
        // heights unchanged.
        contentLayout.addView(view);
    }

    public synchronized void addContentView(View view, FrameLayout.LayoutParams params) {
        contentLayout.addView(view, params);
    }

    /**
     * 生成FrameLayout的LayoutParams
     * @param width
     * @param height
     * @return
     */
    protected FrameLayout.LayoutParams createLayoutParams(int width, int height) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        return params;
    }

    /**
     * 按比例换算：ratioWidth * ratioHeight / width
     * @param width
     * @param ratioWidth
     * @param ratioHeight
     * @return
     */
    protected synchronized int scaleByRatio(int width, int ratioWidth, int ratioHeight) {
        // The product is computed in double, so large inputs do not overflow int before the
        // division. The result is truncated: width 750, ratioWidth 1080 and ratioHeight 300 give
        // 1080 × 300 / 750 = 432. A width of 0 yields Integer.MAX_VALUE for a positive product,
        // and 0 for a zero product.
        return Double.valueOf(Integer.valueOf(ratioWidth).doubleValue() * ratioHeight / width).intValue();
    }

    /**
     * 对图片加载圆角像素
     * @param indexConfigPo
     * @param imageView
     * @param radius_rangle
     */
    protected void applyCornerRadius(IndexConfigPo indexConfigPo, NetImageView imageView, int radius_rangle) {
        // With no bgColor, the corners are filled with white. Otherwise the config's bgColor goes
        // through ColorUtil.checkColor with white as the fallback, matching the floor background
        // that setData paints.
        if (TextUtils.isEmpty(indexConfigPo.bgColor)) {
            imageView.setCornersRadius(radius_rangle, Color.parseColor("#ffffff"));
        } else {
            imageView.setCornersRadius(radius_rangle, ColorUtil.checkColor(this.getContext(), indexConfigPo.bgColor, R.color.color_white));
        }
    }
}

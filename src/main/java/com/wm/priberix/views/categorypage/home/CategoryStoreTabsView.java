/*
 * Shows one selectable tab per store business and reports the chosen search scope to a
 * SearchScopeCallback. setStores rebuilds the tabs, picks an initial tab from several sources and
 * reports it at once, adding the default store name and address when the default business is
 * present. A later tap on another tab moves the selection immediately and reports it 300 ms later.
 * selectedIndex, tabViews and the selected name and address fields are shared between these two
 * paths.
 */
package com.wm.priberix.views.categorypage.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.module.msgcenter.R;
import com.wm.priberix.business.prefs.AppPreferences;
import com.wm.priberix.business.http.param.CategoryStoresParam;
import com.wm.priberix.pages.category.SearchScopeCallback;
import com.wm.priberix.pages.home.storeaddr.util.StoreManager;
import com.wm.priberix.pages.home.view.HomeBusinessTabView;

import java.util.List;

/**
 * 门店Tab
 */

public class CategoryStoreTabsView extends FrameLayout implements View.OnClickListener {

    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.ll_content_container)
    LinearLayout llContent;

    private LayoutInflater inflater;
    /**
     * Stays -1 until setStores builds at least two tabs; onClick compares against it to skip taps
     * on the current tab.
     */
    private int selectedIndex;
    private HomeBusinessTabView[] tabViews;
    private SearchScopeCallback tabChangeListener;
    // 第一次打开要和首页当前业态一致
    private boolean isFirstLoad;

    public CategoryStoreTabsView(@NonNull Context context) {
        super(context);
        init();
    }

    public CategoryStoreTabsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CategoryStoreTabsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public HomeBusinessTabView[] getTabArray() {
        return tabViews;
    }

    @Override
    public void onClick(View v) {
        if (v instanceof HomeBusinessTabView) {
            HomeBusinessTabView container = (HomeBusinessTabView) v;
            // The tag is the tab's position, set in setStores.
            if (container.getTag() instanceof Integer) {
                int position = (int) container.getTag();
                if (position != selectedIndex) {
                    selectTab(position);
                    // The selection changes at once but the callback waits 300 ms. It reads
                    // selectedStoreName and selectedStoreAddr when it runs, and setStores leaves
                    // them empty after its own report.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (tabChangeListener != null) {
                                tabChangeListener.onSearchScopeChanged(position, selectedStoreName, selectedStoreAddr);
                            }
                        }
                    }, 300);
                }
            }
        }
    }

    public void setCategoryTabChangeInterface(SearchScopeCallback tabChangeCallback) {
        tabChangeListener = tabChangeCallback;
    }

    /**
     * Name and address passed with a scope change. They hold the defaults only while setStores
     * reports and are cleared right after.
     */
    String selectedStoreName, selectedStoreAddr;

    public void init() {
        inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.view_category_store_tabs, this);
        ButterKnife.bind(this, this);
        selectedIndex = -1;

        int containerLeftRightMargin = AndroidUtil.dp2px(getContext(), 20);
        int containerMaxWidth = AndroidUtil.dp2px(getContext(), 40);

        ViewGroup.LayoutParams layoutParams = rlRoot.getLayoutParams();
        // Fixes the strip height at 40dp.
        layoutParams.height = AndroidUtil.dp2px(getContext(), 40);
        rlRoot.setLayoutParams(layoutParams);
        isFirstLoad = true;
    }

    /**
     * Builds one tab per store. With fewer than 2 stores the strip is hidden and scope 0 is
     * reported. An empty list reports an empty name and address.
     */
    public void setStores(List<CategoryStoresParam> stores, int defaultBusinessCode, String defaultStoreName, String defaultStoreAddr) {
        // Business code of the current store, or -1 when none is set; it only counts on the first
        // load.
        int businessCode = -1;
        if (StoreManager.getInstance().currentBusiness != null) {
            businessCode = StoreManager.getInstance().currentBusiness.businessCode;
        }
        // stores must not be null.
        int size = stores.size();
        llContent.removeAllViews();
        // With zero or one store the strip becomes INVISIBLE, so it still takes its space, and the
        // old tabViews array is left as it was. The default name and address go out only when the
        // single store matches defaultBusinessCode.
        if (size < 2) {
            rlRoot.setVisibility(View.INVISIBLE);
            if (tabChangeListener != null) {
                if (size > 0 && stores.get(0).businessCode == defaultBusinessCode) {
                    tabChangeListener.onSearchScopeChanged(0, defaultStoreName, defaultStoreAddr);
                } else {
                    tabChangeListener.onSearchScopeChanged(0, "", "");
                }
            }
        } else {
            rlRoot.setVisibility(View.VISIBLE);
            tabViews = new HomeBusinessTabView[size];
            for (int i = 0; i < size; i++) {
                CategoryStoresParam param = stores.get(i);
                HomeBusinessTabView container = new HomeBusinessTabView(getContext());
                container.setRootLayoutParamHeight(AndroidUtil.dp2px(getContext(), 40));
                container.setData(param);
                tabViews[i] = container;
                container.setTag(i);
                container.setOnClickListener(this);
                llContent.addView(container);
            }
            selectedIndex = 0;
            int lastCodeIndex = 0;
            int businessCodeIndex = 0;
            int defaultBusinessCodeIndex = 0;
            int lastCode = AppPreferences.getCategoryLastSelectBusinessCode();
            // Chooses the tab by priority: a store whose code equals defaultBusinessCode, then the
            // current business (first load only), then the last saved code, then the last store
            // flagged defaultChosed, otherwise tab 0. Each match flag stops the lower sources for
            // later stores. For example, codes [A, B, C] with A flagged, current business B and
            // saved code C give tab 1 on the first load and tab 2 afterwards.
            for (int i = 0; i < size; i++) {
                if (defaultBusinessCodeIndex == 0) {
                    if (businessCodeIndex == 0) {
                        if (lastCodeIndex == 0) {
                            if (stores.get(i).defaultChosed) {
                                selectedIndex = i;
                            }
                            if (stores.get(i).businessCode == lastCode) {
                                selectedIndex = i;
                                lastCodeIndex = 1;
                            }
                        }
                        if (isFirstLoad) {
                            if (stores.get(i).businessCode == businessCode) {
                                selectedIndex = i;
                                businessCodeIndex = 1;
                            }
                        }
                    }
                    if (stores.get(i).businessCode == defaultBusinessCode) {
                        selectedIndex = i;
                        defaultBusinessCodeIndex = 1;
                    }
                }
            }
            // Name and address are passed only when defaultBusinessCode matched a store; otherwise
            // they are empty strings.
            selectedStoreName = defaultBusinessCodeIndex == 0 ? "" : defaultStoreName;
            selectedStoreAddr = defaultBusinessCodeIndex == 0 ? "" : defaultStoreAddr;
            selectTab(selectedIndex);
            if (tabChangeListener != null) {
                tabChangeListener.onSearchScopeChanged(selectedIndex, selectedStoreName, selectedStoreAddr);
            }
            // Cleared only on this path, so a call with fewer than two stores leaves the next call
            // still counting as the first load.
            isFirstLoad = false;
            selectedStoreName = "";
            selectedStoreAddr = "";
        }
    }

    /**
     * Marks only the tab at index as selected; tabViews must already be built.
     */
    private void selectTab(int index) {
        selectedIndex = index;
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setSelected(i == selectedIndex);
        }
    }
}

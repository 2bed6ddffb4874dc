/*
 * Drives the category page's top bar, which holds a search field, a back icon and a switch view
 * (setLeftLayoutParams and setRightLayoutParams show one at a time), and up to three store tabs in
 * a segmented radio group, each with a dot. initTab lays out the tabs from the store list and
 * picks the starting tab. That choice reaches SearchScopeCallback either directly or through the
 * checked-change listener set in onXMLViewLoaded. mSpecifyFirstId and mSpecifySecondId carry the
 * requested category ids from initTab to that listener and are cleared after the first report, so
 * later tab switches report empty ids. Clicks on the search field and the icons go to
 * NavigationActionListener.
 */
package com.wm.priberix.views.categorypage.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.gabridge.page.XMLView;
import com.wm.priberix.R;
import com.wm.priberix.business.prefs.AppPreferences;
import com.wm.priberix.business.http.param.CategoryStoresParam;
import com.wm.priberix.business.util.DensityUtil2;
import com.wm.priberix.pages.category.SearchScopeCallback;

import java.util.List;

// / 分类页面中搜索区域
public class CategoryPageNavigationBar extends XMLView {
    
    private ImageView switchGifView;
    private EditText etSearch;
    private ImageView ivBackIcon;
    private FrameLayout mSearchBarLayout;
    private boolean menuOpen;
    private Context mContext;
    private FrameLayout tvChooseCategoryType;
    private NavigationActionListener actionListener;
    
    private SegmentedRadioGroup mSegmentedRadioGroup; // 切换分类商家库的菜单
    private LinearLayout mDotLayout;
    
    private SearchScopeCallback mCategoryTabChangeInterface;
    
    /**
     * Pending category ids for the next reported tab change. initTab sets them only when the
     * requested business code matched a tab, and each report resets them to empty.
     */
    String mSpecifyFirstId, mSpecifySecondId;
    
    public CategoryPageNavigationBar(Context context) {
        this(context, null);
    }
    
    public CategoryPageNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }
    
    /**
     * Called by the search field's click listener set in onXMLViewLoaded.
     */
    public void etSearch() {
        if (actionListener != null) {
            actionListener.onSearch();
        }
    }
    
    /**
     * stores must hold at least one entry, because stores.get(0) is read. Only the first three are
     * shown, one per radio button.
     */
    public void initTab(List<CategoryStoresParam> stores, int orderSelectedBusinessCode, String categoryFirstId, String categorySecondId) {
        int length = stores.size();
        if (length > 3)
            length = 3;
        
        for (int i = 0; i < 3; i++) {
            mSegmentedRadioGroup.getChildAt(i).setVisibility(View.GONE);
            mDotLayout.getChildAt(i).setVisibility(View.GONE);
        }
        // With a single store, no tabs are shown and tab 0 is reported at once. The requested ids
        // are passed only if that store's businessCode equals orderSelectedBusinessCode.
        if (length < 2) {
            tvChooseCategoryType.setVisibility(View.INVISIBLE);
            
            if (stores.get(0).businessCode == orderSelectedBusinessCode) {
                mCategoryTabChangeInterface.onSearchScopeChanged(0, categoryFirstId, categorySecondId);
            } else {
                mCategoryTabChangeInterface.onSearchScopeChanged(0, "", "");
            }
        } else {
            String specifyFirstId = categoryFirstId;
            String specifySecondId = categorySecondId;
            
            for (int i = 0; i < length; i++) {
                RadioButton mRadioButton = (RadioButton) mSegmentedRadioGroup.getChildAt(i);
                mRadioButton.setVisibility(View.VISIBLE);
                mRadioButton.setText(stores.get(i).name);
                
                mDotLayout.getChildAt(i).setVisibility(View.VISIBLE);
            }
            
            mSegmentedRadioGroup.updateBackgrounds(length);
            tvChooseCategoryType.setVisibility(View.VISIBLE);
            
            // 判断指定业态
            boolean isSpecifyOrder = false;
            boolean isLastBuyFirstOrder = false;
            int tabIndex = 0;
            
            // The choice goes first to a tab matching orderSelectedBusinessCode, then to one
            // matching the last selected business code from preferences, then to a tab flagged
            // defaultChosed (a later flag overrides an earlier one), and otherwise to tab 0.
            // Example: codes [A, B, C], C flagged default, B last selected, none requested. At i=1
            // B matches and locks the choice, so tab 1 wins; requesting C would give tab 2
            // instead.
            int orderBuyBusinessCode = AppPreferences.getCategoryLastSelectBusinessCode();
            for (int i = 0; i < length; i++) {
                if (!isSpecifyOrder) {
                    if (!isLastBuyFirstOrder) {
                        if (stores.get(i).defaultChosed) {
                            tabIndex = i;
                        }
                        if (stores.get(i).businessCode == orderBuyBusinessCode) {
                            isLastBuyFirstOrder = true;
                            tabIndex = i;
                        }
                        
                    }
                    if (stores.get(i).businessCode == orderSelectedBusinessCode) {
                        isSpecifyOrder = true;
                        tabIndex = i;
                    }
                }
                // Each shown tab's dot follows its showTrack flag; the chosen tab's dot is hidden
                // afterwards.
                View ivDot = ((RelativeLayout) mDotLayout.getChildAt(i)).getChildAt(0);
                ivDot.setVisibility(stores.get(i).showTrack ? View.VISIBLE
                        : View.GONE);
            }
            
            if (isSpecifyOrder) {
                mSpecifyFirstId = specifyFirstId;
                mSpecifySecondId = specifySecondId;
            } else {
                mSpecifyFirstId = "";
                mSpecifySecondId = "";
            }
            
            RadioButton currentBt = null;
            if (tabIndex == 0) {
                currentBt = (RadioButton) mSegmentedRadioGroup.findViewById(R.id.rb_tab_first);
            } else if (tabIndex == 1) {
                currentBt = (RadioButton) mSegmentedRadioGroup.findViewById(R.id.rb_tab_second);
            } else if (tabIndex == 2) {
                currentBt = (RadioButton) mSegmentedRadioGroup.findViewById(R.id.rb_tab_third);
            }
            
            // Checking a button that is already checked fires no checked-change event, so the
            // scope is reported here and the pending ids cleared. Otherwise setChecked fires the
            // listener from onXMLViewLoaded, which reports and clears them.
            if (currentBt.isChecked()) {
                mCategoryTabChangeInterface.onSearchScopeChanged(tabIndex, mSpecifyFirstId, mSpecifySecondId);

                mSpecifyFirstId = "";
                mSpecifySecondId = "";

            } else {
               currentBt.setChecked(true);   
            }
            
            View ivDot = ((RelativeLayout) mDotLayout.getChildAt(tabIndex)).getChildAt(0);
            ivDot.setVisibility(View.GONE);
        }
    }

    /**
     * Sends onSwitch, the same as switchGifView.
     */
    public void ivBackIcon() {
        if (actionListener != null) {
            actionListener.onSwitch();
        }
    }
    
    @Override
    public void onXMLViewLoaded() {
        super.onXMLViewLoaded();
        
        etSearch.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                etSearch();
            }
        });
        
        mSegmentedRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps each tab button to index 0, 1 or 2, reports it with the pending ids and
                // hides its dot. The ids are then cleared, so only the first report after initTab
                // carries them.
                if (group == mSegmentedRadioGroup) {
                    if (checkedId == R.id.rb_tab_first) {
                        mCategoryTabChangeInterface.onSearchScopeChanged(0,
                                mSpecifyFirstId, mSpecifySecondId);
                        View ivDot = ((RelativeLayout) mDotLayout.getChildAt(0)).getChildAt(0);
                        ivDot.setVisibility(View.GONE);
                    } else if (checkedId == R.id.rb_tab_second) {
                        mCategoryTabChangeInterface.onSearchScopeChanged(1,
                                mSpecifyFirstId, mSpecifySecondId);
                        View ivDot = ((RelativeLayout) mDotLayout.getChildAt(1)).getChildAt(0);
                        ivDot.setVisibility(View.GONE);
                    } else if (checkedId == R.id.rb_tab_third) {
                        mCategoryTabChangeInterface.onSearchScopeChanged(2,
                                mSpecifyFirstId, mSpecifySecondId);
                        View ivDot = ((RelativeLayout) mDotLayout.getChildAt(2)).getChildAt(0);
                        ivDot.setVisibility(View.GONE);
                    }
                    mSpecifyFirstId = "";
                    mSpecifySecondId = "";
                }
            }
        });
    }
    
    public void setActionListener(NavigationActionListener actionListener) {
        this.actionListener = actionListener;
    }
    
    // 设置分类Tab透明度
    public void setCategoryTabAlpha(float mScrollAplpha) {
        tvChooseCategoryType.setAlpha(mScrollAplpha);
    }
    
    public void setCategoryTabChangeInterface(SearchScopeCallback tabChangeInterface) {
        mCategoryTabChangeInterface = tabChangeInterface;
    }
    
    // 设置分类Tab可见性
    public void setCategoryTabVisibility(int mIndex) {
        // Only View.GONE, View.INVISIBLE or View.VISIBLE is applied; any other value is ignored.
        if (mIndex == View.GONE || mIndex == View.INVISIBLE || mIndex == View.VISIBLE) {
            tvChooseCategoryType.setVisibility(mIndex);
        }
    }
    
    public void setEtSearchHint(String hint) {
        etSearch.setHint(hint);
    }
    
    /**
     * Shows the back icon and hides the switch view through both alpha and visibility;
     * setRightLayoutParams does the reverse.
     */
    public void setLeftLayoutParams() {
        ivBackIcon.setAlpha(1);
        ivBackIcon.setVisibility(View.VISIBLE);
        switchGifView.setAlpha(0);
        switchGifView.setVisibility(View.GONE);
    }
    
    public void setRightLayoutParams() {
        ivBackIcon.setAlpha(0);
        ivBackIcon.setVisibility(View.GONE);
        switchGifView.setAlpha(1);
        switchGifView.setVisibility(View.VISIBLE);
    }
    
    /**
     * Width is the screen width minus 65dp, minus up to 35dp more as widthRate falls from 1 to 0.
     * At 3px per dp on a 1080px screen, rate 0.5 gives 1080 - 195 - 52.5, cut to 832px. The bar's
     * layout params must be RelativeLayout params for the cast.
     */
    public void setSearchBarWidthRate(float widthRate) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mSearchBarLayout.getLayoutParams();
        lp.width = (int) (AndroidUtil.getScreenWidth(getContext())
                - DensityUtil2.dpToPx(getContext(), 65)
                - (1 - widthRate) * DensityUtil2.dpToPx(getContext(), 35));
        mSearchBarLayout.setLayoutParams(lp);
    }
    
    public void switchGifView() {
        if (actionListener != null) {
            actionListener.onSwitch();
        }
    }
    
    public interface NavigationActionListener {
        void onSearch();
        
        void onSwitch();
    }
}

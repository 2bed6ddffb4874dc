/*
 * Shows one store's category tree as an accordion-style expandable menu, with second-level
 * categories (Classify2) as groups and their Classify3 entries as children.
 * bindNewCategoryMenuData keeps the data for every store, while setCategoryTabIndex or
 * bindNearByCategoryMenuData copies one store's list into mRealCategoryList. setDefaultMenuItem
 * then picks the first highlight. Clicks and default picks both go through selectMenuItem, which
 * moves the adapter highlight and tells the MenuChangedListener only when the selected entity
 * changes. onXMLViewLoaded must run before any other call, because it creates the list and wires
 * the view and adapter.
 */
package com.wm.priberix.views.categorypage.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

import com.priberix.framework.utils.StringUtil;
import com.priberix.gabridge.page.XMLView;
import com.wm.priberix.R;
import com.wm.priberix.business.constants.CategoryCacheUtil;
import com.wm.priberix.business.constants.EmptyStatus;
import com.wm.priberix.business.dto.Classify1;
import com.wm.priberix.business.dto.Classify2;
import com.wm.priberix.business.dto.Classify3;
import com.wm.priberix.business.dto.NewCategoryBean;
import com.wm.priberix.business.http.param.CategoryStoresParam;
import com.wm.priberix.pages.category.adapter.CategoryExpandableAdapter;
import com.wm.priberix.pages.category.SearchScopeCallback;
import com.wm.priberix.views.common.AnimatedExpandableListView;

import java.util.ArrayList;
import java.util.List;

public class CategoryPageMenu extends XMLView {
    
    private static final String TAG = CategoryPageMenu.class.getSimpleName();
    
    // / 分类刷新接口
    private CategoryRefreshListener mCategoryRefreshInterface;
    // / 分类Tab切换接口
    private SearchScopeCallback mCategoryTabChangeInterface;
    private CategoryExpandableAdapter mMenuAdapter;// 菜单数据适配器（适配分类的一级分类和二级分类）
    private AnimatedExpandableListView mExpandableMenu;
    /**
     * Compared by reference in selectMenuItem, so selecting the same entity again sends no second
     * callback.
     */
    private Object mCurrentSelectedMenu;// 当前选中菜单（一级菜单存二级分类实体、二级菜单存三级分类实体）
    /**
     * Stays -1 until the first selection; selectMenuItem sets it, and the group click handler uses
     * it to avoid reselecting the group that is already selected.
     */
    private int lastGroupPosition = -1;
    /**
     * Cleared and refilled in place, each time followed by notifyDataSetChanged;
     * setDefaultMenuItem also passes this same list to the adapter through setGroups.
     */
    private List<Classify2> mRealCategoryList;
    private NewCategoryBean mNewCategoryBean;
    
    private MenuChangedListener menuChangedListener;
    
    public CategoryPageMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public CategoryPageMenu(Context context) {
        super(context);
    }
    
    /**
     * Returns the category list of the store whose erpStoreId matches case-insensitively and whose
     * businessCode is equal. The loop does not stop at a match, so the last matching store wins,
     * and an empty list comes back when none match. mNewCategoryBean must already be set.
     */
    private List<Classify2> getSavedCategoryList(String erpStoreId, int businessCode) {
        List<Classify2> categoryList = new ArrayList<>();
        for (int i = 0; i < mNewCategoryBean.wareCategory.size(); i++) {
            Classify1 cate1 = mNewCategoryBean.wareCategory.get(i);
            if (cate1.store.erpStoreId.equalsIgnoreCase(erpStoreId) && cate1.store.businessCode == businessCode) {
                categoryList = cate1.categoryList;
            }
        }
        return categoryList;
    }
    
    private void initView() {
        mExpandableMenu = (AnimatedExpandableListView) findViewById(R.id.menu_select_category);
        mMenuAdapter = new CategoryExpandableAdapter(getContext());
        mExpandableMenu.setAdapter(mMenuAdapter);
        // Accordion behaviour: expanding one group collapses every other index in
        // mRealCategoryList, so at most one group stays open.
        mExpandableMenu.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            
            @Override
            public void onGroupExpand(int groupPosition) {
                for (int i = 0; i < mRealCategoryList.size(); i++) {
                    if (groupPosition != i) {
                        mExpandableMenu.collapseGroup(i);
                    }
                }
            }
        });
        
        mExpandableMenu.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Expansion is toggled here and the handler returns true, so ExpandableListView's
                // own click handling does not toggle the group a second time.
                if (mExpandableMenu.isGroupExpanded(groupPosition)) {
                    mExpandableMenu.collapseGroup(groupPosition);
                } else {
                    mExpandableMenu.expandGroup(groupPosition);
                }
                
                // 处理重复点击同一个一级分类
                if (lastGroupPosition == groupPosition)
                    return true;
                
                // A group with no children is selected as itself (child -1). Otherwise the first
                // child is selected, so clicking group 3 with children selects (3, 0).
                if (mRealCategoryList != null && groupPosition < mRealCategoryList.size()) {
                    Classify2 category2 = mRealCategoryList.get(groupPosition);
                    if (isSingleLevelStructure(category2)) {// 一级分类的二级分类数目为空，表示没有二级分类，只有单线菜单
                        selectMenuItem(groupPosition, -1);// 二级分类设置为-1表示无效分类，没有二级分类
                        return true;
                    }
                }
                
                selectMenuItem(groupPosition, 0);
                
                return true;
                
            }
        });
        
        mExpandableMenu.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                selectMenuItem(groupPosition, childPosition);
                
                // Returning false leaves the list's default child-click handling in place.
                return false;
            }
        });
    }
    
    /**
     * A null child list and an empty one both count as a group without children.
     */
    private boolean isSingleLevelStructure(Classify2 mCategory2) {
        List<Classify3> children = mCategory2.childCategoryList;
        return children == null || children.size() == 0;
    }
    
    @Override
    public void onXMLViewLoaded() {
        super.onXMLViewLoaded();
        
        // Created before initView so the listeners and selectMenuItem never see a null list.
        mRealCategoryList = new ArrayList<>();
        initView();
    }
    
    /**
     * Finds the group whose categoryId matches categoryId and the child whose id matches
     * sonCategoryId, both case-insensitively, then selects and expands that entry. If the group is
     * found but the child id is unknown, the result is that group with child 0. With no matching
     * group it selects the first group whose categoryType is not 2, and if every group is type 2
     * nothing is selected. A null or empty list reports LOAD_FAILED instead.
     */
    private void setDefaultMenuItem(List<Classify2> categories, String categoryId, String sonCategoryId) {
        if (categories != null && categories.size() > 0) {
            mMenuAdapter.setGroups(categories);
            
            int groupPosition = -1;
            if (!StringUtil.isEmpty(categoryId)) {
                for (int i = 0; i < categories.size(); ++i) {
                    if (categories.get(i).categoryId.equalsIgnoreCase(categoryId)) {
                        groupPosition = i;
                        break;
                    }
                }
            }
            
            // Falls back to the first child when no child id is given or none matches.
            int childPosition = 0;
            if (groupPosition >= 0 && !StringUtil.isEmpty(sonCategoryId)) {
                List<Classify3> children = categories.get(groupPosition).childCategoryList;
                if (children != null) {
                    for (int index = 0; index < children.size(); index++) {
                        if (children.get(index).categoryId.equalsIgnoreCase(sonCategoryId)) {
                            childPosition = index;
                            break;
                        }
                    }
                }
            }
            
            if (groupPosition < 0) {
                for (int i = 0; i < categories.size(); i++) {
                    Classify2 category2 = categories.get(i);
                    if (2 == category2.categoryType) {
                        continue;
                    } else {
                        if (isSingleLevelStructure(category2)) {
                            selectMenuItem(i, -1);
                        } else {
                            selectMenuItem(i, 0);
                            mExpandableMenu.expandGroup(i);
                        }
                        break;
                    }
                }
                
            } else {
                Classify2 category2 = categories.get(groupPosition);
                if (isSingleLevelStructure(category2)) {
                    selectMenuItem(groupPosition, -1);
                } else {
                    selectMenuItem(groupPosition, childPosition);
                    mExpandableMenu.expandGroup(groupPosition);
                }
            }
            
        } else {
            if (mCategoryRefreshInterface != null) {
                mCategoryRefreshInterface.onStatusChanged(EmptyStatus.LOAD_FAILED);
            }
        }
    }
    
    /**
     * When classify1 is present, its ids go to the tab callback and its categories replace the
     * menu contents. In both cases the default pick runs again with empty ids, so the first group
     * that is not type 2 is chosen. With a null classify1 and an empty list, this ends in
     * LOAD_FAILED.
     */
    public void bindNearByCategoryMenuData(Classify1 classify1, String categoryId, String sonCategoryId, int businessCode) {
        if (classify1 != null) {
            mCategoryTabChangeInterface.onKeywordSubmitted(categoryId, sonCategoryId,
                    businessCode);
            mRealCategoryList.clear();
            mRealCategoryList.addAll(classify1.categoryList);
            mMenuAdapter.notifyDataSetChanged();
        }
        setDefaultMenuItem(mRealCategoryList, "", "");
    }
    
    // 绑定新的分类
    public void bindNewCategoryMenuData(NewCategoryBean newCategoryBean) {
        // The cache merge runs before the null and empty checks, so it also receives empty input.
        // This method only stores the data; setCategoryTabIndex later fills the visible menu from
        // it.
        CategoryCacheUtil.mergeNewCategoryCache(newCategoryBean);
        mNewCategoryBean = newCategoryBean;
        if (newCategoryBean == null || newCategoryBean.wareCategory == null
                || newCategoryBean.wareCategory.size() == 0) {
            if (mCategoryRefreshInterface != null) {
                mCategoryRefreshInterface.onStatusChanged(EmptyStatus.LOAD_FAILED);
            }
        }
    }
    
    // 折叠分组
    public void collapseGroup(int position) {
        if (mExpandableMenu.isGroupExpanded(position)) {
            mExpandableMenu.collapseGroup(position);
        }
    }
    
    /**
     * Collapses the group most recently passed to selectMenuItem.
     */
    public void collapseLastGroup() {
        if (mExpandableMenu.isGroupExpanded(lastGroupPosition)) {
            mExpandableMenu.collapseGroup(lastGroupPosition);
        }
    }
    
    /**
     * Shows the loading state and empties the menu before asking for a reload. A refresh listener
     * must be set before calling this, because onRefreshRequested is called on it directly.
     */
    public void refreshMenuData() {
        if (mCategoryRefreshInterface != null) {
            mCategoryRefreshInterface.onStatusChanged(EmptyStatus.LOADING);
        }
        if (mRealCategoryList != null) {
            mRealCategoryList.clear();
            mMenuAdapter.notifyDataSetChanged();
        }
        mCategoryRefreshInterface.onRefreshRequested();
    }
    
    // 设置高亮菜单项
    public void selectMenuItem(int groupPosition, int childPosition) {
        // A group index past the list is ignored, and lastGroupPosition is updated even when the
        // selection does not change. childPosition -1 selects the group itself, and a child index
        // past the group's children does nothing.
        if (groupPosition < mRealCategoryList.size()) {
            lastGroupPosition = groupPosition;
            Classify2 category1 = mRealCategoryList.get(groupPosition);
            if (childPosition == -1) {// 没有二级分类的一级分类
                // Reference check: selecting the entity that is already selected neither redraws
                // the highlight nor notifies the listener.
                if (category1 != mCurrentSelectedMenu) {
                    mCurrentSelectedMenu = category1;
                    mMenuAdapter.setSelection(groupPosition, -1);
                    if (menuChangedListener != null) {
                        menuChangedListener.onFirstLevelSelected(category1, category1.categoryType, category1.globalSelection);
                    }
                }
            } else if (childPosition < category1.childCategoryList.size()) {
                Classify3 category2 = category1.childCategoryList.get(childPosition);
                if (category2 != mCurrentSelectedMenu) {
                    mCurrentSelectedMenu = category2;
                    mMenuAdapter.setSelection(groupPosition, childPosition);
                    if (menuChangedListener != null) {
                        menuChangedListener.onSecondLevelSelected((Classify3) mCurrentSelectedMenu, category1.categoryType, category1.globalSelection);
                    }
                }
            }
        }
    }
    
    public void setCategoryRefreshInterface(CategoryRefreshListener refreshInterface) {
        mCategoryRefreshInterface = refreshInterface;
    }
    
    public void setCategoryTabChangeInterface(SearchScopeCallback tabChangeInterface) {
        mCategoryTabChangeInterface = tabChangeInterface;
    }
    
    // 设置分类Tab选中项
    public void setCategoryTabIndex(int index, String categoryId, String sonCategoryId) {
        if (mNewCategoryBean != null && mNewCategoryBean.wareCategory != null
                && mNewCategoryBean.wareCategory.size() > index) {
            CategoryStoresParam parm = mNewCategoryBean.wareCategory.get(index).store;
            mCategoryTabChangeInterface.onKeywordSubmitted(parm.erpStoreId,
                    parm.venderId, parm.businessCode);
            mRealCategoryList.clear();
            mRealCategoryList.addAll(mNewCategoryBean.wareCategory.get(index).categoryList);
            mMenuAdapter.notifyDataSetChanged();
            setDefaultMenuItem(mRealCategoryList, categoryId, sonCategoryId);
        }
    }
    
    public interface CategoryRefreshListener {
        void onStatusChanged(EmptyStatus status);
        
        void onRefreshRequested();
    }
    
    public void setMenuChangedListener(MenuChangedListener menuChangedListener) {
        this.menuChangedListener = menuChangedListener;
    }
    
    /**
     * Receives a Classify2 for a group with no children, or a Classify3 for a child, together with
     * the group's categoryType and globalSelection.
     */
    public interface MenuChangedListener {
        void onFirstLevelSelected(Classify2 category1, int fromType, boolean globalSelection);
        
        void onSecondLevelSelected(Classify3 category2, int fromType, boolean globalSelection);
    }
}

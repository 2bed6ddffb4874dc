/*
 * Shows a wrapping list of selectable items and reports which one the user picks. Data comes in as
 * Classify4 categories, Property entries or ready-made CategoryItem lists. Each path skips blank
 * ids, copies the items into the items field and rebuilds one inflated row per item inside a new
 * AutoChangeLineViewGroup, tagging each row with its CategoryItem. selectedCategoryId drives the
 * highlight (accent colour plus a visible image). Tapping an unhighlighted row moves the highlight
 * and notifies OnItemSelectListener. The separate sort, brand and category id fields are only
 * stored and returned for callers.
 */
package com.wm.priberix.views.categorypage.home;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priberix.framework.R;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.DMLog;
import com.wm.priberix.business.dto.Classify4;
import com.wm.priberix.business.dto.Property;

import java.util.ArrayList;
import java.util.List;

public class CategoryFilterView extends RelativeLayout {

    /**
     * The backing data; rebuildViews keeps itemViews in the same order.
     */
    private List<CategoryItem> items;
    private List<View> itemViews;

    private OnItemSelectListener itemSelectListener;

    /**
     * Id of the highlighted row. updateSelectionState matches it exactly, so case matters, and
     * null highlights nothing.
     */
    private String selectedCategoryId;

    private int textColorNormal;

    private int paddingPx;

    /**
     * Holders for callers' state; unlike selectedCategoryId, setting these does not change the
     * highlight.
     */
    private String selectedSortId;
    private String selectedBrandId;
    private String selectedCategoryIdValue;

    /**
     * Categories with an empty categoryId are dropped, and a null list gives an empty view; for
     * example, ids "a", "" and "b" produce two rows.
     */
    public void setCategoryList(List<Classify4> categoryList) {
        List<CategoryItem>  categoryItemList = new ArrayList<>();
        if (categoryList != null) {
            for (int i=0; i<categoryList.size(); i++) {
                Classify4 mCategory = categoryList.get(i);
                if (!TextUtils.isEmpty(mCategory.categoryId)) {
                    categoryItemList.add(new CategoryItem(mCategory.categoryId, mCategory.categoryName));
                }
            }
        }
        setData(categoryItemList);
    }


    /**
     * Id and label pair behind each row; the row's view tag points to it.
     */
    public static class CategoryItem {
        public String id;
        public String name;

        public CategoryItem(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    private LayoutInflater inflater;


    public CategoryFilterView(@NonNull Context context) {
        super(context);
        initView();
    }

    public CategoryFilterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CategoryFilterView(@NonNull Context context, @Nullable AttributeSet attrs
                             , int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public interface OnItemSelectListener {
        void onItemSelected(CategoryItem item, String type);
    }

    /**
     * Copies the given entries into the field list instead of keeping the caller's list, then
     * rebuilds every row. A null or empty argument clears the view.
     */
    public void setData(List<CategoryItem> items) {
        this.items.clear();
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
        }
        rebuildViews();
    }

    /**
     * Unlike setData, this also clears the highlight id, so the rebuilt (empty) view has no
     * selection.
     */
    public void clearItems() {
        items.clear();
        setSelectedCategoryId(null);
        rebuildViews();
    }

    /**
     * Builds rows from properties and also shows them through setData. For the sort type, a
     * default entry with id "0" goes first, so two properties give three rows with the default at
     * index 0. Properties with a blank id are skipped.
     */
    public List<CategoryItem> buildPropertyItems(List<Property> dataList, int type) {
        List<CategoryItem>  propertyItemList = new ArrayList<>();
        if (type == CategoryFilterBarV1.INDEX_SORT) {
            propertyItemList.add(new CategoryItem("0", getResources().getString(R.string.filter_sort_default)));
        }
        if (dataList != null) {
            for (int i=0; i<dataList.size(); i++) {
               Property mProperty = dataList.get(i);
                if (!TextUtils.isEmpty(mProperty.propertyId)) {
                    propertyItemList.add(new CategoryItem(mProperty.propertyId, mProperty.propertyName));
                }
            }
        }
        setData(propertyItemList);
        return propertyItemList;
    }

    public void setOnItemSelectListener(OnItemSelectListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    public void setSelectedCategoryId(String id) {
        this.selectedCategoryId = id;
        updateSelectionState();
    }


    public void setSelectedSortId(String selectedSortId) {
        this.selectedSortId = selectedSortId;
    }


    public void setSelectedBrandId(String selectedBrandId) {
        this.selectedBrandId = selectedBrandId;
    }

    public void setSelectedCateId(String selectedCateId) {
        this.selectedCategoryIdValue = selectedCateId;
    }

    /**
     * Recolours every row: the row whose id equals selectedCategoryId gets colour 005b48 and a
     * visible image, and all others get the normal colour with the image gone.
     */
    private void updateSelectionState() {
        final int count = itemViews.size();
        for (int i = 0; i < count; i++) {
            View view = itemViews.get(i);
            TextView tv = view.findViewById(R.id.tv);
            ImageView cb = view.findViewById(R.id.img);
            CategoryItem tag = (CategoryItem) view.getTag();
            if (tag.id.equals(selectedCategoryId)) {
                tv.setTextColor(getResources().getColor(R.color.color_005b48));
                cb.setVisibility(VISIBLE);
            } else {
                tv.setTextColor(textColorNormal);
                cb.setVisibility(GONE);
            }
        }
    }

    /**
     * Case-insensitive lookup that returns the first match, or null when nothing matches.
     */
    public CategoryItem findItemById(String id) {
        for (CategoryItem item : items) {
            if (item.id.equalsIgnoreCase(id))
                return item;
        }
        return null;
    }

    /**
     * 获取品牌索引序列
     */
    public int indexOfId(String id) {
        // Returns the position of the first case-insensitive match. When nothing matches it also
        // returns 0, the same result as a match on the first item.
        int brandIndex = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).id.equalsIgnoreCase(id)) {
                DMLog.i("catfilter", "queryIndexFromDataList brandIndex=" + i);
                brandIndex = i;
                return brandIndex;
            }
        }
        return brandIndex;
    }

    public int getDataSize() {
        return items.size();
    }

    public String getSelectedateId() {
        return selectedCategoryIdValue;
    }

    public String getSelectedSortId() {
        return selectedSortId;
    }

    public String getSelectedBrandId() {
        return selectedBrandId;
    }

    /**
     * Discards all child views and recreates them from items. Per-view selection highlighting is
     * reapplied afterwards.
     */
    private void rebuildViews() {
        removeAllViews();
        itemViews.clear();

        // init layout
        ViewGroup autoChangeLineViewGroup = new AutoChangeLineViewGroup(getContext());


        // Each row is stored in itemViews as it is added, so updateSelectionState can reach it.
        for (int i = 0; i < items.size(); i++) {
            CategoryItem item = items.get(i);
            final View view = createItemView(item, autoChangeLineViewGroup);
            autoChangeLineViewGroup.addView(view);
            itemViews.add(view);
        }
        addView(autoChangeLineViewGroup);
        updateSelectionState();
    }

    private View createItemView(CategoryItem item, ViewGroup autoChangeLineViewGroup) {
        // attachToRoot is false, so the flow group only supplies layout params here; rebuildViews
        // adds the row itself.
        View view = inflater.inflate(R.layout.item_category_filter, autoChangeLineViewGroup, false);
        TextView tv = view.findViewById(R.id.tv);
        ImageView cb = view.findViewById(R.id.img);
        tv.setText(item.name);
        tv.setTextColor(textColorNormal);
        view.setTag(item);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CategoryItem item = (CategoryItem) v.getTag();
                // Tapping the row that is already highlighted does nothing. Otherwise the
                // highlight moves before the listener is notified, always with type "2".
                if (!item.id.equals(selectedCategoryId)) {
                    setSelectedCategoryId(item.id);
                    if (itemSelectListener != null) {
                        DMLog.i("catfilter", "buildView.onItemSelected -> k=" + item.id + ",v=" + item.name);
                        itemSelectListener.onItemSelected(item, "2");
                    }
                }
            }
        });
        return view;
    }

    private void initView() {
        // The lists are created here, before any data call, because setData and rebuildViews use
        // them directly.
        inflater = LayoutInflater.from(getContext());
        items = new ArrayList<>();
        itemViews = new ArrayList<>();

        AndroidUtil.dp2px(getContext(), 6);
        AndroidUtil.dp2px(getContext(), 10);
        AndroidUtil.dp2px(getContext(), 12);
        paddingPx = AndroidUtil.dp2px(getContext(), 16);
        AndroidUtil.dp2px(getContext(), 40);
        textColorNormal = getContext().getResources().getColor(R.color.color_222222);

        // Only the left side gets padding, 16 dp; the other sides are zero.
        setPadding(paddingPx, 0, 0, 0);

        // swallow clicks so they don't reach views underneath
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }
}

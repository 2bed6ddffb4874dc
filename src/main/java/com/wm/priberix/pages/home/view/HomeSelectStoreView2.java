/*
 * Shows up to three store logos in a fixed overlapping row to the left of a scrolling address
 * snippet, with the selected store's logo leftmost and on top. setStores rebuilds the store order
 * from StoreManager when its list has changed and always moves the selected store to the end. It
 * then clears all children, re-adds the snippet, resizes this view and adds one logo view per
 * store. The snippet text comes from AddressCache; refreshSnippet and restartMarquee update the
 * existing snippet view between rebuilds.
 */
package com.wm.priberix.pages.home.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priberix.framework.utils.AndroidUtil;
import com.wm.priberix.R;
import com.wm.priberix.business.dto.addrbusiness.StoreInfo;
import com.wm.priberix.business.dto.addrbusiness.StoreMappingInfo;
import com.wm.priberix.business.prefs.AddressCache;
import com.wm.priberix.pages.home.storeaddr.util.StoreManager;

import java.util.ArrayList;
import java.util.List;

public class HomeSelectStoreView2 extends FrameLayout {

    private List<HomeSelectStoreItemView2> itemViews;
    private List<StoreInfo> stores;
    private TextView snippetView;
    /**
     * Pixel sizes from dp: logos are 30 square, each further logo is shifted 15 left, and the
     * snippet column is 45 wide; totalWidth covers the logos only.
     */
    private int itemWidth, itemHeight, itemSpacing, snippetWidth, totalWidth;
    private List<StoreInfo> previousStores;
    private int storeCount;

    public HomeSelectStoreView2(@NonNull Context context) {
        this(context, null);
        initViews();
    }

    public HomeSelectStoreView2(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        initViews();
    }

    public HomeSelectStoreView2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        itemViews = new ArrayList<>();
        stores = new ArrayList<>();
        itemWidth = AndroidUtil.dp2px(getContext(), 30);
        itemHeight = AndroidUtil.dp2px(getContext(), 30);
        itemSpacing = AndroidUtil.dp2px(getContext(), 15);
        snippetWidth = AndroidUtil.dp2px(getContext(), 45);
        snippetView = new TextView(getContext());
    }

    /**
     * @param selectedStore 当前选中的门店，为null时不处理
     */
    public void setStores(StoreInfo selectedStore) {
        // Nothing is built until the store list is loaded and a store is selected.
        if (StoreManager.getInstance().storeList == null) {
            return;
        }
        if (selectedStore == null) {
            return;
        }
        if (hasStoreListChanged()) {
            for (int i = 0; i < itemViews.size(); i++) {
                removeView(itemViews.get(i));
            }
            itemViews.clear();
            stores.clear();
            previousStores = StoreManager.getInstance().storeList;
            // Takes the first min(3, size) entries reversed: A, B, C, D gives C, B, A.
            for (int i = (previousStores.size() > 3 ? 3 : previousStores.size()) - 1; i >= 0; i--) {
                stores.add(previousStores.get(i));
            }
            storeCount = stores.size();
        }
        // Runs on every call, so the selection ends up last even when the list is unchanged.
        setSelectStoreInfo(selectedStore);
        // Clears the snippet and every logo before they are added again below.
        removeAllViews();
        setupSnippetView();
        updateWidth(storeCount);
        createItemViews();
    }

    private boolean hasStoreListChanged() {
        List<StoreInfo> newList = StoreManager.getInstance().storeList;
        if (previousStores == null || previousStores.size() != newList.size()) {
            return true;
        }
        for (int i = 0; i < previousStores.size(); i++) {
            if (!newList.get(i).equals(previousStores.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The matching storeId, or index 0 if none matches, is removed and the selection appended;
     * e.g. C, B, A with B selected gives C, A, B.
     */
    private void setSelectStoreInfo(StoreInfo selectedStore) {
        int lastIndex = -1;
        for (int i = 0; i < storeCount; i++) {
            StoreInfo store = stores.get(i);
            if (store.storeId.equals(selectedStore.storeId)) {
                lastIndex = i;
                break;
            }
        }
        if (lastIndex == -1) {
            lastIndex = 0;
        }
        if (!stores.isEmpty()) {
            stores.remove(lastIndex);
        }
        stores.add(selectedStore);
    }

    public void refreshSnippet() {
        // Updates only for a non-empty snippet that differs from the shown text, so a missing
        // address keeps the last text and an unchanged one is not set again.
        String snippet = AddressCache.getInstance().addrBean == null ? "" : AddressCache.getInstance().addrBean.snippet;
        if (!TextUtils.isEmpty(snippet) && !snippet.equals(snippetView.getText().toString())) {
            snippetView.setText(snippet);
        }
    }

    private void createItemViews() {
        for (int i = 0; i < storeCount; i++) {
            HomeSelectStoreItemView2 childView = new HomeSelectStoreItemView2(getContext());
            childView.setFocusable(false);
            childView.setFocusableInTouchMode(false);
            StoreInfo storeInfo = stores.get(i);
            String url = storeInfo.storeLogo;
            // Stores with a non-zero mappingType show their main mapped store's logo when one
            // exists, otherwise their own.
            if (storeInfo.mappingType != 0) {
                StoreMappingInfo storeMappingInfo = storeInfo.getMappingListMainStore();
                if (storeMappingInfo != null) {
                    url = storeMappingInfo.logo;
                }
            }
            // The second argument is true only for the last item, the selected store.
            childView.setImageUrl(url, i == storeCount - 1);
            childView.setTag(storeInfo);
            LayoutParams params = new LayoutParams(itemWidth, itemHeight);
            params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            // Each later logo sits 15dp further left of the snippet: 53, 68 and 83dp from the
            // right edge for three items; the selected logo, added last, is drawn on top.
            params.rightMargin = snippetWidth + itemSpacing * i + AndroidUtil.dp2px(getContext(), 8);
            addView(childView, params);
            itemViews.add(childView);
        }
    }

    private void updateWidth(int count) {
        // For three logos: 30 + 15*2 + 10 = 70dp, plus the 45dp snippet column gives 115dp; needs
        // existing layout params.
        totalWidth = itemWidth + itemSpacing * (count - 1) + AndroidUtil.dp2px(getContext(), 10);
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = totalWidth + snippetWidth;
        requestLayout();
    }

    private void setupSnippetView() {
        snippetView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        snippetView.setTextColor(getResources().getColor(R.color.color_title_important));
        snippetView.setSingleLine();
        // A marquee only scrolls while the view is selected or focused, so selection is set here;
        // -1 repeats it without end.
        snippetView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        snippetView.setMarqueeRepeatLimit(-1);
        snippetView.setFocusableInTouchMode(true);
        snippetView.setSelected(true);
        snippetView.setFocusable(true);
        // An absent address shows empty text.
        String snippet = AddressCache.getInstance().addrBean == null ? "" : AddressCache.getInstance().addrBean.snippet;
        snippetView.setText(snippet);
        LayoutParams params = new LayoutParams(snippetWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        params.rightMargin = AndroidUtil.dp2px(getContext(), 5);
        addView(snippetView, params);
    }

    /**
     * Reapplies the selection and marquee settings so the snippet scrolls again once the view has
     * lost its selected state.
     */
    public void restartMarquee() {
        if (snippetView != null) {
            snippetView.setFocusableInTouchMode(true);
            snippetView.setSelected(true);
            snippetView.setFocusable(true);
            snippetView.setSingleLine();
            snippetView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            snippetView.setMarqueeRepeatLimit(-1);
        }
    }
}

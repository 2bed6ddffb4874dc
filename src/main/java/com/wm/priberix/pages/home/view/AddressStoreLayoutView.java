/*
 * Shows a horizontal row of up to maxVisibleCount store tiles taken from the StoreManager list,
 * plus a "more" tab that opens a store-picking dialog. updateStores fills displayStores from the
 * head of that list in reverse order and moves the selected store to the last slot.
 * buildStoreViews then creates one AddressStoreInfoView per entry and highlights selectedIndex.
 * Tapping a tile or picking in the dialog writes the new current store to StoreManager, posts a
 * store-changed event and notifies the listener; a tile tap also rebuilds the row in place.
 */
package com.wm.priberix.pages.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priberix.framework.databury.BuryPointApi;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.R;
import com.wm.priberix.business.dto.addrbusiness.StoreInfo;
import com.wm.priberix.business.dto.addrbusiness.StoreMappingInfo;
import com.wm.priberix.business.event.StoreBusinessEvent;
import com.wm.priberix.business.tracking.HomeTracker;
import com.wm.priberix.pages.home.storeaddr.util.StoreManager;
import com.wm.priberix.views.common.dialog.OnlineSelectStoreDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AddressStoreLayoutView extends RelativeLayout {
    /**
     * This field is static, so lowering it to 2 on a narrow screen in initView affects every
     * instance created afterwards. Nothing here raises it back to 3.
     */
    public static int maxVisibleCount = 3;

    private LinearLayout storeContainer;
    private LinearLayout moreTab;
    private List<AddressStoreInfoView> storeViews;
    private int itemWidth;
    private int itemHeight;
    private List<StoreInfo> allStores;
    private List<StoreInfo> displayStores;
    /**
     * Number of entries taken from allStores, fixed before the selected store is merged in. When
     * allStores is empty, displayStores still receives the selected store, but displayCount stays
     * 0, so no tile is built.
     */
    private int displayCount;
    /**
     * Position in displayStores of the highlighted tile. updateStores sets it to the last slot,
     * and a tile tap sets it to that tile's index.
     */
    private int selectedIndex;
    private OnlineSelectStoreDialog storeDialog;


    public AddressStoreLayoutView(Context context) {
        super(context);
        initView(context);
    }


    /**
     * Keeps displayStores at displayCount entries: the entry with the same storeId is removed, or
     * the first entry when none matches, and the chosen store is appended so it always sits last.
     * If displayStores is empty, nothing is removed.
     */
    private void setSelectStoreInfo(StoreInfo store) {
        // 移除displayStores中同id的store(没有则移除第一个), 再把选中的store放到末尾
        int matchedIndex = -1;
        // Only the first displayCount entries are scanned. At this point that is the whole list,
        // because updateStores has just filled it.
        for (int i = 0; i < displayCount; i++) {
            StoreInfo element = displayStores.get(i);
            if (element.storeId.equals(store.storeId)) {
                matchedIndex = i;
                break;
            }
        }

        // Example: with displayStores [C, B, A] and selected D, nothing matches, so C is dropped
        // and the list becomes [B, A, D]. With selected B it becomes [C, A, B].
        if (matchedIndex == -1) {
            matchedIndex = 0;
        }
        if (!displayStores.isEmpty()) {
            displayStores.remove(matchedIndex);
        }
        displayStores.add(store);
    }


    public void setOnStoreChangeListener(OnStoreChangeListener onStoreChangeListener) {
        this.storeChangeListener = onStoreChangeListener;
    }


    public interface OnStoreChangeListener {
        void onStoreViewClick();
    }

    private OnStoreChangeListener storeChangeListener;


    public AddressStoreLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    private void initView(Context context) {
        inflate(getContext(), R.layout.view_address_store_layout, this);

        storeContainer = (LinearLayout) findViewById(R.id.lo_store_infos);
        moreTab = (LinearLayout) findViewById(R.id.lo_more_store);
        TextView moreTabTextView = (TextView) findViewById(R.id.tv_more_store);

        this.itemWidth = AndroidUtil.dp2px(getContext(), 90);
        this.itemHeight = AndroidUtil.dp2px(getContext(), 75);
        this.storeViews = new ArrayList<>();
        this.displayStores = new ArrayList<>();

        // The screen width is converted back to dp so the 360dp breakpoint does not depend on
        // density; below it only two tiles are shown.
        int screenWidth = AndroidUtil.getScreenWidth(getContext());
        int screenWidthDp = AndroidUtil.px2dip(getContext(), screenWidth);
        if (screenWidthDp < 360) {
            // screenWidth < 360dp
            maxVisibleCount = 2;
        }

        moreTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BuryPointApi.onElementClick("", "address_click_store", "地址选择页_点击查看门店详情");
                showStoreDialog();
            }
        });
    }

    /**
     * Rebuilds the tiles from the StoreManager list; the view is hidden when that list is null. An
     * empty list leaves nothing to show.
     */
    public void updateStores(StoreInfo selectedStore, boolean firstCall) {
        if (StoreManager.getInstance().storeList == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);

        // refresh store list
        storeContainer.removeAllViews();
        // All three collections are cleared before refilling, so tiles and entries from an earlier
        // call do not pile up.
        storeViews.clear();
        displayStores.clear();
        // selected store is always at the last position in displayStores
        this.allStores = StoreManager.getInstance().storeList;
        // Example: with maxVisibleCount 3 and five stores S0 to S4, maxIndex is 3 and the loop
        // adds S2, S1, S0, so the head of the list ends up last.
        int maxIndex = allStores.size() > maxVisibleCount ? maxVisibleCount : allStores.size();
        for (int i = maxIndex - 1; i >= 0; i--) {
            displayStores.add(allStores.get(i));
        }

        displayCount = displayStores.size();
        if (selectedStore != null) {
            setSelectStoreInfo(selectedStore);
        }
        // The highlight always goes to the last slot, which setSelectStoreInfo fills with the
        // selected store. Without a selected store, that slot holds the first entry of allStores.
        this.selectedIndex = displayCount - 1;

        buildStoreViews(firstCall);
    }


    /**
     * Iterates from the last index down, so the entry at the end of displayStores becomes the
     * first child added to the container. When firstCall is true every tile is added hidden;
     * rebuilds after a tap pass false, so those tiles are visible.
     */
    private void buildStoreViews(boolean firstCall) {
        for (int i = displayCount - 1; i >= 0; i--) {
            AddressStoreInfoView storeView = new AddressStoreInfoView(getContext(), i);
            StoreInfo store = displayStores.get(i);
            String logo = store.storeLogo;
            String name = store.storeName;
            // A non-zero mappingType means the store may carry mappings. The main mapping's logo
            // and other name replace the store's own values only when getMappingListMainStore
            // returns one.
            if (store.mappingType != 0) {
                StoreMappingInfo mainStoreCompatibleInfo = store.getMappingListMainStore();
                if (mainStoreCompatibleInfo != null) {
                    logo = mainStoreCompatibleInfo.logo;
                    name = mainStoreCompatibleInfo.otherName;
                }
            }
            storeView.setImageUrlAndStoreName(logo, name, i == selectedIndex);
            // The StoreInfo is kept as the tag so the click handler reads the store from the
            // clicked view.
            storeView.setTag(store);

            final int index = i;
            storeView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the tile of the current store returns early. A tile without a store
                    // tag is ignored only when a current store exists; with no current store,
                    // every tap goes through.
                    StoreInfo selectStore = StoreManager.getInstance().currentStore;
                    StoreInfo currentStore = (StoreInfo) v.getTag();
                    if (selectStore != null && (currentStore == null ||
                            currentStore.storeId.equals(selectStore.storeId))) return;

                    StoreManager.getInstance().setCurrentStore(currentStore, true);
                    new HomeTracker(getContext(), null, "快捷切店", null).send();
                    EventBus.getDefault().post(new StoreBusinessEvent(StoreBusinessEvent.EVENT_STORE_CHANGED));

                    // Only the highlight moves. displayStores is not reordered, so the rebuilt row
                    // keeps every tile in its position and just restyles them.
                    selectedIndex = index;
                    storeContainer.removeAllViews();
                    storeViews.clear();
                    buildStoreViews(false);

                    if (storeChangeListener != null) {
                        storeChangeListener.onStoreViewClick();
                    }
                }
            });

            LayoutParams params = new LayoutParams(itemWidth, itemHeight);
            if (firstCall) {
                storeView.setVisibility(View.GONE);
            }
            storeContainer.addView(storeView, params);
            storeViews.add(storeView);
        }
    }


    public void showStoreDialog() {
        if (StoreManager.getInstance().storeList == null) return;
        // The dialog is created once and reused, and its listener is attached only at creation.
        if (storeDialog == null) {
            storeDialog = new OnlineSelectStoreDialog(getContext());
            storeDialog.setOnStoreSelectListener(new OnlineSelectStoreDialog.OnStoreSelectListener() {

                @Override
                public void onStoreSelected(StoreInfo store) {
                    StoreInfo currentStore = StoreManager.getInstance().currentStore;
                    // Uses the same guard as a tile tap, so choosing the current store again does
                    // nothing. Unlike a tile tap, this path does not rebuild the row.
                    if (currentStore == null || !store.storeId.equals(currentStore.storeId)) {
                        StoreManager.getInstance().setCurrentStore(store, true);
                        EventBus.getDefault().post(new StoreBusinessEvent(StoreBusinessEvent.EVENT_STORE_CHANGED));

                        if (storeChangeListener != null) {
                            storeChangeListener.onStoreViewClick();
                        }
                    }
                }
            });
        }
        if (!storeDialog.isShowing()) {
            storeDialog.show();
        }
    }
}

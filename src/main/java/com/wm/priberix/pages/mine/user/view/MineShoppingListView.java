/*
 * List of frequently bought items built from a list of WareInfoVOBean. setData rebuilds the
 * content: it removes the old child views and creates a MineShoppingListItemView for each non-null
 * ware. Each item gets a click listener that records a tracking event for the given page and
 * source, then opens the product detail page the same way the item view does. A null or empty list
 * leaves the current children untouched.
 */
package com.wm.priberix.pages.mine.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.gacommon.base.UrlEncoder;
import com.obvotec.intl.R;
import com.wm.priberix.business.dto.my.WareInfoVOBean;
import com.wm.priberix.business.event.ExtraMapEvent;
import com.wm.priberix.business.tracking.UserCenterTracker;
import com.wm.priberix.pages.mine.MinePage;
import com.wm.priberix.views.homepage.HomePageGotoManager;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * "常购清单"列表视图
 */
public class MineShoppingListView extends FrameLayout {

    @BindView(R.id.item_layout) LinearLayout rootLayout; //根布局
    /**
     * Kept from the constructor and used to create each item view.
     */
    private Context context;

    public MineShoppingListView(@NonNull Context context) {
        this(context, null);
    }

    public MineShoppingListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.mine_shopping_list_view, this);
        ButterKnife.bind(this, this);
        this.context = context;
    }

    public void setData(final MinePage minePage, final int sourceId, List<WareInfoVOBean> wareList) {
        if (wareList != null && wareList.size() > 0) {
            //移除所有子视图
            if (rootLayout.getChildCount() > 0) {
                rootLayout.removeAllViews();
            }
            //添加所有商品
            for (final WareInfoVOBean ware : wareList) {
                // Null entries are skipped and add no view, so three wares with one null give two
                // rows.
                if (ware != null) {
                    MineShoppingListItemView itemView = new MineShoppingListItemView(context);
                    itemView.setData(ware);
                    // Captured by the listener below, which reads the item's views through
                    // getMagicMoveSet at click time.
                    final MineShoppingListItemView finalItemView = itemView;
                    itemView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //埋点
                            new UserCenterTracker(getContext(), minePage, String.valueOf(sourceId), "常购清单").track();

                            String skuId = ware.skuId;
                            if (!"-1".equals(skuId)) {
                                EventBus.getDefault().post(new ExtraMapEvent(finalItemView.getMagicMoveSet()));
                                String magicImageUrl = ware.imgUrlList != null && !ware.imgUrlList.isEmpty() ? ware.imgUrlList.get(0) : "";
                                HomePageGotoManager
                                        .getInstance()
                                        .getNavigator()
                                        .forward("app://DMWareDetailPage?@animate=magicmove" +
                                                "&sku=" + skuId + "&magicImageUrl=" + UrlEncoder.escape(magicImageUrl) + "&title=" + UrlEncoder.escape(ware.name) + "&price=" + ware.promotionPrice + "&stPageType=26" + "&pageStoreId=" + ware.storeId + "&pageVenderId=" + ware.venderId);
                            }
                        }
                    });
                    // Items are appended in list order.
                    rootLayout.addView(itemView);
                }
            }
        }
    }
}

/*
 * Shows a card of vertically stacked HomePageOneNFloorNewItemView rows, one per config, using the
 * same card layout resource as HomePageListItemOneNFloor. initViews inflates and binds the card,
 * then sets margins on the row container and the shadow. setData rebuilds the row list only when
 * the count changes and then binds each row to its config and the inherited business info. Rows
 * here are 125dp tall.
 */
package com.wm.priberix.views.homepage;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.utils.AndroidUtil;
import com.wm.priberix.R;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;

import java.util.LinkedList;
import java.util.List;

public class HomePageListItemOneNNewFloor extends HomePageListItemView {

    @BindView(R.id.view_shadow)
    View mShadowView;

    @BindView(R.id.layout_container)
    LinearLayout mRootView;

    private int itemCount;

    private LinkedList<HomePageOneNFloorNewItemView> itemViews;

    /**
     * A single params object, full width and 125dp tall, shared by every row.
     */
    private LinearLayout.LayoutParams itemLayoutParams;

    public HomePageListItemOneNNewFloor(Context context) {
        super(context);
        initViews(context);
    }

    @Override
    protected void initViews(Context context) {
        super.initViews(context);
        FrameLayout.inflate(context, R.layout.view_home_page_list_item_one_n_floor, contentLayout);
        // Runs after the inflate so the bound ids exist in the view tree.
        ButterKnife.bind(this, this);

        setupRootLayout();
        setupShadowView();

        itemViews = new LinkedList<>();
        itemLayoutParams = new LinearLayout.LayoutParams(-1, AndroidUtil.dp2px(getContext(), 125));
    }

    public void setData(List<IndexConfigPo> configs) {
        // Skips the rebuild when counts match; itemCount then already equals the row count.
        // configs must not be null.
        if (itemViews.size() != configs.size()) {
            mRootView.removeAllViews();
            itemCount = configs.size();
            updateItemViews();
        }

        for (int i = 0; i < itemCount; i++) {
            HomePageOneNFloorNewItemView itemView = itemViews.get(i);
            itemView.setData(businessInfo, configs.get(i));
            // The last row hides its divider; updateItemViews replaces that row if it later stops
            // being last.
            if (i == itemCount - 1) {
                itemView.hideDivider();
            }
        }
    }

    private void updateItemViews() {
        // For example, going from 2 rows to 4 drops the old last row and appends three fresh rows.
        // Going from 4 to 1 removes three from the head, leaving the old last row.
        if (itemViews.isEmpty()) {
            for (int i = 0; i < itemCount; i++) {
                HomePageOneNFloorNewItemView itemView = new HomePageOneNFloorNewItemView(getContext());
                itemViews.add(itemView);
            }
        } else if (itemCount < itemViews.size()) {
            int diff = itemViews.size() - itemCount;
            for (int i = 0; i < diff; i++) {
                itemViews.remove();
            }
        } else if (itemCount > itemViews.size()) {
            // The former last row has its divider hidden, so a new row takes its place.
            itemViews.removeLast();
            int diff = itemCount - itemViews.size();
            for (int i = 0; i < diff; i++) {
                HomePageOneNFloorNewItemView itemView = new HomePageOneNFloorNewItemView(getContext());
                itemViews.add(itemView);
            }
        }

        // All rows are re-added because setData cleared mRootView first.
        for (int i = 0; i < itemCount; i++) {
            mRootView.addView(itemViews.get(i), itemLayoutParams);
        }
    }

    private void setupRootLayout() {
        // The cast requires FrameLayout.LayoutParams on the container; the margins inset it within
        // the card.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mRootView.getLayoutParams();
        params.topMargin = AndroidUtil.dp2px(getContext(), 2);
        params.leftMargin = AndroidUtil.dp2px(getContext(), 10);
        params.rightMargin = AndroidUtil.dp2px(getContext(), 10);
        params.bottomMargin = AndroidUtil.dp2px(getContext(), 8);
        mRootView.setLayoutParams(params);
    }

    private void setupShadowView() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mShadowView.getLayoutParams();
        // Insets the shadow 5dp on each side, inside the container's 10dp side margins.
        params.leftMargin = AndroidUtil.dp2px(getContext(), 5);
        params.rightMargin = AndroidUtil.dp2px(getContext(), 5);
        mShadowView.setLayoutParams(params);
        mShadowView.setBackground(getResources().getDrawable(R.drawable.floor_card_shadow));
    }
}

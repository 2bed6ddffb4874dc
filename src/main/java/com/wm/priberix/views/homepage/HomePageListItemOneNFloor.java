/*
 * Shows a card of vertically stacked rows, one HomePageOneNFloorItemView per config. initViews
 * inflates the card layout into contentLayout, binds the shadow and the row container with
 * ButterKnife, and sets their margins. setData rebuilds the row list only when the count changes,
 * then gives each row its config and the inherited business info. Rows are reused across calls, so
 * updateItemViews decides which rows to keep and which to create.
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

public class HomePageListItemOneNFloor extends HomePageListItemView {

    @BindView(R.id.view_shadow)
    View mShadowView;

    @BindView(R.id.layout_container)
    LinearLayout mRootView;

    private int itemCount;

    private LinkedList<HomePageOneNFloorItemView> itemViews;

    /**
     * A single params object, full width and 90dp tall, shared by every row.
     */
    private LinearLayout.LayoutParams itemLayoutParams;

    public HomePageListItemOneNFloor(Context context) {
        super(context);
        initViews(context);
    }

    @Override
    protected void initViews(Context context) {
        super.initViews(context);
        FrameLayout.inflate(context, R.layout.view_home_page_list_item_one_n_floor, contentLayout);
        // Must follow the inflate, because binding looks up view_shadow and layout_container among
        // the inflated views.
        ButterKnife.bind(this, this);

        setupRootLayout();
        setupShadowView();

        itemViews = new LinkedList<>();
        itemLayoutParams = new LinearLayout.LayoutParams(-1, AndroidUtil.dp2px(getContext(), 90));
    }

    public void setData(List<IndexConfigPo> configs) {
        // Rebuilds only on a count change; otherwise itemCount already equals the row count, so
        // the loop below covers exactly the existing rows. configs must not be null.
        if (itemViews.size() != configs.size()) {
            mRootView.removeAllViews();
            itemCount = configs.size();
            updateItemViews();
        }

        for (int i = 0; i < itemCount; i++) {
            HomePageOneNFloorItemView itemView = itemViews.get(i);
            itemView.setData(businessInfo, configs.get(i));
            // The last row hides its divider; a row that was last before is replaced when rows
            // are added, so no middle row keeps it hidden.
            if (i == itemCount - 1) {
                itemView.hideDivider();
            }
        }
    }

    private void updateItemViews() {
        // Growing from 3 to 5 rows drops the old last row, keeps two and appends three new ones.
        // Shrinking from 5 to 3 removes the first two from the head, so the old last row stays
        // last.
        if (itemViews.isEmpty()) {
            for (int i = 0; i < itemCount; i++) {
                HomePageOneNFloorItemView itemView = new HomePageOneNFloorItemView(getContext());
                itemViews.add(itemView);
            }
        } else if (itemCount < itemViews.size()) {
            int diff = itemViews.size() - itemCount;
            for (int i = 0; i < diff; i++) {
                itemViews.remove();
            }
        } else if (itemCount > itemViews.size()) {
            // The previous last row has its divider hidden, so it is replaced by a fresh row.
            itemViews.removeLast();
            int diff = itemCount - itemViews.size();
            for (int i = 0; i < diff; i++) {
                HomePageOneNFloorItemView itemView = new HomePageOneNFloorItemView(getContext());
                itemViews.add(itemView);
            }
        }

        // Re-adds every row, since setData removed all views from mRootView before calling this.
        for (int i = 0; i < itemCount; i++) {
            mRootView.addView(itemViews.get(i), itemLayoutParams);
        }
    }

    private void setupRootLayout() {
        // The container's params must be FrameLayout.LayoutParams for this cast; the margins inset
        // it within the card.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mRootView.getLayoutParams();
        params.topMargin = AndroidUtil.dp2px(getContext(), 2);
        params.leftMargin = AndroidUtil.dp2px(getContext(), 10);
        params.rightMargin = AndroidUtil.dp2px(getContext(), 10);
        params.bottomMargin = AndroidUtil.dp2px(getContext(), 8);
        mRootView.setLayoutParams(params);
    }

    private void setupShadowView() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mShadowView.getLayoutParams();
        // The shadow is inset 5dp on each side, half of the container's 10dp side margins.
        params.leftMargin = AndroidUtil.dp2px(getContext(), 5);
        params.rightMargin = AndroidUtil.dp2px(getContext(), 5);
        mShadowView.setLayoutParams(params);
        mShadowView.setBackground(getResources().getDrawable(R.drawable.floor_card_shadow));
    }
}

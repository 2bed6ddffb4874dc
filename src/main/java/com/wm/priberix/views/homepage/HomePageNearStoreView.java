/*
 * Lists a business's nearby stores as a column of HomePageNearStoreItemView cards. Each call to
 * setData rebuilds the list from scratch: it removes the existing cards, then creates, fills and
 * adds one new card per entry in businessInfo.storeNearby, passing along the entry's index for
 * tracking. businessInfo must be non-null, because it is dereferenced at once.
 */
package com.wm.priberix.views.homepage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wm.priberix.R;
import com.wm.priberix.business.dto.addrbusiness.BusinessInfo;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;

public class HomePageNearStoreView extends FrameLayout {
    @BindView(R.id.widget_near_stores)
    LinearLayout mNearStoreLayout;

    public HomePageNearStoreView(Context context) {
        super(context);
        initView(context);
    }

    public HomePageNearStoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.widget_homepage_near_store_container, this);
        ButterKnife.bind(this, this);
    }

    public void setData(BusinessInfo businessInfo, IndexConfigPo indexConfig) {
        renderNearStores(businessInfo, indexConfig);
    }

    private void renderNearStores(BusinessInfo businessInfo, IndexConfigPo indexConfig) {
        // Clearing first makes a repeated setData replace the cards rather than append to them.
        // When storeNearby is null, the container stays empty.
        mNearStoreLayout.removeAllViews();
        if (businessInfo.storeNearby == null) {
            return;
        }

        for (int i = 0; i < businessInfo.storeNearby.size(); i++) {
            // A fresh card is built for each entry, and cards are not reused between calls. Each
            // card gets its list index; for example, the third store gets position 2.
            HomePageNearStoreItemView localDiscountItemView = new HomePageNearStoreItemView(getContext());
            localDiscountItemView.setData(i, businessInfo.storeNearby.get(i), businessInfo, indexConfig);
            mNearStoreLayout.addView(localDiscountItemView);
        }
    }

}

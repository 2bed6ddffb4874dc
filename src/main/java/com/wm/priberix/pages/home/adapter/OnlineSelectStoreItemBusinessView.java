/*
 * Shows one business entry of a store: a title, a wrapping row of promise and delivery tags, and a
 * vertical list of promotion slogans. The two tag views are built once in initViews and reused.
 * setData clears both containers and then adds back only the parts the BusinessInfo has, so
 * repeated calls do not pile up children.
 */
package com.wm.priberix.pages.home.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priberix.framework.R;
import com.wm.priberix.business.dto.addrbusiness.BusinessInfo;
import com.wm.priberix.business.dto.addrbusiness.DeliveryInfo;
import com.wm.priberix.business.dto.addrbusiness.PromiseInfo;
import com.wm.priberix.business.dto.addrbusiness.PromotionInfo;
import com.wm.priberix.views.categorypage.home.AutoChangeLineViewGroup;

import java.util.List;

public class OnlineSelectStoreItemBusinessView extends LinearLayout {

    private TextView  titleText;
    private AutoChangeLineViewGroup  tagContainer;
    private OnlineSelectStoreItemBusinessPromiseView promiseView;
    private OnlineSelectStoreItemBusinessPromiseView deliveryView;
    private LinearLayout promotionContainer;

    public OnlineSelectStoreItemBusinessView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.view_online_select_store_item_business, this);
        titleText = findViewById(R.id.title);
        tagContainer = findViewById(R.id.tagContainer);
        promotionContainer = findViewById(R.id.promotion_container);
        tagContainer.setVerticalSpacing(0);
        // These two views last as long as this view and are re-added on each setData rather than
        // recreated.
        promiseView = new OnlineSelectStoreItemBusinessPromiseView(getContext());
        deliveryView =new OnlineSelectStoreItemBusinessPromiseView(getContext());
    }

    public void setData(BusinessInfo businessInfo){
        titleText.setText(businessInfo.name);
        titleText.setVisibility(businessInfo.hideName ? GONE : VISIBLE);
        // The tags must be removed first, because addView throws for a child that still has a
        // parent.
        tagContainer.removeAllViews();
        PromiseInfo promiseInfo = businessInfo.promiseInfo;
        if(promiseInfo !=null){
            // A non-null promiseInfo with an empty desc still adds the tag, but the promise view
            // then keeps its earlier icon and text.
            promiseView.setData(R.drawable.online_store_promise_icon,promiseInfo.desc);
            tagContainer.addView(promiseView);
        }

        DeliveryInfo deliveryInfo = businessInfo.deliveryInfo;
        if(deliveryInfo !=null){
            deliveryView.setData(R.drawable.online_store_delivery_icon,deliveryInfo.desc);
            tagContainer.addView(deliveryView);
        }

        List<PromotionInfo> promotionTags = businessInfo.promotionTags;
        promotionContainer.removeAllViews();
        if (promotionTags != null && promotionTags.size() > 0) {
            for (int i = 0; i < promotionTags.size(); i++) {
                // A new slogan view is made for each promotion on every call, in list order.
                PromotionSloganView promotionSloganView = new PromotionSloganView(getContext());
                promotionSloganView.setData(promotionTags.get(i));
                promotionContainer.addView(promotionSloganView);
            }
        }
    }

}

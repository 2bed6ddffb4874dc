/*
 * Shows a 35dp-high horizontal strip of text items, one for each sub-config of the given
 * IndexConfigPo. initViews creates the strip and adds it as content. setData clears and refills it
 * on each call, colouring every item from the parent config and passing the inherited businessInfo
 * along.
 */
package com.wm.priberix.views.homepage;

import android.content.Context;
import android.widget.LinearLayout;

import com.priberix.framework.utils.AndroidUtil;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;

import java.util.List;

public class HomePageListItemTextFloor extends HomePageListItemView {
    private LinearLayout container;

    public HomePageListItemTextFloor(Context context) {
        super(context);
        initViews(context);
    }

    @Override
    protected void initViews(Context context) {
        super.initViews(context);

        int height = AndroidUtil.dp2px(context, 35);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
        container.setLayoutParams(layoutParams);
        // addContentView is inherited, and the strip is the floor's only content.
        addContentView(container);
    }

    /**
     * With one entry, the item keeps default gravity and gets 15dp padding on each side. With two
     * or more, each item is centred and gets 7dp padding. An empty list goes to the loop branch
     * and leaves the strip empty.
     */
    public void setData(IndexConfigPo po) {
        // Clearing first stops repeated setData calls from adding items on top of old ones.
        container.removeAllViews();
        int padding = AndroidUtil.dp2px(getContext(), 7);
        int marginLeft = AndroidUtil.dp2px(getContext(), 15);

        List<IndexConfigPo> subConfigList = po.subConfigList;

        int num = subConfigList.size();
        if (num == 1) {
            HomePageTextFloorItemView textFloorItemView = new HomePageTextFloorItemView(getContext());
            textFloorItemView.setTextViewColor(po);
            textFloorItemView.setPaddingLeftAndRight(marginLeft, marginLeft);
            textFloorItemView.setData(businessInfo, subConfigList.get(0));
            container.addView(textFloorItemView);
        }else{
            for (int i = 0; i < num; i++) {
                HomePageTextFloorItemView textFloorItemView = new HomePageTextFloorItemView(getContext());
                textFloorItemView.setGravityCenter();
                textFloorItemView.setTextViewColor(po);

                textFloorItemView.setPaddingLeftAndRight(padding, padding);
                textFloorItemView.setData(businessInfo, subConfigList.get(i));
                container.addView(textFloorItemView);
            }
        }
    }
}

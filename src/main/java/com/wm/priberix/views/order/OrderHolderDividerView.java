package com.wm.priberix.views.order;

import android.content.Context;

import com.wm.priberix.R;
import com.priberix.framework.network.http.BasePo;
import com.wm.priberix.views.common.holder.BaseHolderView;

/**
 * Blank gap between groups of the order list; it shows no data.
 */
public class OrderHolderDividerView extends BaseHolderView {

    public OrderHolderDividerView(Context context) {
        super(context, R.layout.view_order_holder_divider);
    }

    @Override
    protected void bindData(BasePo item, int pos) {
    }
}

package com.wm.priberix.pages.shopcart.orderconfirm;

import android.content.Context;
import android.view.View;

import com.priberix.framework.BasePage;
import com.priberix.framework.utils.GsonUtil;
import com.priberix.framework.views.CustomActionBar;
import com.priberix.gacommon.base.UrlEncoder;
import com.priberix.garouter.navigator.GANavigator;
import com.twotoasters.jazzylistview.JazzyListView;
import com.priberix.framework.R;
import com.wm.priberix.business.dto.CheckoutWare;
import com.wm.priberix.views.common.EmptyView;
import com.wm.priberix.views.common.holder.HolderAdapter;
import com.wm.priberix.views.order.OrderWaresHolderView;

import java.util.List;

/**
 * 下单页面-商品列表
 */
public class OrderWaresPage extends BasePage implements CustomActionBar.BackListener {
    private CustomActionBar mCustomActionBar;
    private EmptyView mEmptyView;
    private JazzyListView mListView;
    private HolderAdapter mAdapter;
    private String waresJsonString;
    private String storeName;
    private List<CheckoutWare> mData;

    public OrderWaresPage(Context context) {
        super(context);
    }

    /**
     * The store name and the wares JSON are URL-escaped.
     */
    public static void actionPageIn(GANavigator context, String storeNameStr, String waresJsonString) {
        // Escaping keeps characters such as & and = inside the store name or the JSON from
        // splitting the query into extra parameters.
        String params = "app://OrderWaresPage?storeName=" + UrlEncoder.escape(storeNameStr) + "&waresJsonString=" + UrlEncoder.escape
                (waresJsonString);
        context.forward(params);
    }

    @Override
    public void back() {
        backward();
    }

    @Override
    public View getActionBarView() {
        return mCustomActionBar;
    }

    @Override
    public void onPageInit() {
        super.onPageInit();
        // Registering this page as the listener routes the action bar's back button through
        // back(), which calls backward().
        mCustomActionBar.setBackListener(this);
        mCustomActionBar.setTitle(R.string.shopcart_order_wares_title);

        mAdapter = new HolderAdapter(getContext());
        mAdapter.setHolderType(OrderWaresHolderView.class);
        try {
            // The JSON must be an object whose wares key holds the list; a parse failure or a null
            // result throws inside the try, so the trace is printed and the list is left with no
            // adapter.
            WaresData waresDatas = GsonUtil.loadFromJson(waresJsonString, WaresData.class);
            mAdapter.setItems(waresDatas.wares);
            // The adapter is attached only after its items are set.
            mListView.setAdapter(mAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

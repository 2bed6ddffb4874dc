/*
 * Coupon list tab for coupon type 1. It inflates the coupon items layout into itself, hides the
 * empty container, and shows a tip bar that the close button can hide. It also appends a footer
 * whose link opens DMInvalidCouponPage for this coupon type. CouponAdapter serves rows from the
 * coupons list and builds a new CouponListItemOfflineView only when no row is recycled.
 */
package com.wm.priberix.pages.mine.user;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priberix.framework.BasePage;
import com.priberix.garouter.navigator.GANavigator;
import com.twotoasters.jazzylistview.JazzyListView;
import com.priberix.framework.R;
import com.wm.priberix.business.dto.my.CouponInfoBean1;
import com.wm.priberix.views.categorypage.CouponListItemOfflineView;
import com.wm.priberix.views.common.EmptyView;
import com.wm.priberix.views.homepage.HomePageGotoManager;

import java.util.ArrayList;
import java.util.List;

public class CouponTabOfflineView extends LinearLayout implements View.OnClickListener {
    private Context context;
    private BasePage page;

    LinearLayout tipLayout;
    ImageView closeButton;
    private JazzyListView listView;
    private ViewGroup emptyContainer;

    private CouponTabFooterView footerView;

    private int couponType;

    private List<CouponInfoBean1> coupons;

    private CouponAdapter adapter;

    public CouponTabOfflineView(Context context) {
        super(context);
        this.context = context;
        // The coupon type goes into both invalid-coupon links as a query parameter, for example
        // couponType=1.
        couponType = 1;
        initViews();
        bindListeners();
    }

    @Override
    public void onClick(View v) {
        // Close hides only the tip bar. The tv_jump case navigates through HomePageGotoManager's
        // navigator, while the footer's own link uses GANavigator.
        switch (v.getId()) {
            case R.id.btn_close:
                tipLayout.setVisibility(GONE);
                break;
            case R.id.tv_jump:
                HomePageGotoManager.getInstance().getNavigator().forward("app://DMInvalidCouponPage?couponType=" + couponType);
                break;
        }
    }

    private void initFooter() {
        footerView = new CouponTabFooterView(getContext());
        listView.addFooterView(footerView);
        footerView.setJumpClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                GANavigator.getInstance().forward("app://DMInvalidCouponPage?couponType=" + couponType);
            }
        });
    }

    private void bindListeners() {
        closeButton.setOnClickListener(this);
    }

    /**
     * Inflation must come first, since findViewById only sees the inflated children. The footer is
     * added before setAdapter, which ListView requires on older Android versions.
     */
    private void initViews() {
        inflate(context, R.layout.layout_coupon_items, this);
        coupons = new ArrayList<>();

        tipLayout = (LinearLayout) findViewById(R.id.ll_tip);
        closeButton = (ImageView) findViewById(R.id.btn_close);
        TextView hintView = (TextView) findViewById(R.id.tv_hint);
        EmptyView emptyView = (EmptyView) findViewById(R.id.ev_coupon_offline);
        listView = (JazzyListView) findViewById(R.id.lv_coupon_items);
        CouponTabFooterView bottomJumpView = (CouponTabFooterView) findViewById(R.id.ll_bottom_jump);

        emptyContainer = (ViewGroup) findViewById(R.id.ll_empty_view);

        emptyContainer.setVisibility(GONE);

        initFooter();

        adapter = new CouponAdapter();

        listView.setAdapter(adapter);

    }


    class CouponAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return coupons.size();
        }

        @Override
        public Object getItem(int position) {
            return coupons.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the id, so ids do not stay with a coupon when the list
            // changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // New rows are built only when nothing is recycled, and both paths bind the coupon, so
            // a reused row never shows its previous coupon.
            CouponInfoBean1 bean = coupons.get(position);
            if (convertView == null) {
                CouponListItemOfflineView couponListItemOfflineView = new CouponListItemOfflineView(getContext());
                convertView = couponListItemOfflineView;
                couponListItemOfflineView.setMineData(page, bean, true);
            } else {
                CouponListItemOfflineView item = (CouponListItemOfflineView) convertView;
                item.setMineData(page, bean, true);
            }
            return convertView;
        }
    }
}

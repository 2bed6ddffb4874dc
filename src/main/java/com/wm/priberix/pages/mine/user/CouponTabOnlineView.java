/*
 * Shows a user's coupons as a scrolling list, or an empty-state panel when there are none. The
 * list has a header button that opens usage instructions and a footer link to invalid coupons. The
 * constructor inflates the layout, finds the child views, adds the header and footer, attaches the
 * adapter, and only then binds the header click. Callers supply data through setCoupons, which
 * copies the list into the adapter's own backing list and refreshes it, or switches to the empty
 * panel. Both invalid-coupon links forward to the same route with couponType, which the
 * constructor sets to 0.
 */
package com.wm.priberix.pages.mine.user;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priberix.framework.BasePage;
import com.priberix.garouter.navigator.GANavigator;
import com.twotoasters.jazzylistview.JazzyListView;
import com.priberix.framework.R;
import com.wm.priberix.business.dto.my.CouponInfoBean1;
import com.wm.priberix.views.categorypage.CouponListItemView;
import com.wm.priberix.views.common.EmptyView;
import com.wm.priberix.views.common.dialog.MessageDialog;

import java.util.ArrayList;
import java.util.List;

public class CouponTabOnlineView extends LinearLayout implements View.OnClickListener {
    private BasePage page;
    private Context context;
    /**
     * Backing list that the adapter reads directly; setCoupons replaces its contents in place
     * instead of swapping the reference, so the adapter never holds a stale list.
     */
    private List<CouponInfoBean1> coupons;

    private EmptyView emptyView;
    private JazzyListView listView;
    private CouponListAdapter adapter;
    private View headerView;
    private TextView headerButton;
    private CouponTabFooterView footerView;
    /**
     * Title and body for the instructions dialog; only a non-empty setCoupons call updates them,
     * so an empty call keeps the previous pair.
     */
    private String dialogTitle;
    private String dialogContent;
    private CouponTabFooterView invalidFooterView;
    private ViewGroup emptyContainer;

    private int couponType;

    public CouponTabOnlineView(Context context) {
        super(context);
        this.context = context;
        couponType = 0;

        // initViews must run first, because bindListeners dereferences headerButton, which is
        // assigned while initViews builds the header.
        initViews();
        bindListeners();
    }

    class CouponListAdapter extends BaseAdapter {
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Both branches bind the same data and pass the page from the latest setCoupons;
            // recycled rows are rebound rather than recreated, and with an empty list getCount is
            // 0, so no row is bound before a page is set.
            CouponInfoBean1 couponInfoBean1 = coupons.get(position);
            if (convertView == null) {
                CouponListItemView couponListItemView = new CouponListItemView(getContext());
                convertView = couponListItemView;
                couponListItemView.setMineData(page, couponInfoBean1, true);
            } else {
                ((CouponListItemView) convertView).setMineData(page, couponInfoBean1, true);
            }
            return convertView;
        }
    }

    private void showEmptyState() {
        emptyContainer.setVisibility(View.VISIBLE);
        // The empty panel shows only the image and the sub-text line; the main content line is
        // hidden.
        emptyView.setContentVisible(View.GONE);
        emptyView.setSubContentVisible(View.VISIBLE);
        emptyView.setImage(R.drawable.icon_empty_coupon);
        emptyView.setSubContent(context.getString(R.string.mine_coupon_page_tab_empty_text));
        emptyView.setVisibility(VISIBLE);
        listView.setVisibility(GONE);
        // The invalid-coupon link inside the empty panel gets its listener here, so it only
        // responds after the empty state has been shown at least once.
        invalidFooterView.setJumpClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                GANavigator.getInstance().forward("app://DMInvalidCouponPage?couponType=" + couponType);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the header instructions button is routed here; any other id falls through with
            // no action.
            case R.id.activity_use_instructions: {
                showDialog(dialogTitle, dialogContent);
            }
            break;
        }
    }

    private void initHeaderAndFooter() {
        headerView = View.inflate(context, R.layout.usecoupon_header_layout, null);
        headerButton = (TextView) headerView.findViewById(R.id.activity_use_instructions);
        footerView = new CouponTabFooterView(getContext());
        // These are added before initViews calls setAdapter, since ListView wraps the adapter for
        // headers and footers at the moment it is set.
        listView.addHeaderView(headerView);
        listView.addFooterView(footerView);
        footerView.setJumpClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                GANavigator.getInstance().forward("app://DMInvalidCouponPage?couponType=" + couponType);
            }
        });
    }

    private void bindListeners() {
        headerButton.setOnClickListener(this);

    }

    private void initViews() {
        LinearLayout.inflate(context, R.layout.mine_coupon_tab_online_view_layout, this);
        coupons = new ArrayList<CouponInfoBean1>();

        emptyView = (EmptyView) findViewById(R.id.coupon_empty_view);
        listView = (JazzyListView) findViewById(R.id.couponList);
        invalidFooterView = (CouponTabFooterView) findViewById(R.id.mine_invalid_coupon_TextView);
        emptyContainer = (ViewGroup) findViewById(R.id.ll_coupon_container);
        // Stays hidden until showEmptyState reveals it.
        emptyContainer.setVisibility(GONE);
        initHeaderAndFooter();
        adapter = new CouponListAdapter();
        listView.setAdapter(adapter);
    }

    public void setCoupons(BasePage page, List<CouponInfoBean1> coupons, String dialogTitle, String dialogContent) {
        this.page = page;
        // A null or empty list only records the page and shows the empty panel; the earlier
        // coupons and dialog strings are left as they were.
        if (coupons == null || coupons.size() == 0) {
            showEmptyState();
            return;
        }

        this.dialogTitle = dialogTitle;
        this.dialogContent = dialogContent;
        this.coupons.clear();
        this.coupons.addAll(coupons);
        // Undoes any earlier empty state before the rows are refreshed.
        emptyContainer.setVisibility(GONE);
        listView.setVisibility(VISIBLE);
        adapter.notifyDataSetChanged();
        // 默认选择第一个
        listView.setSelection(0);
    }

    private void showDialog(String title, String contents) {
        MessageDialog dialog = new MessageDialog(context);
        dialog.setTitle(title);
        dialog.setContent(contents);
        dialog.show();
    }
}

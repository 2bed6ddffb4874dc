/*
 * Feeds a list of Valid coupons to a ListView as one CouponListItemView per row, reusing recycled
 * rows and rebinding each to the page, its coupon and the selectable flag fixed at construction.
 * setCoupons must run before the list asks for rows, since getCount reads the list, which starts
 * as null.
 */
package com.wm.priberix.views.cart.coupon;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.priberix.framework.BasePage;
import com.wm.priberix.business.dto.checkout.Valid;
import com.wm.priberix.views.categorypage.CouponListItemView;

import java.util.List;

public class CouponSelectAdapter extends BaseAdapter {
    private List<Valid> coupons = null;
    private Context context;
    private BasePage page;
    private boolean selectable;

    public CouponSelectAdapter(Context context, boolean selectable) {
        this.context = context;
        this.selectable = selectable;
    }

    public void setCoupons(BasePage page, List<Valid> coupons) {
        this.page = page;
        this.coupons = coupons;
    }

    @Override
    public int getCount() {
        return coupons.size();
    }

    @Override
    public Valid getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids change when the list contents change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Valid item = coupons.get(position);
        View couponView;
        //避免每次调用都创建对象,优化内存
        if (convertView == null) {
            // Both branches call setSelectCouponData, so a recycled row is fully rebound to this
            // position's coupon.
            couponView = new CouponListItemView(context);
            ((CouponListItemView) couponView).setSelectCouponData(page, item, selectable);
        } else {
            couponView = convertView;
            ((CouponListItemView) couponView).setSelectCouponData(page, item, selectable);
        }
        return couponView;
    }


}

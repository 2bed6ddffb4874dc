/*
 * Holds every part of checkout data, one field per module. getMoudleList turns nine of them into
 * the rows of the checkout list and orders those rows by the rank each module gives.
 */
package com.wm.priberix.business.dto.checkout;

import com.priberix.framework.other.INoConfuse;
import com.wm.priberix.business.dto.InvoiceInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Modules implements INoConfuse {
    public Shipment shipment;
    public Payment payment;
    public Address address;
    public Assets assets;
    public VendorCoupon vendorCoupon;
    public Point point;
    public Bill bill;
    public Covert covert;
    public Bag bag;
    public InvoiceInfo invoice;
    public Buycard buycard;
    public CouponModule coupon;
    public StockAlert stockAlert;
    public Remark remark;
    public Wares wares;
    public Submit submit;

    /**
     * The modules shown as rows of the checkout list, ordered by their rank; absent modules are
     * left out.
     */
    public List<CheckoutModule> getMoudleList() {
        // A new list on each call, so a caller may change it without touching the fields.
        List<CheckoutModule> moudleList = new ArrayList<>();
        // Only these nine take part; shipment, address, assets, point, buycard, coupon and submit
        // never become rows here, and a null field is skipped.
        for (CheckoutModule module : new CheckoutModule[]{wares, vendorCoupon, payment, covert, remark, invoice, stockAlert, bill, bag}) {
            if (module != null) {
                moudleList.add(module);
            }
        }
        // Collections.sort is stable, so equal ranks keep the order of the array above. Example:
        // payment rank 2, bill rank 1 and wares rank 2 come out as bill, wares, payment.
        Collections.sort(moudleList, new Comparator<CheckoutModule>() {
            @Override
            public int compare(CheckoutModule o1, CheckoutModule o2) {
                // Integer.compare does not overflow the way subtracting two ranks could.
                return Integer.compare(o1.getMoudleRank(), o2.getMoudleRank());
            }
        });
        return moudleList;
    }
}

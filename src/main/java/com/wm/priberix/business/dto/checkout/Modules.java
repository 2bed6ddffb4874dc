package com.wm.priberix.business.dto.checkout;

import com.priberix.framework.other.INoConfuse;
import com.wm.priberix.business.dto.InvoiceInfo;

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
    public Object bag;
    public InvoiceInfo invoice;
    public Buycard buycard;
    public CouponModule coupon;
    public Object stockAlert;
    public Remark remark;
    public Object wares;
    private List<CheckoutModule> moudleList;

    public List<CheckoutModule> getMoudleList() {
        return moudleList;
    }
}

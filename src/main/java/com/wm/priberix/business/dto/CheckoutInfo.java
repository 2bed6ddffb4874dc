/*
 * Serializable checkout page data gathering the cart groups, balance, invoice, freight, price
 * summary, store, delivery times, shipment and payment choices, ticket lines, deductions, coupons
 * and other settings.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;
import com.wm.priberix.business.dto.bean.OrderCheckoutInvoice;
import com.wm.priberix.business.dto.checkout.CheckoutCouponCodeInfo;
import com.wm.priberix.business.dto.checkout.CheckoutCouponInfo;
import com.wm.priberix.business.dto.checkout.OrderHulkConfig;
import com.wm.priberix.business.http.param.OrderCheckoutTradeDeductInfo;

import java.io.Serializable;
import java.util.List;

public class CheckoutInfo implements Serializable, INoConfuse{
    
    /**
     * Ware groups in display order, each a CheckoutCart.
     */
    public List<CheckoutCart> cart;
	public long balance;
	public String selfDescImg;
	public InvoiceInfo invoiceInfo;
	public OrderCheckoutInvoice checkoutInvoice;

	/**
	 * Freight text and its detail, followed by the discount and fee amounts as longs.
	 */
	public String freightInfo;
	public String freightInfoDetail;
    public long freightTotalDiscount;
	
	public CartPrice cartprice;
	
	public String storeId;
    public long initialFreightFee;


    public long overweightfreight;
    
    /**
     * Default delivery times for self service and shop, each paired with its list of selectable
     * dates.
     */
    public KV defaultSelfServiceDeliveryTime;

	public KV defaultShopDeliveryTime;
	
	public List<ShipmentOptionTime> shipmentOptionSelfDates;

    public List<ShipmentOptionTime> shipmentOptionShopDates;
	
	/**
	 * Available shipment types and the user's default one.
	 */
	public List<KV> shipmentType;
	
	public KV userDefaultShipType;
	
	public PayWithoutPwdInfo payWithoutPwdInfo;
	
	/**
	 * Available payment types and the user's default one.
	 */
	public List<KV> paymentType;
	
	public KV userDefaultPaymentType;
	
	/**
	 * Message paired with couldSubmit when submission is blocked.
	 */
	public String couldNotSubmitMsg;
	
	/**
	 * Defaults to true, so data that omits this field leaves submission allowed.
	 */
	public boolean couldSubmit = true;	
	
	public String storeName;
	
    public String storeAddress;
    
    /**
     * Lines of the price ticket, each with name, amount and colour.
     */
    public List<CheckoutSmallTicketInfo> smallTicketInfo;

    
    public List<OrderCheckoutTradeDeductInfo> tradeDeduct;


	public String toastMsg;

	/**
	 * Coupon and coupon code details used by the checkout page.
	 */
	public CheckoutCouponInfo couponInfo;

	public CheckoutCouponCodeInfo couponCodeInfo;

	public String payPwdContent;
	public String defaultInvoiceType;
	public String defaultInvoiceTitle;

	public OrderHulkConfig orderHulkConfig;

	/**
	 * Gift marker plus two athena texts.
	 */
	public boolean hasGift;
	public String athenaTip;
	public String athenaTicketDesc;

}

/*
 * Carries the state of one order as a flat set of public fields: status, shipment, invoice,
 * payment amounts, share data, seller, wares and consignee. It nests ShipManInfoBean,
 * OrderBtnInfoVO, OrderItemVO, OrderWareListBean and OrderConsigneeDetailBean. OrderSubmitInfo
 * reuses it as its frontOrderVO. No field is checked or derived here, so every value is whatever
 * was assigned.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailInfo implements INoConfuse {

    //    优惠总额（不含运费优惠）
    public long differenceAmount;
    public long deliveryManId;

    public boolean showCancelButton;//是否显示取消订单按钮
    /**
     * showPayBtn and isCanceling are ints while showCancelButton and the other show flags are
     * booleans, so these two are read as numbers, not as true or false.
     */
    public int showPayBtn;
    public ShipManInfoBean disStaffInfo; // 配送个人信息

    public String orderCreateTime;
    /**
     * statusCode/statusCodeName and orderStatus/orderStatusName further down are two separate
     * pairs, and nothing here keeps them in step.
     */
    public int statusCode;
    public String statusCodeName;
    public int shipmentType;
    public String shipmentTypeName;
    public String shipmentDate;
    public String shipmentTime;
    public String payTimeOfficial;
    public int invoiceType;
    public String invoiceTitle;
    public String invoiceContent;
    public String invoiceElectUrl;
    public String taxNum;
    public String extraInfo;
    public long coutDown;
    public String selfCode;
    public long useCoupon;
    public String useCouponId;
    public String remarks;
    /**
     * Money fields mix types. useCoupon and alreadyPay are long, freightFee, useBalance and
     * totalPrice are double, and needPay, payFree and randomFree are String, so no single
     * conversion covers them all.
     */
    public double freightFee;
    public int commentNum;
    public double useBalance;
    public String deliveryOption;
    public int orderType;
    public List<OrderBtnInfoVO> orderBtnInfoList;
    public boolean showAfterSale;
    public boolean showRate;
    public String needPay;
    public String payFree;
    public int paymentType;
    public String paymentTypeName;
    public int invoiceFlag;
    public String invoiceTypeName;
    public int versions;
    public boolean showActivityBtn;// 是否展示活动按钮（“去逛逛”）
    public String shopId;
    public String shopName;
    public boolean showCountDown;// 是否展示时间
    public long couponCodeAmount; // 优惠券抵消券码金额
    public String couponCode; // 优惠券券码
    public String randomFree;// 随机立减

    public int randomFreeType;// 随机立减的类型

    public long alreadyPay; //  已付金额
    public long freightCouponAmount; //  优惠券抵消运费金额
    public String freightCouponCode; // 运费优惠券券码
    public String wmReceiptNumber; // 小票号
    public String wmReceiptNumberBtnContent; // 小票号按钮提示内容
    public int saleType; //  新版订单冗余数据，包括[B2C,B2B]

    public int showShareBtn; // 是否展示分享按钮
    public String showShareBtnImg; // 分享按钮图标
    public String shareText; // 分享内容
    public String shareImage; // 分享图片
    public String sharePath;

    public String venderId; // 卖家ID
    public String venderName;   // 卖家名称

    public String orderWareCount;
    public String afterSaleText;
    //	int	订单类型
    //      1	移动端
    //	    2	B2C平台
    //      3	全部
    public static final int ORDER_TYPE_MOBILE = 1;
    public static final int ORDER_TYPE_PING_TAI = 2;
    public static final int ORDER_TYPE_OFFLINE = 3;
    public String orderId;
    public double totalPrice;
    public double promotionPrice;
    public double orderPrice;

    // 新版订单接口增加冗余数据
    public int orderStatus;
    public String orderStatusName;
    public String orderTypeName;
    public String totalCount;

    /**
     * orderItemList holds title/content rows, while itemList below holds the purchased wares; the
     * two lists have different element types.
     */
    public List<OrderItemVO> orderItemList;

    public ArrayList<OrderWareListBean> itemList;

    public int isCanceling;//是否在取消中

    public OrderConsigneeDetailBean consignee;



}

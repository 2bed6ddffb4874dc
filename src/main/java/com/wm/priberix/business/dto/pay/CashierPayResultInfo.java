package com.wm.priberix.business.dto.pay;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

/**
 * Start-payment response covering several channels at once; only the fields of the chosen channel
 * are expected to be filled.
 */
public class CashierPayResultInfo implements INoConfuse {
    public String payNo;              //支付流水号
    public String merCert;            //ecms返回
    public String prepayid;           //微信  预支付码
    public String timestamp;          //接口压缩时间
    public String partnerid;          //微信  商家号
    public String sign;               //微信 签名
    public String noncestr;           //微信 字符串
    public String alitype;            //支付宝类型
    public String tradeNo;           // 微信查询支付结果需要
    public String xid;               // 微信查询支付结果需要
    public String appid;               // 微信查询支付结果需要
    /**
     * This field and packagevalue below differ only in letter case, so a JSON mapper keyed on
     * field names treats them as two separate keys.
     */
    public String packageValue;          // 微信查询支付结果需要
    public String wxtype;              // 微信查询支付结果需要
    public String callbackUrl;
    public String proceedStatus;
    public String url;
    public String packagevalue;       //选订单的服务于H5的PackageValue
    public String alipay;             //阿里返回的payinfo
    public String message;            //错误提示
    public String type;               //支付方式
    public String fee;                //金额

    /**
     * Cards offered for the in-app wallet payment, in the same shape as the other card listings.
     */
    public List<CashierCardInfo> dmallpay;


    /**
     * When true, a pay coupon covers the whole amount.
     */
    public boolean payCouponFullDeduct;  //支付优惠券全额抵扣 仅第三方支付使用

    public String interfaceName;
    public String interfaceVersion;
    public String additionalInfo; // 银联使用
    public String payJsonInfo; // 银联使用
    public String tranData; // 银联使用
    public String merSignMsg; // 银联使用
    public String mchId; // 云闪付 mchId
}

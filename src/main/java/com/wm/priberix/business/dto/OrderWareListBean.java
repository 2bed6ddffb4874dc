/*
 * One purchased ware line inside an order: id, image, name, prices, count, sku, type code,
 * after-sale and share status, and display texts. OrderDetailInfo keeps these in itemList.
 * wareType is meant to take the WARETYPE_* codes, but the field itself accepts any int.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.network.http.BasePo;

public class OrderWareListBean extends BasePo {

    public static int WARETYPE_NORMAL=1;//普通商品
    public static int WARETYPE_ZENGPIN=2;//赠品
    public static int WARETYPE_FUJIAN=3;//附件

    /*
    实际上是商品id
    * */
    public String wareId;//商品id
    public String wareImg;//商品图片大图url"
    public String wareName;//商品名称
    /**
     * Prices and count are long, unlike the double prices on OrderDetailInfo, and this class
     * records no unit for them.
     */
    public long warePrice;//商品原价
    public long wareCount;//商品数量
    public String sku;
    public long warePromotionPrice;//商品促销价

    public int wareType;//商品类型
//    普通商品1
//    赠品2
//    附件3
    public String versionDesc; //如果限量版，现在返回的是"限量版"

    /**
     * Boxed Integer, so unlike the int fields it can hold null; unboxing a null value here throws
     * NullPointerException.
     */
    public Integer originWareNum; // 限购类型商品（限量版）

    public String priceChangeContent; // 改价对比文案 打印小票时使用(eg:价格已更新)

    /**
     * afterSaleStatus and afterSaleStatusName are set independently; nothing keeps the name
     * matching the code.
     */
    public int afterSaleStatus;
    public String afterSaleStatusName;

    public boolean meiTongCardShareOrder;//是否是美通卡周转订单

    public long lineNum;

    public boolean lineation;//是否划线价(设计)

    // 商品分享状态字段
    public int wareShareStatus;
    public String wareShareStatusName;
    public String wareTypeDesc;

    @Override
    public String toString() {
        // Prints every field except lineation, so that flag never shows in the output.
        return "OrderWareListBean{" +
                "wareId='" + wareId + '\'' +
                ", wareImg='" + wareImg + '\'' +
                ", wareName='" + wareName + '\'' +
                ", warePrice=" + warePrice +
                ", wareCount=" + wareCount +
                ", sku='" + sku + '\'' +
                ", warePromotionPrice=" + warePromotionPrice +
                ", wareType=" + wareType +
                ", versionDesc='" + versionDesc + '\'' +
                ", originWareNum=" + originWareNum +
                ", priceChangeContent='" + priceChangeContent + '\'' +
                ", afterSaleStatus=" + afterSaleStatus +
                ", afterSaleStatusName='" + afterSaleStatusName + '\'' +
                ", meiTongCardShareOrder=" + meiTongCardShareOrder +
                ", lineNum=" + lineNum +
                ", wareShareStatus=" + wareShareStatus +
                ", wareShareStatusName='" + wareShareStatusName + '\'' +
                ", wareTypeDesc='" + wareTypeDesc + '\'' +
                '}';
    }
}

/*
 * Describes one SKU that can take part in an add-on trade: identity (sku, barcode, store and
 * vendor ids), price fields, stock and trade status, and display data such as the image and corner
 * URLs. Instances compare equal by their sku string only, so lists of them, as held in GoodVOBean,
 * can be searched with contains or indexOf by sku alone. toString gives a readable dump for
 * logging.
 */
package com.wm.priberix.business.dto.addon;

import android.text.TextUtils;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class OptTradeSkusBean implements INoConfuse {
    public String barCode;
    public int brandId;
    public int businessType;
    public int catagoryId;
    public int checked;
    public int cornerMark;
    public int count;
    public int discountAmount;
    public int discountPrice;
    public int hasWeight;
    public String imgUrl;
    public boolean isSell;
    public int marketPrice;
    public String name;
    public int originalPrice;
    public String proId;
    public int promotionSkuType;
    public String sku;
    public int skuTradeStatus;
    public int status;
    public int stock;
    public int stockStatus;
    public String storeId;
    public String tradeConditonDesc;
    /**
     * The two unit prices are long while the other price fields are int; toString prints both of
     * these unit prices inside quotes.
     */
    public long unitDiscountPrice;
    public String toastTradeConditonDesc;
    public long unitOriginPrice;
    public int venderId;
    public int wareTag;
    public double weight;
    public List<String> cornerUrl;
    public List<Integer> venderCategoryIds;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact runtime class must match, so a subclass instance never equals an
        // OptTradeSkusBean even when the sku is the same.
        if (o == null || OptTradeSkusBean.class != o.getClass()) return false;
        final OptTradeSkusBean that = (OptTradeSkusBean) o;
        // Only sku decides the result; TextUtils.equals treats two null skus as equal, so two
        // beans that both lack a sku compare equal, and fields such as count, checked or price are
        // ignored.
        return TextUtils.equals(this.sku, that.sku);
    }

    /**
     * Debug string of the fields in declaration order, leaving out toastTradeConditonDesc.
     */
    @Override
    public String toString() {
        return "OptTradeSkusBean{" +
                "barCode='" + barCode + '\'' +
                ", brandId=" + brandId +
                ", businessType=" + businessType +
                ", catagoryId=" + catagoryId +
                ", checked=" + checked +
                ", cornerMark=" + cornerMark +
                ", count=" + count +
                ", discountAmount=" + discountAmount +
                ", discountPrice=" + discountPrice +
                ", hasWeight=" + hasWeight +
                ", imgUrl='" + imgUrl + '\'' +
                ", isSell=" + isSell +
                ", marketPrice=" + marketPrice +
                ", name='" + name + '\'' +
                ", originalPrice=" + originalPrice +
                ", proId='" + proId + '\'' +
                ", promotionSkuType=" + promotionSkuType +
                ", sku='" + sku + '\'' +
                ", skuTradeStatus=" + skuTradeStatus +
                ", status=" + status +
                ", stock=" + stock +
                ", stockStatus=" + stockStatus +
                ", storeId='" + storeId + '\'' +
                ", tradeConditonDesc='" + tradeConditonDesc + '\'' +
                ", unitDiscountPrice='" + unitDiscountPrice + '\'' +
                ", unitOriginPrice='" + unitOriginPrice + '\'' +
                ", venderId=" + venderId +
                ", wareTag=" + wareTag +
                ", weight=" + weight +
                ", cornerUrl=" + cornerUrl +
                ", venderCategoryIds=" + venderCategoryIds +
                '}';
    }
}

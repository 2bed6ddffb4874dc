/*
 * One good that can be picked for an after-sale application. It adds a checked flag, a name, an
 * image, a quantity and a price to the inherited ids.
 */
package com.wm.priberix.business.dto.my.customerservice;

public class ApplyOrderWareVO extends ApplyOrderWareIdVO{
    public boolean isChecked;
    /** 商品名称 **/
    public String wareName;
    /** 商品图片URL **/
    public String wareImgUrl;
    /** 商品数量 **/
    public int wareNum;
    /** 商品金额 **/
    public long warePrice;

    /**
     * Matches two wares by SKU only and treats two null SKUs as equal; orderWareUuid and all other
     * fields are ignored. other must be non-null.
     */
    public boolean equalsWith(ApplyOrderWareVO other){
        return this.wareSku == null ? other.wareSku == null : this.wareSku.equals(other.wareSku);
    }

    @Override
    public String toString() {
        return "ApplyOrderWareVO{" +
                "wareName='" + wareName + '\'' +
                ", wareImgUrl='" + wareImgUrl + '\'' +
                ", wareNum=" + wareNum +
                ", warePrice=" + warePrice +
                '}';
    }
}

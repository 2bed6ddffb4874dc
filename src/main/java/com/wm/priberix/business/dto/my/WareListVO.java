/*
 * One listed or recommended good. It holds ids, the name, the price and its display text, an
 * image, a status, saleability and pre-sale flags, promotion data in two forms, corner-mark
 * images, and store and vendor ids.
 */
package com.wm.priberix.business.dto.my;

import com.priberix.framework.other.INoConfuse;
import com.wm.priberix.business.dto.PromotionWare;
import com.wm.priberix.business.dto.PromotionWareVO;

import java.util.List;

public class WareListVO implements INoConfuse {
    /** 商品编号 **/
    public String wareId;
    /** sku商品编号 **/
    public String sku;
    /** 商品名称 **/
    public String wareName;
    /** 商品价格 */
    public String warePrice;
    /** 价格展示 */
    public String priceDisplay;
    /** 商品图片 **/
    public String wareImg;
    /** 商品状态 **/
    public int wareStatus;
    /** 推荐类型：1：正常推荐；2：临时补位商品 **/
    public int resultType;
    /** 是否可售，true可售，false不可售 **/
    public boolean sell;
    /**  预售商品展示标签 **/
    public boolean tagPreSell;
    /** 促销商品 **/
    public PromotionWare promotionWare;

    /**
     * Held next to promotionWare; both can be set, and this class does not choose between them.
     */
    public PromotionWareVO promotionWareVO;

    /** 角标图片列表 */
    public List<String> cornerMarkImgList;
    /** 门店号 */
    public String storeId;
    /**
     * A String here, while WareInfoVOBean keeps venderId as an int, so values moved between the
     * two need converting.
     */
    public String venderId;

    /**
     * Prints only the id, sku, name, price, image and status; wareId is quoted and the other
     * fields are not.
     */
    @Override
    public String toString() {
        return "WareListVO{" +
                "wareId='" + wareId + '\'' +
                ", sku=" + sku +
                ", wareName=" + wareName +
                ", warePrice=" + warePrice +
                ", wareImg=" + wareImg +
                ", wareStatus=" + wareStatus +
                '}';
    }
}

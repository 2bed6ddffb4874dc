/*
 * One recommended product card: sku and ids, name, image, price strings, status, presale flag,
 * flash sale data and corner badge images. priceDisplay is the price shown on screen, held apart
 * from warePrice.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class MoreSurprise implements INoConfuse {
    public String sku;
    public String wareName;
    public String wareId;
    public String wareImg;// 图片
    public String warePrice;// 价
    public int wareStatus;//0: 到货提醒 1: 限时抢购,永远为1
    public boolean tagPreSell;//是否预售商品
    public PromotionWareVO promotionWareVO;//限时抢购对象
    public String priceDisplay;//前台展示的价格字段
    public List<String> cornerMarkImgList;//角标
}

/*
 * Tells the cart whether to show a promotion tag and which slogan and tag texts go with it.
 */
package com.df.module.freego.dto.cart;

import com.priberix.framework.other.INoConfuse;

/**
 * 促销子类型描述
 */
public class CartPromotionDisplayInfo implements INoConfuse {
    public int display; //是否显示活动,1显示标签,0不显示标签'
    public String proSlogan;//活动文案
    public String proTag;//活动标签文案,对于满折满减,此处为空,实在购物车中被拆掉的
    public String showSlogan;//购物车sku点开促销展示用的标语,前端取proSlogan
}

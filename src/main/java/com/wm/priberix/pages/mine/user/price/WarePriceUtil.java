/*
 * Picks a ware's display price: the promotion price whenever a PromotionWare is attached,
 * otherwise the item's own price, as a long for favorites or as text for ware list entries.
 */
package com.wm.priberix.pages.mine.user.price;

import com.wm.priberix.business.dto.PromotionWare;
import com.wm.priberix.business.dto.my.FavVO;
import com.wm.priberix.business.dto.my.WareListVO;

/**
 * 获取购物项价格工具类
 */

public class WarePriceUtil {

	/**
	 * 获取收藏价格，有促销时取促销价
	 */
	public static long getFavPrice(FavVO vo) {
		PromotionWare promotionWare = vo.promotionWare;
		return promotionWare == null ? vo.price : promotionWare.promotionPrice;
	}

	/**
	 * 获取商品列表项的价格文本，有促销时取促销价
	 */
	public static String getWarePriceText(WareListVO vo) {
		PromotionWare promotionWare = vo.promotionWare;
		return promotionWare == null ? vo.warePrice : String.valueOf(promotionWare.promotionPrice);
	}
}

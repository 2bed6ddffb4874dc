/*
 * Gift choices for a cart line: maximum quantity, optional skus and selected skus.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;
import com.wm.priberix.business.dto.cart.RespCartWare;

import java.util.List;

public class CartGiftGoods implements INoConfuse{
	public int maxGiftQty;
	public List<RespCartWare> optGiftSkus;
	public List<RespCartWare> selectedGiftSkus;
}

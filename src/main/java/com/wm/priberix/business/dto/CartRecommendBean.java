/*
 * Response wrapping the cart recommendation items.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.network.http.BasePo;

import java.util.List;

public class CartRecommendBean extends BasePo{

    public List<CartRecommendItem> data;

}

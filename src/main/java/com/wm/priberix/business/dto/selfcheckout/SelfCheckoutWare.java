package com.wm.priberix.business.dto.selfcheckout;

import com.priberix.framework.network.http.BasePo;

/**
 * A scanned item; which price fields apply depends on whether the item exists in the system.
 */
public class SelfCheckoutWare extends BasePo {
    public String barCode; // 商品条形码
    public int type; //单品，多品
    public String uuid;//uuid判断商品在系统中是否存在
    public String wareCode; //“商品在系统中存在” 时使用
    public long unitOriginPrice; //“商品在系统中存在” 时使用
    public long unitOffPrice;   //商品系统中存在使用，当已有促销时， 该商品对应促销单价，
    public long discountPrice;  //商品系统中不存在使用
    public long marketPrice; //商品系统中不存在使用
    public String name; //名称
    public int count;
}

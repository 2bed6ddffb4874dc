/*
 * Cart request holding a temp id, coordinates, the simple flag, an operation code, a wishlist flag
 * and store groups. Each constructor runs through the first one, which sets tempId and the
 * coordinates. No constructor sets simple or operation, so both stay 0 unless assigned later.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;
import com.wm.priberix.business.dto.cart.ReqStore;

import java.util.List;

public class CartWareParam extends ApiParam {
    public String tempId;
    public double lng;
    public double lat;
    public int simple;// 0 普通  1 简单
    public List<ReqStore> storeGroup;
    public int operation;//  1 持久商品操作保存返回的值统一为2（选择、选中、改变商品数量、挂牌），
    public boolean fromWishlist;//是否从心愿单过来

    public CartWareParam(String tempId, double lng, double lat) {
        this.tempId = tempId;
        this.lng = lng;
        this.lat = lat;
    }

    /**
     * Passes 0 and 0 as coordinates, so lng and lat go out as zero when this form is used.
     */
    public CartWareParam(List<ReqStore> storeGroup, String tempId) {
        this(tempId,0,0);
        this.storeGroup = storeGroup;
    }

    public CartWareParam(List<ReqStore> storeGroup, String tempId, double lng, double lat) {
        this(tempId, lng, lat);
        this.storeGroup = storeGroup;
    }

    /**
     * Same as the four-argument form plus fromWishlist, which is false when any other constructor
     * is used.
     */
    public CartWareParam(List<ReqStore> storeGroup, String tempId, double lng, double lat, boolean fromWishlist) {
        this(tempId, lng, lat);
        this.storeGroup = storeGroup;
        this.fromWishlist = fromWishlist;
    }
}

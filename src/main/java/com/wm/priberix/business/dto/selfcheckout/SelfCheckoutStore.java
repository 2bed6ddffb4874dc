/*
 * Store entry of a self-checkout cart: id, count, sum and wares list.
 */
package com.wm.priberix.business.dto.selfcheckout;

import com.priberix.framework.network.http.BasePo;

import java.util.ArrayList;

public class SelfCheckoutStore extends BasePo implements Cloneable {
    public long storeId;
    public int count;
    public int sum;
    //购物车中商品不能为null
    public ArrayList<SelfCheckoutWare> wares;

    @Override
    public Object clone() throws CloneNotSupportedException {
        SelfCheckoutStore store = (SelfCheckoutStore) super.clone();
        // ArrayList.clone copies the list but not the wares: adding or removing in the copy stays
        // separate, while edits to a ware show in both.
        store.wares = (ArrayList<SelfCheckoutWare>) this.wares.clone();
        return store;
    }
}

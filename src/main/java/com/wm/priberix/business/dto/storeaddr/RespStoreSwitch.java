/*
 * Pairs the newly chosen store with the cart update flag returned alongside it.
 */
package com.wm.priberix.business.dto.storeaddr;

import com.priberix.framework.other.INoConfuse;

public class RespStoreSwitch implements INoConfuse {

    public RespStoreInfo store;// 默认门店信息
    public int isUpdate;  // 购物车是否需要更新

}

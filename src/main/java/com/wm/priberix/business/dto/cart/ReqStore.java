/*
 * Request entry for one store: its ERP store id, promotion id and wares.
 */
package com.wm.priberix.business.dto.cart;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class ReqStore implements INoConfuse {
    public String erpStoreId;
    public String proId;
    public List<ReqWare> wares;
}

/*
 * Response wrapping the list of promotion wares displayed for a store.
 */
package com.wm.priberix.business.dto.homepage;

import com.priberix.framework.network.http.BasePo;

import java.util.List;

public class StorePickPo extends BasePo {
    public List<PromotionWareInfo> wareDisplayList;
}

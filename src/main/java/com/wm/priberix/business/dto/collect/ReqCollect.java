/*
 * Collect request: a store id plus the skus to collect.
 */
package com.wm.priberix.business.dto.collect;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class ReqCollect implements INoConfuse {
    public String erpStoreId;
    public List<ReqSku> skus;
}

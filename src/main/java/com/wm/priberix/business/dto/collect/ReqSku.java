/*
 * One sku entry in a collect request, with its ware name.
 */
package com.wm.priberix.business.dto.collect;

import com.priberix.framework.other.INoConfuse;

public class ReqSku implements INoConfuse {
    public String sku;
    public String wareName;
}

/*
 * Paging cursor made of an offset and a flag saying whether more items follow.
 */
package com.wm.priberix.business.dto.addon;

import com.priberix.framework.other.INoConfuse;

public class AddOnItemPageInfo implements INoConfuse {
    public int offset;
    public boolean hasMore;
}

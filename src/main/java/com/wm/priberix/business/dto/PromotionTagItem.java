/*
 * A display name with an isFilled flag; the one constructor sets both, so no no-argument
 * constructor exists.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

public class PromotionTagItem implements INoConfuse {
    public String proDisplayName;
    public boolean isFilled;

    public PromotionTagItem(String proDisplayName, boolean isFilled) {
        this.proDisplayName = proDisplayName;
        this.isFilled = isFilled;
    }
}

package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

public class PromotionTagItem implements INoConfuse {
    public String proDisplayName;
    public boolean isFilled;
    public String proTag;
    public boolean arg1;

    public PromotionTagItem(String proTag, boolean arg1) {
        this.proTag = proTag;
        this.arg1 = arg1;
    }
}

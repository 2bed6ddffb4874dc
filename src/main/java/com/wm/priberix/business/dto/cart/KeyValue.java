package com.wm.priberix.business.dto.cart;

import com.priberix.framework.other.INoConfuse;

public class KeyValue implements INoConfuse {
    public String key;
    public String value;
    public String keyword;
    public String remark;

    public KeyValue(String keyword, String remark) {
        this.keyword = keyword;
        this.remark = remark;
    }
}

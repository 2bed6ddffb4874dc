package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

public class Classify4 implements INoConfuse {
    public String categoryId;
    public String categoryName;
    public String string_2131755234_;

    public Classify4(String categoryId, String string_2131755234_) {
        this.categoryId = categoryId;
        this.string_2131755234_ = string_2131755234_;
    }
}

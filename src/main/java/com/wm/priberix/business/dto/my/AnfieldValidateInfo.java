package com.wm.priberix.business.dto.my;

import com.priberix.framework.network.http.BasePo;

public class AnfieldValidateInfo extends BasePo {
    public Object validation;
}

/*
 * One counter entry: a string key paired with its MemberSingleCountValuePo.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.network.http.BasePo;

public class MemberSingleCountPo extends BasePo {
    public String key;
    public MemberSingleCountValuePo value;
}

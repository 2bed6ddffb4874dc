/*
 * Extends BasePo with a list of SuitDetailVo entries, suitDetailList.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.network.http.BasePo;

import java.util.List;

public class SuitDetailBean extends BasePo {
    public List<SuitDetailVo> suitDetailList;
}

/*
 * Response holding a list of PopularSearchsInfo groups in its data field.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.network.http.BasePo;

import java.util.List;

public class PopularSearchBean extends BasePo {
    // 现在就这一个字段
    public List<PopularSearchsInfo> data;
}

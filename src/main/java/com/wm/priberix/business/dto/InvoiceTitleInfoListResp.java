/*
 * Response wrapper carrying a list of saved invoice titles, each an InvoiceTitleVo.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.network.http.BasePo;

import java.util.List;

public class InvoiceTitleInfoListResp extends BasePo {
    public List<InvoiceTitleVo> invoiceTitleInfoList;
}

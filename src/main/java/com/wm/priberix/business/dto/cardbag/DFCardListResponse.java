/*
 * Wraps a list of DFCardDetail entries returned together.
 */
package com.wm.priberix.business.dto.cardbag;

import com.priberix.framework.network.http.BasePo;

import java.util.List;

public class DFCardListResponse extends BasePo {
    public List<DFCardDetail> data;
}

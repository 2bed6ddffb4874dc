/*
 * Has no constructor, so orderId, applyOrderNum, content, imgs and wares start null and
 * problemTypeId starts at 0. They keep those values until the caller assigns the public fields.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;
import com.wm.priberix.business.dto.my.customerservice.ApplyOrderWareVO;

import java.util.List;

public class SaveApplyOrderParam extends ApiParam {
    public String orderId;
    public String applyOrderNum;
    public long problemTypeId;
    public String content;
    public List<String> imgs;
    public List<ApplyOrderWareVO> wares;
}

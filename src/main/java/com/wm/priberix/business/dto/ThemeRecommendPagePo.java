/*
 * A list of AddOnItemBean entries under makeUpDate, with a PageInfo and a banner URL, over BasePo.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.network.http.BasePo;
import com.wm.priberix.business.dto.addon.AddOnItemBean;

import java.util.List;

public class ThemeRecommendPagePo extends BasePo {
    public List<AddOnItemBean> makeUpDate;
    public PageInfo pageInfo;
    public String bannerUrl;
}

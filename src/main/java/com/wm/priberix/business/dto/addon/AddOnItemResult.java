/*
 * Response object, extending BasePo, for one page of add-on items: filter options, the item list,
 * the paging cursor, the default filter and store identifiers.
 */
package com.wm.priberix.business.dto.addon;

import com.priberix.framework.network.http.BasePo;

import java.util.List;

public class AddOnItemResult extends BasePo {
    public List<AddOnItemFilter> filterData;
    public List<AddOnItemBean> makeUpDate;
    public AddOnItemPageInfo pageInfo;
    public String defaultFilterType;
    public String businessType;
    public String storeId;
    public String venderId;

    /**
     * Prints every field; businessType is printed without quotes, unlike the other string fields.
     */
    @Override
    public String toString() {
        return "AddOnItemResult{" +
                "filterData=" + filterData +
                ", makeUpDate=" + makeUpDate +
                ", pageInfo=" + pageInfo +
                ", defaultFilterType='" + defaultFilterType + '\'' +
                ", businessType=" + businessType +
                ", storeId='" + storeId + '\'' +
                ", venderId='" + venderId + '\'' +
                '}';
    }
}

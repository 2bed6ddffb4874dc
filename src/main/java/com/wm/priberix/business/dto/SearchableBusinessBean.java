/*
 * Extends BasePo with a SearchVoiceSwitch, a list of SearchableBusiness entries, vender and store
 * ids, and its own search-all and searchAction settings.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.network.http.BasePo;

import java.util.List;

public class SearchableBusinessBean extends BasePo {
    public SearchVoiceSwitch voiceSearchSwitch;
    public List<SearchableBusiness> searchBusiness;
    public String venderId;
    public String storeId;
    public boolean needSearchAll;
    public String searchAllDefaultTxt;
    public boolean searchAction;
}

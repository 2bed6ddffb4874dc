/*
 * Keeps the search hint data for the selected store and the list of businesses offered in search,
 * in one shared instance that is created on the first getInstance call. loadDefaultWords reads
 * StoreManager's current store, builds one request entry for the store or one per mapped shop, and
 * posts it. When the response arrives it replaces searchBean, rebuilds businesses and posts a
 * SearchWordEvent so listeners can read the new state. findBusiness and isVoiceSearchShown read
 * that cached state and use defaults until a response is stored. StoreManager calls clear before
 * loadDefaultWords when an online store is selected, so old hints are gone while the request is
 * pending.
 */
package com.wm.priberix.pages.home.storeaddr.util;

import android.text.TextUtils;

import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.DMLog;
import com.wm.priberix.PriberixApplication;
import com.wm.priberix.R;
import com.wm.priberix.business.dto.SearchableBusiness;
import com.wm.priberix.business.dto.SearchableBusinessBean;
import com.wm.priberix.business.dto.addrbusiness.StoreMappingInfo;
import com.wm.priberix.business.event.SearchWordEvent;
import com.wm.priberix.business.http.param.CategoryStoresParam;
import com.wm.priberix.business.http.param.SearchDefaultWordParams;
import com.wm.priberix.business.api.BusinessApi;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SearchWordManager {

    /**
     * Last stored response; null before the first successful load and after clear, and
     * findBusiness and isVoiceSearchShown then use their defaults.
     */
    public SearchableBusinessBean searchBean;
    /**
     * Cleared and refilled in place on each successful load, so a caller holding this list sees
     * the new contents; an optional entry with code 0 comes first.
     */
    public List<SearchableBusiness> businesses = new ArrayList<>();  /* 可在搜索中显示的业务列表 */

    private SearchWordManager() {}

    /**
     * The JVM initializes this nested class once, on first access from getInstance, which creates
     * the single instance.
     */
    private static class SearchWordHolder {
        private static SearchWordManager instance = new SearchWordManager();
    }

    public static SearchWordManager getInstance() {
        return SearchWordHolder.instance;
    }

    /**
     * After this, findBusiness returns a new entry with the app name hint for every code until the
     * next load succeeds.
     */
    public void clear() {
        searchBean = null;
        businesses.clear();
    }
    public void loadDefaultWords() {
        // With no current store or no business type list, no request is sent and the cached state
        // stays as it is.
        if (StoreManager.getInstance().currentStore == null || StoreManager.getInstance().currentStore.businessTypes == null) {
            return;
        }
        List<CategoryStoresParam> arrays = new ArrayList<>();
        // A store with mappingType 0 sends one entry using its own ids and the first business
        // code; with no business types no request is built.
        if (StoreManager.getInstance().currentStore.mappingType == 0) {
            if (StoreManager.getInstance().currentStore.businessTypes.isEmpty()) {
                return;
            }
            int businessCode = StoreManager.getInstance().currentStore.businessTypes.get(0).businessCode;
            arrays.add(new CategoryStoresParam(StoreManager.getInstance().currentStore.venderId, StoreManager.getInstance().currentStore.storeId, businessCode, "", ""));
        } else {
            // Stores with any other mappingType send one entry per mapping, using each mapping's
            // vender id and slave shop id.
            List<StoreMappingInfo> storeMappingList = StoreManager.getInstance().currentStore.storeMappingList;
            for (int i = 0; i < storeMappingList.size(); i++) {
                //映射门店数与业务数不一致时默认为1
                int businessCode = 1;
                // Codes pair with mappings by position only when both lists are the same length;
                // e.g. 3 mappings and 3 types pair index for index, while 3 mappings and 2 types
                // all send 1.
                if (storeMappingList.size() == StoreManager.getInstance().currentStore.businessTypes.size()) {
                    businessCode = StoreManager.getInstance().currentStore.businessTypes.get(i).businessCode;
                }
                arrays.add(new CategoryStoresParam(storeMappingList.get(i).venderId, storeMappingList.get(i).slaveShopId, businessCode, "", ""));
            }
        }
        ApiParam apiParam = new SearchDefaultWordParams(arrays);
        DMLog.i("franksight", "default word url=" + BusinessApi.DefaultWord.multiDefaultWordUrl);
        // The request runs asynchronously, so searchBean is not set when this method returns; the
        // error callback does nothing, which keeps whatever state was there.
        RequestManager.getInstance().post(BusinessApi.DefaultWord.multiDefaultWordUrl, apiParam.toJsonString(), SearchableBusinessBean.class, new RequestListener<SearchableBusinessBean>() {
            @Override
            public void onSuccess(SearchableBusinessBean result) {
                // A null result keeps the cached state and posts no event.
                if (result == null) {
                    return;
                }
                SearchWordManager.this.searchBean = result;
                businesses.clear();
                // If the server asks for an all-business option, it is added first with code 0 and
                // the overall default hint and search action.
                if (result.needSearchAll) {
                    SearchableBusiness businessAll = new SearchableBusiness();
                    businessAll.businessCode = 0;
                    businessAll.businessName = "全部";
                    businessAll.defaultTxtInSearch = result.searchAllDefaultTxt;
                    businessAll.searchAction = result.searchAction;
                    businesses.add(businessAll);
                }
                List<SearchableBusiness> searchBusinessList = result.searchBusiness;
                if (searchBusinessList != null) {
                    for (SearchableBusiness business : searchBusinessList) {
                        // Only businesses flagged showInSearch are kept, in server order after the
                        // optional all entry.
                        if (business.showInSearch) {
                            businesses.add(business);
                        }
                    }
                }
                // 通知搜索词已更新
                EventBus.getDefault().post(new SearchWordEvent());

            }

            @Override
            public void onError(String errorNo, String errorMsg) {

            }

            @Override
            public void onLoading() {}
        });
    }

    /**
     * Returns the first cached business with this code; otherwise it builds a new entry that is
     * not added to the list, with the overall hint text (or the app name string when no response
     * or no text exists) and a search scope equal to the code.
     */
    public SearchableBusiness findBusiness(int businessCode) {
        SearchableBusiness businessFound = null;
        for (SearchableBusiness business : businesses) {
            if (business.businessCode == businessCode) {
                businessFound = business;
                break;
            }
        }
        if (businessFound == null) {
            businessFound = new SearchableBusiness();
            businessFound.businessCode = businessCode;
            if (searchBean!= null && !TextUtils.isEmpty(searchBean.searchAllDefaultTxt)) {
                businessFound.defaultTxtInSearch = searchBean.searchAllDefaultTxt;
            } else {
                businessFound.defaultTxtInSearch =PriberixApplication.getContext().getResources().getString(R.string.name_app);
            }
            businessFound.searchDefaultScope = businessCode;
        }
        return businessFound;
    }
    /**
     * True only when a stored response has a voice search switch that is turned on; false before
     * loading and after clear.
     */
    public boolean isVoiceSearchShown() {
        boolean voiceSearchShow = false;
        if (searchBean != null && searchBean.voiceSearchSwitch != null) {
            if (searchBean.voiceSearchSwitch.voiceSearchShow) {
                voiceSearchShow = true;
            }
        }
        return voiceSearchShow;
    }

}

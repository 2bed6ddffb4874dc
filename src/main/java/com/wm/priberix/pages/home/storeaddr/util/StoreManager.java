/*
 * Tracks the selected mode ("online" or any other value, which counts as offline), the store list
 * for that mode, and the current store and business, starting from the choices saved in
 * StoreBusinessStorage. Server responses enter through setBusinessResp or applyBusinessResp. On
 * the first load or a mode change they pick the server-flagged store and the default business;
 * otherwise they compare the new list with the old one to keep, refresh or reselect the store.
 * Every real selection goes through setCurrentStore, which saves it, copies the ids to
 * StoreGaCache, reloads search words when online and syncs app config, and changes are announced
 * with StoreBusinessEvent and HomeNavBarEvent on the default EventBus.
 */
package com.wm.priberix.pages.home.storeaddr.util;

import android.text.TextUtils;

import com.priberix.framework.preference.SharedPrefsHelper;
import com.priberix.framework.utils.DMLog;
import com.wm.priberix.business.dto.addrbusiness.BusinessInfo;
import com.wm.priberix.business.dto.addrbusiness.StoreBusinessResp;
import com.wm.priberix.business.dto.addrbusiness.StoreInfo;
import com.wm.priberix.business.dto.addrbusiness.StoreMappingInfo;
import com.wm.priberix.business.dto.addrbusiness.StoreSceneInfo;
import com.wm.priberix.business.event.HomeNavBarEvent;
import com.wm.priberix.business.event.StoreBusinessEvent;
import com.wm.priberix.config.AppConfigManager;
import com.wm.priberix.splash.SplashRepository;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class StoreManager {
    public static final String TAG = "e";

    /**
     * The isSwitch flag of the latest response; isSwitchEnabled also allows switching when recent
     * stores exist.
     */
    private boolean switchEnabled;
    /**
     * Set to the online or offline list held inside storeBusinessResp, so it points to a new list
     * each time a response is applied.
     */
    public List<StoreInfo> storeList; // 当前模式下的门店列表
    public StoreBusinessResp storeBusinessResp;
    /**
     * Reset to 0 only when setCurrentStore moves between two non-null stores with different ids;
     * getCurrentShopId and getCurrentMappingVenderId use it to index the mapping list.
     */
    public int storeMappingIndex = 0;   // 当前映射门店的索引

    /* 选中的模式、门店和营业类型 */
    public String mode;
    public StoreInfo currentStore;
    public BusinessInfo currentBusiness;

    /**
     * True until applyNewResp first runs; while it is true, a refresh response is handled like a
     * first load.
     */
    public boolean firstLoad = true;
    /**
     * Memory used by toggleMode: going offline puts the online store in lastSelectedStore, going
     * online puts the offline store in previousStore, so switching back restores it; applyNewResp
     * clears both.
     */
    public StoreInfo previousStore;
    public StoreInfo lastSelectedStore;
    /**
     * Milliseconds of the last setCurrentStore call; 0 until then, which keeps isStale false.
     */
    private long lastSelectTime = 0;

    /**
     * Runs once, from the holder class, so mode, store and business start from storage before any
     * server response arrives.
     */
    private StoreManager() {
        mode = StoreBusinessStorage.getInstance().getSelectMode();
        currentStore = StoreBusinessStorage.getInstance().getSelectStore();
        currentBusiness = StoreBusinessStorage.getInstance().getSelectBusiness();
    }

    private static class StoreManagerHolder {
        private static StoreManager instance = new StoreManager();
    }

    public static StoreManager getInstance() {
        return StoreManagerHolder.instance;
    }

    /**
     * 选择指定门店
     *
     * @param storeInfo 需要选择的门店
     * @param resetBiz 是否需要重置业务（设置为默认业务）
     */
    public void setCurrentStore(StoreInfo storeInfo, boolean resetBiz) {
        // 门店发生变化时，重置最近必看的索引
        if (currentStore == null || TextUtils.isEmpty(currentStore.storeId) || storeInfo == null || !currentStore.storeId.equals(storeInfo.storeId)) {
            // The saved index is reset when either store is missing, the old id is empty, or the
            // ids differ; choosing the same store again keeps it.
            SharedPrefsHelper.setKeyValue("last_must_look_index", 0);
        }
        // Unlike the reset above, this needs both stores, so moving to or from null keeps the old
        // mapping index.
        if (currentStore != null && storeInfo != null && !currentStore.storeId.equals(storeInfo.storeId)) {
            storeMappingIndex = 0;
        }

        // Saving and the StoreGaCache copy also run for null, which writes empty ids to
        // StoreGaCache.
        currentStore = storeInfo;
        StoreGaCache.getInstance().saveStore(storeInfo);
        StoreBusinessStorage.getInstance().saveSelectStore(storeInfo);
        // Search words are reloaded only in online mode, and clear runs first so old hints are not
        // shown while the request is pending.
        if (isOnline()) {
            StoreBusinessStorage.getInstance().saveLastOnlineSelectStore(storeInfo);
            /* 更新默认搜索词 */
            SearchWordManager.getInstance().clear();
            SearchWordManager.getInstance().loadDefaultWords();
        }
        // Callers that already manage the business pass false; switching to online passes true so
        // the new store's flagged business replaces the old one.
        if (resetBiz) {
            selectDefaultBusiness();
        }
        lastSelectTime = System.currentTimeMillis();
        // Config is synced after every selection, including a null one.
        AppConfigManager.getInstance().syncConfig();
    }

    /**
     * 设置服务端返回的门店和营业类型信息
     */
    public void setBusinessResp(StoreBusinessResp storeBusinessResp) {
        // Passes forceNearby as false, so findStore first looks for a store the server flags
        // isSelect.
        applyBusinessResp(storeBusinessResp, false);
    }

    /**
     * The response must not be null, since its fields are read at once; forceNearby makes
     * findStore skip the isSelect search and match the current store only by id.
     */
    public void applyBusinessResp(StoreBusinessResp storeBusinessResp, boolean forceNearby) {
        if (this.storeBusinessResp == null) { // 第一次加载
            this.storeBusinessResp = storeBusinessResp;
            this.switchEnabled = storeBusinessResp.isSwitch;
            // Null store lists are filled before storeList is taken from the response, so the size
            // checks and loops below do not meet a null list.
            ensureStoreLists();
            applyNewResp();
        } else { // 已有数据时的刷新
            this.storeBusinessResp = storeBusinessResp;
            this.switchEnabled = storeBusinessResp.isSwitch;
            ensureStoreLists();

            // mode still holds the mode applied before; a different mode in the response leads to
            // a full reselection, as on the first load.
            if (firstLoad || !mode.equals(storeBusinessResp.mode)) { // 首次处理或模式发生变化
                applyNewResp();
            } else {
                // 比较历史门店信息是否有变化，再决定是否要更新门店选择
                setMode(storeBusinessResp.mode);
                // The old list must be captured before storeList is replaced, since
                // isStoreListChanged compares against it.
                List<StoreInfo> oldStoreList = storeList;
                if (isOnline()) {
                    storeList = storeBusinessResp.online.storeList;
                    boolean storeListChanged = isStoreListChanged(oldStoreList); // 门店列表是否有变化
                    if (storeListChanged) {
                        StoreInfo newStore = findStore(forceNearby);
                        if (newStore == null) { // 之前选中的门店不在新的门店列表里，重新选择门店和业务
                            reloadSelectionAndBusiness();
                        } else {
                            // resetBiz true makes postStoreChange send EVENT_STORE_LIST_CHANGED
                            // instead of a business event.
                            postStoreChange(newStore, true);
                        }
                    } else { // 门店列表没变化
                        StoreInfo newStore = findStore(forceNearby);
                        if (newStore == null) { // 之前选中的门店不见了
                            reloadSelectionAndBusiness();
                        } else {
                            // With an unchanged list, postStoreChange sends EVENT_BUSINESS_CHANGE
                            // or EVENT_BUSINESS_UPDATE depending on whether the store's business
                            // types differ.
                            postStoreChange(newStore, false);
                        }
                    }
                } else {
                    // An offline refresh never resets the business: it reselects the store only
                    // when the old one is missing from a changed list, and otherwise swaps in the
                    // new store object.
                    storeList = storeBusinessResp.offline.storeList;
                    boolean storeListChanged = isStoreListChanged(oldStoreList); // 门店列表是否有变化
                    if (storeListChanged) {
                        StoreInfo newStore = findStore(forceNearby);
                        if (newStore == null) { // 之前选中的门店不在新的门店列表里，重新选择门店
                            refreshSelectionOnly();
                        } else {
                            syncCurrentStore(); // 更新当前门店数据
                        }
                    } else { // 门店列表没变化
                        syncCurrentStore(); // 更新当前门店数据
                    }
                }
            }
        }
    }

    /**
     * 设置当前映射门店的索引
     * @param index 索引
     */
    public void setStoreMappingIndex(int index) {
        // Nothing is saved and no event is posted; only the shop id and vender id getters read
        // this index.
        storeMappingIndex = index;
    }

    /**
     * 设置当前营业类型，并保存
     *
     * @param businessInfo 选择的营业类型
     */
    public void setCurrentBusiness(BusinessInfo businessInfo) {
        currentBusiness = businessInfo;
        // A null business clears the choice in memory but keeps the last saved one in storage,
        // while StoreGaCache receives -1.
        if (businessInfo != null) {
            StoreBusinessStorage.getInstance().saveSelectBusiness(businessInfo);
        }
        StoreGaCache.getInstance().setBusinessCode(getCurrentBusinessCode());
    }

    /**
     * 是否可以切换线上/线下模式
     */
    public boolean isSwitchEnabled() {
        // Without the server flag, switching is still allowed when recent stores exist;
        // selectOfflineStore uses the last recent store when the offline list is empty.
        return switchEnabled || RecentStoreCache.getInstance().hasRecentStores();
    }

    public String getCurrentStoreId() {
        return currentStore == null ? "" : currentStore.storeId;
    }

    public String getCurrentVenderId() {
        return currentStore == null ? "" : currentStore.venderId;
    }

    public int getCurrentBusinessCode() {
        // -1 stands for no business and is the value StoreGaCache receives in that case.
        return currentBusiness == null ? -1 : currentBusiness.businessCode;
    }

    /**
     * 获取当前的商家ID
     * 非映射门店返回storeId，映射门店返回当前映射索引对应的slaveShopId
     */
    public String getCurrentShopId() {
        String shopId = "";
        if (currentStore != null) {
            // mappingType 0 returns the store's own id; any other value reads the mapping at
            // storeMappingIndex, e.g. index 1 with two mappings returns the second slaveShopId.
            if (currentStore.mappingType == 0) {
                shopId = currentStore.storeId;
            } else {
                List<StoreMappingInfo> storeMappingList = currentStore.storeMappingList;
                if (storeMappingList != null && storeMappingList.size() > 0) {
                    StoreMappingInfo storeMappingInfo = currentStore.storeMappingList.get(storeMappingIndex);
                    if (storeMappingInfo != null) {
                        shopId = storeMappingInfo.slaveShopId;
                    }
                }
            }
        }
        return shopId;
    }

    /**
     * 非映射门店返回门店的venderId，
     * 映射门店返回当前映射索引对应的venderId
     */
    public String getCurrentMappingVenderId() {
        String venderId = "";
        if (currentStore != null) {
            if (currentStore.mappingType == 0) {
                venderId = currentStore.venderId;
            } else {
                List<StoreMappingInfo> storeMappingList = currentStore.storeMappingList;
                if (storeMappingList != null && storeMappingList.size() > 0) {
                    StoreMappingInfo storeMappingInfo = currentStore.storeMappingList.get(storeMappingIndex);
                    if (storeMappingInfo != null) {
                        venderId = storeMappingInfo.venderId;
                    }
                }
            }
        }
        return venderId;
    }

    /**
     * 返回当前选中的业务
     */
    public BusinessInfo getSelectedBusiness() {
        BusinessInfo selecteBusiness = null;
        if (currentStore != null) {
            List<BusinessInfo> businessTypes = currentStore.businessTypes;
            if (businessTypes != null && businessTypes.size() > 0) {
                for (BusinessInfo business : businessTypes) {
                    // Reads the isSelect flags on the store's business list, not currentBusiness,
                    // so the result can differ from a business chosen later through
                    // setCurrentBusiness.
                    if (business.isSelect) {
                        selecteBusiness = business;
                        break;
                    }
                }
            }
        }
        return selecteBusiness;
    }

    /**
     * Does not return null: with no current business it builds a blank BusinessInfo with the
     * current shop and vender ids, which are empty strings when no store is set.
     */
    public BusinessInfo getCurrentBusinessOrEmpty() {
        BusinessInfo business = currentBusiness;
        if (business == null) {
            business = new BusinessInfo();
            business.storeId = getCurrentShopId();
            business.venderId = getCurrentMappingVenderId();
        }
        return business;
    }

    /**
     * 返回索引为index的业务
     */
    public BusinessInfo getBusinessAt(int index) {
        if (currentStore != null) {
            List<BusinessInfo> businessTypes = currentStore.businessTypes;
            // Returns null when there is no store, no list, or the index is at or past the end of
            // the list.
            if (businessTypes != null && businessTypes.size() > index) {
                return businessTypes.get(index);
            }
        }
        return null;
    }

    /**
     * 根据businessCode和url寻找业务，如果找不到url相同的，就返回第一个businessCode相同的
     */
    public BusinessInfo findBusinessByCodeAndUrl(int businessCode, String url) {
        if (currentStore != null) {
            BusinessInfo businessFound = null;
            if (currentStore.businessTypes != null) {
                // An exact url match wins and stops the scan; otherwise the first code match is
                // kept, e.g. two code-2 entries with urls a and b return the second for url b and
                // the first for url c; TextUtils.equals treats two nulls as equal.
                for (BusinessInfo business : currentStore.businessTypes) {
                    if (business.businessCode == businessCode) {
                        if (TextUtils.equals(business.url, url)) {
                            businessFound = business;
                            break;
                        }

                        if (businessFound == null) {
                            businessFound = business;
                        }
                    }
                }
            }

            return businessFound;
        }
        return null;
    }
    
    /**
     * Taken from the current mode's section of the latest response; empty before any response.
     */
    public String getStoreGroup() {
        String storeGroup = "";
        if (storeBusinessResp != null) {
            if (isOnline()) {
                storeGroup = storeBusinessResp.online.storeGroup;
            } else {
                storeGroup = storeBusinessResp.offline.storeGroup;
            }
        }
        return storeGroup;
    }

    /**
     * getStoreGroup runs after the field is set, so the group written to StoreGaCache matches the
     * new mode.
     */
    public void setMode(String mode) {
        this.mode = mode;
        StoreBusinessStorage.getInstance().saveSelectMode(mode);
        StoreGaCache.getInstance().setAppMode(mode);
        StoreGaCache.getInstance().setStoreGroup(getStoreGroup());
    }

    /**
     * Any value other than "online" counts as offline.
     */
    public boolean isOnline() {
        return mode.equals("online") ? true : false;
    }

    //返回业务在当前门店业务列表中的索引，找不到时返回0
    public int indexOfBusiness(BusinessInfo businessInfo) {
        // A business that is not found also gives 0, the same as the first entry, so the result
        // alone cannot tell the two apart; matching uses BusinessInfo.equals.
        int index = 0;
        List<BusinessInfo> businessTypes =  currentStore.businessTypes;
        if (businessTypes != null) {
            for(int i = 0; i < businessTypes.size(); i++) {
                if (businessInfo.equals(businessTypes.get(i))) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * Only the first business with the code is considered; with activeOnly it is returned only if
     * showInSearch is set, and null is returned otherwise.
     */
    public BusinessInfo findBusinessByCode(int businessCode, boolean activeOnly) {
        List<BusinessInfo> businessTypes =  currentStore.businessTypes;
        if (businessTypes != null) {
            for(BusinessInfo business : businessTypes) {
                if (business.businessCode == businessCode) {
                    if (activeOnly) {
                        return business.showInSearch ? business : null;
                    } else {
                        return business;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 返回指定业务的商品搜索范围
     */
    public int getSearchDefaultScope(int businessCode) {
        // Only native-type businesses are checked; the scope is kept as text and parsed at the
        // end, so a missing or unparseable value gives 0, e.g. "2" gives 2.
        String searchDefaultScope = "0";
        List<BusinessInfo> businessTypes =  currentStore.businessTypes;
        if (businessTypes != null) {
            for(BusinessInfo business : businessTypes) {
                if (business.showType == BusinessInfo.BUSINESS_TYPE_NATIVE && business.businessCode == businessCode) {
                    searchDefaultScope = (business.searchDefaultScope == null ? searchDefaultScope : business.searchDefaultScope);
                    break;
                }
            }
        }
        try {
            return Integer.valueOf(searchDefaultScope);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 返回当前门店的场景信息
     */
    public StoreSceneInfo getSwitchInfo() {
        StoreSceneInfo switchInfo = null;
        if (currentStore != null) {
            switchInfo = currentStore.switchInfo;
        }
        return switchInfo;
    }

    /**
     * 距上次选择门店是否超过1小时
     */
    public boolean isStale() {
        // False before any selection; e.g. a store chosen 61 minutes ago is stale and one chosen
        // 59 minutes ago is not.
        return lastSelectTime > 0 && System.currentTimeMillis() - lastSelectTime > 60 * 60 * 1000;
    }

    /**
     * Does nothing before the first response or when switching is not allowed; the mode is set
     * before selecting, so setCurrentStore already sees the new mode and reloads search words when
     * going online.
     */
    public void toggleMode() {
        if (storeBusinessResp == null || !isSwitchEnabled()) {
            return;
        }
        if (isOnline()) {
            setMode("offline");
            storeList = storeBusinessResp.offline.storeList;
            selectOfflineStore();
        } else {
            setMode("online");
            storeList = storeBusinessResp.online.storeList;
            selectOnlineStore();
        }
        EventBus.getDefault().post(new StoreBusinessEvent(StoreBusinessEvent.EVENT_STORE_CHANGED, true));
        if (currentStore != null) {
            EventBus.getDefault().post(new HomeNavBarEvent(currentStore.shakeAction));
        }
    }

    /**
     * Looks up the vender id for a shop id: first the current store's own id, then its mapping
     * list; empty for an empty id, a missing store or no match, with the do-while(false) block
     * used so each case can break out.
     */
    public String getVenderIdOf(String shopid) {
        String vid = "";
        do {
            if (TextUtils.isEmpty(shopid)) {
                break;
            }

            if (shopid.equals(getCurrentStoreId())) {
                vid = getCurrentVenderId();
                break;
            }

            StoreInfo store = currentStore;
            if (store == null || store.storeMappingList == null) {
                break;
            }

            for (int i = 0; i < currentStore.storeMappingList.size(); i++) {
                StoreMappingInfo vo = currentStore.storeMappingList.get(i);
                if (vo == null) {
                    continue;
                }
                if (shopid.equals(vo.slaveShopId)) {
                    vid = vo.venderId;
                    break;
                }
            }
        } while (false);

        return vid;
    }
    // =====================================================================================

    private void ensureStoreLists() {
        // Lists are created only for sections that exist; a missing online or offline section
        // stays null.
        if (storeBusinessResp.online != null && storeBusinessResp.online.storeList == null) {
            storeBusinessResp.online.storeList = new ArrayList<>();
        }
        if (storeBusinessResp.offline != null && storeBusinessResp.offline.storeList == null) {
            storeBusinessResp.offline.storeList = new ArrayList<>();
        }
    }

    /**
     * Both remembered stores are cleared, so a full reselection never restores a store from an
     * earlier response.
     */
    private void applyNewResp() {
        firstLoad = false;
        previousStore = lastSelectedStore = null;
        setMode(storeBusinessResp.mode);
        if (isOnline()) {
            storeList = storeBusinessResp.online.storeList;
        } else {
            storeList = storeBusinessResp.offline.storeList;
        }
        selectFlaggedStore(); // 选择服务端标记选中的门店
        selectDefaultBusiness();
        EventBus.getDefault().post(new StoreBusinessEvent(StoreBusinessEvent.EVENT_STORE_LIST_CHANGED));
        if (currentStore != null) {
            EventBus.getDefault().post(new HomeNavBarEvent(currentStore.shakeAction));
        }
        SplashRepository.fetchSplashFromServer();
    }

    /**
     * Replaces currentStore with the object of the same id from the new list without calling
     * setCurrentStore, so nothing is saved, search words are not reloaded and the business is
     * kept; with no match the old object stays.
     */
    private void syncCurrentStore() {
        if (currentStore == null) {
            return;
        }
        for (StoreInfo store : storeList) {
            if (store.storeId.equals(currentStore.storeId)) { // 保持门店选中，但用新的门店数据替换当前store数据
                currentStore = store;
                break;
            }
        }
        EventBus.getDefault().post(new StoreBusinessEvent(StoreBusinessEvent.EVENT_STORE_UPDATE));
        EventBus.getDefault().post(new HomeNavBarEvent(currentStore.shakeAction));
    }

    /**
     * Offline path: the store is picked again from the server flags, but the business is left
     * alone and EVENT_STORE_CHANGED is sent.
     */
    private void refreshSelectionOnly() {
        selectFlaggedStore();
        EventBus.getDefault().post(new StoreBusinessEvent(StoreBusinessEvent.EVENT_STORE_CHANGED));
        if (currentStore != null) {
            EventBus.getDefault().post(new HomeNavBarEvent(currentStore.shakeAction));
        }
        SplashRepository.fetchSplashFromServer();
    }

    /**
     * Online path: both the store and the business are picked again, then the list-changed event
     * is sent.
     */
    private void reloadSelectionAndBusiness() {
        selectFlaggedStore();
        selectDefaultBusiness();
        EventBus.getDefault().post(new StoreBusinessEvent(StoreBusinessEvent.EVENT_STORE_LIST_CHANGED));
        // currentStore may be null here if selectFlaggedStore found nothing.
        if (currentStore != null) {
            EventBus.getDefault().post(new HomeNavBarEvent(currentStore.shakeAction));
        }
        SplashRepository.fetchSplashFromServer();
    }

    /**
     * The business comparison must run before setCurrentStore, because it compares against the
     * store that is still current; a changed business list also resets the business to the
     * default.
     */
    private void postStoreChange(StoreInfo newStore, boolean resetBiz) {
        boolean isBizChanged = isBusinessListChanged(newStore);
        setCurrentStore(newStore, isBizChanged);
        if (resetBiz) { /* 门店列表有变化 */
            EventBus.getDefault().post(new StoreBusinessEvent(StoreBusinessEvent.EVENT_STORE_LIST_CHANGED));
        } else {
            if (isBizChanged) { /* businessType 有变化，营业类型改变 */
                EventBus.getDefault().post(new StoreBusinessEvent(StoreBusinessEvent.EVENT_BUSINESS_CHANGE));
            } else { /* 营业类型无变化 */
                EventBus.getDefault().post(new StoreBusinessEvent(StoreBusinessEvent.EVENT_BUSINESS_UPDATE));
            }
        }
        EventBus.getDefault().post(new HomeNavBarEvent(currentStore.shakeAction));
    }

    /**
     * Selects the first store the server flags isSelect without resetting the business; callers
     * that need a business call selectDefaultBusiness afterwards.
     */
    private void selectFlaggedStore() {
        StoreInfo flaggedStore = null;
        for (StoreInfo store : storeList) {
            if (store.isSelect) {
                flaggedStore = store;
                break;
            }
        }
        if (isOnline() && flaggedStore == null && !storeList.isEmpty()) {
            // Online ends up with the first store when the list is not empty. Otherwise, and
            // offline, it may end up with null.
            flaggedStore = storeList.get(0); // 防御策略
        }
        setCurrentStore(flaggedStore, false);
    }

    /**
     * Returns to the online store remembered by the last switch to offline; otherwise tries a
     * forceSelect store, the store with the current id, a server-flagged store, then the first
     * store, and keeps the offline store in previousStore.
     */
    private void selectOnlineStore() {
        if (lastSelectedStore != null) {
            previousStore = currentStore;
            setCurrentStore(lastSelectedStore, false);
            return;
        }
        StoreInfo newStore = null;

        // 1. 查找强制选中的门店
        for (StoreInfo store : storeList) {
            if (store.forceSelect) {
                newStore = store;
                break;
            }
        }

        // 2. 查找与当前门店相同的门店
        if (newStore == null && currentStore != null) {
            for (StoreInfo store : storeList) {
                if (store.storeId.equals(currentStore.storeId)) {
                    newStore = store;
                    break;
                }
            }
        }

        // 3. 查找被选中的网上店
        if (newStore == null) {
            for (StoreInfo store : storeList) {
                if (store.isSelect) {
                    newStore = store;
                    break;
                }
            }
        }
        if (newStore == null) {
            newStore = storeList.get(0); // 防御策略
        }

        previousStore = currentStore;
        setCurrentStore(newStore, true);
    }

    /**
     * Restores previousStore if set; otherwise an empty list uses the last recent store, and a
     * list with at most one type-1 store tries that store, then the current id, then a flagged
     * store; with two or more type-1 stores newStore stays null and null is selected.
     */
    private void selectOfflineStore() {
        if (previousStore != null) {
            lastSelectedStore = currentStore;
            setCurrentStore(previousStore, false);
            return;
        }
        StoreInfo newStore = null, storeOff = null;

        // 1. 本地无离线门店，选择我的门店最近使用的一家
        if (storeList.isEmpty()) {
            newStore = RecentStoreCache.getInstance().getLastStore();
            if (newStore != null) {
                // The recent store is marked isLastVisited before it is selected.
                newStore.isLastVisited = true;
            }
        } else {
            int selfLocateStoreCount = 0;
            for (StoreInfo store : storeList) {
                if (store.type == 1) {
                    selfLocateStoreCount++;
                }
            }

            // 2. type为1的门店不超过一家时，优先选择该门店
            if (selfLocateStoreCount <= 1) {
                // The loop has no break, but since at most one store has type 1 here, it finds
                // that one.
                for (StoreInfo store : storeList) {
                    if (store.type == 1) {
                        storeOff = store;
                    }
                }

                // 3. 查找与当前门店相同的门店
                if (storeOff == null) {
                    for (StoreInfo store : storeList) {
                        if (store.storeId.equals(currentStore.storeId)) {
                            storeOff = store;
                            break;
                        }
                    }
                }

                // 4. 查找被选中的门店
                if (storeOff == null) {
                    for (StoreInfo store : storeList) {
                        if (store.isSelect) {
                            storeOff = store;
                            break;
                        }
                    }
                }

                newStore = storeOff;
            }
        }

        // lastSelectedStore keeps the online store for the next switch back online, even when
        // newStore is null.
        lastSelectedStore = currentStore;
        setCurrentStore(newStore, false);
    }

    /**
     * Only online mode picks a business, and offline leaves currentBusiness as it is; the first
     * isSelect business wins, then the first in the list, and a missing or empty list sets the
     * business to null.
     */
    private void selectDefaultBusiness() {
        if (currentStore == null) {
            return;
        }
        if (isOnline()) { // 网上店
            BusinessInfo selectedBusiness = null;
            List<BusinessInfo> businessTypes = currentStore.businessTypes;
            if (businessTypes != null) {
                for (BusinessInfo business : businessTypes) {
                    if (business.isSelect) {
                        selectedBusiness = business;
                        break;
                    }
                }
                if (selectedBusiness == null && businessTypes.size() > 0) {
                    selectedBusiness = businessTypes.get(0);
                    DMLog.d(TAG, "BusinessInfo No isSelect");
                }
            }
            setCurrentBusiness(selectedBusiness);
        }
    }

    /**
     * Compares by position with StoreInfo.equals; a different size or any unequal pair counts as
     * changed, so the same stores in another order also count as changed.
     */
    private boolean isStoreListChanged(List<StoreInfo> oldStoreList) {
        boolean isChanged = false;
        do {
            if (storeList.size() != oldStoreList.size()) {
                isChanged = true;
                break;
            }
            for (int i = 0; i < storeList.size(); i++) {
                StoreInfo oldNewStore = oldStoreList.get(i);
                StoreInfo oldStore = storeList.get(i);
                if (!oldNewStore.equals(oldStore)) {
                    isChanged = true;
                    break;
                }
            }
        } while (false);
        return isChanged;
    }

    /**
     * A missing current store counts as changed, which also makes setCurrentStore reset the
     * business; the business lists are compared by position, so a new order counts as a change.
     */
    private boolean isBusinessListChanged(StoreInfo store) {
        StoreInfo oldStore = currentStore;
        if (oldStore == null) {
            return true;
        }

        List<BusinessInfo> newList = store.businessTypes;
        List<BusinessInfo> oldList = oldStore.businessTypes;

        // A null business list counts as changed unless both lists are null.
        if (oldList == null || newList == null) {
            return oldList != newList;
        }
        if (oldList.size() != newList.size()) {
            return true;
        }
        for (int i = 0; i < oldList.size(); i++) {
            BusinessInfo newNewBiz = newList.get(i);
            BusinessInfo oldBiz = oldList.get(i);
            if (!newNewBiz.equals(oldBiz)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Without a current store it returns null, which leads applyBusinessResp to a reselection;
     * unless forceNearby is set a server-flagged store wins, otherwise the store with the current
     * id is returned, or null if it left the list.
     */
    private StoreInfo findStore(boolean forceNearby) {
        if (currentStore == null) {
            return null;
        }
        StoreInfo foundStore = null;
        if (!forceNearby) {
            for (StoreInfo store : storeList) {
                if (store.isSelect) {
                    foundStore = store;
                    break;
                }
            }
            if (foundStore != null) {
                return foundStore;
            }
        }

        for (StoreInfo store : storeList) {
            if (store.storeId.equals(currentStore.storeId)) {
                return store;
            }
        }
        return null;
    }

}

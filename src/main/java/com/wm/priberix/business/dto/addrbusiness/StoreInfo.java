/*
 * Describes one store as shown on the store pages: vendor and store identity, delivery and pickup
 * support, selection flags, business categories, coupons, bottom menu, entry icons and mapped
 * stores. When mappingType is non-zero, rebuildBusinessTypes swaps businessTypes for
 * mappingBusinessTypes, and StoreInfoPo runs this over its whole list. getMappingListMainStore
 * picks the entry flagged master from storeMappingList. Equality is decided by storeId and
 * venderId.
 */
package com.wm.priberix.business.dto.addrbusiness;

import com.priberix.framework.other.INoConfuse;
import com.wm.priberix.business.dto.MainNavInfo;

import java.util.List;

public class StoreInfo implements INoConfuse {
    public String venderId;
    public String venderLogo;
    public String venderName;

    public String storeId;
    public String storeLogo;
    public String storeName;

    public boolean isDelivery;  //是否支持配送
    public boolean isPickup;  //是否支持自提

    public boolean forceSelect;  //是否选择模式后，默认强制选中

    public boolean isSelect;

    public List<BusinessInfo> businessTypes;
    //映射前可选门店列表
    public List<BusinessInfo> mappingBusinessTypes;
    /**
     * 优惠券信息
     */
    public List<CouponInfo> coupons;
    /**
     * 门店底部二级菜单栏
     */
    public MainNavInfo bottomMenu;

    public String url;

    public String storeAddress;

    public String distance;

    public int type;

    /**
     * 门店类型店铺子类型描述，如“社区店”，“地铺”，“RT”等
     */
    public String offlineStoreTypeDesc;

    /**
     * 门店页面上展示商家商品标签的icon
     */
    public List<StoreEntryInfo> leftIcon;

    public List<StoreEntryInfo> rightIcon;

    public List<StoreEntryInfo> bottomIcon;

    public StoreSceneInfo switchInfo;

    /**
     * 是否展示搜索模块
     */
    public boolean isShowSearchBox;

    /**
     * 切换到该门店之后，需要去往的坑位
     */
    public String shakeAction;

    /**
     * 当前门店服务不可用，提示进入打烊模式, 不可选中
     */
    public boolean noServiceStore;

    /**
     * 是否是自助收银门店
     */
    public boolean isSelfCounter;

    /**
     * 标识门店是否支持智能购
     */
    public boolean isSmartPurchase;

    /**
     * 是否是上次访问门店
     */
    public boolean isLastVisited;

    /**
     * 映射标识
     */
    public int mappingType;

    /**
     * 映射门店列表
     */
    public List<StoreMappingInfo> storeMappingList;

    /**
     * 获取映射门店列表中主门店
     *
     * @return 主门店
     */
    public StoreMappingInfo getMappingListMainStore() {
        // Scans storeMappingList in order and returns the first entry whose master flag is set; a
        // null or empty list, or a list with no master entry, gives null. If two entries are
        // flagged master, the lower index wins.
        if (storeMappingList != null && storeMappingList.size() > 0) {
            for (int i = 0; i < storeMappingList.size(); i++) {
                StoreMappingInfo info = storeMappingList.get(i);
                // Each element is dereferenced, so the list must hold no null entries.
                if (info.master) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * Stores are equal when both storeId and venderId are equal; names, flags and lists are
     * ignored. This instance must have non-null storeId and venderId, since methods are called on
     * both, while a null id on the other side simply yields false.
     */
    @Override
    public boolean equals(Object o) {
        if(o == this) {
            return true;
        }
        if(o instanceof StoreInfo) {
            StoreInfo that = (StoreInfo) o;
            return this.storeId.equals(that.storeId)&&this.venderId.equals(that.venderId);
        }

        return false;
    }

    /**
     * Applies only when mappingType is non-zero and mappingBusinessTypes is present; otherwise
     * businessTypes stays as it was. After the swap both fields reference the same list object, so
     * a change through one shows in the other.
     */
    public void rebuildBusinessTypes() {
        if (mappingType != 0 && mappingBusinessTypes != null) {
            businessTypes = mappingBusinessTypes;
        }
    }

    /**
     * Debug string; mappingBusinessTypes, mappingType and storeMappingList are not included.
     */
    @Override
    public String toString() {
        return "StoreInfo{" +
                "venderId='" + venderId + '\'' +
                ", venderLogo='" + venderLogo + '\'' +
                ", venderName='" + venderName + '\'' +
                ", storeId='" + storeId + '\'' +
                ", storeLogo='" + storeLogo + '\'' +
                ", storeName='" + storeName + '\'' +
                ", isDelivery=" + isDelivery +
                ", isPickup=" + isPickup +
                ", forceSelect=" + forceSelect +
                ", isSelect=" + isSelect +
                ", businessTypes=" + businessTypes +
                ", coupons=" + coupons +
                ", bottomMenu=" + bottomMenu +
                ", url='" + url + '\'' +
                ", storeAddress='" + storeAddress + '\'' +
                ", distance='" + distance + '\'' +
                ", type=" + type +
                ", offlineStoreTypeDesc='" + offlineStoreTypeDesc + '\'' +
                ", leftIcon=" + leftIcon +
                ", rightIcon=" + rightIcon +
                ", bottomIcon=" + bottomIcon +
                ", switchInfo=" + switchInfo +
                ", isShowSearchBox=" + isShowSearchBox +
                ", shakeAction='" + shakeAction + '\'' +
                ", noServiceStore=" + noServiceStore +
                ", isSelfCounter=" + isSelfCounter +
                ", isSmartPurchase=" + isSmartPurchase +
                ", isLastVisited=" + isLastVisited +
                '}';
    }
}

/*
 * Models one store in the cart with its ware groups and its delivery, pricing and promotion data.
 * mappingType sets the store's role: 0 common, 1 main, 2 slave. RespCartBusiness attaches slave
 * stores to a main store's slaveStoreGroup, after which the main store's selection and edit-check
 * methods cover those slaves as well. Edit-check state flows down through
 * setEditCheckStateRecursively and syncPreWareEditState, and up through isEditCheckedStateChanged,
 * each delegating group by group to RespCartWareGroup.
 */
package com.wm.priberix.business.dto.cart;

import com.priberix.framework.other.INoConfuse;
import com.wm.priberix.business.dto.bean.AddrBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RespCartStore implements INoConfuse {
    public String storeId;           //商家ID，供应商ID
    public String venderId;
    public String storeName;
    public String storeLogo;
    public String storeBizName;
    public String storeAddress;
    public AddrBean addrBean;
    public int storeType;

    public int businessType; //业态类型

    /**
     * Values for deliveryType, matching the codes listed beside that field.
     */
    public static final int TYPE_DELIVERY_ALL = 0;   // 可配送，可自提
    public static final int TYPE_DELIVERY_DISTRIBUTION = 1; // 不可自提圈外,只能配送
    public static final int TYPE_DELIVERY_SELF = 2;  // 只能自提,不可配送
    public static final int TYPE_DELIVERY_NONE = 3;  // 不可自提不可配送,即禁止购买
    public static final int TYPE_DELIVERY_DAIGOU = 4;    // 代购商品

    public int deliveryType;        // 0:都支持,1:配送,2:自提,3:不支持
    public String deliveryDateDisplay;  // 配送时间 无,次日,后天数据内容
    public String deliveryDateDisplayImg; // 配送时间图片链接
    public String deliveryStoreName;

    public List<RespCartWareGroup> wareGroup;

    public int mappingType;//0常规门面 1主店门面 2从店门面
    public List<RespCartMappingInfo> storeMappingList;
    public int count;// 总件数 包括赠品等
    public String singleZoneName;    // 单配商圈名称 此处需单拉tips接口根据门店id获取数据
    public String singleZoneDesc;    // 品类有1/方便面有2/ 如果为空则全覆盖
    public String singleZoneUrl;    // 跳转链接

    /**
     * The id that RespCartBusiness compares to pair a slave store with its main store.
     */
    public String masterStoreId;    // 主门店 id

    public long discountAmount;//优惠金额
    public long originalPrice; // 分 原总价
    public String tradeUrl;         // 凑单所用链接
    public String enjoyPromotionDetail;//享受活动详情
    public boolean tradeUrlNeedPushFlow;  // 进入凑单页是否需要埋点pushFlow
    public long discountPrice;//优惠价格
    public long discountPriceForUser;//用户优惠价格
    public long discountAmountForUser;//用户优惠金额

    public String selfTakeAddress;

    public int mappingTotalCheckedSum;//主从合并后，选中商品件数（包括赠品）
    public int mappingTotalCheckedCount;//主从合并后，选中商品种类（包括赠品）
    public int mappingTotalCheckedSumWithoutGift;//主从合并后，选中商品件数（不包括赠品）
    public int mappingTotalCheckedCountWithoutGift;//主从合并后，选中商品种类（不包括赠品）

    public long mappingTotalDiscountPrice;//优惠价格（主从合并后的累计）
    public long mappingTotalDiscountPriceForUser;//用户优惠价格（主从合并后的累计）
    public long mappingTotalDiscountAmountForUser;//用户优惠金额（主从合并后的累计）

    public int checkedSum;
    public int checkedCount;
    public int checkedSumWithoutGift;
    public int checkedCountWithoutGift;

    public List<RespCartPromotion> condPromotions;  // 组合促销
    public List<RespCartWare> tradeWares; //凑单商品,加价购用
    public RespCartPromotion promotion;    // 当前的促销信息
    public List<RespCartWare> giftWares;        // (选中)赠品商品列表

    /**
     * Edit-mode selection flag. It is either derived from the ware groups (and from the slaves,
     * for a non-common store) or set from above.
     */
    public boolean isEditChecked;

    public RespCartExpenseDescInfo expenseDescInfo;


    /**
     * Appends a slave store to slaveStoreGroup, creating the list on first use. RespCartBusiness
     * calls this only on main stores, and duplicates are not filtered out.
     */
    public void dealWithSlaveStoreData(RespCartStore slaveStore) {
        if (slaveStoreGroup == null) {
            slaveStoreGroup = new ArrayList<>();
        }
        slaveStoreGroup.add(slaveStore);
    }

    /**
     * Slave stores attached to this main store; the list stays null until the first one is added.
     */
    public List<RespCartStore> slaveStoreGroup;  //从店

    public boolean isMainStore() {
        return mappingType == 1;
    }

    public boolean isSlaveStore() {
        return mappingType == 2;
    }

    public boolean isCommonStore() {
        return mappingType == 0;
    }

    /**
     * Returns true as soon as any ware group reports a gift. wareGroup must be non-null here.
     */
    public boolean hasGift() {
        for (int i = 0; i < wareGroup.size(); i++) {
            RespCartWareGroup group = wareGroup.get(i);
            if (group.hasGift()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null-tolerant: a missing or empty wareGroup yields false.
     */
    public boolean hasWareValid(){
        if (wareGroup != null) {
            for (int i = 0; i < wareGroup.size(); i++) {
                RespCartWareGroup group = wareGroup.get(i);
                if (group.hasWareValid()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The result starts from hasWareValid, so a store with no valid ware is never all-selected.
     * Any group that is not fully selected then forces false. Example: if every group is selected
     * but none is valid, the result is false. The loop needs a non-null wareGroup.
     */
    public boolean isAllSelected() {
        boolean result = true;
        boolean wareValid = hasWareValid();
        result = wareValid;
        for (int i = 0; i < wareGroup.size(); i++) {
            RespCartWareGroup group = wareGroup.get(i);
            if (!group.isAllWareSelected()) {
                result = false;
            }
        }
        return result;
    }

    /**
     * For master stores, all2 is false if any non-null slave store is not fully selected.
     */
    public boolean isAllWareSelected() {
        // A common store answers from its own groups alone. Any other store also needs its own
        // groups all selected, so a store with no attached slaves reduces to isAllSelected.
        boolean result = true;
        if (isCommonStore()) {
            result = isAllSelected();
        } else {
            boolean all1 = isAllSelected();
            boolean all2 = true;
            if (slaveStoreGroup != null) {
                for (int i = 0; i < slaveStoreGroup.size(); i++) {
                    RespCartStore store = slaveStoreGroup.get(i);
                    if (store != null) {
                        if (!store.isAllSelected()) {
                            all2 = false;
                        }
                    }
                }
            }
            result = all1 && all2;
        }

        return result;
    }

    /**
     * Refreshes each ware group's flag before reading it and stops at the first unchecked group,
     * so later groups are not refreshed in that call. Returns true only when this store's flag
     * changes.
     */
    public boolean isEditCheckedStateChanged() {
        boolean isChecked = true;
        if (isCommonStore()) {
            if (wareGroup != null) {
                for (RespCartWareGroup wareGroup : wareGroup) {
                    wareGroup.isEditCheckedStateChanged();
                    if (!wareGroup.isEditChecked) {
                        isChecked = false;
                        break;
                    }
                }
            }
            if (this.isEditChecked != isChecked) {
                this.isEditChecked = isChecked;
                return true;
            }
            return false;
        }
        if (wareGroup != null) {
            for (RespCartWareGroup wareGroup : wareGroup) {
                wareGroup.isEditCheckedStateChanged();
                if (!wareGroup.isEditChecked) {
                    isChecked = false;
                    break;
                }
            }
        }
        // Slaves are checked only when the store's own groups are all checked. The break exits
        // only the current slave's group loop, so later slaves are still visited and refreshed.
        if (isChecked && slaveStoreGroup != null && slaveStoreGroup.size() > 0) {
            for (int i = 0; i < slaveStoreGroup.size(); i++) {
                RespCartStore store = slaveStoreGroup.get(i);
                if (store != null) {
                    if (store.wareGroup != null) {
                        for (RespCartWareGroup wareGroup : store.wareGroup) {
                            wareGroup.isEditCheckedStateChanged();
                            if (!wareGroup.isEditChecked) {
                                isChecked = false;
                                break;
                            }
                        }
                    }
                }
            }
        }
        if (this.isEditChecked != isChecked) {
            this.isEditChecked = isChecked;
            return true;
        }
        return false;
    }

    /**
     * Sets this store and each ware group to editChecked and merges the string sets the groups
     * return into one set. A non-common store also recurses into its non-null slaves and merges
     * their sets. wareGroup must be non-null.
     */
    public Set<String> setEditCheckStateRecursively(boolean editChecked) {
        if (isCommonStore()) {
            this.isEditChecked = editChecked;
            Set<String> preEditWareSet = new HashSet<>();
            for (int i = 0; i < wareGroup.size(); i++) {
                preEditWareSet.addAll(wareGroup.get(i).setEditCheckStateRecursively(editChecked));
            }
            return preEditWareSet;
        }
        this.isEditChecked = editChecked;
        Set<String> preEditWareSet = new HashSet<>();
        for (int i = 0; i < wareGroup.size(); i++) {
            preEditWareSet.addAll(wareGroup.get(i).setEditCheckStateRecursively(editChecked));
        }
        if (slaveStoreGroup != null && slaveStoreGroup.size() > 0) {
            for (int i = 0; i < slaveStoreGroup.size(); i++) {
                RespCartStore store = slaveStoreGroup.get(i);
                if (store != null) {
                    preEditWareSet.addAll(store.setEditCheckStateRecursively(editChecked));
                }
            }
        }
        return preEditWareSet;
    }

    /**
     * Lets each ware group restore its state from preEditCheckedWareSet, then keeps this store's
     * flag true only if every group ends up checked. Unlike isEditCheckedStateChanged, it visits
     * every group without stopping early.
     */
    public void syncPreWareEditState(Set<String> preEditCheckedWareSet) {
        if (isCommonStore()) {
            this.isEditChecked = true;
            for (int i = 0; i < wareGroup.size(); i++) {
                wareGroup.get(i).syncPreWareEditState(preEditCheckedWareSet);
                if (!wareGroup.get(i).isEditChecked) {
                    this.isEditChecked = false;
                }
            }
        } else {
            this.isEditChecked = true;
            for (int i = 0; i < wareGroup.size(); i++) {
                wareGroup.get(i).syncPreWareEditState(preEditCheckedWareSet);
                if (!wareGroup.get(i).isEditChecked) {
                    this.isEditChecked = false;
                }
            }
            // Every non-null slave is synced too, and any unchecked slave clears this store's
            // flag. A null or empty slave list leaves the result from the store's own groups
            // unchanged.
            boolean editCheck = true;
            if (slaveStoreGroup != null && slaveStoreGroup.size() > 0) {
                for (int i = 0; i < slaveStoreGroup.size(); i++) {
                    RespCartStore store = slaveStoreGroup.get(i);
                    if (store != null) {
                        store.syncPreWareEditState(preEditCheckedWareSet);
                        if (!store.isEditChecked) {
                            editCheck = false;
                        }
                    }
                }
            }
            this.isEditChecked = this.isEditChecked && editCheck;
        }
    }
}

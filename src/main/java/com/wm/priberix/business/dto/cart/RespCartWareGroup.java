package com.wm.priberix.business.dto.cart;

import com.priberix.framework.other.INoConfuse;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RespCartWareGroup implements INoConfuse {
    public boolean isSuit;
    public List<RespCartWare> wares;
    public String suitId;
    public int editCount;
    public int checked;
    public RespCartPromotion promotion;
    public int suitCount;
    public int stockStatus;
    public String remainStockMsg;
    public long suitPrice;
    public int minNumOfStockStore;
    public int minNumOfStockStoreUser;
    public boolean isEditChecked;
    public boolean isEditCountChanged;
    public int stock;
    public List<RespCartWare> giftWares;
    public String storeId;
    public String storeName;
    public ProBatchLimitDetailVO proBatchLimitDetailVO;

    /**
     * A gift list on the group or a ware with gifts counts as a gift.
     */
    public boolean hasGift() {
        if (giftWares != null && !giftWares.isEmpty()) {
            return true;
        }
        if (wares != null) {
            for (RespCartWare ware : wares) {
                if (ware.hasGift()) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean hasWareValid() {
        if (wares != null) {
            for (RespCartWare ware : wares) {
                if (ware.isValidCommonWare()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True when every valid ware of the group is checked; a group without valid wares does not
     * hold back the store's "all selected".
     */
    public boolean isAllWareSelected() {
        if (wares != null) {
            for (RespCartWare ware : wares) {
                if (ware.isValidCommonWare() && ware.checked != RespCartWare.WARE_CHECKED) {
                    return false;
                }
            }
        }
        return true;
    }

    public boolean isRealPromotion() {
        return promotion != null && promotion.displayInfo != null && promotion.displayInfo.isRealPromotion();
    }

    /**
     * Sets isEditChecked from the wares (checked only when all are) and tells whether it changed.
     */
    public boolean isEditCheckedStateChanged() {
        boolean isChecked = true;
        if (wares != null) {
            for (RespCartWare ware : wares) {
                if (!ware.isEditChecked) {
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

    /**
     * Checks or unchecks the group and all its wares for editing; returns the skus of the wares.
     */
    public Set<String> setEditCheckStateRecursively(boolean editChecked) {
        this.isEditChecked = editChecked;
        Set<String> wareSet = new HashSet<>();
        if (wares != null) {
            for (RespCartWare ware : wares) {
                ware.isEditChecked = editChecked;
                wareSet.add(ware.sku);
            }
        }
        return wareSet;
    }

    /**
     * Checks for editing the wares whose skus are in the saved set; the group is checked only
     * when all its wares are.
     */
    public void syncPreWareEditState(Set<String> preEditCheckedWareSet) {
        this.isEditChecked = true;
        if (wares != null) {
            for (RespCartWare ware : wares) {
                ware.isEditChecked = preEditCheckedWareSet != null && preEditCheckedWareSet.contains(ware.sku);
                if (!ware.isEditChecked) {
                    this.isEditChecked = false;
                }
            }
        }
    }
}

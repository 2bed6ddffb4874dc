package com.wm.priberix.business.dto.cart;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class RespCartWareGroup implements INoConfuse {
    public boolean isSuit;
    public List<RespCartWare> wares;
    public String suitId;
    public int editCount;
    public int checked;
    public Object promotion;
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
    private boolean realPromotion;
    private boolean allWareSelected;
    private boolean editCheckedStateChanged;

    public boolean isRealPromotion() {
        return realPromotion;
    }

    public boolean isAllWareSelected() {
        return allWareSelected;
    }

    public boolean isEditCheckedStateChanged() {
        return editCheckedStateChanged;
    }
}

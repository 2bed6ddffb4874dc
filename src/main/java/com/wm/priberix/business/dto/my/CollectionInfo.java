package com.wm.priberix.business.dto.my;

import com.priberix.framework.other.INoConfuse;
import com.wm.priberix.business.dto.PromotionWareVO;

public class CollectionInfo implements INoConfuse {
    public boolean isShown;
    public long sku;
    public String imageUrl;
    public String cornerMarkImgList;
    public String wareName;
    public String venderId;
    public String storeId;
    public String priceDisplay;
    public PromotionWareVO prmoPromotionWareVO;
    public long price;
    public int addCarCount;
    public boolean isChecked;
    private int wareStatus;
    private boolean checked;

    public int getWareStatus() {
        return wareStatus;
    }

    public long getSku() {
        return sku;
    }

    public boolean isChecked() {
        return checked;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getWareName() {
        return wareName;
    }

    public PromotionWareVO getPrmoPromotionWareVO() {
        return prmoPromotionWareVO;
    }
}

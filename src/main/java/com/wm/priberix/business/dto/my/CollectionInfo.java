/*
 * One favourite ware as listed, with display data and two UI flags, isShown and isChecked, that
 * the setters change. Most fields are public, but wareStatus is private and read only through
 * getWareStatus, so nothing in this class changes it after the object is filled.
 */
package com.wm.priberix.business.dto.my;

import com.priberix.framework.other.INoConfuse;
import com.wm.priberix.business.dto.PromotionWareVO;

import java.util.List;

public class CollectionInfo implements INoConfuse {
    public boolean isShown;
    public long sku;
    public String imageUrl;
    public List<String> cornerMarkImgList;
    public String wareName;
    public String venderId;
    public String storeId;
    public String priceDisplay;
    public PromotionWareVO prmoPromotionWareVO;
    /**
     * price is a long while priceDisplay is the shown text; nothing here keeps the two in step.
     */
    public long price;
    public int addCarCount;
    public boolean isChecked;
    private int wareStatus;

    public int getWareStatus() {
        return wareStatus;
    }

    public long getSku() {
        return sku;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * The setter keeps the is prefix, matching setIsShown, while the getter is isChecked().
     */
    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setIsShown(boolean isShown) {
        this.isShown = isShown;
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

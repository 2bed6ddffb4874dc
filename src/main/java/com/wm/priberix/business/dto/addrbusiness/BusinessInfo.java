/*
 * Describes one business category entry for a store: its name, link, logos, search-box settings,
 * decoration image, marketing badge, nearby stores and promotion, promise and delivery details.
 * The type and code values it can be checked against are public static ints. Equality is defined
 * over businessCode, name, url and isDecorate. Hashing uses url and businessCode only, so entries
 * can be matched in lists and hash-based collections.
 */
package com.wm.priberix.business.dto.addrbusiness;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class BusinessInfo implements INoConfuse {
    /**
     * These three values are not final, so any code can reassign them, and all readers then see
     * the new value.
     */
    public static int BUSINESS_TYPE_NATIVE = 1;
    public static int BUSINESS_TYPE_H5 = 2;

    public static int BUSINESS_CODE_PRESALE = 2;

    public String name;
    public String url;
    public boolean hideName = false;
    public String label;

    public String description;

    public String logo;
    public String selectedLogo;
    public int businessCode;
    public String venderId;
    public String storeId;
    public boolean showInSearch;
    public String searchDefaultScope;
    public String showNameInSearch;
    public String defaultTxtInSearch;
    public boolean searchAction;
    public String storeName;
    public String venderName;
    public String textInSearchBox;

    public List<NearbyStoreInfo> storeNearby;

    /**
     * 经营分类的展示类型 ，1-正常icon铺贴模式 2-列表模式
     */
    public int showType;

    /**
     * 是否装饰
     */
    public boolean isDecorate;

    /**
     * 装饰图片铺贴方式  1：拉伸平铺 2：重复平铺
     */
    public int decorateType;

    /**
     * 装饰图片
     */
    public String decorateImage;

    /**
     * 装饰图片宽度
     */
    public int decorateImageWidth;

    /**
     * 装饰图片高度
     */
    public int decorateImageHeight;


    /**
     * 营销按钮标记
     * 0：默认的，无营销活动
     * 1：营销活动，btnStr 文案按钮（如 000元 ）
     * 2：营销活动图标
     * 3：红点
     */
    public int btnTag;

    //营销码的经营分类
    public boolean isSelect;

    public List<PromotionInfo> promotionTags;

    public PromiseInfo promiseInfo;

    public DeliveryInfo deliveryInfo;

    /**
     * Two entries are equal when businessCode, name and isDecorate match and url is equal; the
     * same object is always equal to itself, even with a null url.
     */
    @Override
    public boolean equals(Object o) {
        if(o == this) {
            return true;
        }
        if(o instanceof BusinessInfo) {
            BusinessInfo that = (BusinessInfo) o;
            boolean isSameBussinessCode = this.businessCode == that.businessCode;

            // Names match when both are null or when this name equals the other; a null name
            // paired with a non-null one gives false either way round.
            boolean isSameName = false;
            if(this.name == null && that.name == null) {
                isSameName = true;
            } else {
                isSameName = this.name!=null && this.name.equals(that.name);
            }

            // A null url on this entry makes the result false, so two distinct entries with null
            // urls never compare equal; logos, labels and the remaining fields play no part.
            return isSameBussinessCode&&isSameName&&this.url!=null&&this.url.equals(that.url)&&this.isDecorate==that.isDecorate;
        }

        return false;
    }

    /**
     * Combines only url and businessCode, which equal entries always share, so equal entries hash
     * alike; for a null url and businessCode 2 the result is 31 * 0 + 2 = 2.
     */
    @Override
    public int hashCode() {
        int result;
        result = url != null ? url.hashCode() : 0;
        result = 31 * result + businessCode;
        return result;
    }

    /**
     * Debug string covering every instance field except hideName.
     */
    @Override
    public String toString() {
        return "BusinessInfo{" +
                "name='" + name + '\'' +
                ", url='" + url + '\'' +
                ", label='" + label + '\'' +
                ", description='" + description + '\'' +
                ", logo='" + logo + '\'' +
                ", selectedLogo='" + selectedLogo + '\'' +
                ", businessCode=" + businessCode +
                ", venderId='" + venderId + '\'' +
                ", storeId='" + storeId + '\'' +
                ", showInSearch=" + showInSearch +
                ", searchDefaultScope='" + searchDefaultScope + '\'' +
                ", showNameInSearch='" + showNameInSearch + '\'' +
                ", defaultTxtInSearch='" + defaultTxtInSearch + '\'' +
                ", searchAction=" + searchAction +
                ", storeName='" + storeName + '\'' +
                ", venderName='" + venderName + '\'' +
                ", textInSearchBox='" + textInSearchBox + '\'' +
                ", storeNearby=" + storeNearby +
                ", showType=" + showType +
                ", isDecorate=" + isDecorate +
                ", decorateType=" + decorateType +
                ", decorateImage='" + decorateImage + '\'' +
                ", decorateImageWidth=" + decorateImageWidth +
                ", decorateImageHeight=" + decorateImageHeight +
                ", btnTag=" + btnTag +
                ", isSelect=" + isSelect +
                ", promotionTags=" + promotionTags +
                ", promiseInfo=" + promiseInfo +
                ", deliveryInfo=" + deliveryInfo +
                '}';
    }
}

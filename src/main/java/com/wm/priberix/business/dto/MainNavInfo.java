/*
 * Holds the main navigation bar setup: the tab list, title colors, background image and split line
 * switches, and store ids. listEquals checks another tab list against menuList position by
 * position.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.network.http.BasePo;

import java.util.List;

public class MainNavInfo extends BasePo {
    public List<MainNavTabInfo> menuList;
    public String bgColor;
    public String bgImgUrl;
    public String titleSelectedColor;
    public String titleUnselectedColor;
    public boolean showSplitLine;
    public boolean showBgImg;
    public int venderId;//vender下的商品页
    public int erpStoreId;//旧门店Id，导购页APP缓存的storeId

    /**
     * Order matters, so the same tabs in another order give false. A null argument, a null
     * menuList or a size mismatch give false; two empty lists give true.
     */
    public boolean listEquals(List<MainNavTabInfo> otherList) {
        if (otherList == null) {
            return false;
        }
        if (menuList == null || menuList.size() != otherList.size()) {
            return false;
        }
        for (int i = 0; i < menuList.size(); i++) {
            MainNavTabInfo info = menuList.get(i);
            // Calls the equals(MainNavTabInfo) overload, which is false when the other tab has any
            // of its four strings empty.
            if (info == null || !info.equals(otherList.get(i))) {
                return false;
            }
        }
        return true;
    }
}

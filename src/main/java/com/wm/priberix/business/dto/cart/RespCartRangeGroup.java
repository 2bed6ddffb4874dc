/*
 * Groups business floors under one delivery range, with a title and a tip. It relays the
 * slave-store regrouping to each business group and keeps isEditChecked in step with those groups,
 * either deriving it upward or pushing it down.
 */
package com.wm.priberix.business.dto.cart;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class RespCartRangeGroup implements INoConfuse {
    public String rangeTitle;  // 主标题
    public String rangeTip;    // 副标题
    public boolean inRange;    // 是否当前商圈  true最近的商圈免运费  false为显示可配送的范围列表，禁止跳转
    public List<RespCartBusiness> businessGroup; // 业态楼层

    public boolean isEditChecked;

    public void dealWithSlaveStoreData() {
        if (businessGroup != null) {
            for (int i = 0; i < businessGroup.size(); i++) {
                RespCartBusiness business = businessGroup.get(i);
                business.dealWithSlaveStoreData();
            }
        }
    }

    /**
     * Reads the business groups' current flags without asking them to recompute, so the lower
     * levels must already be up to date. A null or empty businessGroup derives true, and the
     * method returns true only when the flag changes.
     */
    public boolean isEditCheckedStateChanged() {
        boolean isChecked = true;
        if (businessGroup != null) {
            for (RespCartBusiness business : businessGroup) {
                if (!business.isEditChecked) {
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
     * Gives every business group, and through them every store, the same flag.
     */
    public void setEditCheckStateRecursively(boolean editChecked) {
        this.isEditChecked = editChecked;
        if (businessGroup != null) {
            for (int i = 0; i < businessGroup.size(); i++) {
                businessGroup.get(i).setEditCheckStateRecursively(editChecked);
            }
        }
    }
}

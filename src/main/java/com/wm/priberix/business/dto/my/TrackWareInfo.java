/*
 * Groups viewed goods by date: each instance holds one date, its FavVO list and whether every item
 * on that date is selected. equals and hashCode both use all three fields. Two groups therefore
 * match only when the date, the list contents and the selection flag all agree, and equal objects
 * always produce equal hashes.
 */
package com.wm.priberix.business.dto.my;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class TrackWareInfo implements INoConfuse {

    public String date;
    public List<FavVO> favList;
    // 该日期下的商品是否已经全部被用户选中
    public boolean isAllCheckByDate;

    /**
     * Requires the exact class TrackWareInfo, so an instance of a subclass never equals this one.
     */
    @Override
    public boolean equals(Object o) {
        // 引用同一个对象肯定是相等的
        if(this == o)return  true;
        // 不能与Null比较
        if(o != null){
            // 必须一致才能相等
            if(o.getClass() == TrackWareInfo.class){
                TrackWareInfo data = (TrackWareInfo) o;
                // The boolean check runs first, so a mismatch returns false before any string or
                // list comparison.
                if (isAllCheckByDate != data.isAllCheckByDate) {
                    return false;
                }
                if (date != null ? !date.equals(data.date) : data.date != null) {
                    return false;
                }
                // Delegates to favList.equals, which for standard lists compares the elements in
                // order using FavVO's equals.
                return favList != null ? favList.equals(data.favList) : data.favList == null;
            }
        }
        return false;
    }

    //重写hashcode方法
    @Override
    public int hashCode() {
        // Mixes the three fields with the multiplier 31. For example, a null date, a null list and
        // a true flag give 0, then 31*0+0 = 0, then 31*0+1 = 1.
        int result = date != null ? date.hashCode() : 0;
        result = 31 * result + (favList != null ? favList.hashCode() : 0);
        result = 31 * result + (isAllCheckByDate ? 1 : 0);
        return result;
    }


    @Override
    public String toString() {
        return "TrackWareInfo{" +
                "date='" + date + '\'' +
                ", favList=" + favList +
                ", isAllCheckByDate=" + isAllCheckByDate +
                '}';
    }
}

/*
 * One navigation tab: title visibility, jump type, resource and the two icon urls.
 * equals(MainNavTabInfo) overloads Object.equals rather than overriding it, so it runs only when
 * the argument is typed MainNavTabInfo.
 */
package com.wm.priberix.business.dto;

import android.text.TextUtils;

import com.priberix.framework.network.http.BasePo;

public class MainNavTabInfo extends BasePo {
    public boolean showName;//是否展示标题名字
    public int type;// 0打开商业窗  1打开resource的网页  -1 不跳转
    public String resource;//跳转地址 or 文字
    public String name;
    public String selectedImgUrl;
    public String unselectedImgUrl;

    /**
     * False if the other tab is null or has an empty selected icon, unselected icon, resource or
     * name; otherwise all six fields must match. Example: two tabs with name "A", type 0 and the
     * same urls give true; set one type to 1 and it gives false.
     */
    public boolean equals(MainNavTabInfo otherInfo) {
        if (otherInfo == null
                || TextUtils.isEmpty(otherInfo.selectedImgUrl)
                || TextUtils.isEmpty(otherInfo.unselectedImgUrl)
                || TextUtils.isEmpty(otherInfo.resource)
                || TextUtils.isEmpty(otherInfo.name)) {
            return false;
        }
        return this.showName == otherInfo.showName
                && this.type == otherInfo.type
                && otherInfo.selectedImgUrl.equals(this.selectedImgUrl)
                && otherInfo.unselectedImgUrl.equals(this.unselectedImgUrl)
                && otherInfo.resource.equals(this.resource)
                && otherInfo.name.equals(this.name);
    }

    @Override
    public String toString(){
        // Prints type, showName, resource and name only; the icon urls are left out.
        return "type="+type+",showName="+showName+",resource(是否跳轉)="+resource+",name="+name;
    }

}

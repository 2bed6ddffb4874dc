/*
 * Describes one user tag by its code, description, image URL and name, plus whether the user has
 * chosen it. toString prints the four text fields but not isChosen.
 */
package com.wm.priberix.business.dto.my;

import com.priberix.framework.other.INoConfuse;

public class UserTagBean implements INoConfuse {

    public String tagCode;
    public String tagDesc;
    public String tagImgUrl;
    public String tagName;
    // true为选中标签  false为未选中标签
    public boolean isChosen;

    @Override
    public String toString() {
        return "UserTagBean{" +
                "tagCode='" + tagCode + '\'' +
                ", tagDesc='" + tagDesc + '\'' +
                ", tagImgUrl='" + tagImgUrl + '\'' +
                ", tagName='" + tagName + '\'' +
                '}';
    }
}

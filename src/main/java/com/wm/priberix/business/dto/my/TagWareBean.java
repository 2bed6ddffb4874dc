/*
 * Pairs one UserTagBean with the WareInfoBean goods listed under it. toString nests both parts'
 * own output, so the tag's isChosen flag does not appear.
 */
package com.wm.priberix.business.dto.my;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class TagWareBean implements INoConfuse{

    public UserTagBean userTag;
    public List<WareInfoBean> wareInfoList;

    @Override
    public String toString() {
        return "TagWareBean{" +
                "userTag=" + userTag +
                ", wareInfoList=" + wareInfoList +
                '}';
    }
}

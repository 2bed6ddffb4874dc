/*
 * Summarizes one good in a tag listing: its name, an integer promotion price, a type tag with its
 * description, and image URLs. toString prints all five fields, with the image list printed
 * through List.toString.
 */
package com.wm.priberix.business.dto.my;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class WareInfoBean implements INoConfuse{

    public String name;
    public int promotionPrice;
    public String wareTypeTag;
    public String wareTypeTagDesc;
    public List<String> imgUrlList;


    @Override
    public String toString() {
        return "WareInfoBean{" +
                "name='" + name + '\'' +
                ", promotionPrice=" + promotionPrice +
                ", wareTypeTag='" + wareTypeTag + '\'' +
                ", wareTypeTagDesc='" + wareTypeTagDesc + '\'' +
                ", imgUrlList=" + imgUrlList +
                '}';
    }
}

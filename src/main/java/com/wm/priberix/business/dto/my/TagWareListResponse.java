/*
 * One page of goods for a tag: a header image, the tag info, a WareInfoVOBean list and a hasNext
 * flag.
 */
package com.wm.priberix.business.dto.my;

import com.priberix.framework.network.http.BasePo;

import java.util.List;

public class TagWareListResponse extends BasePo {

    public String headImgUrl;
    public UserTagBean tagInfo;
    public boolean hasNext;
    public List<WareInfoVOBean> wareList;
}

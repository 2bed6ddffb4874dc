/*
 * Response holding a list of UserTagBean tags; toString shows the list through UserTagBean's own
 * toString.
 */
package com.wm.priberix.business.dto.my;

import com.priberix.framework.network.http.BasePo;

import java.util.List;

public class TagListResponse extends BasePo {
    public List<UserTagBean> data;

    @Override
    public String toString() {
        return "TagListResponse{" +
                "data=" + data +
                '}';
    }
}

/*
 * Response wrapping a list of similar goods as WareListVO entries; toString prints only that list.
 */
package com.wm.priberix.business.dto.my;

import com.priberix.framework.network.http.BasePo;

import java.util.List;

public class SimilarWareInfo extends BasePo {
    public List<WareListVO> data;

    @Override
    public String toString() {
        return "SimilarWareInfo{" +
                "data=" + data +
                '}';
    }
}

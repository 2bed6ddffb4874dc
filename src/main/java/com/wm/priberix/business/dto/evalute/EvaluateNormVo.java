/*
 * Tallies one evaluation norm as its text, a total count and a favourable count; toString prints
 * all three fields.
 */
package com.wm.priberix.business.dto.evalute;

import com.priberix.framework.network.http.BasePo;

public class EvaluateNormVo extends BasePo {
    public int count;
    public int favourable;
    public String norm;


    @Override
    public String toString() {
        return "EvaluateNormVo{" +
                "count=" + count +
                ", favourable=" + favourable +
                ", norm='" + norm + '\'' +
                '}';
    }
}

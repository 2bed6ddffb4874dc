/*
 * Describes one star level of a rating scale: its id, numeric score, star label, type name and a
 * list of EvaluateParam norms. toString prints each nested norm through EvaluateParam.toString.
 */
package com.wm.priberix.business.dto.evalute;

import com.priberix.framework.network.http.BasePo;

import java.util.List;

public class WareOrderNormVOList extends BasePo {
    public String            id;
    public int               score;
    public String            starName;
    public String            typeName;
    public List<EvaluateParam> normVOs;


    @Override
    public String toString() {
        return "WareOrderNormVOList{" +
                "id='" + id + '\'' +
                ", score=" + score +
                ", starName='" + starName + '\'' +
                ", typeName='" + typeName + '\'' +
                ", normVOs=" + normVOs +
                '}';
    }
}

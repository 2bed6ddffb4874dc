/*
 * Names one evaluation norm together with the code and name of its type. WareOrderNormVOList holds
 * lists of these, and toString prints all three fields in single quotes.
 */
package com.wm.priberix.business.dto.evalute;

import com.priberix.framework.network.http.BasePo;

public class EvaluateParam extends BasePo {
    public String normName;
    public String typeCode;
    public String typeName;


    @Override
    public String toString() {
        return "EvaluateParam{" +
                "normName='" + normName + '\'' +
                ", typeCode='" + typeCode + '\'' +
                ", typeName='" + typeName + '\'' +
                '}';
    }
}

/*
 * Holds the fields of one push message: its type, text, target shop, store and area identifiers, a
 * success flag and extra string parameters.
 */
package com.wm.priberix.business.dto.bean;

import com.priberix.framework.other.INoConfuse;

import java.util.HashMap;

public class PushBean implements INoConfuse {
    public int    type;
    public String message;
    public String name;
    public String shopId;
    public String areaCode;
    public String venderId;
    public String storeId;
    public int    success;
    public HashMap<String, String> params;

    /**
     * Leaves message and success out of the output; params prints through HashMap's own toString.
     */
    @Override
    public String toString() {
        return "PushBean{" +
                "type=" + type +
                ", name='" + name + '\'' +
                ", shopId='" + shopId + '\'' +
                ", areaCode='" + areaCode + '\'' +
                ", venderId='" + venderId + '\'' +
                ", storeId='" + storeId + '\'' +
                ", params=" + params +
                '}';
    }
}

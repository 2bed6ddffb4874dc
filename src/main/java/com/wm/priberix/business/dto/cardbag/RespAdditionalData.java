/*
 * Holds a hint and a list of items; each item has a type, a name and options that pair a text with
 * an action path.
 */
package com.wm.priberix.business.dto.cardbag;

import com.priberix.framework.network.http.BasePo;

import java.util.List;

public class RespAdditionalData extends BasePo {
    public String hint;
    public List<AdditionalItem> list;

    public static class AdditionalItem extends BasePo{
        public String type;
        public String name;
        public List<AdditionalOption> options;
    }

    public static class AdditionalOption extends BasePo{
        public String content;
        public String actionPath;
    }
}

package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

import java.util.ArrayList;

public class Dict implements INoConfuse {
    public String dictType;
    public String dictValue;
    public String dictName;
    public long id;

    /**
     * The name of the entry whose dictValue is this id, or "" when the list holds none.
     */
    public static String getDictValueFromArray(long id, ArrayList<Dict> dicts) {
        if (dicts != null) {
            for (Dict dict : dicts) {
                if (String.valueOf(id).equals(dict.dictValue)) {
                    return dict.dictName;
                }
            }
        }
        return "";
    }

    /**
     * The dictValue of the entry with this name, or -1 when the list holds none.
     */
    public static long getDictIdFromArray(String dictName, ArrayList<Dict> dicts) {
        if (dicts != null) {
            for (Dict dict : dicts) {
                if (dict.dictName != null && dict.dictName.equals(dictName)) {
                    return Long.parseLong(dict.dictValue);
                }
            }
        }
        return -1;
    }
}

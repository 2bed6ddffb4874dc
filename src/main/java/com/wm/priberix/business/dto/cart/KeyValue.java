/*
 * A plain string key and value pair, set through its only constructor and read through public
 * fields.
 */
package com.wm.priberix.business.dto.cart;

import com.priberix.framework.other.INoConfuse;

public class KeyValue implements INoConfuse {
    public String key;
    public String value;

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }
}

/*
 * Base request object whose String paging fields are serialized through Gson; subclasses add their
 * own fields.
 */
package com.priberix.framework.network.http;

import com.priberix.framework.other.INoConfuse;
import com.google.gson.Gson;

import java.io.Serializable;

public class ApiParam implements Serializable, INoConfuse{

    public String pageNum;
    public String pageSize;

    /**
     * Serializes the argument, not this, by its runtime class, so subclass fields appear.
     */
    public String toJson(ApiParam param) {
        final Gson gson = new Gson();
        return gson.toJson(param);
    }

    public String toJsonString() {
        final Gson gson = new Gson();
        return gson.toJson(this);
    }
}

package com.wm.priberix.business.event;

import com.priberix.framework.network.http.BasePo;

public class ResultHolder {
    private String url;
    private int code;

    /**
     * Only url and index are kept. index is exposed as the code, and po and password are not
     * stored.
     */
    public ResultHolder(String url, BasePo po, int index, String password) {
        this.url = url;
        code = index;
    }

    public int getCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }
}

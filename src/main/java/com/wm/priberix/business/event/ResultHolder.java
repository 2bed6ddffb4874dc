package com.wm.priberix.business.event;

import com.priberix.framework.network.http.BasePo;

public class ResultHolder {
    private String url;
    private int code;

    /**
     * Only url and code are kept; po and errorMsg are not stored.
     */
    public ResultHolder(String url, BasePo po, int code, String errorMsg) {
        this.url = url;
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }
}

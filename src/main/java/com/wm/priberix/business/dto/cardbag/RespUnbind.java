/*
 * Holds the outcome of an unbind request and its date text.
 */
package com.wm.priberix.business.dto.cardbag;

import com.priberix.framework.other.INoConfuse;

public class RespUnbind implements INoConfuse {
    public boolean bindResult;
    public String resultDate;//解绑时间 yyyy-MM-dd
}

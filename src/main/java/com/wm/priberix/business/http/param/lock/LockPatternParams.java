/*
 * Request parameters holding a pattern string with an integer type code, both set once by the
 * constructor.
 */
package com.wm.priberix.business.http.param.lock;

import com.priberix.framework.network.http.ApiParam;

public class LockPatternParams extends ApiParam {
    public String patternLock;
    public int type;

    public LockPatternParams(int type, String patternLock) {
        this.type = type;
        this.patternLock = patternLock;
    }
}

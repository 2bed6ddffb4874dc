/*
 * Request parameters for changing a lock pattern, carrying the old and the new pattern strings;
 * the constructor takes the old one first.
 */
package com.wm.priberix.business.http.param.lock;

import com.priberix.framework.network.http.ApiParam;

public class LockPatternModifyParams extends ApiParam {
    public String newPatternLock;
    public String oldPatternLock;

    public LockPatternModifyParams(String oldPatternLock, String newPatternLock) {
        this.oldPatternLock = oldPatternLock;
        this.newPatternLock = newPatternLock;
    }
}

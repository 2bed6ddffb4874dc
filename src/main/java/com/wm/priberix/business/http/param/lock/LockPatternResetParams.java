/*
 * Request parameters pairing a pattern string with an auth code; the constructor takes the pattern
 * first, then the code.
 */
package com.wm.priberix.business.http.param.lock;

import com.priberix.framework.network.http.ApiParam;

public class LockPatternResetParams extends ApiParam {
    public String authCode;
    public String patternLock;

    public LockPatternResetParams(String patternLock, String authCode) {
        this.patternLock = patternLock;
        this.authCode = authCode;
    }
}

/*
 * Carries a gitVersion string, a channel string and a long patchTimestamp. The constructor stores
 * all three unchanged, in the order they are declared.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

/**
 * @包名 com.wm.priberix.business.http.param
 */

public class TinkerPatchParams extends ApiParam {

    public String gitVersion;
    public String channel;
    public long patchTimestamp;

    public TinkerPatchParams(String gitVersion, String channel, long patchTimestamp) {
        this.gitVersion = gitVersion;
        this.channel = channel;
        this.patchTimestamp = patchTimestamp;
    }
}

/*
 * Carries a single webAddressId, the same identifier field that ReceiveAddressParams holds.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

public class SetDefaultAddressParams extends ApiParam {
    public String webAddressId;

    public SetDefaultAddressParams(String webAddressId) {
        this.webAddressId = webAddressId;
    }
}

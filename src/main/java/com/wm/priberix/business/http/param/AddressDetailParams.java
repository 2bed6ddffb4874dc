/*
 * Request parameter object holding a single webAddressId, supplied through its only constructor.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

public class AddressDetailParams extends ApiParam {
    public String webAddressId;

    public AddressDetailParams(String webAddressId) {
        this.webAddressId = webAddressId;
    }
}

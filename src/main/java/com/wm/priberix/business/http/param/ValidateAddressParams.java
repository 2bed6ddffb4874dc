/*
 * Request to validate an address id for a business type, both passed as strings.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

public class ValidateAddressParams extends ApiParam {
    public String addressId;
    public String businessType;

    public ValidateAddressParams(String addressId, String businessType) {
        this.addressId = addressId;
        this.businessType = businessType;
    }
}

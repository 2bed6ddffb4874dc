/*
 * Carries one int, switchOn, stored as passed; the constructor applies no range check.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

public class SetCheckInParams extends ApiParam {
    public int switchOn;

    public SetCheckInParams(int switchOn) {
        this.switchOn = switchOn;
    }
}

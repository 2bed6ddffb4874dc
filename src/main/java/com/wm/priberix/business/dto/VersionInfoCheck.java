/*
 * Extends BasePo with a private VersionInfo and hasUpdate, both read through getters.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.network.http.BasePo;

public class VersionInfoCheck extends BasePo {
    private VersionInfo versionInfo;
    private Boolean hasUpdate;

    public VersionInfo getVersionInfo() {
        return versionInfo;
    }

    /**
     * Returns a boxed Boolean that may be null; unboxing a null into boolean throws
     * NullPointerException.
     */
    public Boolean getHasUpdate() {
        return hasUpdate;
    }
}

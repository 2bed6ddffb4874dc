/*
 * A download path and a forcedUpdate flag held privately; only getters exist, so no code shown
 * here sets them.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

public class VersionInfo implements INoConfuse {
    private String downloadPath;
    private boolean forcedUpdate;

    public String getDownloadPath() {
        return downloadPath;
    }

    public boolean getForcedUpdate() {
        return forcedUpdate;
    }
}

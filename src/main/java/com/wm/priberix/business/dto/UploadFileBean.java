/*
 * Extends BasePo with two path strings, filePath and fileUrl.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.network.http.BasePo;

public class UploadFileBean extends BasePo {
    public String filePath;
    public String fileUrl;
}

/*
 * Extends BasePo with imagePath and imageUrl strings and nothing more.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.network.http.BasePo;

public class UploadIconBean1 extends BasePo {
    public String imagePath;
    public String imageUrl;
}

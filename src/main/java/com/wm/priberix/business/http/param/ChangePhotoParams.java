/*
 * Request parameter object carrying the image string given to its constructor.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

public class ChangePhotoParams extends ApiParam {
    public String image;

    public ChangePhotoParams(String image) {
        this.image = image;
    }
}

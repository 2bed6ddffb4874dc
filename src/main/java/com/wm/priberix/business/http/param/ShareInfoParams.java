/*
 * Carries shareType, sharePlatform and shareId, all as strings that hold codes.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

public class ShareInfoParams extends ApiParam {
    public String shareType; // 1：新人红包；2：大转盘红包；
    /**
     * The comment here numbers platforms from 1, while the comment on
     * ShareResultParams.sharePlatform numbers them from 0. A value therefore cannot be copied
     * between the two unchanged.
     */
    public String sharePlatform; // 1：微信好友；2：微信朋友圈；3：微信群；
    public String shareId; // 可传入key以防重复点击

    public ShareInfoParams(String shareType, String sharePlatform, String shareId) {
        this.shareType = shareType;
        this.sharePlatform = sharePlatform;
        this.shareId = shareId;
    }
}

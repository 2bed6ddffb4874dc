/*
 * Describes a share with its type and platform codes, a shareId, and the shared url, title, imgUrl
 * and info text. It can be built empty and filled field by field, or filled in one step through
 * the seven-argument constructor.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

public class ShareResultParams extends ApiParam {
    public String shareType; // 1：新人红包；2：大转盘红包；3：商品分享；4：首页分享；5：套餐分享；6:鼓励分享;
    public String sharePlatform; // （0：微信好友；1：微信朋友圈；2：微信群；）
    public String shareId; // 每个大转盘红包ID（可用来防重）
    public String url;
    public String title;
    public String imgUrl;
    public String info;

    /**
     * Leaves all seven fields null.
     */
    public ShareResultParams() {
    }

    /**
     * The arguments run in field declaration order, so positional calls line up with the fields
     * from top to bottom.
     */
    public ShareResultParams(String shareType, String sharePlatform, String shareId, String url, String title, String imgUrl, String info) {
        super();
        this.shareType = shareType;
        this.sharePlatform = sharePlatform;
        this.shareId = shareId;
        this.url = url;
        this.title = title;
        this.imgUrl = imgUrl;
        this.info = info;

    }
}

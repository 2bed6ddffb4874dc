/*
 * Holds one header entry, shown as an image or as text depending on its type, with links and a
 * timestamp.
 */
package com.wm.priberix.business.dto.cardbag;

import com.priberix.framework.network.http.BasePo;

public class RespHeadIcon extends BasePo {
    public String name;
    public int type; //1图片 2文案
    public String url;
    public String imgUrl;
    public long timestamp;
}

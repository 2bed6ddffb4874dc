package com.wm.priberix.business.dto.homepage;

import com.priberix.framework.network.http.BasePo;

/**
 * 楼层顶部活动图标
 *
 */
public class ActivityInfo extends BasePo {

    /**
     * 活动图标地址
     */
    public String img;

    /**
     * 跳转资源
     */
    public String url;

}

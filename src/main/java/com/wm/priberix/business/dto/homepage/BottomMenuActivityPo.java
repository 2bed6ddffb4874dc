package com.wm.priberix.business.dto.homepage;

import com.priberix.framework.network.http.BasePo;

/**
 * <p>文件描述:底部活动入口信息的PO类</p>
 */
public class BottomMenuActivityPo extends BasePo {
    /**
     * 活动入口图标未选中态
     */	
	public String imgUrl0;

    /**
     * 活动入口图标选中态
     */	
	public String imgUrl1;

    /**
     * 活动入口标题
     */	
	public String title;

    /**
     * 活动入口链接地址
     */	
	public String url;

}

/*
 * Carries the focus page header: the tab list plus left and right icons, each a FocusHeadIcon.
 */
package com.wm.priberix.business.dto.focus;

import com.priberix.framework.network.http.BasePo;

import java.util.List;

public class FocusTabPo extends BasePo{
    /**
     * 小Tab列表
     */
    public List<FocusTabInfo> tabs;

    /**
     * 左Icon跳转信息
     */
    public FocusHeadIcon leftIcon;

    /**
     * 右Icon跳转信息
     */
    public FocusHeadIcon rightIcon;
}

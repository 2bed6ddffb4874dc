/*
 * Holds one header icon's target resource and two image URLs, named white and black.
 */
package com.wm.priberix.business.dto.focus;

import com.priberix.framework.other.INoConfuse;

/**
 * 描述: 关注页头部左右Icon对象
 */
public class FocusHeadIcon implements INoConfuse{
    public String resource;

    public String imgWhite;

    public String imgBlack;
}

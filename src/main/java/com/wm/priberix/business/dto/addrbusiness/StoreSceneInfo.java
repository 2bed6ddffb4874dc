package com.wm.priberix.business.dto.addrbusiness;

import com.priberix.framework.other.INoConfuse;

/**
 * 门店场景 切换信息
 */
public class StoreSceneInfo implements INoConfuse {
	/**
	 * 切换图标
	 */
	public String icon;
	/**
	 * 字icon（展示在icon下面的文字icon）
	 */
	public String fontImg;
	/**
	 * 背景色
	 */
	public String bakColor;
}

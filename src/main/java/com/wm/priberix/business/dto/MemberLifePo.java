/*
 * Member life page data: level and level name, points, growth and the growth needed for the next
 * level, entry cards for coupons and sign-in, the points detail link, the growth claim state with
 * its text and image, a floating bubble, member avatars and weather.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.network.http.BasePo;
import com.wm.priberix.business.dto.my.RespFloatData;

import java.util.List;

public class MemberLifePo extends BasePo {
	public int level;// 会员等级
	public String levelName;
	public long score;// 积分数
	public long growth;
	public long nextRewardGrowth;//下一个等级需要成长值
	public boolean showVipInfo;
	public String vipInfoUrl;

	/**
	 * 优惠券
	 */
	public MemberLifeEnterInfo couponConfig;

	/**
	 * 签到
	 */
	public MemberLifeEnterInfo signConfig;

	/**
	 * 我的积分
	 */
	public String scoreDetailUrl;
	public long expiredPointsRecently;

	/**
	 * 是否领取会员成长值回显--新会员生活Tab
	 */
	public boolean canReceive;
	public String receiveText;
	public String receiveImg;

	/**
	 * 右侧悬浮气泡--新会员生活Tab
	 */
	public RespFloatData floatingLayerData;

	/**
	 * 会员图像列表
	 */
	public List<String> headImages;

	public WeatherInfoPo weatherInfo;

}

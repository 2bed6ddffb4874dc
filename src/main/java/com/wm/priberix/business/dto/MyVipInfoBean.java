/*
 * Member center data: level, points and growth value with their icons and links, rules path,
 * banner images, growth rules, task info, welfare groups and growth reward claims. Four fields
 * carry the deprecated mark: displayLevelCount, the older welfares list and the two
 * step-to-next-level texts; welfareGroup holds the welfare entries.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;
import com.wm.priberix.business.dto.cardbag.RespHeadIcon;

import java.util.ArrayList;

/**
 * 我的-会员福利
 */
public class MyVipInfoBean implements INoConfuse {

	public int level;//会员等级
	public String levelName;// 会员等级信息
	public int score;// 积分
	public String scoreImg;// 积分icn
	public int experience;// 成长值
	public String experienceDescImg; //成长值详情icon
	public String experienceDescUrl;
	public String rulePath;// 规则说明
	@Deprecated
	public int displayLevelCount;//会员等级层列表显示控制
	/**
	 * 会员中心顶部背景
	 */
	public ArrayList<RespHeadIcon> memberBannerImgs;

	@Deprecated
	public ArrayList<VipWealListBean> welfares;// 我的会员福利 活动 变更为 下面的列表
	/**
	 * 成长值规则列表
	 */
	public ArrayList<VipLevelRuleBean> experienceRule;

	/**
	 * 封装的成长值任务完成种类
	 */
	public ArrayList<UserTaskInfoBean> userTaskInfo;


	/**
	 * 福利列表
	 */
	public ArrayList<VipWelfareGroupVO> welfareGroup;

	/**
	 * 用户成长值奖励领取列表
	 */
	public ArrayList<VipGrowthRewardVO> userGrowthRewards;

	/**
	 * 距离升级的差值描述信息
	 */
	@Deprecated
	public String stepExperience;

   /**
    * 距离升级的差值描述Tip信息
    */
	@Deprecated
   public String stepExperienceTip;

	public String userImg;
}

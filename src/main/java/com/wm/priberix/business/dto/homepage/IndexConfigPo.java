/*
 * Describes one home page floor, or one item inside a floor, as a flat set of public fields. The
 * fields cover layout and template ids, ordering numbers, images, colours, counters, a time
 * window, and promotion, coupon, vote and content data. Floors nest through subConfigList, which
 * holds further IndexConfigPo, with parentId and orderParentNo as parent references. HomePagePo,
 * HomePageRecommendPo and BrandInfoSku all use this same type. clone copies the object and gives
 * the copy its own GroupFeaturePo, while every other reference field stays shared with the
 * original.
 */
package com.wm.priberix.business.dto.homepage;

import com.priberix.framework.network.http.BasePo;
import com.wm.priberix.business.dto.addrbusiness.CouponInfo;

import java.util.List;

/**
 * Implements Cloneable so that super.clone in clone copies the fields instead of throwing
 * CloneNotSupportedException.
 */
public class IndexConfigPo extends BasePo implements Cloneable {
	
	/**
	 *  自定义数据对象
	 */
	public AdditionalPo additional;
	
	/**
	 * 楼层分类的属性
	 */
	public GroupFeaturePo groupFeature;
	
	/**
	 * Bookkeeping values kept as received; within this class created, creator and modified are
	 * only read by toString.
	 */
	public long created;
	public String creator;
	
	/**
	 * 主键id
	 */
	public long id;
	
	/**
	 * 图片高度
	 */
	public int imgHight;
	
	/**
	 * 图片宽度
	 */
	public int imgWidth;
	
	/**
	 * 本条数据的类型
	 */
	public String itemType;
	
	public long modified;
	
	/**
	 * 父级序号
	 */
	public long orderParentNo;
	
	
    /**
     * 是否二楼楼层
     */
    public boolean isSecondFloor = false;

	/**
	 * 序号
	 */
	public long orderNo;
	
	/**
	 * 父id
	 */
	public long parentId;
	
	/**
	 * 首页位置Id
	 */
	public long positionId;
	
	/**
	 * 楼层名称
	 */
	public String layoutName;

	/**
	 * 平台
	 */
	public int platform;
	
	/**
	 * 属性
	 */
	public String properties;
	
	public String remark;
	
	/**
	 * 关键词
	 */
	public String keyword;
	
	/**
	 * 资源
	 */
	public String resource;
	
	/**
	 * 商户ID
	 */
	public long spId;
	
	/**
	 * 商户图片
	 */
	public String spImgUrl;
	
	/**
	 * 商户标题
	 */
	public String spTitle;
	
	/**
	 * 商户名称
	 */
	public String spName;
	
	/**
	 * 状态
	 */
	public int status;
	
	/**
	 * 子楼层的信息
	 */
	public List<IndexConfigPo> subConfigList;
	
	/**
	 *样式的ID
	 */
	public int templateId;
	
	public int type;
	
	public int venderId;
	
	public String venderName;
	
	/**
	 * 是否被逻辑删除的标识
	 */
	public String yn;

	/**
	 * 文章分类信息
	 */
	public ArticleInfo articleCat;
	
	/**
	 * 热点标签汇总
	 */
	public List<HotLabelPo> hotLabels;

	/**
	 * Icons shown at the top of the floor, each an ActivityInfo with an image and a target URL.
	 */
	public List<ActivityInfo> imgActivities;

	/**
	 * 是否展示背景图片
	 */
	public boolean showBgImg;

	/**
	 * 背景大图地址
	 */
	public String bgImgUrl;

	/**
	 * 背景颜色
	 */
	public String bgColor;

	/**
	 * 背景是否透明
	 */
	public boolean bgDiaphaneity;

	/**
	 * 是否浮动
	 */
	public boolean hover;

	/**
	 * 是否展示标题颜色
	 */
	public boolean showFontColor;

	/***
	 * 标题颜色
	 */
	public String fontColorValue;

	/***
	 * 扩展图片
	 */
	public String extraImgUrl;

	/**
	 * 广告词
	 */
	public String adText;

	/**
	 * 点赞数量
	 */
	public String upvoteCount;

	/**
	 * 参与计数
	 */
	public String visitorCount;

	/**
	 * 评论数量
	 */
	public String discussCount;

	/**
	 * 当前用户点赞数量
	 */
	public String curUserUpvoteCount;

	/**
	 * 位置限制信息
	 */
	public int positionLimit;

	/**
	 * 是否不限制
	 */
	public boolean noLimit;

	/**
	 * 开始时间
	 */
	public long start;

	/**
	 * 结束时间
	 */
	public long end;

	/**
	 * 现在时间
	 */
	public long current;

	/**
	 * 背景颜色
	 */
	public String floorBackgroundColor;

	/**
	 * 楼层字体颜色
	 */
	public String floorFontColor;

	/**
	 * 序号背景色
	 */
	public String numBackgroundColor;

	/**
	 * 序号文字颜色
	 */
	public String numColor;

	/**
	 * 视频地址
	 */
	public String videoUrl;

	/**
	 * 图片地址
	 */
	public String imgUrl;

	/**
	 * 视频宽高
	 */
	public int videoWidth;

	/**
	 * Pairs with videoWidth as plain ints.
	 */
	public int videoHeight;

	/**
	 * 促销信息
	 */
	public PromotionInfo promotion;

	/**
	 * 线下秒杀
	 */
	public SecondKillPo offlineSeckill;

	/**
	 * 排行榜链接
	 */
	public String rankUrl;

	/**
	 * 异步接口返回的数据
	 */
	public Object asyncResponse;

	/**
	 * Coupon data typed as CouponInfo from the address business package, unlike the other nested
	 * types here, which come from this package.
	 */
	public CouponInfo coupon;

	/**
	 * 数据的key，唯一 异步接口，返回的是需要再次加载的标识key
	 */
	public String key;

	/**
	 * 展示的日期
	 */
	public String displayDate;

	/**
	 * 二级楼层的特殊模板的标识
	 */
	public String skuRecommendType;

	/**
	 * 投票活动
	 */
	public VoteActivityPo voteAct;

	/**
	 * 头像
	 */
	public String headImg;

	/**
	 * 头像跳转URL
	 */
	public String headImgJumpUrl;

	/**
	 * 昵称
	 */
	public String nickName;

	/**
	 * 是否关注有礼
	 */
	public boolean concernGift;

    /**
     *  封面图片
     */
    public String fengmianImgUrl;

    /**
     * 话题
     */
    public RecommendTopicInfo showTopic;

    /**
     * 展示内容
     */
    public RecommendContentInfo showContent;

	/**
	 * Prints the fields one by one. subConfigList prints each child through this same method, so
	 * the output grows with the whole floor tree. asyncResponse prints through whatever object it
	 * holds.
	 */
	@Override
	public String toString() {
		return "IndexConfigPo{" +
				"additional=" + additional +
				", created=" + created +
				", creator='" + creator + '\'' +
				", groupFeature=" + groupFeature +
				", id=" + id +
				", imgHight=" + imgHight +
				", imgWidth=" + imgWidth +
				", itemType='" + itemType + '\'' +
				", modified=" + modified +
				", orderParentNo=" + orderParentNo +
				", isSecondFloor=" + isSecondFloor +
				", orderNo=" + orderNo +
				", parentId=" + parentId +
				", positionId=" + positionId +
				", layoutName='" + layoutName + '\'' +
				", platform=" + platform +
				", properties='" + properties + '\'' +
				", remark='" + remark + '\'' +
				", keyword='" + keyword + '\'' +
				", resource='" + resource + '\'' +
				", spId=" + spId +
				", spImgUrl='" + spImgUrl + '\'' +
				", spTitle='" + spTitle + '\'' +
				", spName='" + spName + '\'' +
				", status=" + status +
				", subConfigList=" + subConfigList +
				", templateId=" + templateId +
				", type=" + type +
				", venderId=" + venderId +
				", venderName='" + venderName + '\'' +
				", yn='" + yn + '\'' +
				", hotLabels=" + hotLabels +
				", imgActivities=" + imgActivities +
				", showBgImg=" + showBgImg +
				", bgImgUrl='" + bgImgUrl + '\'' +
				", bgColor='" + bgColor + '\'' +
				", bgDiaphaneity=" + bgDiaphaneity +
				", hover=" + hover +
				", showFontColor=" + showFontColor +
				", fontColorValue='" + fontColorValue + '\'' +
				", extraImgUrl='" + extraImgUrl + '\'' +
				", adText='" + adText + '\'' +
				", upvoteCount='" + upvoteCount + '\'' +
				", visitorCount='" + visitorCount + '\'' +
				", discussCount='" + discussCount + '\'' +
				", curUserUpvoteCount='" + curUserUpvoteCount + '\'' +
				", positionLimit=" + positionLimit +
				", noLimit=" + noLimit +
				", start=" + start +
				", end=" + end +
				", current=" + current +
				", floorBackgroundColor='" + floorBackgroundColor + '\'' +
				", floorFontColor='" + floorFontColor + '\'' +
				", numBackgroundColor='" + numBackgroundColor + '\'' +
				", numColor='" + numColor + '\'' +
				", videoUrl='" + videoUrl + '\'' +
				", imgUrl='" + imgUrl + '\'' +
				", videoWidth=" + videoWidth +
				", videoHeight=" + videoHeight +
				", promotion=" + promotion +
				", offlineSeckill=" + offlineSeckill +
				", rankUrl='" + rankUrl + '\'' +
				", articleCat=" + articleCat + 
				", coupon=" + coupon +
				", asyncResponse=" + asyncResponse +
				", key='" + key + '\'' +
				", displayDate='" + displayDate + '\'' +
				", skuRecommendType='" + skuRecommendType + '\'' +
				", voteAct=" + voteAct+
                ", headImg='" + headImg + '\'' +
                ", headImgJumpUrl='" + headImgJumpUrl + '\'' +
                ", nickName='" + nickName + '\'' +
				", concernGift=" + concernGift +
                ", fengmianImgUrl='" + fengmianImgUrl + '\'' +
				", showTopic=" + showTopic +
				", showContent=" + showContent +
				'}';
	}

	/**
	 * Copies shallowly, then swaps in a cloned groupFeature so changes to the copy's feature stay
	 * off the original. Lists such as subConfigList and nested objects such as additional stay
	 * shared.
	 */
	@Override
	public IndexConfigPo clone() {
		// Starts as null so a failure inside super.clone makes the method return null.
		IndexConfigPo po = null;
		try {
			po = (IndexConfigPo) super.clone();
			// A null groupFeature throws NullPointerException here after po is set. The method
			// then returns the shallow copy with groupFeature null. A null from
			// GroupFeaturePo.clone also leaves the copy's groupFeature null.
			po.groupFeature = this.groupFeature.clone();
		} catch (Exception e) {
			// Any failure is printed rather than rethrown, so callers see only the returned value.
			e.printStackTrace();
		}
		return po;
	}
}

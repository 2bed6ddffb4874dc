/*
 * Holds one delivery option or time slot shown in checkout: a key/value pair, start and end time,
 * date, subtitle styling, free freight model and checked state. flag tells store pickup from
 * store-to-home delivery using the two constants, and timeInfoType picks which time fields are
 * shown.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.network.http.BasePo;
import com.wm.priberix.business.dto.checkout.FreightExpenseInfo;

import java.io.Serializable;

/**
 * Also Serializable, so instances can go through Java serialization as well.
 */
public class KV extends BasePo implements Serializable {

    /**
     * 门店取货
     */
    public static final String SHOP_DELIVERY = "1";
    /**
     * 店到家
     */
    public static final String SELF_SERVICE = "2";
    // 当前界面展示的配送方式
    public String display;

    public boolean isToday;// 是否为当天配送

    public String key;
    public String value;
    public String flag;//1：门店取货 2： 店到家
    public String startTime;//配送时间段，按时间展示的选项，起始时间
    public String endTime;//配送时间段，按时间展示的选项，结束时间
    public String tip;//主副标题的副标题
    public float tipFont;//主副标题中副标题的字体大小
    public String tipColor;//主副标题中副标题的字体颜色
    public String date;//配送时间段，按时间展示的选项，对应哪天
    public double promiseRatio;
    public FreightExpenseInfo freightExpenseInfo;// 免运费模型


    public String day;//配送时间天数
    public boolean promiseOpt;
    public String promiseOptContent;
    public int timeInfoType;//配送时间内容类型,1=自提到店,2=配送时间段,3=预计送达时间
    public String timeDisplayContent;//配送时间对应内容展示
    public String timeDisplayTitle;//配送时间标题,仅展示timeInfoType=3的标题
    public boolean checked;

    public boolean showLine;//满多少商品起配


}

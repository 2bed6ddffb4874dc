/*
 * Display data for a cart promotion: slogan, tag, progress flags, missing-count hints, warning,
 * activity link and limit text.
 */
package com.wm.priberix.business.dto.cart;

import android.text.TextUtils;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class RespCartPromotionDisplayInfo implements INoConfuse {

    public String proSlogan;    // 这里兼容2期直降促销,这里显示直降的直降金额（达标）或当次24小时的直降金额（未达标）
    public String proTag; // 促销标签 例如：促销、限时抢购 此文案为空则无需展示
    public boolean hasSatisfied;    // 是否达成进度
    public String showSlogan; // 2期凑单文案
    public boolean hasSelectedTradeSku; // 是否买了换购商品
    public List<String> proLackNums; // 需要满件时，不足的数字提示,每个元素占一个位置
    public String warning;//如果有警告文案就将凑单文案盖掉
    public String proActUrl;//促销活动链接
    public String proActId;//促销活动ID
    public String proActLinkDesc;

    public String tradeStatusDesc;//换购状态文案

    public boolean needHide = false;// 是否需要隐藏此促销，比如以前展示是进度，现在是2期直降需要隐藏，正常为false
    public String proLimitDesc; //这个字段满件打折、满件减会用到，例如："以下商品每不同sku限购3件"

    /**
     * True only when proTag is non-empty and is not the literal "无". For example, a null tag or
     * "无" gives false, while "促销" gives true.
     */
    public boolean isRealPromotion() {
        return !TextUtils.isEmpty(proTag) && !TextUtils.equals("无", proTag);
    }
}

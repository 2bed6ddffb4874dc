/*
 * One button on the payment result page: background and text colors, text, link and a flag about
 * closing the result page.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

public class OrderAfterPayBtnVO implements INoConfuse {
    public String btnBackgroundColor;//按钮背景颜色
    public String btnText;//按钮文字
    public String btnTextColor;//按钮文字颜色
    public String btnUrl;//按钮链接
    public boolean destoryPage;//是否销毁支付结果页
    @Override
    public String toString() {
        return "OrderAfterPayBtnVO{" +
                "btnBackgroundColor='" + btnBackgroundColor + '\'' +
                ", btnText='" + btnText + '\'' +
                ", btnTextColor='" + btnTextColor + '\'' +
                ", btnUrl='" + btnUrl + '\'' +
                ", destoryPage=" + destoryPage +
                '}';
    }
}

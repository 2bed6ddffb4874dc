/*
 * Describes one button shown after payment: background and text colours, label, target url and a
 * destoryPage flag. toString prints all five fields and quotes the strings. OrderAfterPayVO keeps
 * these buttons in orderAfterPayBtnVOList.
 */
package com.df.module.freego.dto.result;

import com.priberix.framework.other.INoConfuse;

/**
 * @Description: 支付完成之后的按钮vo
 */
public class OrderAfterPayBtnVO implements INoConfuse {
        public String btnBackgroundColor;
        public String btnText;//按钮文案
        public String btnTextColor;
        public String btnUrl;//点击跳转的地址
        public boolean destoryPage;//是否销毁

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

/*
 * Describes one invoice carrier choice, paper or electronic, with its title, notice, tag and the
 * flags for selected and default state.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.network.http.BasePo;

import java.util.List;

public class InvoiceTypeInfo extends BasePo {
    /**
     * 纸质
     */
    public static final String PAPER = "1";
    /**
     * 电子
     */
    public static final String ELECTRONIC = "2";

    public String title;
    public String notice;
    public boolean isChecked;//是否选中当前发票类型
    public String tag;// 标签里可能是优惠券抵扣等
    public boolean invoiceCarrierDefault;//发票方式默认值

    @Deprecated
    public List<InvoiceDeliveryInfo> invoiceDeliveryObjs; //发票投递

    /**
     * Reads the inherited code field and is true only when it equals ELECTRONIC, ignoring case; a
     * null code or PAPER gives false.
     */
    public boolean isElectronic() {
        return ELECTRONIC.equalsIgnoreCase(code);
    }
}

/*
 * Holds the invoice section of checkout: the enable flag and its texts, the carrier types with a
 * default, the content types and the tax number pattern with its error text. It joins the checkout
 * module list through CheckoutModule, taking its position from rank and returning a fixed group
 * type.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;
import com.wm.priberix.business.dto.checkout.CheckoutModule;

import java.util.List;

public class InvoiceInfo implements INoConfuse, CheckoutModule {
    public int displayNoInvoice;//0 展示不开发票修改为电商发票 1 不展示不开发票
    public String displayNoInvoiceName;//不开发票文案

    public boolean invoiceInterceptShowCode;//是否按照资质是否展示差，true：按照接口invoiceEnabled展示，false：不按照接口invoiceEnabled展示

    public List<InvoiceTypeInfo> invoiceCarrierObjs;//发票信息

    public InvoiceTypeInfo defaultInvoiceCarrier;//默认方式

    public int invoiceEnabled;//1启用电子发票 0停用

    public String invoiceEnabledContent;//启用提醒

    public String invoiceEnabledToast;//启用提示

    public String invoiceNotEnabledToast;//停用提示

    public String invoiceNotice;//开票备注，显示在添加发票列表中
	public String invoiceNoticeUrl;//开票备注链接跳转

    public String invoiceTitle;//开票备注显示在发票最小展示行中

    public String invoiceOrderPriceTip;//仅开具订单实付款说明

    public String invoiceInterceptShowContent;//当满足发票拦截的时候，展示的发票拦截的文案内容

    public List<InvoiceContentInfo> invoiceContentObjs;//发票内容类型数据


    public String moduleName;//模块名称
    public String moduleTitle;//模块副标题
    public String taxNumRegex;//税号正则表达式
    public String taxNumErrorTips;//税号错误提示
    /**
     * Only read, by getMoudleRank; nothing here computes or checks it, so the server-sent value
     * decides the module's position.
     */
    public int rank;

    @Override
    public int getMoudleRank() {
        return rank;
    }

    @Override
    public int getGroupType() {
        return 104;
    }
}

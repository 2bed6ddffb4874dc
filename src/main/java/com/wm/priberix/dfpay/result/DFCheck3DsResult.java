/*
 * Carries the card 3DS check result, with veResEnrolled and proceedStatus kept as int flags next
 * to the trade number, xid, url and message.
 */
package com.wm.priberix.dfpay.result;

import com.priberix.framework.network.http.BasePo;

/**
 * 验证卡3DS
 */
public class DFCheck3DsResult extends BasePo {

    public String tradeNo;

    public int veResEnrolled; //是否可以走3D验证流程

    public String xid;

    public String url;//三方对接的地址

    public int proceedStatus; //页面跳 3DS页面的状态

    public String message;
}

/*
 * One label-and-URL button; OrderDetailBean keeps a list of these as orderPayButton.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

public class OrderPayResultButton implements INoConfuse {
    // bottonText	按钮文案
    public String bottonText;

    //    String	跳转地址，用以前端跳转页面
    public String buttonUrl;
}

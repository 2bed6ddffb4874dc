package com.wm.priberix.dfpay.result;

import com.priberix.framework.network.http.BasePo;

/**
 * 变卡接口
 */
public class DFChangeCardResult extends BasePo {
}

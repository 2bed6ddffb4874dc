package com.wm.priberix.business.dto;

import com.priberix.framework.network.http.BasePo;

// 支付密码 查询 bean
public class PasswordCheckHasPwd extends BasePo {

    // 0表示未设置 1表示已设置
    public int hasPassword;
}
